/*
 * Tests the My Words, Failed Words, revision and progress screens on synced content. Word state is
 * seeded straight into UserWord by star and failed. Exercise results go into UserExercise and the
 * three answer tables, in the shapes the app stores them. Screens are then built and their lists,
 * popups and counters checked. The static Constants fields these screens read and write are reset
 * before and after each test. That keeps a revision position, toggle flag, title or exercise round
 * from carrying into the next test.
 */
package com.obtera.arabic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravalia.webguru.utills.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.obtera.arabic.AppTestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** My Words, Failed Words, word revision and progress, on synced content. */
@RunWith(RobolectricTestRunner.class)
public class MyWordsProgressTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		BaseActivity.isAskedForUpdate = true;
		// The reset also runs before each test, so the first test in a JVM starts from the same
		// state as the rest.
		restoreConstants();
	}

	@After
	public void restoreConstants() {
		Constants.rivisionposition = -1;
		Constants.toggleflag = false;
		AppTestSupport.newProcessState();
		Constants.screenTitle = "";
		Constants.menuscreentitle = "";
	}

	private static void sync() throws Exception {
		AppTestSupport.fullSync(Robolectric.buildActivity(SettingsActivity.class).setup().get());
	}

	@Test
	public void myWordsListPopupUnstarAndSingleWordExerciseInMyWordsMode() throws Exception {
		sync();
		// Two words are starred, so the list shows two rows, and word 2 (shown as "Lord") comes
		// before word 4.
		star(2);
		star(4);
		MyWordActivity my = Robolectric.buildActivity(MyWordActivity.class).setup().windowFocusChanged(true).get();
		ListView list = (ListView) my.findViewById(R.id.mywordlist);
		AppTestSupport.idle(200);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("رَبّ", text(list.getChildAt(0), R.id.tvarabicword));
		assertEquals("day", text(list.getChildAt(1), R.id.tvengword));

		PopupWindow popup = tap(list, 0);
		assertEquals("Lord", text(popup.getContentView(), R.id.tvpopwordeng));
		assertEquals(2, ((ViewGroup) popup.getContentView().findViewById(R.id.llpopcontent)).getChildCount());
		// Unstarring in the popup must take the word out of the list once the popup closes,
		// leaving only word 4 and one starred row.
		popup.getContentView().findViewById(R.id.ivpopfavicon).performClick();
		popup.getContentView().findViewById(R.id.pop_close_btn).performClick();
		assertEquals(1, list.getAdapter().getCount());
		AppTestSupport.idle(200);
		assertEquals("day", text(list.getChildAt(0), R.id.tvengword));
		assertEquals(1, count("UserWord where isMyWord='Y'"));

		// Row 4 of the My Words right menu starts the single-word exercise. The exercise, built
		// from that intent, runs in My Words mode on the one starred word left.
		Intent exercise = rightMenu(my, my.findViewById(R.id.rightmenu), 4);
		assertEquals(SingleWordExerciseActivity.class.getName(), exercise.getComponent().getClassName());
		SingleWordExerciseActivity single = Robolectric.buildActivity(SingleWordExerciseActivity.class, exercise).setup().get();
		assertEquals("SINGLE WORD-MY WORDS", text(single.getWindow().getDecorView(), R.id.tvlessonname));
		assertEquals("يَوْم", text(single.getWindow().getDecorView(), R.id.tvwordtext));
	}

	@Test
	public void alarmWordPopupOpensOnceNotOnEveryResume() throws Exception {
		sync();
		star(2);
		// each screen an alarm opens, with the extra its alarm sets
		Object[][] alarms = { { LessonWordActivity.class, "currentlesson" }, { MyWordActivity.class, "myword" },
				{ FailedWordActivity.class, "failedword" } };
		for (Object[] alarm : alarms) {
			@SuppressWarnings("unchecked")
			ActivityController<?> screen = Robolectric.buildActivity((Class<? extends Activity>) alarm[0],
					new Intent().putExtra((String) alarm[1], "alarm").putExtra("wordid", "2")).setup();
			AppTestSupport.idle(200);
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			screen.pause().resume();
			AppTestSupport.idle(200);
			// assertSame fails if resuming opened another popup, because the latest popup would
			// then be a new object.
			assertSame((String) alarm[1], popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		}
	}

	@Test
	public void failedWordsListAndPopupWithItsVerses() throws Exception {
		sync();
		// Words 3 and 7 are failed; the list shows word 3 ("he said") before word 7.
		failed(3);
		failed(7);
		FailedWordActivity failed = Robolectric.buildActivity(FailedWordActivity.class).setup().get();
		ListView list = (ListView) failed.findViewById(R.id.mywordlist);
		AppTestSupport.idle(200);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("he said", text(list.getChildAt(0), R.id.tvengword));
		assertEquals("أَرْض", text(list.getChildAt(1), R.id.tvarabicword));

		PopupWindow popup = tap(list, 1);
		assertEquals("earth", text(popup.getContentView(), R.id.tvpopwordeng));
		View verse = ((ViewGroup) popup.getContentView().findViewById(R.id.llpopcontent)).getChildAt(0);
		assertEquals("He created the heavens and the earth in truth", text(verse, R.id.tvpopversemeaningtext));
	}

	@Test
	public void lessonRevisionTapShowsAndHidesTheMeaningAndLongPressOnlyOpensThePopup() throws Exception {
		sync();
		LessonWordActivity lesson = Robolectric.buildActivity(LessonWordActivity.class).setup().windowFocusChanged(true).get();
		// Row 3 of the lesson's right menu opens revision of the current lesson, lesson 1.
		Intent revision = rightMenu(lesson, lesson.findViewById(R.id.rightmenu), 3);
		WordRivisionActivity rev = Robolectric.buildActivity(WordRivisionActivity.class, revision).setup().get();
		ListView list = (ListView) rev.findViewById(R.id.lvwordrevisionlist);
		AppTestSupport.idle(200);
		assertEquals("REVISION-Lesson 1", text(rev.getWindow().getDecorView(), R.id.tvrevlessonname));
		assertEquals(5, list.getAdapter().getCount());
		// Meanings start INVISIBLE; each tap flips them, so two taps bring row 2 back to hidden.
		assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.tvengword).getVisibility());
		tap(list, 2);
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.tvengword).getVisibility());
		assertEquals("he said", text(list.getChildAt(2), R.id.tvengword));
		tap(list, 2);
		assertEquals(View.INVISIBLE, list.getChildAt(2).findViewById(R.id.tvengword).getVisibility());

		// a long press on the last row, then the finger lifts
		int y = list.getChildAt(4).getTop() + 5;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
		// Holding for 1000 ms passes the platform long-press timeout before the finger lifts, so
		// the gesture is a long press, not a tap.
		AppTestSupport.idle(1000);
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 20, y, 0));
		AppTestSupport.idle(200);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("book", text(popup.getContentView(), R.id.tvpopwordeng));
		assertEquals(1, ((ViewGroup) popup.getContentView().findViewById(R.id.llpopcontent)).getChildCount());
		// The long press opened the popup for "book" but must not flip the meaning, which stays
		// hidden.
		assertEquals(View.INVISIBLE, list.getChildAt(4).findViewById(R.id.tvengword).getVisibility());
	}

	@Test
	public void progressShowsWordsLearnedPercentageWordCountsAndLessonsCompleted() throws Exception {
		sync();
		// One starred word, two failed, and lesson 1's single-word result of 3 passed out of 5.
		star(1);
		failed(2);
		failed(3);
		AppTestSupport.db().insert("UserExercise", null, singleWordScore(3));
		ProgressActivity progress = Robolectric.buildActivity(ProgressActivity.class).setup().get();
		View screen = progress.getWindow().getDecorView();
		assertEquals("3", text(screen, R.id.tvwordlearned));
		// 21.43% is 3 of 14 rounded to two places, so with 3 words learned the denominator here is
		// 14.
		assertEquals("21.43%", text(screen, R.id.tvwordlearnedinpercent));
		assertEquals("1", text(screen, R.id.tvmywordcount));
		assertEquals("2", text(screen, R.id.tvfailedwordcount));
		assertEquals("0 of 3", text(screen, R.id.tvlessoncomplete));
		// Building the progress screen writes one UserLesson row per lesson; none of the three is
		// complete yet.
		assertEquals(3, count("UserLesson where isCompleted='N'"));
	}

	@Test
	public void revisionOfMyWordsAndOfFailedWordsListsThoseWords() throws Exception {
		sync();
		// Word 5 is starred and words 9 and 1 are failed. In the failed revision, word 1's row
		// comes first even though word 9 was inserted first.
		star(5);
		failed(9);
		failed(1);
		MyWordActivity my = Robolectric.buildActivity(MyWordActivity.class).setup().windowFocusChanged(true).get();
		// Row 2 of the My Words and Failed Words right menus opens revision of that list.
		WordRivisionActivity rev = Robolectric.buildActivity(WordRivisionActivity.class,
				rightMenu(my, my.findViewById(R.id.rightmenu), 2)).setup().get();
		ListView list = (ListView) rev.findViewById(R.id.lvwordrevisionlist);
		AppTestSupport.idle(200);
		assertEquals("REVISION-MY WORDS", text(rev.getWindow().getDecorView(), R.id.tvrevlessonname));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("كِتَاب", text(list.getChildAt(0), R.id.tvarabicword));

		FailedWordActivity failed = Robolectric.buildActivity(FailedWordActivity.class).setup().windowFocusChanged(true).get();
		rev = Robolectric.buildActivity(WordRivisionActivity.class,
				rightMenu(failed, failed.findViewById(R.id.rightmenu), 2)).setup().get();
		list = (ListView) rev.findViewById(R.id.lvwordrevisionlist);
		AppTestSupport.idle(200);
		assertEquals("REVISION-FAILED WORDS", text(rev.getWindow().getDecorView(), R.id.tvrevlessonname));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Allah", text(list.getChildAt(0), R.id.tvengword));
		assertEquals("nation", text(list.getChildAt(1), R.id.tvengword));
	}

	@Test
	public void starringAFailedWordKeepsItFailedAndMarksItsRow() throws Exception {
		sync();
		// Word 6 is failed only, so its row starts without a star.
		failed(6);
		FailedWordActivity failed = Robolectric.buildActivity(FailedWordActivity.class).setup().get();
		ListView list = (ListView) failed.findViewById(R.id.mywordlist);
		AppTestSupport.idle(200);
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.favicon).getVisibility());
		PopupWindow popup = tap(list, 0);
		popup.getContentView().findViewById(R.id.ivpopfavicon).performClick();
		popup.getContentView().findViewById(R.id.pop_close_btn).performClick();
		AppTestSupport.idle(200);
		// Starring must update the word's existing row rather than clear isFailed; one row carries
		// both flags.
		assertEquals(1, count("UserWord where idWord=6 and isFailed='Y' and isMyWord='Y'"));
		assertEquals(1, list.getAdapter().getCount());
		// The word stays in the failed list, and its row now shows the star.
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.favicon).getVisibility());
	}

	@Test
	public void lessonIsCompletedOnlyWhenEveryExerciseReachesSeventyPercent() throws Exception {
		sync();
		// lesson 1: single word 3 of 5, both word pairs, both phrases and both verses right
		AppTestSupport.db().insert("UserExercise", null, singleWordScore(3));
		for (int item = 1; item <= 2; item++) {
			answer("DoubleExerciseAnswer", 2, "idExercisDoubleWord", item, "isCorrect");
			answer("PhraseExerciseAnswer", 3, "idPhraseExercise", item, "isCorrect");
			answer("tmp_verseExerciseanswer", 4, "idExerciseVerse", item, "is_correct");
		}
		View screen = Robolectric.buildActivity(ProgressActivity.class).setup().get().getWindow().getDecorView();
		assertEquals("0 of 3", text(screen, R.id.tvlessoncomplete));

		// 4 of 5 is 80%, which meets the threshold, so the progress screen built next must mark
		// lesson 1 complete.
		AppTestSupport.db().update("UserExercise", singleWordScore(4), "idExercise=1", null);
		screen = Robolectric.buildActivity(ProgressActivity.class).setup().get().getWindow().getDecorView();
		assertEquals("1 of 3", text(screen, R.id.tvlessoncomplete));
		assertEquals(1, count("UserLesson where idLesson=1 and isCompleted='Y'"));
		// Building the screen a second time updated the lesson rows instead of adding duplicates.
		assertEquals(3, count("UserLesson"));
	}

	@Test
	public void progressWithNoContentShowsZeros() {
		// Nothing is synced, so there are no lessons or words; the percentage must show 0.00%
		// rather than fail on a zero denominator.
		View screen = Robolectric.buildActivity(ProgressActivity.class).setup().get().getWindow().getDecorView();
		assertEquals("0", text(screen, R.id.tvwordlearned));
		assertEquals("0.00%", text(screen, R.id.tvwordlearnedinpercent));
		assertEquals("0 of 0", text(screen, R.id.tvlessoncomplete));
	}

	@Test
	public void progressWithPassesButNoEnabledLessonShowsZeroPercent() throws Exception {
		sync();
		AppTestSupport.db().insert("UserExercise", null, singleWordScore(3));
		// With every lesson disabled, the 3 passed words count toward no lesson, and the
		// percentage must fall back to 0.00%.
		AppTestSupport.db().execSQL("update Lesson set IsEnabled=0");
		View screen = Robolectric.buildActivity(ProgressActivity.class).setup().get().getWindow().getDecorView();
		assertEquals("0.00%", text(screen, R.id.tvwordlearnedinpercent));
	}

	/** Lesson 1's single-word result, as the exercise stores it: passed of its 5 words. */
	private static ContentValues singleWordScore(int passed) {
		ContentValues v = new ContentValues();
		v.put("idExercise", 1);
		v.put("isDone", "Y");
		v.put("TotalQuestions", 5);
		v.put("TotalQuestionsPassed", passed);
		return v;
	}

	/**
	 * One helper serves all three answer tables, whose item and correctness columns are named
	 * differently, so the caller passes the column names.
	 */
	private static void answer(String table, int idExercise, String itemColumn, int item, String correctColumn) {
		ContentValues v = new ContentValues();
		v.put("idExercise", idExercise);
		v.put(itemColumn, item);
		v.put(correctColumn, "Y");
		AppTestSupport.db().insert(table, null, v);
	}

	/** A word starred, as the lesson popup's star stores it. */
	private static void star(int idWord) {
		ContentValues v = new ContentValues();
		// The word id is stored as text, as the app stores it.
		v.put("idWord", String.valueOf(idWord));
		v.put("isFailed", "N");
		v.put("isMyWord", "Y");
		AppTestSupport.db().insert("UserWord", null, v);
	}

	/** A word failed, as the single-word exercise stores it. */
	private static void failed(int idWord) {
		ContentValues v = new ContentValues();
		v.put("idWord", String.valueOf(idWord));
		v.put("isFailed", "Y");
		v.put("isMyWord", "N");
		AppTestSupport.db().insert("UserWord", null, v);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Taps a row; returns the popup it opens, if any. */
	private static PopupWindow tap(ListView list, int position) {
		// The row clicked is a laid-out child, so the position must be on screen; the popup is
		// read after the looper runs.
		list.performItemClick(list.getChildAt(position), position, 0);
		AppTestSupport.idle(200);
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Opens the right menu and taps a row; returns the started activity's intent. */
	private static Intent rightMenu(Activity activity, View menuButton, int row) {
		menuButton.performClick();
		AppTestSupport.idle(200);
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.list_slide);
		// The menu rows are taken from the list's laid-out children, so the looper runs again
		// before getChildAt(row) is used.
		AppTestSupport.idle(200);
		menu.performItemClick(menu.getChildAt(row), row, 0);
		return shadowOf(activity).getNextStartedActivity();
	}
}
