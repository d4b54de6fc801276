package com.obtera.arabic;

import android.os.Looper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;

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

	/** The app's open database. */
	public static SQLiteDatabase db() {
		ApplicationConstant app = (ApplicationConstant) RuntimeEnvironment.getApplication();
		app.ReadyApplicationDatabase(app);
		return app.myDbHelper.MyDB();
	}

	/** Rows in a table. */
	public static int count(String table) {
		Cursor c = db().rawQuery("select count(*) from " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** The exercise rounds' static state as a new app process starts it. */
	public static void newProcessState() {
		Constants.dowork = false;
		Constants.isFirstSingle = true;
		Constants.wordno = "0";
		Constants.exwordno = "1";
		Constants.swidlist = new ArrayList<String>();
		Constants.doublewordno = "0";
		Constants.doublecounter = "1";
		Constants.dwidlist = new ArrayList<String>();
		Constants.phraseno = "0";
		Constants.phrasecounter = "1";
		Constants.pwidlist = new ArrayList<String>();
		Constants.verseno = "0";
		Constants.versecounter = "1";
		Constants.vwidlist = new ArrayList<String>();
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
