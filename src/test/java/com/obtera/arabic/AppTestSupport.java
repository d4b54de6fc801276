package com.obtera.arabic;

import android.os.Looper;

import android.database.Cursor;

import com.bravalia.webguru.utills.ApplicationConstant;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.time.Duration;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the replacement content server on this machine, and time on the main looper.
 */
public class AppTestSupport {

	static ContentServer server;

	/** Starts the content server on the port the app's Constants name, once per JVM. */
	public static void startServer() throws Exception {
		// The app's audio host is reached through this server, never directly.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "8765");
		if (server == null) {
			try {
				server = ContentServer.start(8765);
			} catch (BindException alreadyRunning) {
				// started by another test class of this JVM
			}
		}
	}

	public static void stopServer() {
		server.stop();
		server = null;
	}

	/** Waits until the toast with this text has shown (a sync ends with one). */
	public static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	/** A full sync from the given screen, as its sync button runs it after the confirmation. */
	public static void fullSync(BaseActivity activity) throws Exception {
		startServer();
		activity.syncAllData();
		waitForToast("Sync Completed Successfully!");
	}

	/** Rows in a table. */
	public static int count(String table) {
		ApplicationConstant app = (ApplicationConstant) RuntimeEnvironment.getApplication();
		app.ReadyApplicationDatabase(app);
		Cursor c = app.myDbHelper.MyDB().rawQuery("select count(*) from " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** Runs the main looper for the given milliseconds of clock time. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for background tasks while running the main looper, until the condition holds. */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}
}
