/*
 * Drives the alert, settings, grammar, help and donate screens under Robolectric after a full sync
 * has filled the database. Each test acts through the screens' own views, dialogs and popup menus.
 * It then checks what was saved by reading the database directly, reads back scheduled alarms and
 * posted notifications through the framework shadows, and fires alarms by sending their
 * PendingIntents. Static screen state lives in Constants, so tests that depend on it reset it
 * through AppTestSupport.newProcessState.
 */
package com.obtera.arabic;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravalia.webguru.utills.AlarmReceiver;
import com.bravalia.webguru.utills.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.obtera.arabic.AppTestSupport.count;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alerts (the four daily reminders and what AlarmReceiver shows), settings (font size, column,
 * exercise counts, deleting user data), the grammar and help pages, and "CAN I HELP?".
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsSettingsGrammarHelpTest {

	/**
	 * Before every test a full sync runs, so the content tables and the default alert times the
	 * sync sets already exist.
	 */
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		BaseActivity.isAskedForUpdate = true;
		AppTestSupport.fullSync(Robolectric.buildActivity(SettingsActivity.class).setup().get());
	}

	@Test
	public void pickedTimeSetsTheDailyAlarmWhoseWordOpensInItsPopupAndOffCancelsIt() throws Exception {
		AlertActivity alerts = Robolectric.buildActivity(AlertActivity.class).setup().get();
		// the sync set the defaults
		assertEquals("08:00 10:00", text(alerts, R.id.etcurrentlesson) + " " + text(alerts, R.id.etnowork));

		// a time already past today goes to tomorrow
		Calendar now = Calendar.getInstance(), past = (Calendar) now.clone();
		// A time one minute in the past has already gone by today, so the screen must schedule it
		// for tomorrow.
		past.add(Calendar.MINUTE, -1);
		String time = String.format("%02d:%02d", past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
		alerts.findViewById(R.id.etcurrentlesson).performClick();
		// Runs queued work so the time picker opened by the click is showing before it is read.
		AppTestSupport.idle(100);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(time, text(alerts, R.id.etcurrentlesson));
		// The current-lesson alarm is found by its request code, 1.
		ScheduledAlarm alarm = alarm(1);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		long ahead = alarm.getTriggerAtMs() - now.getTimeInMillis();
		// For example, if it is now 10:30:20 and the picked time is 10:29, the next trigger is
		// tomorrow at 10:29:00, about 23 h 58 m ahead: more than 23 hours and at most one day.
		assertTrue(ahead > 23 * 3600000L && ahead <= AlarmManager.INTERVAL_DAY);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(time, String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
		// A fresh screen shows the saved time, which proves the time was stored and not just kept
		// in the view.
		alerts = Robolectric.buildActivity(AlertActivity.class).setup().get();
		assertEquals(time, text(alerts, R.id.etcurrentlesson));

		// it fires: a word of the current lesson, whose popup the notification opens
		alarm.operation.send();
		Notification shown = notification("A word of your current lesson");
		String word = shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
		// The notification text must equal "WordText : MeaningText" for exactly one word of lesson
		// 1, the form AlarmReceiver builds.
		assertEquals(1, DatabaseUtils.longForQuery(AppTestSupport.db(),
				"select count(*) from Word where idLesson=1 and WordText||' : '||MeaningText=?", new String[] { word }));
		// Tapping must open the lesson screen, and its popup must show the same word split into
		// its Arabic text and its meaning.
		PopupWindow popup = tap(shown, LessonWordActivity.class);
		View shows = popup.getContentView();
		assertEquals(word, text(shows, R.id.tvpopwordarabic) + " : " + text(shows, R.id.tvpopwordeng));

		// Off cancels it, and the screen reads that back
		alerts.findViewById(R.id.chk1_off).performClick();
		assertNull(alarm(1));
		alerts = Robolectric.buildActivity(AlertActivity.class).setup().get();
		assertEquals("00:00", text(alerts, R.id.etcurrentlesson));
		assertTrue(((CheckBox) alerts.findViewById(R.id.chk1_off)).isChecked());
	}

	@Test
	public void failedAndMyWordRemindersNeedSuchAWordAndOpenItInTheirList() throws Exception {
		AlertActivity alerts = Robolectric.buildActivity(AlertActivity.class).setup().get();
		// With no UserWord rows yet, each click only shows a toast: no time picker opens and no
		// alarm with code 2 or 3 is set.
		alerts.findViewById(R.id.etfailed).performClick();
		assertEquals("There is no word added in failed words!", ShadowToast.getTextOfLatestToast());
		alerts.findViewById(R.id.etmyword).performClick();
		assertEquals("There is no word added in my words!", ShadowToast.getTextOfLatestToast());
		AppTestSupport.idle(100);
		assertFalse(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
		assertNull(alarm(2));
		assertNull(alarm(3));

		// Word 3 becomes a failed word and word 7 a starred word, which gives each query in
		// AlarmReceiver exactly one row.
		insert("UserWord", "idWord", 3, "isFailed", "Y", "isMyWord", "N");
		insert("UserWord", "idWord", 7, "isFailed", "N", "isMyWord", "Y");
		// with such words the screen sets their default reminders
		alerts = Robolectric.buildActivity(AlertActivity.class).setup().get();
		// Once such words exist, opening the screen sets their default times, 12:00 and 16:00, and
		// schedules alarms 2 and 3.
		assertEquals("12:00 16:00", text(alerts, R.id.etfailed) + " " + text(alerts, R.id.etmyword));
		alarm(2).operation.send();
		// Since only one word of each kind exists, the random pick is certain, and each popup must
		// show that word's Arabic text.
		assertEquals("قَالَ", text(tap(notification("A word you failed"), FailedWordActivity.class).getContentView(), R.id.tvpopwordarabic));
		alarm(3).operation.send();
		assertEquals("أَرْض", text(tap(notification("One of my words"), MyWordActivity.class).getContentView(), R.id.tvpopwordarabic));
	}

	@Test
	public void noWorkReminderOpensTheLessonAndAWordAlarmWithNoWordLeftShowsNothing() throws Exception {
		// Alarm 4 already exists from the sync's defaults. Its notification opens the lesson
		// screen and carries no wordid.
		alarm(4).operation.send();
		Intent intent = shadowOf(notification("Time to learn").contentIntent).getSavedIntent();
		assertEquals(LessonWordActivity.class.getName(), intent.getComponent().getClassName());
		assertNull(intent.getStringExtra("wordid"));

		// There are no starred words, so this broadcast posts nothing, and the one notification
		// left is the reminder above.
		getApplication().sendBroadcast(new Intent(getApplication(), AlarmReceiver.class).putExtra("alarmtype", "myword"));
		AppTestSupport.idle(100);
		assertEquals(1, notifications().size());
	}

	@Test
	public void fontSizeAndColumnAreSavedReadBackAndAppliedToTheLesson() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((SeekBar) settings.findViewById(R.id.seekbarFont)).setProgress(6);
		assertPreview(settings, 32);
		settings.findViewById(R.id.rdcolumnleft).performClick();
		settings.findViewById(R.id.btnsettingsave).performClick();
		assertEquals("Setting Saved!", ShadowToast.getTextOfLatestToast());

		// A fresh screen must read back the slider position and the column choice.
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(6, ((SeekBar) settings.findViewById(R.id.seekbarFont)).getProgress());
		assertPreview(settings, 32);
		assertTrue(((RadioButton) settings.findViewById(R.id.rdcolumnleft)).isChecked());
		// In the lesson list, with the left column chosen, the tvengword view shows the Arabic
		// text at 32 px and tvarabicword shows the translation at 24 px.
		View row = ((ListView) start(LessonWordActivity.class, null).findViewById(R.id.lessonwordlist)).getChildAt(0);
		TextView left = row.findViewById(R.id.tvengword), right = row.findViewById(R.id.tvarabicword);
		assertEquals("اللَّه 32.0", left.getText() + " " + left.getTextSize());
		assertEquals("Allah 24.0", right.getText() + " " + right.getTextSize());
	}

	@Test
	public void exerciseCountsMustBeNumbersAndLimitTheMyWordsAndFailedWordsExercises() {
		// Four words are both failed and starred, so either exercise could ask more questions than
		// the limits allow.
		for (int idWord = 1; idWord <= 4; idWord++) {
			insert("UserWord", "idWord", idWord, "isFailed", "Y", "isMyWord", "Y");
		}
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((EditText) settings.findViewById(R.id.etmywordex)).setText("2");
		((EditText) settings.findViewById(R.id.etfailedwordex)).setText("x");
		settings.findViewById(R.id.btnsettingsave).performClick();
		assertEquals("Please enter number in failed word exercise!", ShadowToast.getTextOfLatestToast());
		assertEquals("15", text(Robolectric.buildActivity(SettingsActivity.class).setup().get(), R.id.etmywordex));

		((EditText) settings.findViewById(R.id.etfailedwordex)).setText("3");
		settings.findViewById(R.id.btnsettingsave).performClick();
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("2 3", text(settings, R.id.etmywordex) + " " + text(settings, R.id.etfailedwordex));
		try {
			// The exercise screens keep their position in Constants, so static state is reset
			// before each exercise and again in finally, so that later tests start clean.
			AppTestSupport.newProcessState();
			// Row 4 of the right menu starts the exercise, and with 4 starred words and a limit of
			// 2 it reports "1 OF 2".
			assertEquals("1 OF 2", text(open(start(MyWordActivity.class, null), R.id.rightmenu, 4,
					SingleWordExerciseActivity.class), R.id.lesson_number));
			AppTestSupport.newProcessState();
			assertEquals("1 OF 3", text(open(start(FailedWordActivity.class, null), R.id.rightmenu, 4,
					SingleWordExerciseActivity.class), R.id.lesson_number));
		} finally {
			AppTestSupport.newProcessState();
		}
	}

	@Test
	public void resetMyWordsUnstarsOnlyAndDeleteAllUserDataEmptiesTheUserTablesAndScores() {
		// Word 1 is failed and starred, while word 2 is only starred.
		insert("UserWord", "idWord", 1, "isFailed", "Y", "isMyWord", "Y");
		insert("UserWord", "idWord", 2, "isFailed", "N", "isMyWord", "Y");
		insert("UserExercise", "idExercise", 1, "isDone", "Y", "TotalQuestions", 5, "TotalQuestionsPassed", 3);
		insert("UserLesson", "idLesson", 1, "isCompleted", "Y");
		insert("tmp_SinglewordExercise", "idWord", 1, "isCorrect", "Y", "idExercise", 1);
		insert("DoubleExerciseAnswer", "idExercise", 2, "idExercisDoubleWord", 1, "isCorrect", "Y");
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

		settings.findViewById(R.id.btn_del_words).performClick();
		// Removing the user's words clears only the stars, so word 1 stays failed and both rows
		// remain.
		answer("Are you sure you want delete all my words?", DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, count("UserWord where isMyWord='Y'"));
		assertEquals(1, count("UserWord where isFailed='Y'"));

		settings.findViewById(R.id.btn_del_data).performClick();
		// Cancelling the delete-all dialog keeps every row, and the single-word score still works
		// out to 60 from 3 of 5 passed.
		answer("Are you sure you want delete all user data?", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, count("UserWord"));
		Robolectric.buildActivity(LessonWordActivity.class).setup();
		assertEquals(60, Constants.singleexpercent);

		settings.findViewById(R.id.btn_del_data).performClick();
		// Confirming empties every user table, and the lesson screen then computes zero scores.
		answer("Are you sure you want delete all user data?", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Delete All Data Successfully Completed!", ShadowToast.getTextOfLatestToast());
		for (String table : new String[] { "UserWord", "UserExercise", "UserLesson", "tmp_SinglewordExercise" }) {
			assertEquals(table, 0, count(table));
		}
		Robolectric.buildActivity(LessonWordActivity.class).setup();
		assertEquals(0, Constants.singleexpercent);
		assertEquals(0, Constants.doubleexpercent);
	}

	@Test
	public void grammarOfTheCurrentLessonWithItsScoresOpensFromTheRightMenu() {
		// The lesson screen opens before any scores exist, so the percentages checked below must
		// be computed when the grammar screen opens.
		Activity lesson = start(LessonWordActivity.class, null);
		// scores made since the lesson screen opened
		insert("UserExercise", "idExercise", 1, "isDone", "Y", "TotalQuestions", 5, "TotalQuestionsPassed", 3);
		insert("DoubleExerciseAnswer", "idExercise", 2, "idExercisDoubleWord", 1, "isCorrect", "Y");
		GrammerActivity grammar = open(lesson, R.id.rightmenu, 2, GrammerActivity.class);
		assertEquals("GRAMMAR-Lesson 1", text(grammar, R.id.tvlessonname));
		assertTrue(page(grammar, R.id.tvgrammertext).contains("Lesson 1: the definite article"));
		ListView menu = menu(grammar, R.id.rightmenu);
		// Menu rows 6 and 7 show the single-word score (3 of 5, so 60%) and the double-word score.
		assertEquals("(60%)", text(menu.getAdapter().getView(6, null, menu), R.id.tvrightmenuscore));
		assertEquals("(50%)", text(menu.getAdapter().getView(7, null, menu), R.id.tvrightmenuscore));
	}

	@Test
	public void helpPageComesFromTheDatabase() {
		// Row 7 of the left menu opens the help page, which is loaded into a WebView from the Help
		// table.
		HelpActivity help = open(start(SettingsActivity.class, null), R.id.leftmenu, 7, HelpActivity.class);
		assertEquals("Help", text(help, R.id.tvheadername));
		assertTrue(page(help, R.id.tvhelptext).contains("<h2>How to use</h2>"));
		// with no help content yet, the screen still opens
		AppTestSupport.db().delete("Help", null, null);
		assertEquals("Help", text(start(HelpActivity.class, null), R.id.tvheadername));
	}

	@Test
	public void canIHelpOpensFromTheLeftMenuAndBackCloses() {
		// Row 9 of the left menu opens the donate page, whose only content view is the TextView
		// that DonateActivity builds.
		DonateActivity donate = open(start(HelpActivity.class, null), R.id.leftmenu, 9, DonateActivity.class);
		TextView page = (TextView) ((ViewGroup) donate.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(page.getText().toString().startsWith("CAN I HELP?"));
		donate.onBackPressed();
		assertTrue(donate.isFinishing());
	}

	/**
	 * Finds a scheduled alarm by its PendingIntent request code: 1 is the current lesson, 2 failed
	 * words, 3 my words and 4 the no-work reminder. It returns null when no such alarm is
	 * scheduled.
	 */
	private static ScheduledAlarm alarm(int requestCode) {
		for (ScheduledAlarm alarm : shadowOf(getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
				return alarm;
			}
		}
		return null;
	}

	private static List<Notification> notifications() {
		return shadowOf(getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
	}

	/** The notification with this title, once the alarm's broadcast has been delivered. */
	private static Notification notification(String title) {
		// Runs queued work first, so the broadcast sent just before has been handled and its
		// notification posted.
		AppTestSupport.idle(100);
		for (Notification n : notifications()) {
			if (title.equals(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())) {
				return n;
			}
		}
		// A missing title fails the test with the title in the message, rather than leading to a
		// null dereference later.
		throw new AssertionError("no notification " + title);
	}

	/** Taps the notification: its screen starts and shows the word popup. */
	private static PopupWindow tap(Notification n, Class<? extends Activity> screen) {
		// Builds the screen from the intent saved in the notification, checking its target first,
		// and waits 200 ms so the popup the screen posts has time to show.
		Intent intent = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(screen, intent).setup();
		AppTestSupport.idle(200);
		PopupWindow popup = shadowOf(getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		// Gives the screen window focus and runs 300 ms of queued work, so anything the screen
		// posts after starting has happened before it is used.
		controller.windowFocusChanged(true);
		AppTestSupport.idle(300);
		return controller.get();
	}

	/** Taps a row of a screen's menu: the screen it starts, while the first one finishes. */
	private static <T extends Activity> T open(Activity from, int icon, int row, Class<T> screen) {
		ListView menu = menu(from, icon);
		// Clicks the row through the adapter's view for that position, reads the intent it
		// started, and requires the first screen to be finishing before it starts the new one.
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, 0);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertTrue(from.isFinishing());
		return start(screen, next);
	}

	private static ListView menu(Activity activity, int icon) {
		// The menu icon opens a popup window, and the list is found inside that popup's content
		// view.
		activity.findViewById(icon).performClick();
		return shadowOf(getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.list_slide);
	}

	private static void assertPreview(SettingsActivity settings, float size) {
		// The Arabic preview is always 8 px smaller than the translation preview, so 32 means 24.
		assertEquals(size, ((TextView) settings.findViewById(R.id.txtFontSizeTranslation)).getTextSize(), 0.01);
		assertEquals(size - 8, ((TextView) settings.findViewById(R.id.txtFontSizeArabic)).getTextSize(), 0.01);
	}

	private static void answer(String question, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Checks the dialog's question before pressing the button, so the wrong dialog cannot be
		// answered by mistake. It then runs the queued work that the button starts.
		assertEquals(question, shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		AppTestSupport.idle(100);
	}

	private static String page(Activity activity, int id) {
		// Returns the HTML most recently loaded with loadDataWithBaseURL, or fails if nothing was
		// loaded.
		return shadowOf((WebView) activity.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void insert(String table, Object... columnsAndValues) {
		ContentValues row = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			// Arguments come in column and value pairs, and every value is stored as text.
			// SQLite's INTEGER affinity turns numeric text such as "3" back into an integer, so
			// rows still match integer ids.
			row.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
		}
		AppTestSupport.db().insert(table, null, row);
	}
}
