/*
 * Tests content download from the local test server: a full sync from settings and its cancelling,
 * one lesson from the lesson grid, the launcher's offer of the next lesson, a server that is down,
 * broken replies, a switch of content language, and audio download and playback. Syncs finish in
 * the background, so each test waits on a toast, a started activity or a table count before it
 * checks the tables through count(). setUp resets two static fields of BaseActivity, so a value
 * one test sets does not carry into the next. Several tests also change static settings in
 * Constants and restore them where later tests depend on them.
 */
package com.obtera.arabic;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.ServiceHandle;
import com.obtera.arabic.Background.AllDataSyncBackground;
import com.obtera.arabic.Background.AllLessonSyncBackground;
import com.bravalia.webguru.utills.Utils;
import com.obtera.arabic.Services.BackgroundAudioService;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.HashMap;

import com.bravalia.webguru.utills.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import static com.obtera.arabic.AppTestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Content from the replacement server: full sync, one lesson, update check, language, errors. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		BaseActivity.isAskedForUpdate = true;
		// Reset each time because the launcher test waits for this value to move away from "-1".
		BaseActivity.lessonNumberToDownload = "-1";
	}

	@Test
	public void fullSyncFromSettingsFillsEveryTableAndSetsAlarms() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.btn_sync).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sync All Data?", shadowOf(confirm).getMessage().toString());
		// On this confirm the negative button is the one that starts the sync.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppTestSupport.waitForToast("Sync Completed Successfully!");

		// The server's fixed content gives 3 lessons, 14 words and 12 exercises.
		assertEquals(3, count("Lesson"));
		assertEquals(14, count("Word"));
		assertEquals(12, count("Exercise"));
		for (String table : new String[] { "ExerciseDoubleWord", "ExercisePhrase", "ExerciseVerse", "Phrase",
				"WordVerseRef", "Language", "Verse", "Help" }) {
			// The table name is the assertion message, so a failure names the empty table.
			assertTrue(table, count(table) > 0);
		}
		// After the sync the current lesson is the first one.
		assertEquals("1", Constants.lessonid);
		AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
		// current lesson and the reminder; no failed words or my words yet
		assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
	}

	@Test
	public void stopButtonOfTheProgressDialogStopsTheSync() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Starts the sync directly, without the confirm dialog, so its progress dialog is the
		// latest dialog.
		settings.syncAllData();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnStop).performClick();
		AppTestSupport.waitFor(() -> ShadowToast.showedToast("Cancelled!"));
		// Two more seconds after the cancel toast, so a late completion would have shown its toast
		// before the check.
		AppTestSupport.idle(2000);
		assertFalse(ShadowToast.showedToast("Sync Completed Successfully!"));
		assertEquals(0, count("Lesson"));
	}

	@Test
	public void loadingLettersStopWhenTheDialogClosesOnAFinishingScreen() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.showLoading(R.string.loading);
		// Lets the loading dialog show its first letter before it is read.
		AppTestSupport.idle(10);
		TextView letter = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ivLoadingIcon);
		settings.finish();
		settings.closeLoading();
		String shown = letter.getText().toString();
		// A real sleep followed by idle time, so any update, timed or posted, would have changed
		// the letter by now.
		Thread.sleep(1200);
		AppTestSupport.idle(10);
		assertEquals(shown, letter.getText().toString());
	}

	@Test
	public void lessonNotOnTheDeviceIsDownloadedAloneAndOpens() throws Exception {
		PickerGridActivity grid = Robolectric.buildActivity(PickerGridActivity.class,
				new Intent().putExtra("levelno", 1)).setup().get();
		AppTestSupport.idle(100);
		GridView tiles = (GridView) grid.findViewById(R.id.gridview);
		// Tile 1 is lesson 2, which is not stored because this test ran no sync.
		tiles.getChildAt(1).findViewById(R.id.gridtext).performClick();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button carries the lesson's name and accepts the download.
		assertEquals("Lesson 2", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Waits for either a started screen or a finishing grid; the next line requires the
		// finish.
		AppTestSupport.waitFor(() -> shadowOf(grid).getNextStartedActivity() != null || grid.isFinishing());

		assertTrue(grid.isFinishing());
		// its loading dialog is closed before it finishes, not after
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, count("Lesson"));
		assertEquals(5, count("Word where idLesson=2"));
		// Only lesson 2's words are stored, 5 of them.
		assertEquals(0, count("Word where idLesson<>2"));
		// The downloaded lesson becomes the current lesson in the shared preferences.
		assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("MyPreffile", 0).getString("Lessonid", ""));
	}

	@Test
	public void lessonTheServerDoesNotHaveIsNotAvailable() throws Exception {
		PickerGridActivity grid = Robolectric.buildActivity(PickerGridActivity.class,
				new Intent().putExtra("levelno", 1)).setup().get();
		// Lesson 9 is not on the server: the toast reports it and no rows are written.
		grid.syncAllLessonData("9");
		AppTestSupport.waitForToast("Lesson is not available at the moment. Please check later.");
		assertEquals(0, count("Lesson"));
		assertEquals(0, count("Word"));
	}

	@Test
	public void launcherOffersTheNextLessonAndAcceptingDownloadsIt() throws Exception {
		PickerGridActivity grid = Robolectric.buildActivity(PickerGridActivity.class,
				new Intent().putExtra("levelno", 1)).setup().get();
		// Lessons 1 and 2 are stored first, so lesson 3 is the one to offer; the second download
		// is started on the same grid after the first finished it.
		grid.syncAllLessonData("1");
		AppTestSupport.waitFor(grid::isFinishing);
		grid.syncAllLessonData("2");
		AppTestSupport.waitFor(() -> count("Lesson") == 2);
		// Lets the rest of the second download settle before the launcher starts.
		AppTestSupport.idle(1000);

		// Set false only in this test, so this lesson screen makes the next-lesson check that
		// setUp turns off everywhere else.
		BaseActivity.isAskedForUpdate = false;
		ActivityController<LessonWordActivity> launcher = Robolectric.buildActivity(LessonWordActivity.class).setup();
		AppTestSupport.waitFor(() -> !"-1".equals(BaseActivity.lessonNumberToDownload));
		// the answer arrives in the background; the offer shows when the screen starts again
		launcher.pause().stop().restart().start().resume();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Lesson 3 is available, Do you want to download?", shadowOf(offer).getMessage().toString());
		// Accepting downloads lesson 3 alone, which has 4 words.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppTestSupport.waitFor(() -> count("Lesson") == 3);
		assertEquals(4, count("Word where idLesson=3"));
	}

	@Test
	public void serverDownChangesNothing() throws Exception {
		// Stopped for this test only; finally starts it again for the tests that follow.
		AppTestSupport.stopServer();
		try {
			SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
			settings.syncAllData();
			AppTestSupport.waitForToast("No connection or data not received from server");
			// Gives any late write a second before the tables are counted.
			AppTestSupport.idle(1000);
			assertEquals(0, count("Word"));
			assertEquals(0, count("Lesson"));
		} finally {
			AppTestSupport.startServer();
		}
	}

	@Test
	public void brokenRepliesChangeNothingAndReportFailureWholeRepliesKeepWholeFields() throws Exception {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		AppTestSupport.fullSync(settings);
		// A one-element array lets the handler lambda read whichever reply the step below has set.
		String[] reply = { "" };
		// Port 0 takes any free port, which is read back to build the url.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		other.createContext("/", ex -> {
			byte[] body = reply[0].getBytes("UTF-8");
			// Sends the exact body length, so the reply is complete and ends cleanly.
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		other.start();
		String url = "http://127.0.0.1:" + other.getAddress().getPort() + "/";
		try {
			// a word without its text: no table of the sync changes
			reply[0] = "<xml><result>1</result><excercise><idexercise>99</idexercise></excercise><word><idWord>99</idWord></word></xml>";
			// Given the second server's url, the sync reads the broken reply; the 12 exercises and
			// 14 words from the full sync above must stay.
			new AllDataSyncBackground(url, new HashMap<>(), settings).execute("");
			AppTestSupport.waitForToast("Lesson is not available at the moment. Please check later.");
			assertEquals(12, count("Exercise"));
			assertEquals(14, count("Word"));
			// a lesson without its title
			ShadowToast.reset();
			reply[0] = "{\"mylessons\":[{\"idLesson\":\"1\",\"Title\":\"a\",\"Sequence\":\"1\",\"IsEnabled\":\"1\","
					+ "\"updatetime\":\"\",\"grammer\":\"\",\"youtubelink\":\"\"},{\"idLesson\":\"2\"}],\"verses\":[]}";
			new AllLessonSyncBackground(url, null, settings).execute("");
			AppTestSupport.waitForToast("Lesson is not available at the moment. Please check later.");
			// One lesson lacks its fields, so none of the three stored lessons is replaced.
			assertEquals(3, count("Lesson"));
			// one handle, two calls: both read the reply
			ServiceHandle handle = new ServiceHandle();
			handle.makeServiceCall(url, null, null, ServiceHandle.GET);
			assertEquals(reply[0], handle.makeServiceCall(url, null, null, ServiceHandle.GET));
			// a meaning the parser reads in pieces, around its entity
			reply[0] = "<xml><result>1</result><word><idWord>99</idWord><WordText>x</WordText><wMeaningText>Lord &amp; Master</wMeaningText></word></xml>";
			new AllDataSyncBackground(url, new HashMap<>(), settings).execute("");
			// A whole reply replaces the word table, so the 14 words drop to the one in this
			// reply.
			AppTestSupport.waitFor(() -> count("Word") == 1);
			// The pieces around the entity are joined into one value, with the entity decoded.
			assertEquals(1, count("Word where MeaningText='Lord & Master'"));
		} finally {
			other.stop(0);
		}
	}

	@Test
	public void switchingToUrduResyncsFromTheUrduRootAndHoldsAfterRestart() throws Exception {
		try {
			SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
			settings.findViewById(R.id.btnLangChange).performClick();
			// The language button shows a chooser popup; 200 ms lets it appear.
			AppTestSupport.idle(200);
			PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			Button urdu = (Button) chooser.getContentView().findViewById(R.id.confirm_yes_btn);
			assertEquals("URDU", urdu.getText().toString());
			urdu.performClick();
			// The confirm's negative button starts the resync from the Urdu root.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			AppTestSupport.waitForToast("Sync Completed Successfully!");
			// Word 1's meaning now comes from the Urdu content.
			assertEquals(1, count("Word where idWord=1 and MeaningText='اللہ'"));

			// a new process starts from the English root until the application restores the choice
			Constants.baseUrl = Constants.baseUrlEng;
			((ApplicationConstant) RuntimeEnvironment.getApplication()).onCreate();
			// onCreate rebuilt both sync urls on the Urdu root from the saved choice, not from the
			// English baseUrl set above.
			assertEquals(Constants.baseUrlUrdu + "sync/getAllData", Constants.syncdataurl);
			assertEquals(Constants.baseUrlUrdu + "sync/getLessonjsonresponse", Constants.synclessonjsondataurl);
		} finally {
			// back to English for the tests after this one, as the app restores it
			RuntimeEnvironment.getApplication().getSharedPreferences("MyPreffile", 0).edit()
					.putInt("current_language_translation", Constants.TRANSLATION.ENGLISH.getIntValue()).commit();
			((ApplicationConstant) RuntimeEnvironment.getApplication()).onCreate();
		}
	}

	@Test
	public void audioOfAWordAndOfTheLessonIsDownloadedAndPlayed() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// With the storage reported mounted and the write permission granted, downloads can be
		// written to files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// each test has its own storage folder, as a new process would see it
		Constants.audioFilePath = new File(Environment.getExternalStorageDirectory(), Constants.audioFolder).getPath()
				+ "/Lesson%d/word%s.mp3";
		AppTestSupport.fullSync(Robolectric.buildActivity(SettingsActivity.class).setup().get());
		LessonWordActivity lesson = Robolectric.buildActivity(LessonWordActivity.class).setup().get();
		AppTestSupport.idle(500);
		ListView words = (ListView) lesson.findViewById(R.id.lessonwordlist);

		// one word: the row's play button offers "Word Only"
		words.getChildAt(1).findViewById(R.id.btnAudioPlay).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Accepting downloads only word 2's file; word 1 still has none.
		AppTestSupport.waitFor(() -> new File(Utils.getAudioFilePath(1, "2")).exists());
		assertFalse(new File(Utils.getAudioFilePath(1, "1")).exists());
		// the whole lesson: the refresh button
		lesson.findViewById(R.id.btnAudioRefresh).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Waits for word 5, the last, then checks all five files of lesson 1.
		AppTestSupport.waitFor(() -> new File(Utils.getAudioFilePath(1, "5")).exists());
		for (int idWord = 1; idWord <= 5; idWord++) {
			String path = Utils.getAudioFilePath(1, String.valueOf(idWord));
			// Each downloaded file has the server's 4170 bytes.
			assertEquals(4170, new File(path).length());
			// the device's player: each file plays for a second
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		AppTestSupport.idle(1000);

		// play one word
		words.getChildAt(1).findViewById(R.id.btnAudioPlay).performClick();
		// The click only asks for the service; the test builds and starts it from that intent.
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The intent lists the ids to play; one word gives a one-element list holding 2.
		assertEquals("2", play.getStringArrayListExtra("whole_lesson_id").get(0));
		Robolectric.buildService(BackgroundAudioService.class, play).create().startCommand(0, 1);
		assertTrue(words.getChildAt(1).findViewById(R.id.btnAudioPlay).isSelected());
		AppTestSupport.idle(1500);
		// Selected while its one-second clip plays, cleared once the clip ends within 1.5 s.
		assertFalse(words.getChildAt(1).findViewById(R.id.btnAudioPlay).isSelected());
		// another word started while one plays: the first clip stops and its end ends nothing
		words.getChildAt(1).findViewById(R.id.btnAudioPlay).performClick();
		BackgroundAudioService service = Robolectric.buildService(BackgroundAudioService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1).get();
		AppTestSupport.idle(500);
		// Row 2 is started with about 500 ms of row 1's clip left, and the same service takes the
		// new command.
		words.getChildAt(2).findViewById(R.id.btnAudioPlay).performClick();
		service.onStartCommand(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 2);
		// Row 1's clip would have ended by now; row 2 stays selected, so that end did not clear
		// it.
		AppTestSupport.idle(700);
		assertTrue(words.getChildAt(2).findViewById(R.id.btnAudioPlay).isSelected());
		AppTestSupport.idle(500);
		// 1.2 s after row 2 started, its own second has passed and it is cleared.
		assertFalse(words.getChildAt(2).findViewById(R.id.btnAudioPlay).isSelected());

		// play the whole lesson: the list highlights the playing row
		View player = lesson.findViewById(R.id.btnAudioPlayerPlay);
		player.performClick();
		// The lesson player's button is selected as soon as it is tapped, before the service runs.
		assertTrue(player.isSelected());
		Robolectric.buildService(BackgroundAudioService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
		AppTestSupport.idle(100);
		assertTrue(words.getChildAt(0).findViewById(R.id.btnAudioPlay).isSelected());
		AppTestSupport.idle(1200);
		// One clip per second: 1.3 s in, the second row is highlighted and the first is not.
		assertTrue(words.getChildAt(1).findViewById(R.id.btnAudioPlay).isSelected());
		assertFalse(words.getChildAt(0).findViewById(R.id.btnAudioPlay).isSelected());
		AppTestSupport.idle(6000);
		// Five one-second clips are over by about 7.3 s, so the player button is no longer
		// selected.
		assertFalse(player.isSelected());
	}
}
