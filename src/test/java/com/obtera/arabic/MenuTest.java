/*
 * Tests the popup menus behind the leftmenu and rightmenu buttons, after setUp has synced content.
 * clickMenuRow builds a screen, gives it window focus, opens a menu and clicks one row. It returns
 * the intent the screen started. Tests compare that intent's class or action against tables
 * indexed by row. The right-menu tests also check a score computed from an inserted exercise
 * result, and row prefixes that must survive view recycling.
 */
package com.obtera.arabic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravalia.webguru.utills.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The left menu on every screen, and the right menus. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		BaseActivity.isAskedForUpdate = true;
		// Each test syncs again, so every menu screen finds lessons and words in the database.
		AppTestSupport.fullSync(Robolectric.buildActivity(SettingsActivity.class).setup().get());
	}

	/** Opens the screen's menu (leftmenu or rightmenu), clicks row position and gives what it started. */
	private static Intent clickMenuRow(Class<? extends Activity> screen, int menu, int position) {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		controller.windowFocusChanged(true);
		Activity activity = controller.get();
		// The menu button opens a popup whose list_slide list holds the rows; it is read as the
		// application's latest popup window.
		activity.findViewById(menu).performClick();
		AppTestSupport.idle(10);
		ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.list_slide);
		// The row view is made by the adapter rather than taken from the list's children, so a row
		// need not be laid out to be clicked; the position doubles as the id.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
		// getNextStartedActivity returns the oldest started intent not yet read and removes it, so
		// each call sees only this click's start.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void leftMenuRowsOpenTheirScreensOnEveryScreen() {
		// Indexed by left-menu row; row 8 is null because SHARE opens a chooser, which is checked
		// on its own below.
		Class<?>[] opens = { LessonPickerActivity.class, LessonWordActivity.class, MyWordActivity.class,
				FailedWordActivity.class, ProgressActivity.class, AlertActivity.class, SettingsActivity.class,
				HelpActivity.class, null, DonateActivity.class };
		// Every screen here must carry the same ten left-menu rows with the same targets.
		Class<?>[] screens = { LessonWordActivity.class, LessonPickerActivity.class, MyWordActivity.class,
				FailedWordActivity.class, ProgressActivity.class, AlertActivity.class, SettingsActivity.class,
				HelpActivity.class, GrammerActivity.class, WordRivisionActivity.class, SingleWordExerciseActivity.class,
				DoubleWordExerciseActivity.class, PhraseActivity.class, VerseTranslationActivity.class };
		// an email app, which gets its own entry and leaves the chooser's send intent open to every app
		ResolveInfo email = new ResolveInfo();
		email.activityInfo = new ActivityInfo();
		email.activityInfo.packageName = "com.android.email";
		email.activityInfo.name = "com.android.email.Compose";
		// Without an app that handles plain-text sends, the share row would have nothing to offer.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), email);
		for (Class<?> screen : screens) {
			// Fourteen screens times ten rows builds 140 activities, each with its own menu popup.
			for (int row = 0; row < 10; row++) {
				@SuppressWarnings("unchecked")
				Intent started = clickMenuRow((Class<? extends Activity>) screen, R.id.leftmenu, row);
				String where = screen.getSimpleName() + " row " + row;
				if (row == 8) {
					// SHARE: the chooser of the apps that send text, its own send intent carrying the text
					assertEquals(where, Intent.ACTION_CHOOSER, started.getAction());
					Intent share = started.getParcelableExtra(Intent.EXTRA_INTENT);
					assertEquals(where, Intent.ACTION_SEND, share.getAction());
					// A send intent with no package is not tied to one app; any matching app can
					// receive it.
					assertNull(where, share.getPackage());
					assertTrue(where, String.valueOf(share.getCharSequenceExtra(Intent.EXTRA_TEXT)).startsWith("Salam, I have"));
				} else {
					assertEquals(where, opens[row].getName(), started.getComponent().getClassName());
				}
			}
		}
	}

	@Test
	public void rightMenuOfTheLessonOpensLearnAndExerciseScreensWithScores() {
		// 4 of lesson 1's 5 words passed in the single-word exercise
		AppTestSupport.db().execSQL(
				"insert into UserExercise (idExercise, isDone, TotalQuestions, TotalQuestionsPassed) values (1, 'Y', 5, 4)");
		// Indexed by right-menu row. Null rows are not checked by class: row 0 is skipped by the
		// loop, row 4 is checked as a video link, and row 5 has no check.
		Class<?>[] opens = { null, LessonWordActivity.class, GrammerActivity.class, WordRivisionActivity.class, null,
				null, SingleWordExerciseActivity.class, DoubleWordExerciseActivity.class, PhraseActivity.class,
				VerseTranslationActivity.class };
		for (int row = 1; row < opens.length; row++) {
			Intent started = clickMenuRow(LessonWordActivity.class, R.id.rightmenu, row);
			if (row == 4) {
				// TUTORIAL: lesson 1 has a video link
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals(Constants.youtubelink, started.getDataString());
			} else if (opens[row] != null) {
				assertEquals("row " + row, opens[row].getName(), started.getComponent().getClassName());
			}
		}
		// The latest popup is the one opened for the last row clicked. Its adapter is reused to
		// build row 6 anew.
		ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.list_slide);
		View single = rows.getAdapter().getView(6, null, rows);
		assertEquals("SINGLE WORDS", ((TextView) single.findViewById(R.id.tvrightmenutitle)).getText().toString());
		TextView score = (TextView) single.findViewById(R.id.tvrightmenuscore);
		assertEquals("(80%)", score.getText().toString());
		// A score of 80% must use rightcolor; which colour lower scores use is not checked here.
		assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.rightcolor), score.getCurrentTextColor());
	}

	@Test
	public void rightMenuRowsKeepTheirPrefixesWhenMadeAgainOrReused() {
		// The expected prefixes of each menu's rows, comma-joined; an empty entry is a row without
		// a tvrightmenuarrow view or with empty text.
		String[] menus = { ",1.,2.,3.,4.,,A.,B.,C.,D.", ",1.,2.,3.,,A.,B.,C.,D.", ",1.,2.,,A." };
		List<Class<? extends Activity>> screens = Arrays.asList(LessonWordActivity.class, ProgressActivity.class,
				MyWordActivity.class);
		for (int m = 0; m < menus.length; m++) {
			clickMenuRow(screens.get(m), R.id.rightmenu, 0);
			ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
					.getContentView().findViewById(R.id.list_slide);
			// One slot per view type; getItemViewType must stay below 8 or this array overflows.
			View[] byType = new View[8];
			// Six passes alternate fresh views and views reused from the last row of the same
			// type, three of each. A reused view that kept another row's prefix would then fail
			// the string compare.
			for (int pass = 0; pass < 6; pass++) {
				String prefixes = "";
				for (int p = 0; p < rows.getAdapter().getCount(); p++) {
					// rows made anew on even passes; odd passes reuse the last row of the same type
					int type = rows.getAdapter().getItemViewType(p);
					byType[type] = rows.getAdapter().getView(p, pass % 2 == 0 ? null : byType[type], rows);
					TextView prefix = (TextView) byType[type].findViewById(R.id.tvrightmenuarrow);
					prefixes += "," + (prefix == null ? "" : prefix.getText());
				}
				// substring(1) drops the leading comma the loop adds before the first prefix.
				assertEquals(screens.get(m).getSimpleName() + " pass " + pass, menus[m], prefixes.substring(1));
			}
		}
	}

	@Test
	public void rightMenusOfProgressAlertsSettingsAndHelpOpen() {
		for (Class<? extends Activity> screen : java.util.Arrays.asList(ProgressActivity.class, AlertActivity.class,
				SettingsActivity.class, HelpActivity.class)) {
			// On these four screens, row 5 of the right menu opens the single-word exercise.
			Intent started = clickMenuRow(screen, R.id.rightmenu, 5);
			assertEquals(screen.getSimpleName(), SingleWordExerciseActivity.class.getName(),
					started.getComponent().getClassName());
		}
	}
}
