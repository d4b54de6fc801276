/*
 * Robolectric tests that drive the lesson 1 word exercises screen by screen against the data from
 * a full sync made before each test, then check both the views and the database rows each round
 * leaves. Each next screen is built with open() from the intent its predecessor started, so the
 * tests chain screens the way taps would. Single words are answered with answer() and round(), and
 * pairs with pick(). Menus, the score confirmation and the star popup are all read through
 * popup(), so the popup wanted must be the most recently shown one. Table state is checked with
 * row counts from AppTestSupport.count.
 */
package com.obtera.arabic;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static com.obtera.arabic.AppTestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The single-word and double-word exercises on synced content (lesson 1). */
@RunWith(RobolectricTestRunner.class)
public class WordExercisesTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		BaseActivity.isAskedForUpdate = true;
		AppTestSupport.newProcessState();
		// The full sync needs a SettingsActivity that has been set up, so one is built just for
		// it; every test relies on the database being filled before its first screen opens.
		AppTestSupport.fullSync(Robolectric.buildActivity(SettingsActivity.class).setup().get());
	}

	@Test
	public void singleWordRoundGoesThroughTheLessonAndYesSavesTheScore() throws Exception {
		// Row 6 of the lesson screen's right menu starts the single-word exercise over the
		// lesson's five words.
		SingleWordExerciseActivity ex = single(lesson(), 6);
		assertEquals("SINGLE WORD -Lesson 1", text(ex, R.id.tvlessonname));
		assertEquals("1 OF 5", text(ex, R.id.lesson_number));
		assertEquals("اللَّه", text(ex, R.id.tvwordtext));
		assertEquals(new HashSet<>(Arrays.asList("Allah", "Lord", "he said", "day", "book")), new HashSet<>(choices(ex)));
		// A wrong tap colours the tapped row with wrongcolor, and a next screen is still started
		// at once.
		assertEquals(color(R.color.wrongcolor), ((ColorDrawable) answer(ex, false).getBackground()).getColor());
		ex = open(SingleWordExerciseActivity.class, shadowOf(ex).getNextStartedActivity());
		assertEquals("2 OF 5", text(ex, R.id.lesson_number));
		assertEquals(color(R.color.rightcolor), ((ColorDrawable) answer(ex, true).getBackground()).getColor());
		// Words 3 to 5 are answered right, so with word 1 wrong the round ends at 4 of 5. No
		// screen is started after word 5, so round() returns the word 5 screen.
		ex = round(open(SingleWordExerciseActivity.class, shadowOf(ex).getNextStartedActivity()), "YYY");
		assertTrue(ShadowToast.showedToast("All words complete for this lesson!"));
		assertEquals("You score: 4 out of 5", confirm());
		click(R.id.confirm_yes_btn);
		// Yes stores one UserExercise row of 5 questions with 4 passed, marks word 1 (the wrong
		// one) as failed and flags every tmp row as added.
		assertEquals(1, count("UserExercise where idExercise=1 and TotalQuestions=5 and TotalQuestionsPassed=4"));
		assertEquals(1, count("UserWord where isFailed='Y' and idWord=1 and isMyWord='N'"));
		assertEquals(count("tmp_SinglewordExercise"), count("tmp_SinglewordExercise where is_added='Y'"));
		// 4 of 5 shows as (80%) in the score column of the exercise's menu row.
		assertEquals("(80%)", score(ex, 6));
		ex.onBackPressed();
		assertTrue(ex.isFinishing());
	}

	@Test
	public void backMidRoundAsksToSaveAndNoDiscardsTheAnswers() throws Exception {
		SingleWordExerciseActivity ex = round(single(lesson(), 6), "NY");
		assertEquals("3 OF 5", text(ex, R.id.lesson_number));
		ex.onBackPressed();
		// Leaving mid-round asks first, with the score so far: word 1 wrong, word 2 right gives 1
		// of 2.
		assertEquals("You score: 1 out of 2", confirm());
		click(R.id.confirm_no_btn);
		assertTrue(ex.isFinishing());
		// No removes the round's tmp rows and writes neither a UserExercise nor a UserWord row.
		assertEquals(0, count("tmp_SinglewordExercise"));
		assertEquals(0, count("UserExercise"));
		assertEquals(0, count("UserWord"));
	}

	@Test
	public void lessonsRowOfTheLeftMenuMidRoundAsksThenOpensTheLessonPicker() throws Exception {
		SingleWordExerciseActivity ex = round(single(lesson(), 6), "Y");
		// The left menu's list is read from the same list_slide id as the right menu's, in the
		// newest popup; its row 0 leads to the lesson picker.
		ex.findViewById(R.id.leftmenu).performClick();
		((ListView) popup().findViewById(R.id.list_slide)).performItemClick(null, 0, 0);
		assertEquals("You score: 1 out of 1", confirm());
		click(R.id.confirm_no_btn);
		// Even after No, the screen the row asked for is started.
		assertEquals(LessonPickerActivity.class.getName(), shadowOf(ex).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void partRoundSavedOnLeavingResumesAfterItAndIsCountedOnce() throws Exception {
		SingleWordExerciseActivity ex = round(single(lesson(), 6), "YN");
		menu(ex).performItemClick(null, 1, 0);
		assertEquals("You score: 1 out of 2", confirm());
		click(R.id.confirm_yes_btn);
		// Yes stores the part round as 2 questions with 1 passed.
		assertEquals(1, count("UserExercise where TotalQuestions=2 and TotalQuestionsPassed=1"));
		// Row 1 started the lesson screen, and reopening the exercise from it resumes at word 3
		// (قَالَ), not word 1.
		ex = single(open(LessonWordActivity.class, shadowOf(ex).getNextStartedActivity()), 6);
		assertEquals("3 OF 5", text(ex, R.id.lesson_number));
		assertEquals("قَالَ", text(ex, R.id.tvwordtext));
		ex = round(ex, "YYY");
		// The score covers the whole round (1 of 2 saved plus 3 of 3 now), and it is stored as a
		// row of 5 and 4.
		assertEquals("You score: 4 out of 5", confirm());
		click(R.id.confirm_yes_btn);
		assertEquals(1, count("UserExercise where TotalQuestions=5 and TotalQuestionsPassed=4"));
	}

	@Test
	public void nextFullRoundStartsOverKeepsTheBetterPassAndClearsWordsAnsweredRight() throws Exception {
		SingleWordExerciseActivity ex = round(single(lesson(), 6), "NNYYY");
		confirm();
		click(R.id.confirm_yes_btn);
		// the round is over: the menu leaves without asking
		menu(ex).performItemClick(null, 1, 0);
		ex = single(open(LessonWordActivity.class, shadowOf(ex).getNextStartedActivity()), 6);
		// After a full round has been saved, the next one starts again at word 1.
		assertEquals("1 OF 5", text(ex, R.id.lesson_number));
		ex = round(ex, "YNNNY");
		assertEquals("You score: 2 out of 5", confirm());
		click(R.id.confirm_yes_btn);
		// The popup shows this round's 2 of 5, but the stored row keeps the earlier, better 3 of
		// 5.
		assertEquals(1, count("UserExercise where TotalQuestions=5 and TotalQuestionsPassed=3"));
		// Word 1, now right, is no longer failed; word 2, wrong in both rounds, stays failed.
		assertEquals(1, count("UserWord where isFailed='N' and idWord=1"));
		assertEquals(1, count("UserWord where isFailed='Y' and idWord=2"));
	}

	@Test
	public void myWordsRoundAsksTheStarredWordsAndStoresNothing() throws Exception {
		LessonWordActivity lesson = lesson();
		// Rows 1 and 3 of the lesson word list are starred, so My Words asks only those two words
		// and offers only their two meanings.
		star(lesson, 1);
		star(lesson, 3);
		SingleWordExerciseActivity ex = single(open(MyWordActivity.class, new Intent()), 4);
		assertEquals("SINGLE WORD-MY WORDS", text(ex, R.id.tvlessonname));
		assertEquals("1 OF 2", text(ex, R.id.lesson_number));
		assertEquals("رَبّ", text(ex, R.id.tvwordtext));
		assertEquals(new HashSet<>(Arrays.asList("Lord", "day")), new HashSet<>(choices(ex)));
		ex = round(ex, "YN");
		// Back finishes this screen. No tmp or UserExercise rows are made, and the wrong answer
		// marks neither starred word as failed.
		ex.onBackPressed();
		assertTrue(ex.isFinishing());
		assertEquals(0, count("tmp_SinglewordExercise") + count("tmp_FailedSinglewordExercise") + count("UserExercise"));
		assertEquals(2, count("UserWord where isFailed='N'"));
	}

	@Test
	public void failedWordsRoundAsksTheFailedWordsAndYesClearsTheOnesAnsweredRight() throws Exception {
		SingleWordExerciseActivity ex = round(single(lesson(), 6), "NNYYY");
		confirm();
		click(R.id.confirm_yes_btn);
		ex.findViewById(R.id.leftmenu).performClick();
		((ListView) popup().findViewById(R.id.list_slide)).performItemClick(null, 3, 0);
		// Row 3 of the left menu opens the failed words screen; row 4 of its right menu starts a
		// round over words 1 and 2, which failed in the first round.
		ex = single(open(FailedWordActivity.class, shadowOf(ex).getNextStartedActivity()), 4);
		assertEquals("SINGLE WORD -FAILED WORDS", text(ex, R.id.tvlessonname));
		assertEquals("1 OF 2", text(ex, R.id.lesson_number));
		assertEquals("اللَّه", text(ex, R.id.tvwordtext));
		ex = round(ex, "YN");
		// The failed round's answers stay in tmp_FailedSinglewordExercise until the confirm popup
		// is answered.
		assertEquals(2, count("tmp_FailedSinglewordExercise"));
		assertEquals("You score: 1 out of 2", confirm());
		click(R.id.confirm_yes_btn);
		// Yes empties that table, clears word 1 (answered right) and keeps word 2 failed. The
		// lesson's stored result then counts word 1 as right, raising 3 of 5 to 4 of 5.
		assertEquals(0, count("tmp_FailedSinglewordExercise"));
		assertEquals(1, count("UserWord where isFailed='Y' and idWord=2"));
		assertEquals(1, count("UserWord where isFailed='N' and idWord=1"));
		assertEquals(1, count("UserExercise where TotalQuestions=5 and TotalQuestionsPassed=4"));
		assertEquals(1, count("tmp_SinglewordExercise where idWord=1 and isCorrect='Y'"));
	}

	@Test
	public void doubleWordRoundStoresTheAnswersAndTheScoreFollows() throws Exception {
		// Row 7 of the lesson menu starts the double-word exercise: two pairs, each shown as two
		// words joined by '-'.
		DoubleWordExerciseActivity ex = open(DoubleWordExerciseActivity.class, menuItem(lesson(), 7));
		assertEquals("1 OF 2", text(ex, R.id.lesson_number));
		assertEquals("اللَّه-رَبّ", text(ex, R.id.tvdoublewordtext));
		assertEquals(new HashSet<>(Arrays.asList("Allah-Lord", "he said-day")), new HashSet<>(pairs(ex)));
		assertEquals(color(R.color.rightcolor), ((ColorDrawable) pick(ex, "Allah-Lord").getBackground()).getColor());
		// A right pick is written at once to both tmp_doublewordExercise and DoubleExerciseAnswer,
		// before the round ends.
		assertEquals(1, count("tmp_doublewordExercise where idExerciseDoubleWord=1 and is_correct='Y'"));
		assertEquals(1, count("DoubleExerciseAnswer where idExercisDoubleWord=1 and isCorrect='Y'"));
		ex = open(DoubleWordExerciseActivity.class, shadowOf(ex).getNextStartedActivity());
		assertEquals("2 OF 2", text(ex, R.id.lesson_number));
		assertEquals("قَالَ-يَوْم", text(ex, R.id.tvdoublewordtext));
		assertEquals(color(R.color.wrongcolor), ((ColorDrawable) pick(ex, "Allah-Lord").getBackground()).getColor());
		assertEquals("You score: 1 out of 2", confirm());
		// The double-word confirmation has only an OK button. It clears the tmp rows, while
		// DoubleExerciseAnswer keeps the wrong answer to pair 2.
		click(R.id.confirm_ok_btn);
		assertEquals(0, count("tmp_doublewordExercise"));
		assertEquals(1, count("DoubleExerciseAnswer where idExercisDoubleWord=2 and isCorrect='N'"));
		// Row 1 of the exercise menu returns to the lesson screen, whose row 7 shows 1 of 2 as
		// (50%).
		assertEquals("(50%)", score(open(LessonWordActivity.class, menuItem(ex, 1)), 7));
	}

	@Test
	public void doublePairOnceRightStaysCountedAndBackDiscardsTheRound() throws Exception {
		DoubleWordExerciseActivity ex = open(DoubleWordExerciseActivity.class, menuItem(lesson(), 7));
		pick(ex, "Allah-Lord");
		ex = open(DoubleWordExerciseActivity.class, shadowOf(ex).getNextStartedActivity());
		pick(ex, "he said-day");
		confirm();
		click(R.id.confirm_ok_btn);
		// Both pairs were answered right in the first round, and a new round from the lesson
		// screen starts at pair 1 again.
		ex = open(DoubleWordExerciseActivity.class, menuItem(open(LessonWordActivity.class, menuItem(ex, 1)), 7));
		assertEquals("1 OF 2", text(ex, R.id.lesson_number));
		pick(ex, "he said-day");
		ex = open(DoubleWordExerciseActivity.class, shadowOf(ex).getNextStartedActivity());
		ex.onBackPressed();
		// Back on pair 2 asks with only this round's 0 of 1. OK discards its tmp rows, yet both
		// answers that were right in the first round stay in DoubleExerciseAnswer, so the score
		// stays (100%).
		assertEquals("You score: 0 out of 1", confirm());
		click(R.id.confirm_ok_btn);
		assertTrue(ex.isFinishing());
		assertEquals(0, count("tmp_doublewordExercise"));
		assertEquals(2, count("DoubleExerciseAnswer where isCorrect='Y'"));
		assertEquals("(100%)", score(lesson(), 7));
	}

	@Test
	public void doubleRoundLeftByTheMenuResumesAtTheNextPair() throws Exception {
		DoubleWordExerciseActivity ex = open(DoubleWordExerciseActivity.class, menuItem(lesson(), 7));
		pick(ex, "Allah-Lord");
		ex = open(DoubleWordExerciseActivity.class, shadowOf(ex).getNextStartedActivity());
		menu(ex).performItemClick(null, 1, 0);
		assertEquals("You score: 1 out of 1", confirm());
		click(R.id.confirm_ok_btn);
		ex = open(DoubleWordExerciseActivity.class, menuItem(open(LessonWordActivity.class, shadowOf(ex).getNextStartedActivity()), 7));
		// Leaving by right menu row 1 with pair 1 answered and OK keeps the place, so reopening
		// resumes at pair 2.
		assertEquals("2 OF 2", text(ex, R.id.lesson_number));
		assertEquals("قَالَ-يَوْم", text(ex, R.id.tvdoublewordtext));
	}

	@Test
	public void theVideoLinkKeepsThePlaceInTheRound() throws Exception {
		SingleWordExerciseActivity ex = round(single(lesson(), 6), "YY");
		// Row 4 starts an ACTION_VIEW intent, and menuItem takes it off the queue, so round()
		// below sees only word screens.
		assertEquals(Intent.ACTION_VIEW, menuItem(ex, 4).getAction());
		// The same screen goes on with words 3 to 5, and the total 5 of 5 shows that the two
		// answers given before the link were kept.
		round(ex, "YYY");
		assertEquals("You score: 5 out of 5", confirm());
		click(R.id.confirm_no_btn);
		DoubleWordExerciseActivity dx = open(DoubleWordExerciseActivity.class, menuItem(lesson(), 7));
		pick(dx, "Allah-Lord");
		dx = open(DoubleWordExerciseActivity.class, shadowOf(dx).getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, menuItem(dx, 4).getAction());
		pick(dx, "he said-day");
		assertEquals("You score: 2 out of 2", confirm());
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup() takes the activity through its start-up lifecycle; focus is then given and
		// AppTestSupport.idle(100) runs before any caller reads a view.
		T activity = Robolectric.buildActivity(screen, intent).setup().windowFocusChanged(true).get();
		AppTestSupport.idle(100);
		return activity;
	}

	private static LessonWordActivity lesson() {
		return open(LessonWordActivity.class, new Intent());
	}

	private static ListView menu(Activity activity) {
		activity.findViewById(R.id.rightmenu).performClick();
		return (ListView) popup().findViewById(R.id.list_slide);
	}

	private static Intent menuItem(Activity activity, int position) {
		menu(activity).performItemClick(null, position, 0);
		// getNextStartedActivity takes the intent off Robolectric's queue of started activities,
		// so each intent is returned once; it is null when the tap started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static SingleWordExerciseActivity single(Activity from, int position) {
		return open(SingleWordExerciseActivity.class, menuItem(from, position));
	}

	private static String score(Activity activity, int position) {
		ListView items = menu(activity);
		// The row is built from the adapter, so it need not be a laid-out child of the list.
		return text(items.getAdapter().getView(position, null, items), R.id.tvrightmenuscore);
	}

	private static View popup() {
		AppTestSupport.idle(200);
		// The popup is looked up as the application's latest popup window, so an older popup
		// cannot be read once a newer one is shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static String confirm() {
		return text(popup(), R.id.tvconfirm_score);
	}

	private static void click(int button) {
		popup().findViewById(button).performClick();
	}

	private static String text(Object view, int id) {
		// An Activity is searched from its window's decor view; any other argument must be a View,
		// or the cast fails.
		View root = view instanceof Activity ? ((Activity) view).getWindow().getDecorView() : (View) view;
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int color(int id) {
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}

	private static void star(LessonWordActivity lesson, int row) {
		ListView words = (ListView) lesson.findViewById(R.id.lessonwordlist);
		// row serves both as the adapter position and as the child index, so it must be a row on
		// screen; the favourite icon of the popup the tap opens does the starring.
		words.performItemClick(words.getChildAt(row), row, 0);
		popup().findViewById(R.id.ivpopfavicon).performClick();
	}

	private static List<String> choices(SingleWordExerciseActivity ex) {
		ListView list = (ListView) ex.findViewById(R.id.singlegridview);
		List<String> texts = new ArrayList<>();
		// Only rows laid out as children are read, so a meaning scrolled out of view would be
		// missing.
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(text(list.getChildAt(i), R.id.tvsingletext));
		}
		return texts;
	}

	/** Taps the right (or a wrong) meaning of the word shown, and returns the tapped row. */
	private static View answer(SingleWordExerciseActivity ex, boolean right) {
		// The right meaning is looked up in the Word table by the word text shown.
		Cursor c = AppTestSupport.db().rawQuery("select MeaningText from Word where WordText=?",
				new String[] { text(ex, R.id.tvwordtext) });
		c.moveToFirst();
		int i = choices(ex).indexOf(c.getString(0));
		c.close();
		ListView list = (ListView) ex.findViewById(R.id.singlegridview);
		// A wrong answer takes the next row, wrapping around: with 5 rows and the right one at 4,
		// row (4+1)%5 = 0 is tapped.
		int row = right ? i : (i + 1) % list.getChildCount();
		list.performItemClick(list.getChildAt(row), row, 0);
		// The row is read after the tap, so its background shows the colour the answer got.
		return list.getChildAt(row);
	}

	/** Answers word after word ('Y' right, 'N' wrong); returns the screen then showing. */
	private static SingleWordExerciseActivity round(SingleWordExerciseActivity ex, String answers) {
		for (char a : answers.toCharArray()) {
			answer(ex, a == 'Y');
			Intent next = shadowOf(ex).getNextStartedActivity();
			// A started next screen is opened. After the last word none is started, so the current
			// screen is kept: 'YYY' from 3 OF 5 ends on the word 5 screen with the confirm popup
			// up.
			if (next != null) {
				ex = open(SingleWordExerciseActivity.class, next);
			}
		}
		return ex;
	}

	private static List<String> pairs(DoubleWordExerciseActivity ex) {
		ViewGroup rows = (ViewGroup) ex.findViewById(R.id.lldoubleexercise);
		List<String> texts = new ArrayList<>();
		// Pair rows are the even children, and the odd children between them are skipped.
		for (int i = 0; i < rows.getChildCount(); i += 2) {
			texts.add(text(rows.getChildAt(i), R.id.tvsingletext));
		}
		return texts;
	}

	/** Taps the row with this meaning; returns the row that replaces it. */
	private static View pick(DoubleWordExerciseActivity ex, String meaning) {
		ViewGroup rows = (ViewGroup) ex.findViewById(R.id.lldoubleexercise);
		// The child index is twice the pair's place in pairs(), so the second pair is child 2.
		int i = 2 * pairs(ex).indexOf(meaning);
		rows.getChildAt(i).performClick();
		// The child is read again after the click because the tapped child is replaced.
		return rows.getChildAt(i);
	}
}
