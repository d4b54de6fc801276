/*
 * Tests the lesson word screen: the prompt on an empty database, a saved lesson's list with failed
 * and starred marks, the word popup and its star, swipes between lessons, and the rate dialog.
 * Most tests first run a full sync from the settings screen so the server's lessons are in the
 * database. setUp starts the server and sets both asked flags; the rate test clears the rate flag
 * itself when it needs the dialog.
 */
package com.obtera.arabic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravalia.webguru.utills.Constants;

import org.junit.Before;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LessonWordActivityTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		BaseActivity.isAskedForUpdate = true;
		BaseActivity.isAskedForAppRate = true;
	}

	@Test
	public void startOnEmptyDatabaseShowsNowordPromptWhoseOkOpensSettings() {
		// No sync is run here, so the database has no words and the screen must fall back to its
		// prompt.
		LessonWordActivity activity = Robolectric.buildActivity(LessonWordActivity.class).setup().get();
		// The prompt is shown after the screen starts, so the looper is run for 500 ms before the
		// latest popup is read.
		AppTestSupport.idle(500);
		PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(prompt.isShowing());
		prompt.getContentView().findViewById(R.id.confirm_ok).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Pressing OK must both start settings and finish this screen, so that back does not
		// return to an empty lesson.
		assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void startWithDataShowsTheSavedLessonWithItsMarks() throws Exception {
		AppTestSupport.fullSync(Robolectric.buildActivity(SettingsActivity.class).setup().get());
		// commit() writes the preferences before the activity is built and reads them; "left"
		// decides which view holds the Arabic word.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPreffile", 0).edit()
				.putString("Lessonid", "2").putString("columnposition", "left").commit();
		// Word 7 is failed and not starred, and word 8 is starred; rows 1 and 2 below show those
		// marks, so these are lesson 2's second and third words.
		AppTestSupport.db().execSQL("insert into UserWord (idWord, isFailed, isMyWord) values (7, 'Y', 'N'), (8, 'N', 'Y')");

		LessonWordActivity activity = Robolectric.buildActivity(LessonWordActivity.class).setup().get();
		AppTestSupport.idle(200);
		assertEquals("Lesson 2", ((TextView) activity.findViewById(R.id.tvlessonname)).getText().toString());
		ListView words = (ListView) activity.findViewById(R.id.lessonwordlist);
		assertEquals(5, words.getCount());
		View row = words.getChildAt(0);
		// "left": the word in the left column (tvengword), its meaning on the right
		assertEquals("النَّاس", text(row, R.id.tvengword));
		assertEquals("the people", text(row, R.id.tvarabicword));
		assertEquals("أَرْض", text(words.getChildAt(1), R.id.tvengword));
		// A failed word shows only the failed icon, a starred one only the star, and an unmarked
		// row (row 0) shows neither.
		assertEquals(View.VISIBLE, words.getChildAt(1).findViewById(R.id.failedicon).getVisibility());
		assertEquals(View.GONE, words.getChildAt(1).findViewById(R.id.favicon).getVisibility());
		assertEquals(View.VISIBLE, words.getChildAt(2).findViewById(R.id.favicon).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.failedicon).getVisibility());
	}

	@Test
	public void wordPopupShowsVersesAndItsStarTogglesMyWords() throws Exception {
		AppTestSupport.fullSync(Robolectric.buildActivity(SettingsActivity.class).setup().get());
		// No lesson id is saved here, so the screen opens lesson 1, whose row 1 is word 2, shown
		// as "Lord" in the popup.
		LessonWordActivity activity = Robolectric.buildActivity(LessonWordActivity.class).setup().get();
		AppTestSupport.idle(200);
		ListView words = (ListView) activity.findViewById(R.id.lessonwordlist);
		words.performItemClick(words.getChildAt(1), 1, 0);
		AppTestSupport.idle(200);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals("Lord", ((TextView) popup.findViewById(R.id.tvpopwordeng)).getText().toString());
		LinearLayout verses = (LinearLayout) popup.findViewById(R.id.llpopcontent);
		assertTrue(verses.getChildCount() > 0);
		assertTrue(text(verses.getChildAt(verses.getChildCount() - 1), R.id.tvpopversemeaningtext).length() > 0);

		View star = popup.findViewById(R.id.ivpopfavicon);
		star.performClick();
		// The first star click must write isMyWord='Y' for word 2 at once, before the popup
		// closes.
		assertEquals(1, AppTestSupport.count("UserWord where idWord=2 and isMyWord='Y'"));
		popup.findViewById(R.id.pop_close_btn).performClick();
		AppTestSupport.idle(100);
		// Closing the popup must refresh the list so that row 1 shows its star.
		assertEquals(View.VISIBLE, words.getChildAt(1).findViewById(R.id.favicon).getVisibility());
		// The star view is still usable after the popup closes; a second click must clear the
		// mark, leaving no starred row for word 2.
		star.performClick();
		assertEquals(0, AppTestSupport.count("UserWord where idWord=2 and isMyWord='Y'"));
	}

	@Test
	public void swipesMoveToTheNextAndPreviousLesson() throws Exception {
		AppTestSupport.fullSync(Robolectric.buildActivity(SettingsActivity.class).setup().get());
		LessonWordActivity first = Robolectric.buildActivity(LessonWordActivity.class).setup().get();
		// A leftward swipe (x 400 to 50) starts the next lesson's screen and sets
		// Constants.lessonid to "2", which the next screen built reads.
		swipe(first, 400, 50);
		assertEquals(LessonWordActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertEquals("2", Constants.lessonid);
		LessonWordActivity second = Robolectric.buildActivity(LessonWordActivity.class).setup().get();
		assertEquals("Lesson 2", ((TextView) second.findViewById(R.id.tvlessonname)).getText().toString());
		// A rightward swipe on lesson 2 finishes the screen and steps lessonid back to "1" instead
		// of starting a new screen.
		swipe(second, 50, 400);
		assertTrue(second.isFinishing());
		assertEquals("1", Constants.lessonid);
	}

	/**
	 * Sends a horizontal gesture at y=300: down, then four moves in equal steps 10 ms apart, then
	 * up at 50 ms. For 400 to 50 the moves land at 312.5, 225, 137.5 and 50.
	 */
	private static void swipe(LessonWordActivity activity, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		for (int i = 1; i <= 4; i++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 4, 300, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void rateDialogShowsOnTheLessonScreenAndAnAnswerIsRemembered() throws Exception {
		BaseActivity.isAskedForAppRate = false;
		AlertDialog rate = null;
		// The dialog does not show on every launch, so up to five launches are tried, stopping at
		// the first that shows one.
		for (int launch = 0; launch < 5 && rate == null; launch++) {
			Robolectric.buildActivity(LessonWordActivity.class).setup();
			rate = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppTestSupport.idle(10);
		// The negative answer must set the flag, just as being asked does.
		assertTrue(BaseActivity.isAskedForAppRate);
		ShadowAlertDialog.reset();
		// The flag is cleared again and the dialogs reset, so if five more launches show no
		// dialog, the answer was kept somewhere other than this static flag.
		BaseActivity.isAskedForAppRate = false;
		for (int launch = 0; launch < 5; launch++) {
			Robolectric.buildActivity(LessonWordActivity.class).setup();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
