/*
 * Checks the lesson picker after a full sync from the local content server. Lesson 1 is first
 * marked done by inserting passing results for all four of its exercises. Under Robolectric a
 * tab's content activity is not started, so each level's grid is built from its tab's intent. The
 * test then checks tile count, colours, the click target and the numbering. Each tile state is
 * read as the colour of its gridtext background.
 */
package com.obtera.arabic;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choose lesson: three level tabs of 16 tiles: done, on the device, not yet. */
@RunWith(RobolectricTestRunner.class)
public class LessonPickerTest {

	/**
	 * Requires the tile's text view to have a plain ColorDrawable background; any other background
	 * makes this cast throw.
	 */
	private static int colour(View tile) {
		return ((ColorDrawable) tile.findViewById(R.id.gridtext).getBackground()).getColor();
	}

	@Test
	public void tilesShowEachLessonsStateAndOpenItsLesson() throws Exception {
		AppTestSupport.startServer();
		BaseActivity.isAskedForUpdate = true;
		// The sync has to finish first: the inserts below and the grid both depend on the synced
		// lesson rows being in the database.
		AppTestSupport.fullSync(Robolectric.buildActivity(SettingsActivity.class).setup().get());
		// lesson 1 done: 70% or more in each of its four exercises
		for (String sql : new String[] {
				"insert into UserExercise (idExercise, isDone, TotalQuestions, TotalQuestionsPassed) values (1, 'Y', 5, 5)",
				"insert into DoubleExerciseAnswer (idExercise, idExercisDoubleWord, isCorrect) values (2, 1, 'Y'), (2, 2, 'Y')",
				"insert into PhraseExerciseAnswer (idExercise, idPhraseExercise, isCorrect) values (3, 1, 'Y'), (3, 2, 'Y')",
				"insert into tmp_verseExerciseanswer (idExercise, idExerciseVerse, is_correct) values (4, 1, 'Y'), (4, 2, 'Y')" }) {
			AppTestSupport.db().execSQL(sql);
		}

		LessonPickerActivity picker = Robolectric.buildActivity(LessonPickerActivity.class).setup().get();
		ShadowTabHost tabs = shadowOf(picker.getTabHost());
		// Under Robolectric a tab's content activity is not started: each grid is started here
		// with its tab's own intent.
		Activity grid = Robolectric.buildActivity(PickerGridActivity.class,
				shadowOf(tabs.getSpecByTag("Level 1")).getContentAsIntent()).setup().get();
		// Runs the main looper so the grid lays out its tiles; without it getChildAt would return
		// null.
		AppTestSupport.idle(100);
		GridView tiles = (GridView) grid.findViewById(R.id.gridview);
		assertEquals(16, tiles.getCount());
		// The test inserts only exercise results, never a UserLesson row, so this row must be
		// written by the picker screens from those results.
		assertEquals(1, AppTestSupport.count("UserLesson where idLesson=1 and isCompleted='Y'"));
		// By position, tile 0 is the done lesson 1, tile 1 is lesson 2 (on the device), and tile 3
		// is a lesson not yet available.
		assertEquals(0xFFA5D6A7, colour(tiles.getChildAt(0)));
		assertEquals(0xFF90CAF9, colour(tiles.getChildAt(1)));
		assertEquals(0xFFEEEEEE, colour(tiles.getChildAt(3)));
		// a tile handed back for another lesson takes that lesson's state
		assertEquals(0xFFEEEEEE, colour(tiles.getAdapter().getView(3, tiles.getChildAt(0), tiles)));

		tiles.getChildAt(1).findViewById(R.id.gridtext).performClick();
		assertEquals(LessonWordActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		// Tile 1 stands for lesson 2, so clicking it must save "2" under Lessonid before the word
		// screen starts.
		assertEquals("2", RuntimeEnvironment.getApplication().getSharedPreferences("MyPreffile", 0).getString("Lessonid", ""));

		Activity level3 = Robolectric.buildActivity(PickerGridActivity.class,
				shadowOf(tabs.getSpecByTag("Level 3")).getContentAsIntent()).setup().get();
		AppTestSupport.idle(100);
		GridView tiles3 = (GridView) level3.findViewById(R.id.gridview);
		// With 16 tiles per level, level 3 begins after 2 × 16 = 32 lessons, so its first tile
		// reads 33.
		assertEquals("33", ((TextView) tiles3.getChildAt(0).findViewById(R.id.gridtext)).getText().toString());
	}
}
