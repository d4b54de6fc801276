/*
 * Drives lesson 1's phrase-practice and verse-translation screens through Robolectric, tapping
 * menu rows, answer rows and buttons as a user would. Each test checks the texts, toasts, score
 * popups and database rows that result. Every test starts from a database filled by setUp, then
 * moves from screen to screen by building, with open, the activity that the last click started.
 * The helpers keep no state of their own: they read the latest popup window and the next started
 * activity from Robolectric's shadows, so each must be called right after the click that produced
 * that popup or activity.
 */
package com.obtera.arabic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import static com.obtera.arabic.AppTestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phrase practice and verse translation on lesson 1 (two phrases, two verses, a video link, so
 * the right menu has PHRASE PRACTICE at row 8 and VERSE TRANSLATION at row 9). A tall screen
 * shows every menu row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PhraseVerseTest {

	/**
	 * The tests tap PHRASE1 and see the right colour, and tap WRONG2 and see the wrong colour;
	 * each pair is the two meanings one phrase offers.
	 */
	static final String PHRASE1 = "In the name of Allah", WRONG1 = "In the house of Allah";
	static final String PHRASE2 = "Lord of the worlds", WRONG2 = "Lord of the heavens";

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		// Set true here, as in SyncTest's setUp; only the launcher test there sets it false before
		// it waits for a next-lesson offer.
		BaseActivity.isAskedForUpdate = true;
		AppTestSupport.newProcessState();
		// Fills the database through the settings screen, so lesson 1 has its phrases and verses
		// before any test opens a screen.
		AppTestSupport.fullSync(Robolectric.buildActivity(SettingsActivity.class).setup().get());
	}

	@Test
	public void phraseRoundGradesEachTapEndsWithTheScoreAndTheRightMenuFollows() {
		Activity phrase = fromLessonMenu(8);
		assertEquals("1 OF 2", text(phrase, R.id.lesson_number));
		assertEquals("بِسْمِ اللَّهِ", text(phrase, R.id.tvphrasetext));
		answer(phrase, PHRASE1, WRONG1, R.color.rightcolor);
		// One tap is recorded twice: in the round's working table and in the stored answers, under
		// exercise 3.
		assertEquals(1, count("tmp_phraseExercise where idExercisePhrase=1 and is_correct='Y'"));
		assertEquals(1, count("PhraseExerciseAnswer where idExercise=3 and idPhraseExercise=1 and isCorrect='Y'"));

		phrase = next(phrase);
		assertEquals("2 OF 2", text(phrase, R.id.lesson_number));
		assertEquals("رَبِّ الْعَالَمِينَ", text(phrase, R.id.tvphrasetext));
		answer(phrase, WRONG2, PHRASE2, R.color.wrongcolor);
		// Only the first phrase was right, so two answers give 1 out of 2; score() has also
		// pressed OK here.
		assertEquals("You score: 1 out of 2", score());
		assertTrue(ShadowToast.showedToast("All Phrase complete for this lesson!"));
		assertEquals(1, count("PhraseExerciseAnswer where idPhraseExercise=2 and isCorrect='N'"));

		// the score was shown: WORDS leaves at once
		Activity lesson = menuTo(phrase, R.id.rightmenu, 1);
		// One right of two phrases shows as (50%) on the PHRASE PRACTICE row.
		assertEquals("(50%)", menuScore(lesson, 8));
	}

	@Test
	public void leftInTheMiddleThePhraseRoundResumesAfterTheLastAnsweredAndAFullRoundStartsOver() {
		Activity phrase = fromLessonMenu(8);
		answer(phrase, PHRASE1, WRONG1, R.color.rightcolor);
		phrase = next(phrase);
		// leaving shows the score so far; its OK leaves
		phrase.findViewById(R.id.rightmenu).performClick();
		// Tapping WORDS mid-round does not leave yet: the score popup comes first, and only its OK
		// starts the lesson screen that next() then builds.
		tapRow(latestMenu(), 1);
		assertEquals("You score: 1 out of 2", score());
		Activity lesson = next(phrase);

		phrase = menuTo(lesson, R.id.rightmenu, 8);
		// The second visit opens on phrase 2, the one after the last answered, not on phrase 1.
		assertEquals("2 OF 2", text(phrase, R.id.lesson_number));
		assertEquals("رَبِّ الْعَالَمِينَ", text(phrase, R.id.tvphrasetext));
		answer(phrase, PHRASE2, WRONG2, R.color.rightcolor);
		// Phrase 1 right on the first visit plus phrase 2 right now gives 2 out of 2 for the
		// round.
		assertEquals("You score: 2 out of 2", score());

		// every phrase answered: the next visit starts a new round; a wrong answer keeps the right one stored
		phrase = menuTo(menuTo(phrase, R.id.rightmenu, 1), R.id.rightmenu, 8);
		assertEquals("1 OF 2", text(phrase, R.id.lesson_number));
		assertEquals(0, count("tmp_phraseExercise"));
		answer(phrase, WRONG1, PHRASE1, R.color.wrongcolor);
		// Both right answers of the first round remain, so this wrong tap adds a row without
		// replacing the stored right one.
		assertEquals(2, count("PhraseExerciseAnswer where isCorrect='Y'"));
	}

	@Test
	public void verseRoundVerifiesMarksMovesBothWaysKeepingAnswersAndEndsWithTheScore() {
		Activity verse = fromLessonMenu(9);
		assertEquals("1 OF 2", text(verse, R.id.tvversercounter));
		assertEquals("الْحَمْدُ لِلَّهِ رَبِّ الْعَالَمِينَ", text(verse, R.id.versetext));
		assertEquals("[The Opening, verse 2]", text(verse, R.id.hinttext));
		// Verify with nothing typed only shows a toast and leaves the right-translation field
		// empty.
		verse.findViewById(R.id.btnverseverify).performClick();
		assertTrue(ShadowToast.showedToast("Please Enter VerseText first then click verify!"));
		assertEquals("", text(verse, R.id.etrightversetext));
		type(verse, "All praise");
		verse.findViewById(R.id.btnverseverify).performClick();
		// Verify puts the correct translation in its own field, beside the typed answer.
		assertEquals("All praise is for Allah, Lord of the worlds", text(verse, R.id.etrightversetext));
		// The tick marks verse 1 right and starts the screen for verse 2, which next() builds.
		verse.findViewById(R.id.btnversetick).performClick();

		verse = next(verse);
		assertEquals("2 OF 2", text(verse, R.id.tvversercounter));
		assertEquals("مَالِكِ يَوْمِ الدِّينِ", text(verse, R.id.versetext));
		// Verse 2 has no hint, so the hint view is gone rather than left empty.
		assertEquals(View.GONE, verse.findViewById(R.id.hinttext).getVisibility());
		type(verse, "Master");
		// Going back and forward each start a new screen; each one shows the answer typed earlier
		// for its verse.
		verse.findViewById(R.id.btnverseprev).performClick();
		verse = next(verse);
		assertEquals("1 OF 2", text(verse, R.id.tvversercounter));
		assertEquals("All praise", text(verse, R.id.etversetext));
		verse.findViewById(R.id.btnversenext).performClick();
		verse = next(verse);
		assertEquals("Master", text(verse, R.id.etversetext));
		verse.findViewById(R.id.btnverseverify).performClick();
		assertEquals("Master of the Day of Judgement", text(verse, R.id.etrightversetext));
		// The cross marks verse 2 wrong; with verse 1 ticked that makes 1 out of 2.
		verse.findViewById(R.id.btnversecross).performClick();
		assertEquals("You score: 1 out of 2", score());
		assertTrue(ShadowToast.showedToast("All verse complete for this lesson!"));
		// The typed text is stored for each verse, whichever mark it got.
		assertEquals(1, count("verseExerciseAnswer where idExerciseverse=1 and answer='All praise'"));
		assertEquals(1, count("verseExerciseAnswer where idExerciseverse=2 and answer='Master'"));
		// the screen opened again, as from the grammar menu, stays on the last verse
		assertEquals("2 OF 2", text(open(new Intent(RuntimeEnvironment.getApplication(), VerseTranslationActivity.class)),
				R.id.tvversercounter));

		Activity lesson = menuTo(verse, R.id.rightmenu, 1);
		// One right of two verses shows as (50%) on the VERSE TRANSLATION row.
		assertEquals("(50%)", menuScore(lesson, 9));
	}

	@Test
	public void tickOnTheLastVerseKeepsTheScreenOnIt() {
		Activity verse = fromLessonMenu(9);
		type(verse, "All praise");
		verse.findViewById(R.id.btnverseverify).performClick();
		verse.findViewById(R.id.btnversetick).performClick();
		verse = next(verse);
		type(verse, "Master");
		verse.findViewById(R.id.btnverseverify).performClick();
		verse.findViewById(R.id.btnversetick).performClick();
		// Tick on the last verse ends the round with the score at once, as the cross does.
		assertEquals("You score: 2 out of 2", score());
		// Opened again directly, the screen stays on verse 2 instead of starting over at verse 1.
		verse = open(new Intent(RuntimeEnvironment.getApplication(), VerseTranslationActivity.class));
		assertEquals("2 OF 2", text(verse, R.id.tvversercounter));
		assertEquals("مَالِكِ يَوْمِ الدِّينِ", text(verse, R.id.versetext));
	}

	@Test
	public void verseMarkNeedsVerifyAndLeftMenuHelpOpensHelpAfterTheScore() {
		Activity verse = fromLessonMenu(9);
		type(verse, "All praise");
		verse.findViewById(R.id.btnversetick).performClick();
		// A mark before verify is refused with a toast and stores no answer.
		assertTrue(ShadowToast.showedToast("Please Verify first then check right or wrong!"));
		assertEquals(0, count("tmp_verseExerciseanswer"));
		verse.findViewById(R.id.btnverseverify).performClick();
		verse.findViewById(R.id.btnversetick).performClick();

		verse = next(verse);
		verse.findViewById(R.id.leftmenu).performClick();
		ListView menu = latestMenu();
		// The tap goes by position, so row 7 is first checked to be HELP.
		assertEquals("HELP", ((TextView) menu.getChildAt(7).findViewById(R.id.tvmenutitle)).getText().toString());
		tapRow(menu, 7);
		// Leaving mid-round shows the score first; HelpActivity is only found started after
		// score() has pressed OK.
		assertEquals("You score: 1 out of 2", score());
		assertEquals(HelpActivity.class.getName(),
				shadowOf(verse).getNextStartedActivity().getComponent().getClassName());
	}

	/** Taps the row with the given meaning, after checking both meanings are offered; it turns the given colour. */
	private static void answer(Activity phrase, String tap, String other, int color) {
		// Each child of this layout is one answer row holding a tvsingletext view.
		ViewGroup rows = (ViewGroup) phrase.findViewById(R.id.llphraseexercise);
		// row() returns null for a meaning that is not shown, so this fails when the other choice
		// is missing.
		assertTrue(row(rows, other) != null);
		row(rows, tap).performClick();
		// The background must be a ColorDrawable or the cast fails; its colour is compared with
		// the resolved colour resource.
		assertEquals(phrase.getResources().getColor(color), ((ColorDrawable) row(rows, tap).getBackground()).getColor());
	}

	/**
	 * Returns the first child whose tvsingletext text equals meaning exactly, or null when none
	 * does; children without that view are skipped.
	 */
	private static View row(ViewGroup rows, String meaning) {
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView t = (TextView) rows.getChildAt(i).findViewById(R.id.tvsingletext);
			if (t != null && t.getText().toString().equals(meaning)) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}

	private static void type(Activity verse, String answer) {
		((EditText) verse.findViewById(R.id.etversetext)).setText(answer);
	}

	/** The score popup shown 100 ms later; its OK button is pressed. */
	private static String score() {
		// Idling 200 ms covers the 100 ms delay before the popup shows.
		AppTestSupport.idle(200);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		String score = ((TextView) popup.findViewById(R.id.tvconfirm_score)).getText().toString();
		// Callers depend on this press: in the phrase tests the next screen starts only after OK,
		// and next() reads it.
		popup.findViewById(R.id.confirm_ok_btn).performClick();
		return score;
	}

	private static Activity fromLessonMenu(int row) {
		// Starts at the lesson word screen and goes through its right menu.
		return menuTo(open(new Intent(RuntimeEnvironment.getApplication(), LessonWordActivity.class)), R.id.rightmenu, row);
	}

	/** Opens a menu of the screen, taps the row and returns the screen it started. */
	private static Activity menuTo(Activity screen, int icon, int row) {
		screen.findViewById(icon).performClick();
		tapRow(latestMenu(), row);
		return next(screen);
	}

	/** The score text of a right menu row. */
	private static String menuScore(Activity screen, int row) {
		// Opening the right menu makes it the latest popup, whose row is then read by position.
		screen.findViewById(R.id.rightmenu).performClick();
		return ((TextView) latestMenu().getChildAt(row).findViewById(R.id.tvrightmenuscore)).getText().toString();
	}

	private static ListView latestMenu() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup is taken first; 100 ms of idle time then lets its list lay out the rows that
		// getChildAt reads.
		AppTestSupport.idle(100);
		return (ListView) popup.getContentView().findViewById(R.id.list_slide);
	}

	private static void tapRow(ListView list, int row) {
		// getChildAt counts only laid-out rows, so a row index matches its list position only
		// while the list is not scrolled.
		list.performItemClick(list.getChildAt(row), row, 0);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static Activity next(Activity from) {
		// getNextStartedActivity hands out each started intent once; a second call for the same
		// start gets null, and open then throws.
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Builds the screen of the intent; its window gets the focus, as on a device. */
	private static Activity open(Intent intent) {
		try {
			// Loads the class named in the intent; one that is not an Activity fails asSubclass
			// with a ClassCastException.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().windowFocusChanged(true).get();
		} catch (ClassNotFoundException e) {
			// Turned into an AssertionError so a bad class name fails the test without a checked
			// exception.
			throw new AssertionError(e);
		}
	}
}
