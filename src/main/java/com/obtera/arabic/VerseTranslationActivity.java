/*
 * Shows one verse at a time from the current lesson's verse translation exercise (Exercise Type
 * 4). The learner types a translation, reveals the stored meaning, and marks themselves right or
 * wrong. The position in the lesson lives in the "prevlink" shared preference and is mirrored into
 * the static Constants fields verseno (a 0-based index into Constants.vwidlist) and versecounter
 * (the 1-based number shown). Each move saves the new position and restarts this same activity,
 * whose onCreate reloads the verse from SQLite. Answers go to verseExerciseAnswer, right or wrong
 * marks to tmp_verseExerciseanswer, and attempted verses to tmp_verseExercise. Two slide-out menus
 * and the back key leave the screen, resetting the shared verse state and, once work is recorded
 * in Constants.dowork, first showing a score popup.
 */
package com.obtera.arabic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bravalia.webguru.adapters.RightMenuSliderAdapter;
import com.bravalia.webguru.adapters.RightMenuYoutubeSliderAdapter;
import com.bravalia.webguru.adapters.SliderAdapter;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;
import com.bravalia.webguru.utills.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every forward or backward move finishes this instance and starts a new one. Instance fields such
 * as allverseattempt and showdialog therefore start fresh for each verse, while the Constants
 * fields and the prevlink preference carry the state across.
 */
public class VerseTranslationActivity extends BaseActivity {

	/**
	 * Gives access to myDbHelper, the database helper behind every query here;
	 * ReadyApplicationDatabase must run before the first query.
	 */
	ApplicationConstant app;
	RelativeLayout topbar, mainbody, rightmenuicon;
	ImageView menuicon;
	InputMethodManager imm;
	TextView hinttext, tvlessonname, tvversercounter, versetext;
	Button btnverify, btnversetick, btnversecross, btnverseprev, btnversenext;
	EditText etrightverse, etversetext;
	/**
	 * verseExerciseid is the idExerciseVerse of the shown verse and keys every answer and mark
	 * row. idExercise is the lesson's Type 4 exercise. meaningtext is the reference translation
	 * that Verify reveals. fetchverse and fetchexerciseid fill them.
	 */
	String verseExerciseid, screentitle, meaningtext, idExercise;
	/**
	 * The preference file holds "Lessonid" and "prevlink", the 1-based verse position that
	 * survives the restart after each move.
	 */
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	/**
	 * totalverse is the row count of the verse list query in fetchtotalversecount;
	 * totalverseattempt is the number of rows in tmp_verseExercise for this lesson, counted by
	 * fetchlastverse.
	 */
	int totalverse, totalverseattempt;
	ListView popuplv;
	/**
	 * p receives the menu icon's screen position and p1 the main body's, both in
	 * onWindowFocusChanged. The menu click handlers pass p1, so the menus stay closed until the
	 * window has first gained focus.
	 */
	Point p, p1;
	/**
	 * allverseattempt turns true when tick or cross is used on the last verse; leaving through a
	 * menu then resets prevlink to 1. showdialog turns false once the end-of-lesson score popup
	 * has appeared, after which the menus and back skip the score popup for this instance.
	 */
	Boolean allverseattempt = false, showdialog = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verse_translation);

		app = (ApplicationConstant) getApplication();

		// The percent and verse queries below depend on the database being ready, so this call
		// comes first.
		app.ReadyApplicationDatabase(getApplicationContext());

		topbar = (RelativeLayout) findViewById(R.id.top_bar);
		mainbody = (RelativeLayout) findViewById(R.id.mainbody);
		menuicon = (ImageView) findViewById(R.id.leftmenu);
		rightmenuicon = (RelativeLayout) findViewById(R.id.rightmenu);
		btnverify = (Button) findViewById(R.id.btnverseverify);
		etrightverse = (EditText) findViewById(R.id.etrightversetext);
		etversetext = (EditText) findViewById(R.id.etversetext);
		tvlessonname = (TextView) findViewById(R.id.tvlessonname);
		versetext = (TextView) findViewById(R.id.versetext);
		hinttext = (TextView) findViewById(R.id.hinttext);
		btnversetick = (Button) findViewById(R.id.btnversetick);
		btnversecross = (Button) findViewById(R.id.btnversecross);
		btnverseprev = (Button) findViewById(R.id.btnverseprev);
		btnversenext = (Button) findViewById(R.id.btnversenext);
		tvversercounter = (TextView) findViewById(R.id.tvversercounter);

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		sharedPref = getSharedPreferences("MyPreffile", MODE_PRIVATE);
		editor = sharedPref.edit();

		// The verse size is the user's saved default plus the extra increase, in sp; the hint uses
		// a fixed base of 16 sp plus the same increase.
		versetext.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Utils.getDefaultSavedFontSize(this)
						+ Utils.getIncreasedFontSize(this));
		hinttext.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				Utils.getIncreasedFontSize(this) + 16);

		Constants.screenTitle = "LESSON";
		// Restores the position. For example, prevlink 3 gives versecounter "3" (shown as "3 OF
		// n") and verseno "2", the index of the third entry in vwidlist. Lessonid defaults to "1"
		// and prevlink to 1.
		Constants.lessonid = sharedPref.getString("Lessonid", "1");
		Constants.prevlink = sharedPref.getInt("prevlink", 1);
		Constants.versecounter = String.valueOf(sharedPref.getInt("prevlink", 1));
		Constants.verseno = String.valueOf(sharedPref.getInt("prevlink", 1) - 1);

		// Refreshes the lesson-wide progress figures in Constants. All four calls share one try
		// block, so an exception in one of them skips the ones after it and leaves their old
		// values in place.
		try {
			Constants.singleexpercent = percentwordlearned();
			Constants.doubleexpercent = percentdoublewordlearned();
			Constants.phraseexpercent = percentphraselearned();
			Constants.verseexpercent = percentverselearned();
		} catch (Exception e) {
			e.printStackTrace();
		}

		imm.hideSoftInputFromWindow(etversetext.getWindowToken(), 0);

		// The order matters. fetchtotalversecount fills Constants.vwidlist and Constants.nextlink,
		// which fetchverse and the next button use. fetchverse sets verseExerciseid, which
		// fetchanswer needs to find the saved answer. isExerciseIdExist runs only when the count
		// is positive.
		if ((fetchtotalversecount() > 0) && (isExerciseIdExist()) == true) {

			fetchexerciseid();
			fetchverse();
			fetchanswer();

		} else {

			// Picks which toast explains why there is nothing to show; runOnUiThread runs the
			// action at once when called on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					if (((isExerciseIdExist()) == true || (fetchtotalversecount() == 0))) {
						Toast.makeText(
								VerseTranslationActivity.this,
								"There is no verse exercise assigned for this lesson!",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(
								VerseTranslationActivity.this,
								"The Data might be corrupted please resync lesson data from Settings!",
								Toast.LENGTH_LONG).show();
					}

				}
			});

			// With no verses to show, goes to the lesson word screen and finishes. finish() does
			// not return from onCreate, so the listener setup below still runs on the finishing
			// instance.
			Intent connectIntent = new Intent(this, LessonWordActivity.class);
			startActivity(connectIntent);
			overridePendingTransition(R.anim.slideinfromright,
					R.anim.slideouttoleft);
			finish();
		}

		System.out.println("prevlink====>" + Constants.prevlink);
		System.out.println("verseno=====>" + Constants.verseno);

		// A click before the first focus change finds p1 null and opens nothing.
		menuicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (p1 != null)
					showPopup(VerseTranslationActivity.this, p1);

			}
		});

		rightmenuicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("------------>Rightmenuclicked");
				if (p1 != null)
					showPopupRightMenu(VerseTranslationActivity.this, p1);

			}
		});

		// Verify only reveals the reference meaning: it needs some typed text, hides the keyboard,
		// and fills etrightverse. A non-empty etrightverse is what tick and cross check before
		// they act.
		btnverify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (etversetext.getText().toString().equals("")) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),
									"Please Enter VerseText first then click verify!",
									Toast.LENGTH_LONG).show();

						}
					});
				} else {

					imm.hideSoftInputFromWindow(etversetext.getWindowToken(), 0);
					etrightverse.setText("");
					etrightverse.setText(meaningtext);

				}

			}
		});

		// Tick records a self-marked correct answer. It advances the position, stores a Y mark,
		// records the attempt, saves the typed text, then restarts on the next verse or, past the
		// last one, stays and shows the final score.
		btnversetick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (etrightverse.getText().toString().equals("")) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),
									"Please Verify first then check right or wrong!",
									Toast.LENGTH_LONG).show();

						}
					});
				} else {
					// Advances before writing. commit() writes the preference synchronously, so
					// the restarted activity reads the new prevlink. The value is based on
					// Constants.prevlink as read in onCreate.
					Constants.verseno = String
							.valueOf(Integer.parseInt(Constants.verseno) + 1);
					Constants.versecounter = String
							.valueOf(Integer.parseInt(Constants.versecounter) + 1);
					editor.putInt("prevlink", Constants.prevlink + 1);
					editor.commit();

					// Marks that something was recorded; leaving the screen then offers the score
					// popup first.
					Constants.dowork = true;

					// Upserts the mark. If this verse has no row in tmp_verseExerciseanswer for
					// the lesson's Type 4 exercise, a Y row is inserted; otherwise is_correct is
					// set to Y, so a verse marked wrong earlier can be turned right.
					String sql2 = "Select _id from tmp_verseExerciseanswer where idExerciseverse="
							+ verseExerciseid
							+ " and idExercise in (select idExercise from Exercise where idLesson="
							+ Constants.lessonid + " and Type=4)";

					Cursor fetchcursor2 = app.myDbHelper.MyDB().rawQuery(sql2,
							null);

					if (fetchcursor2.getCount() == 0) {

						ContentValues contvalue2 = new ContentValues();
						contvalue2.put("idExercise", idExercise);
						contvalue2.put("idExerciseVerse", verseExerciseid);
						contvalue2.put("is_correct", "Y");

						app.myDbHelper.MyDB().insert("tmp_verseExerciseanswer",
								null, contvalue2);
					} else {
						ContentValues contvalue2 = new ContentValues();
						contvalue2.put("is_correct", "Y");

						app.myDbHelper.MyDB().update("tmp_verseExerciseanswer",
								contvalue2,
								"idExerciseVerse=" + verseExerciseid, null);

					}
					fetchcursor2.close();

					// Records the attempt once per verse. fetchlastverse counts these is_added
					// rows to tell when a full round is done.
					String sql1 = "Select _id from tmp_verseExercise where idExerciseverse="
							+ verseExerciseid
							+ " and idExercise in (select idExercise from Exercise where idLesson="
							+ Constants.lessonid + " and Type=4)";

					Cursor fetchcursor1 = app.myDbHelper.MyDB().rawQuery(sql1,
							null);

					if (fetchcursor1.getCount() == 0) {

						ContentValues contvalue = new ContentValues();
						contvalue.put("idExercise", idExercise);
						contvalue.put("idExerciseVerse", verseExerciseid);
						contvalue.put("is_added", "Y");
						app.myDbHelper.MyDB().insert("tmp_verseExercise", null,
								contvalue);
					}
					fetchcursor1.close();

					// Saves the typed translation, updating the existing verseExerciseAnswer row
					// or inserting one. fetchanswer reloads it when the verse is shown again.
					String sql = "Select _id,answer from verseExerciseAnswer where idExerciseverse="
							+ verseExerciseid
							+ " and idExercise in (select idExercise from Exercise where idLesson="
							+ Constants.lessonid + " and Type=4)";

					Cursor fetchanswercursor = app.myDbHelper.MyDB().rawQuery(
							sql, null);

					System.out.println("getcount===>"
							+ fetchanswercursor.getCount());

					if (fetchanswercursor.getCount() > 0) {

						ContentValues mycontentvalues = new ContentValues();
						mycontentvalues.put("answer",
								etversetext.getText().toString());
						app.myDbHelper.MyDB().update("verseExerciseAnswer",
								mycontentvalues,
								"idExerciseverse=" + verseExerciseid, null);
					} else {

						ContentValues contvalue1 = new ContentValues();
						contvalue1.put("idExercise", idExercise);
						contvalue1.put("idExerciseverse", verseExerciseid);
						contvalue1.put("answer",
								etversetext.getText().toString());
						app.myDbHelper.MyDB().insert("verseExerciseAnswer",
								null, contvalue1);
					}
					fetchanswercursor.close();

					// Decides whether another verse follows. With 5 verses, ticking verse 4 makes
					// versecounter 5, 5 >= 5 holds, and the activity restarts on verse 5. Ticking
					// verse 5 makes it 6, 5 >= 6 fails, and the else branch runs.
					if (fetchalltotalversecount() >= Integer
							.parseInt(Constants.versecounter)) {

						Intent connectIntent = new Intent(
								VerseTranslationActivity.this,
								VerseTranslationActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						finish();

					} else {
						// No next verse: step the in-memory counters back and save the position
						// unchanged, so they stay on the last verse.
						Constants.verseno = String.valueOf(Integer
								.parseInt(Constants.verseno) - 1);
						Constants.versecounter = String.valueOf(Integer
								.parseInt(Constants.versecounter) - 1);
						editor.putInt("prevlink", Constants.prevlink);
						editor.commit();

						// Blocks further marking of the last verse in this instance; showdialog
						// lets the end-of-lesson score popup appear only once.
						btnversecross.setClickable(false);
						btnversetick.setClickable(false);
						allverseattempt = true;
						if (showdialog == true) {
							showdialog = false;
							showConfirmDialogAtLast();
						}

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"All verse complete for this lesson!",
										Toast.LENGTH_LONG).show();

							}
						});
					}
				}

			}
		});

		// Cross mirrors tick but marks N. It inserts the mark only when none exists yet, so an
		// existing mark row for the verse is kept as it is.
		btnversecross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (etrightverse.getText().toString().equals("")) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(getApplicationContext(),
									"Please Verify first then check right or wrong!",
									Toast.LENGTH_LONG).show();

						}
					});
				} else {
					// Same optimistic advance as tick, committed before the database writes.
					Constants.verseno = String
							.valueOf(Integer.parseInt(Constants.verseno) + 1);
					Constants.versecounter = String
							.valueOf(Integer.parseInt(Constants.versecounter) + 1);
					editor.putInt("prevlink", Constants.prevlink + 1);
					editor.commit();

					Constants.dowork = true;

					// Inserts an N mark only when this verse has no mark row yet.
					String sql2 = "Select _id from tmp_verseExerciseanswer where idExerciseverse="
							+ verseExerciseid
							+ " and idExercise in (select idExercise from Exercise where idLesson="
							+ Constants.lessonid + " and Type=4)";

					Cursor fetchcursor2 = app.myDbHelper.MyDB().rawQuery(sql2,
							null);

					if (fetchcursor2.getCount() == 0) {

						ContentValues contvalue2 = new ContentValues();
						contvalue2.put("idExercise", idExercise);
						contvalue2.put("idExerciseVerse", verseExerciseid);
						contvalue2.put("is_correct", "N");

						app.myDbHelper.MyDB().insert("tmp_verseExerciseanswer",
								null, contvalue2);
					}
					fetchcursor2.close();

					// Records the attempt once, as tick does.
					String sql1 = "Select _id from tmp_verseExercise where idExerciseverse="
							+ verseExerciseid
							+ " and idExercise in (select idExercise from Exercise where idLesson="
							+ Constants.lessonid + " and Type=4)";

					Cursor fetchcursor1 = app.myDbHelper.MyDB().rawQuery(sql1,
							null);

					if (fetchcursor1.getCount() == 0) {

						ContentValues contvalue = new ContentValues();
						contvalue.put("idExercise", idExercise);
						contvalue.put("idExerciseVerse", verseExerciseid);
						contvalue.put("is_added", "Y");
						app.myDbHelper.MyDB().insert("tmp_verseExercise", null,
								contvalue);
					}
					fetchcursor1.close();

					// Saves the typed translation, updating or inserting.
					String sql = "Select _id,answer from verseExerciseAnswer where idExerciseverse="
							+ verseExerciseid
							+ " and idExercise in (select idExercise from Exercise where idLesson="
							+ Constants.lessonid + " and Type=4)";

					Cursor fetchanswercursor = app.myDbHelper.MyDB().rawQuery(
							sql, null);

					System.out.println("getcount===>"
							+ fetchanswercursor.getCount());

					if (fetchanswercursor.getCount() > 0) {

						ContentValues mycontentvalues = new ContentValues();
						mycontentvalues.put("answer",
								etversetext.getText().toString());
						app.myDbHelper.MyDB().update("verseExerciseAnswer",
								mycontentvalues,
								"idExerciseverse=" + verseExerciseid, null);
					} else {

						ContentValues contvalue1 = new ContentValues();
						contvalue1.put("idExercise", idExercise);
						contvalue1.put("idExerciseverse", verseExerciseid);
						contvalue1.put("answer",
								etversetext.getText().toString());
						app.myDbHelper.MyDB().insert("verseExerciseAnswer",
								null, contvalue1);
					}
					fetchanswercursor.close();

					// Same end test as tick: restart on the next verse, or stay on the last verse
					// and show the score.
					if (fetchalltotalversecount() >= Integer
							.parseInt(Constants.versecounter)) {

						Intent connectIntent = new Intent(
								VerseTranslationActivity.this,
								VerseTranslationActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						finish();

					} else {
						// Steps the counters back and saves the unchanged position so the learner
						// stays on the last verse.
						Constants.verseno = String.valueOf(Integer
								.parseInt(Constants.verseno) - 1);
						Constants.versecounter = String.valueOf(Integer
								.parseInt(Constants.versecounter) - 1);
						editor.putInt("prevlink", Constants.prevlink);
						editor.commit();

						btnversecross.setClickable(false);
						btnversetick.setClickable(false);
						allverseattempt = true;
						if (showdialog == true) {
							showdialog = false;
							showConfirmDialogAtLast();
						}

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										"All verse complete for this lesson!",
										Toast.LENGTH_LONG).show();

							}
						});
					}
				}
			}
		});

		// On the first verse the back arrow is greyed, made unclickable and gets no listener.
		if (Constants.prevlink == 1) {

			btnverseprev.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.arrow_left_gray));

			btnverseprev.setClickable(false);

		} else {

			// Back steps the position down and saves prevlink minus one. If text was typed it sets
			// dowork and inserts an empty mark when none exists. It writes the answer row whatever
			// the field holds, empty included, then restarts on the earlier verse. Unlike tick,
			// cross and next, it adds no tmp_verseExercise row.
			btnverseprev.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Constants.verseno = String
							.valueOf(Integer.parseInt(Constants.verseno) - 1);
					Constants.versecounter = String
							.valueOf(Integer.parseInt(Constants.versecounter) - 1);
					editor.putInt("prevlink", Constants.prevlink - 1);
					editor.commit();

					// An empty is_correct is neither Y nor N; the score counts only Y, so such a
					// verse scores as not correct.
					if (!etversetext.getText().toString().equals("")) {
						Constants.dowork = true;
						String sql2 = "Select _id from tmp_verseExerciseanswer where idExerciseverse="
								+ verseExerciseid
								+ " and idExercise in (select idExercise from Exercise where idLesson="
								+ Constants.lessonid + " and Type=4)";

						Cursor fetchcursor2 = app.myDbHelper.MyDB().rawQuery(
								sql2, null);

						if (fetchcursor2.getCount() == 0) {

							ContentValues contvalue2 = new ContentValues();
							contvalue2.put("idExercise", idExercise);
							contvalue2.put("idExerciseVerse", verseExerciseid);
							contvalue2.put("is_correct", "");

							app.myDbHelper.MyDB().insert(
									"tmp_verseExerciseanswer", null, contvalue2);
						}
						fetchcursor2.close();
					}

					String sql = "Select _id,answer from verseExerciseAnswer where idExerciseverse="
							+ verseExerciseid
							+ " and idExercise in (select idExercise from Exercise where idLesson="
							+ Constants.lessonid + " and Type=4)";

					Cursor fetchanswercursor = app.myDbHelper.MyDB().rawQuery(
							sql, null);

					System.out.println("getcount===>"
							+ fetchanswercursor.getCount());

					if (fetchanswercursor.getCount() > 0) {

						ContentValues mycontentvalues = new ContentValues();
						mycontentvalues.put("answer",
								etversetext.getText().toString());
						app.myDbHelper.MyDB().update("verseExerciseAnswer",
								mycontentvalues,
								"idExerciseverse=" + verseExerciseid, null);
					} else {

						ContentValues contvalue1 = new ContentValues();
						contvalue1.put("idExercise", idExercise);
						contvalue1.put("idExerciseverse", verseExerciseid);
						contvalue1.put("answer",
								etversetext.getText().toString());
						app.myDbHelper.MyDB().insert("verseExerciseAnswer",
								null, contvalue1);
					}
					fetchanswercursor.close();

					Intent connectIntent = new Intent(
							VerseTranslationActivity.this,
							VerseTranslationActivity.class);
					startActivity(connectIntent);
					// Slides in from the left to show backward movement, the reverse of the
					// forward transitions.
					overridePendingTransition(R.anim.slideinfromleft,
							R.anim.slideouttoright);
					finish();
				}
			});
		}

		System.out.println("next===>" + Constants.nextlink + " prev===>"
				+ Constants.prevlink);

		// fetchtotalversecount set nextlink to the lesson's verse total, so equality means the
		// last verse is shown. With 5 verses and prevlink 5, next is greyed and gets no listener.
		if (Constants.nextlink == Constants.prevlink) {

			btnversenext.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.arrow_right_gray));
			btnversenext.setClickable(false);

		} else {

			// Next moves forward without marking. It stores an empty mark only if text was typed
			// and none exists, records the attempt, saves the answer text, and restarts on the
			// following verse.
			btnversenext.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Constants.verseno = String
							.valueOf(Integer.parseInt(Constants.verseno) + 1);
					Constants.versecounter = String
							.valueOf(Integer.parseInt(Constants.versecounter) + 1);
					editor.putInt("prevlink", Constants.prevlink + 1);
					editor.commit();

					if (!etversetext.getText().toString().equals("")) {
						Constants.dowork = true;
						String sql2 = "Select _id from tmp_verseExerciseanswer where idExerciseverse="
								+ verseExerciseid
								+ " and idExercise in (select idExercise from Exercise where idLesson="
								+ Constants.lessonid + " and Type=4)";

						Cursor fetchcursor2 = app.myDbHelper.MyDB().rawQuery(
								sql2, null);

						if (fetchcursor2.getCount() == 0) {

							ContentValues contvalue2 = new ContentValues();
							contvalue2.put("idExercise", idExercise);
							contvalue2.put("idExerciseVerse", verseExerciseid);
							contvalue2.put("is_correct", "");

							app.myDbHelper.MyDB().insert(
									"tmp_verseExerciseanswer", null, contvalue2);
						}
						fetchcursor2.close();
					}

					String sql1 = "Select _id from tmp_verseExercise where idExerciseverse="
							+ verseExerciseid
							+ " and idExercise in (select idExercise from Exercise where idLesson="
							+ Constants.lessonid + " and Type=4)";

					Cursor fetchcursor1 = app.myDbHelper.MyDB().rawQuery(sql1,
							null);

					if (fetchcursor1.getCount() == 0) {

						ContentValues contvalue = new ContentValues();
						contvalue.put("idExercise", idExercise);
						contvalue.put("idExerciseVerse", verseExerciseid);
						contvalue.put("is_added", "Y");
						app.myDbHelper.MyDB().insert("tmp_verseExercise", null,
								contvalue);
					}
					fetchcursor1.close();

					String sql = "Select _id,answer from verseExerciseAnswer where idExerciseverse="
							+ verseExerciseid
							+ " and idExercise in (select idExercise from Exercise where idLesson="
							+ Constants.lessonid + " and Type=4)";

					Cursor fetchanswercursor = app.myDbHelper.MyDB().rawQuery(
							sql, null);

					System.out.println("getcount===>"
							+ fetchanswercursor.getCount());

					if (fetchanswercursor.getCount() > 0) {

						ContentValues mycontentvalues = new ContentValues();
						mycontentvalues.put("answer",
								etversetext.getText().toString());
						app.myDbHelper.MyDB().update("verseExerciseAnswer",
								mycontentvalues,
								"idExerciseverse=" + verseExerciseid, null);
					} else {

						ContentValues contvalue1 = new ContentValues();
						contvalue1.put("idExercise", idExercise);
						contvalue1.put("idExerciseverse", verseExerciseid);
						contvalue1.put("answer",
								etversetext.getText().toString());
						app.myDbHelper.MyDB().insert("verseExerciseAnswer",
								null, contvalue1);
					}
					fetchanswercursor.close();

					Intent connectIntent = new Intent(
							VerseTranslationActivity.this,
							VerseTranslationActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright,
							R.anim.slideouttoleft);
					finish();
				}
			});
		}

		// Sends a screen view hit for this screen to the Analytics tracker; any error is shown as
		// a toast rather than stopping the screen.
		try {
			Tracker t = ((ApplicationConstant) getApplication())
					.getTracker(ApplicationConstant.TrackerName.APP_TRACKER);
			t.setScreenName("Verse Translation Exercise");
			t.send(new HitBuilders.AppViewBuilder().build());
			System.out
					.println(".............Verse Translation tracker initialized ..............");
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error" + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	protected void onResume() {
		super.onResume();

	}

	/**
	 * Views have no on-screen position until laid out, so positions are taken here.
	 * getLocationOnScreen fills the array with x then y in pixels; any exception is printed and
	 * leaves the points as they were.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {

		try {
			int[] location = new int[2];
			int[] loclv = new int[2];
			menuicon.getLocationOnScreen(location);
			mainbody.getLocationOnScreen(loclv);

			p1 = new Point();
			p1.x = loclv[0];
			p1.y = loclv[1];

			p = new Point();
			p.x = location[0];
			p.y = location[1];

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shared by the three score popups. Each new popup replaces the reference, and the OK handlers
	 * dismiss whatever it holds at click time.
	 */
	private PopupWindow pwindo;

	/**
	 * Opens the left menu as a focusable popup two thirds of the screen wide and as tall as the
	 * screen minus the top bar and 60 px. For a 720 by 1280 screen with a 100 px top bar, that is
	 * 480 by 1120.
	 */
	private void showPopup(final Activity context, Point p) {

		int OFFSET_X = 5;

		int screenheight = getScreenheight();
		int screenwidth = getScreenwidth();

		int popupWidth = screenwidth * 2 / 3;
		int popupHeight = screenheight - (topbar.getMeasuredHeight() + 60);

		System.out.println("Topbar----->" + topbar.getMeasuredHeight());

		// Inflate the popup_layout.xml

		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.popup);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflates the menu layout using the activity's popup container, when present, as the
		// parent.
		View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);

		// Displaying the popup at the specified location, + offsets.

		popup.setBackgroundDrawable(new BitmapDrawable());

		// Places the popup 5 px from the left edge, with its top at the y passed in (p1, the top
		// of the main body), so it opens below the top bar.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);

		try {
			popuplv = (ListView) layout.findViewById(R.id.list_slide);

			// SliderAdapter supplies the rows; the handler below acts on their position numbers
			// only.
			popuplv.setAdapter(new SliderAdapter(context));

			popuplv.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					// Every navigation entry first resets the shared verse state. isFirstSingle
					// lets the next fetchlastverse start a new round, verseno and versecounter
					// point at the first verse, and vwidlist is emptied for the next screen to
					// refill.
					if (position == 0) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						System.out.println("===>" + Constants.dowork);
						// After all verses were attempted, the saved position returns to the first
						// verse.
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}

						// With recorded work and the end popup not yet shown, the score popup
						// appears and its OK button navigates. Otherwise the screen moves at once
						// and the dowork flag is cleared.
						if (Constants.dowork == true) {
							if (showdialog == true) {
								showConfirmDialog(LessonPickerActivity.class);
							} else {
								moveIntent(LessonPickerActivity.class);
								Constants.dowork = false;
							}

						} else {
							moveIntent(LessonPickerActivity.class);
							Constants.dowork = false;
						}
						popup.dismiss();
					}

					// Same reset and score check, then the lesson word screen.
					if (position == 1) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (Constants.dowork == true) {
							if (showdialog == true) {
								showConfirmDialog(LessonWordActivity.class);
							} else {
								moveIntent(LessonWordActivity.class);
								Constants.dowork = false;
							}
						} else {
							moveIntent(LessonWordActivity.class);
							Constants.dowork = false;
						}
						popup.dismiss();
					}

					// Same reset and score check, then MyWordActivity.
					if (position == 2) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (Constants.dowork == true) {
							if (showdialog == true) {
								showConfirmDialog(MyWordActivity.class);
							} else {
								moveIntent(MyWordActivity.class);
								Constants.dowork = false;
							}
						} else {
							moveIntent(MyWordActivity.class);
							Constants.dowork = false;
						}
						popup.dismiss();
					}

					// Same reset and score check, then FailedWordActivity.
					if (position == 3) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (Constants.dowork == true) {
							if (showdialog == true) {
								showConfirmDialog(FailedWordActivity.class);
							} else {
								moveIntent(FailedWordActivity.class);
								Constants.dowork = false;
							}
						} else {
							moveIntent(FailedWordActivity.class);
							Constants.dowork = false;
						}
						popup.dismiss();

					}

					// Same reset and score check, then the progress screen.
					if (position == 4) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (Constants.dowork == true) {
							if (showdialog == true) {
								showConfirmDialog(ProgressActivity.class);
							} else {
								moveIntent(ProgressActivity.class);
								Constants.dowork = false;
							}
						} else {
							moveIntent(ProgressActivity.class);
							Constants.dowork = false;
						}
						popup.dismiss();
					}

					// Same reset and score check, then AlertActivity.
					if (position == 5) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (Constants.dowork == true) {
							if (showdialog == true) {
								showConfirmDialog(AlertActivity.class);
							} else {
								moveIntent(AlertActivity.class);
								Constants.dowork = false;
							}
						} else {
							moveIntent(AlertActivity.class);
							Constants.dowork = false;
						}
						popup.dismiss();
					}

					// Same reset and score check, then settings.
					if (position == 6) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (Constants.dowork == true) {
							if (showdialog == true) {
								showConfirmDialog(SettingsActivity.class);
							} else {
								moveIntent(SettingsActivity.class);
								Constants.dowork = false;
							}
						} else {
							moveIntent(SettingsActivity.class);
							Constants.dowork = false;
						}
						popup.dismiss();
					}

					// Same reset and score check, then help.
					if (position == 7) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (Constants.dowork == true) {
							if (showdialog == true) {
								showConfirmDialog(HelpActivity.class);
							} else {
								moveIntent(HelpActivity.class);
								Constants.dowork = false;
							}
						} else {
							moveIntent(HelpActivity.class);
							Constants.dowork = false;
						}
						popup.dismiss();
					}

					// Same reset and score check, then DonateActivity.
					if (position == 9) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (Constants.dowork == true) {
							if (showdialog == true) {
								showConfirmDialog(DonateActivity.class);
							} else {
								moveIntent(DonateActivity.class);
								Constants.dowork = false;
							}
						} else {
							moveIntent(DonateActivity.class);
							Constants.dowork = false;
						}
						popup.dismiss();
					}

					// Position 8 opens the share chooser without touching the verse state or
					// leaving the screen.
					if (position == 8) {
						shareapp();
						popup.dismiss();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back resets the shared verse state as the menus do but leaves the saved prevlink alone. With
	 * recorded work and the end popup not yet shown, it shows the score first and performs the
	 * default back action only from the popup's OK button.
	 */
	@Override
	public void onBackPressed() {

		Constants.isFirstSingle = true;
		Constants.verseno = "0";
		Constants.versecounter = "1";
		Constants.vwidlist = new ArrayList<String>();
		if (Constants.dowork == true) {
			if (showdialog == true) {
				// Counts the Y marks for the lesson against its verse total, as the other score
				// popups do.
				Cursor cu1 = fetchscore();
				int totques = fetchalltotalversecount();
				int totscore = 0;

				while (cu1.moveToNext()) {
					if (cu1.getString(cu1.getColumnIndex("is_correct")).equals(
							"Y")) {
						totscore++;
					}

				}
				cu1.close();

				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				final View layout = inflater.inflate(
						R.layout.confirm_screen_doubleword,
						(ViewGroup) findViewById(R.id.confirm_element));

				TextView tvscore = (TextView) layout
						.findViewById(R.id.tvconfirm_score);

				tvscore.setText("You score: " + totscore + " out of "
						+ totques);

				int wdp = (int) getResources().getDimension(R.dimen.popupwidth);
				// The popup width comes from a dimension resource; its height is half the
				// popupheight dimension, truncated to whole pixels.
				int hdp = (int) getResources().getDimension(R.dimen.popupheight) / 2;

				pwindo = new PopupWindow(layout, wdp, hdp, true);

				// Shows the popup from a Handler 100 ms later rather than straight from
				// onBackPressed.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
					}
				}, 100L);
				Button button = (Button) layout
						.findViewById(R.id.confirm_ok_btn);

				button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Constants.dowork = false;
						// Calls the inherited back action directly, since calling onBackPressed
						// here would run this override and show the popup again.
						VerseTranslationActivity.super.onBackPressed();
						pwindo.dismiss();

					}
				});

			} else {
				super.onBackPressed();
			}

		} else {
			Constants.dowork = false;
			super.onBackPressed();
		}
	}

	/**
	 * Opens the right menu at the same size as the left one. The x offset is popupWidth minus 125,
	 * so 480 gives 355 px, which shifts it toward the right edge.
	 */
	private void showPopupRightMenu(final Activity context, Point p) {

		int screenheight = getScreenheight();
		int screenwidth = getScreenwidth();

		int popupWidth = screenwidth * 2 / 3;
		int popupHeight = screenheight - (topbar.getMeasuredHeight() + 60);

		// Inflate the popup_layout.xml

		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.popup);

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);

		// Displaying the popup at the specified location, + offsets.

		popup.setBackgroundDrawable(new BitmapDrawable());

		popup.showAtLocation(layout, Gravity.NO_GRAVITY, popupWidth - 125, p.y);

		try {
			popuplv = (ListView) layout.findViewById(R.id.list_slide);

			// With Constants.youtubelink set, the youtube adapter adds a row at position 4 and the
			// later entries move down by one. The handler below branches on the link for each
			// position. Position 0 has no handler.
			if (Constants.youtubelink.equals("")) {
				popuplv.setAdapter(new RightMenuSliderAdapter(context));
			} else {

				popuplv.setAdapter(new RightMenuYoutubeSliderAdapter(context));
			}

			popuplv.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					// Positions 1 to 3 mean the same with either adapter: lesson words, grammar,
					// word revision.
					if (position == 1) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (Constants.dowork == true) {
							if (showdialog == true) {
								showConfirmDialog(LessonWordActivity.class);
							} else {
								moveIntent(LessonWordActivity.class);
								Constants.dowork = false;
							}
						} else {
							moveIntent(LessonWordActivity.class);
							Constants.dowork = false;
						}
						popup.dismiss();
					}

					if (position == 2) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (Constants.dowork == true) {
							if (showdialog == true) {
								showConfirmDialog(GrammerActivity.class);
							} else {
								moveIntent(GrammerActivity.class);
								Constants.dowork = false;
							}
						} else {
							moveIntent(GrammerActivity.class);
							Constants.dowork = false;
						}
						popup.dismiss();
					}

					if (position == 3) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (Constants.dowork == true) {
							if (showdialog == true) {
								showConfirmDialog(WordRivisionActivity.class);
							} else {
								moveIntent(WordRivisionActivity.class);
								Constants.dowork = false;
							}
						} else {
							moveIntent(WordRivisionActivity.class);
							Constants.dowork = false;
						}
						popup.dismiss();

					}

					// Position 4 opens Constants.youtubelink in a viewer when it is set. Without a
					// link it only resets the shared state. This branch leaves the popup open.
					if (position == 4) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (!Constants.youtubelink.equals("")) {
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(Constants.youtubelink));
							startActivity(browserIntent);
						}

					}

					// Without a link, position 5 is the single word exercise. With a link it only
					// resets the state, since the single word entry is then at 6.
					if (position == 5) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (Constants.youtubelink.equals("")) {
							if (Constants.dowork == true) {
								if (showdialog == true) {
									showConfirmDialog(SingleWordExerciseActivity.class);
								} else {
									moveIntent(SingleWordExerciseActivity.class);
									Constants.dowork = false;
								}
							} else {
								moveIntent(SingleWordExerciseActivity.class);
								Constants.dowork = false;
							}
							popup.dismiss();
						}

					}

					// Position 6 is the single word exercise with a link and the double word
					// exercise without one.
					if (position == 6) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (!Constants.youtubelink.equals("")) {
							if (Constants.dowork == true) {
								if (showdialog == true) {
									showConfirmDialog(SingleWordExerciseActivity.class);
								} else {
									moveIntent(SingleWordExerciseActivity.class);
									Constants.dowork = false;
								}
							} else {
								moveIntent(SingleWordExerciseActivity.class);
								Constants.dowork = false;
							}
							popup.dismiss();
						} else {

							if (Constants.dowork == true) {
								if (showdialog == true) {
									showConfirmDialog(DoubleWordExerciseActivity.class);
								} else {
									moveIntent(DoubleWordExerciseActivity.class);
									Constants.dowork = false;
								}
							} else {
								moveIntent(DoubleWordExerciseActivity.class);
								Constants.dowork = false;
							}
							popup.dismiss();
						}
					}

					// Position 7 is the double word exercise with a link and the phrase exercise
					// without one.
					if (position == 7) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (!Constants.youtubelink.equals("")) {
							if (Constants.dowork == true) {
								if (showdialog == true) {
									showConfirmDialog(DoubleWordExerciseActivity.class);
								} else {
									moveIntent(DoubleWordExerciseActivity.class);
									Constants.dowork = false;
								}
							} else {
								moveIntent(DoubleWordExerciseActivity.class);
								Constants.dowork = false;
							}
							popup.dismiss();

						} else {
							if (Constants.dowork == true) {
								if (showdialog == true) {
									showConfirmDialog(PhraseActivity.class);
								} else {
									moveIntent(PhraseActivity.class);
									Constants.dowork = false;
								}
							} else {
								moveIntent(PhraseActivity.class);
								Constants.dowork = false;
							}
							popup.dismiss();
						}
					}

					// Position 8 is the phrase exercise with a link and this verse screen without
					// one. Choosing this screen restarts it at the first verse, since the counters
					// were just reset.
					if (position == 8) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (!Constants.youtubelink.equals("")) {

							if (Constants.dowork == true) {
								if (showdialog == true) {
									showConfirmDialog(PhraseActivity.class);
								} else {
									moveIntent(PhraseActivity.class);
									Constants.dowork = false;
								}
							} else {
								moveIntent(PhraseActivity.class);
								Constants.dowork = false;
							}
							popup.dismiss();
						} else {
							if (Constants.dowork == true) {
								if (showdialog == true) {
									showConfirmDialog(VerseTranslationActivity.class);
								} else {
									moveIntent(VerseTranslationActivity.class);
									Constants.dowork = false;
								}
							} else {
								moveIntent(VerseTranslationActivity.class);
								Constants.dowork = false;
							}
							popup.dismiss();
						}
					}

					// Position 9 exists only with the link row and restarts this verse screen.
					if (position == 9) {
						Constants.isFirstSingle = true;
						Constants.verseno = "0";
						Constants.versecounter = "1";
						Constants.vwidlist = new ArrayList<String>();
						if (allverseattempt == true) {
							editor.putInt("prevlink", 1);
							editor.commit();
						}
						if (!Constants.youtubelink.equals("")) {
							if (Constants.dowork == true) {
								if (showdialog == true) {
									showConfirmDialog(VerseTranslationActivity.class);
								} else {
									moveIntent(VerseTranslationActivity.class);
									Constants.dowork = false;
								}
							} else {
								moveIntent(VerseTranslationActivity.class);
								Constants.dowork = false;
							}
							popup.dismiss();
						}
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Resolves the theme's action bar size attribute to pixels; it returns 0 when the theme does
	 * not define it.
	 */
	public int actionbarheight() {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();

		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		return actionBarHeight;
	}

	/**
	 * Returns the default display's height in pixels, using getSize on API 13 and later and the
	 * older getHeight before that.
	 */
	@SuppressLint("NewApi")
	public int getScreenheight() {
		Point size = new Point();
		int Measuredheight;
		WindowManager w = getWindowManager();
		if (android.os.Build.VERSION.SDK_INT >= 13) {
			w.getDefaultDisplay().getSize(size);

			Measuredheight = size.y;
		} else {
			Display d = w.getDefaultDisplay();
			Measuredheight = d.getHeight();
		}

		return Measuredheight;

	}

	/**
	 * Width counterpart of getScreenheight, used for the two-thirds menu width.
	 */
	@SuppressLint("NewApi")
	public int getScreenwidth() {
		Point size = new Point();
		int Measuredwidth;
		WindowManager w = getWindowManager();

		if (android.os.Build.VERSION.SDK_INT >= 13) {
			w.getDefaultDisplay().getSize(size);

			Measuredwidth = size.x;
		} else {
			Display d = w.getDefaultDisplay();
			Measuredwidth = d.getWidth();
		}
		return Measuredwidth;
	}

	/**
	 * Starts the given screen with the forward slide and finishes this one, so back does not
	 * return here.
	 */
	public void moveIntent(Class classname) {
		Intent connectIntent = new Intent(this, classname);
		startActivity(connectIntent);
		overridePendingTransition(R.anim.slideinfromright,
				R.anim.slideouttoleft);
		finish();
	}

	/**
	 * Builds a chooser for a plain text share. Matching installed targets are also added as extra
	 * entries, each with a target-specific intent.
	 */
	public void shareapp() {

		getResources();

		PackageManager pm = getPackageManager();
		final Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");

		Intent openInChooser = Intent.createChooser(sendIntent, "Share Via");

		// Lists every activity able to take the plain text share. Only packages whose names
		// contain one of the three checked substrings get a rebuilt intent; the others appear only
		// through the chooser's own list.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Repackage matching share targets as LabeledIntents
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// Email packages get the text as parsed HTML with type message/rfc822 and are bound to
			// their package.
			if (packageName.contains("android.email")) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent
						.putExtra(
								Intent.EXTRA_TEXT,
								Html.fromHtml("Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic"));
				intent.setType("message/rfc822");
				intent.setPackage(packageName);
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			} else if (packageName.contains("facebook")) {
				// This target gets an explicit component intent with the launcher category and new
				// task flags, then the plain text send action.
				Intent intent1 = new Intent();
				intent1.setComponent(new ComponentName(packageName,
						ri.activityInfo.name));
				intent1.addCategory(Intent.CATEGORY_LAUNCHER);
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				intent1.setAction(Intent.ACTION_SEND);
				intent1.setType("text/plain");

				intent1.putExtra(
						Intent.EXTRA_TEXT,
						"Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
				// LabeledIntent carries the target's own label and icon from ResolveInfo into the
				// chooser.
				intentList.add(new LabeledIntent(intent1, packageName, ri
						.loadLabel(pm), ri.icon));
			} else if (packageName.contains("twitter")) {
				// This target gets a plain text send addressed to its exact activity class.
				Intent intent1 = new Intent(Intent.ACTION_SEND);
				intent1.setType("text/plain");
				intent1.putExtra(
						Intent.EXTRA_TEXT,
						"Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
				intent1.setClassName(packageName, ri.activityInfo.name);
				intentList.add(new LabeledIntent(intent1, packageName, ri
						.loadLabel(pm), ri.icon));
			}
		}

		// convert intentList to array
		LabeledIntent[] extraIntents = intentList
				.toArray(new LabeledIntent[intentList.size()]);

		// EXTRA_INITIAL_INTENTS puts the rebuilt intents into the chooser alongside its normal
		// list.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);
	}

	/**
	 * Shows "You score: x out of y" and moves to classname only when OK is pressed. x counts the
	 * lesson's Y marks and y is its verse total, so 3 Y marks out of 5 verses reads "3 out of 5".
	 * The delayed show catches and prints any exception.
	 */
	private void showConfirmDialog(final Class classname) {

		Cursor cu1 = fetchscore();
		int totques = fetchalltotalversecount();
		int totscore = 0;

		while (cu1.moveToNext()) {
			if (cu1.getString(cu1.getColumnIndex("is_correct")).equals("Y")) {
				totscore++;
			}

		}
		cu1.close();

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.confirm_screen_doubleword,
				(ViewGroup) findViewById(R.id.confirm_element));

		final TextView tvscore = (TextView) layout
				.findViewById(R.id.tvconfirm_score);

		tvscore.setText("You score: " + totscore + " out of " + totques);

		int wdp = (int) getResources().getDimension(R.dimen.popupwidth);
		int hdp = (int) getResources().getDimension(R.dimen.popupheight) / 2;

		pwindo = new PopupWindow(layout, wdp, hdp, true);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				try {
					pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 100L);
		Button button = (Button) layout.findViewById(R.id.confirm_ok_btn);

		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pwindo.dismiss();
				Intent connectIntent = new Intent(
						VerseTranslationActivity.this, classname);
				startActivity(connectIntent);
				overridePendingTransition(R.anim.slideinfromright,
						R.anim.slideouttoleft);
				finish();

			}
		});

	}

	/**
	 * Same score popup for the end of the lesson, but OK only dismisses it and the learner stays
	 * on the last verse.
	 */
	private void showConfirmDialogAtLast() {

		Cursor cu1 = fetchscore();
		int totques = fetchalltotalversecount();
		int totscore = 0;

		while (cu1.moveToNext()) {
			if (cu1.getString(cu1.getColumnIndex("is_correct")).equals("Y")) {
				totscore++;
			}

		}
		cu1.close();

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.confirm_screen_doubleword,
				(ViewGroup) findViewById(R.id.confirm_element));

		final TextView tvscore = (TextView) layout
				.findViewById(R.id.tvconfirm_score);

		tvscore.setText("You score: " + totscore + " out of " + totques);

		int wdp = (int) getResources().getDimension(R.dimen.popupwidth);
		int hdp = (int) getResources().getDimension(R.dimen.popupheight) / 2;

		pwindo = new PopupWindow(layout, wdp, hdp, true);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);

			}
		}, 100L);
		Button button = (Button) layout.findViewById(R.id.confirm_ok_btn);

		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pwindo.dismiss();

			}
		});

	}

	/**
	 * True when the current lesson has at least one Type 4 exercise.
	 */
	public boolean isExerciseIdExist() {
		int count = 0;

		String sql = "Select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=4";

		Cursor exercisecursor = app.myDbHelper.MyDB().rawQuery(sql, null);

		count = exercisecursor.getCount();

		exercisecursor.close();

		return count > 0;

	}

	/**
	 * Reads the first Type 4 exercise id of the lesson into idExercise, which new answer and mark
	 * rows store. onCreate calls it only after isExerciseIdExist returned true, so a first row is
	 * there.
	 */
	public void fetchexerciseid() {
		String sql = "Select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=4";

		Cursor exercisecursor = app.myDbHelper.MyDB().rawQuery(sql, null);

		System.out.println(exercisecursor.getCount());

		try {
			exercisecursor.moveToFirst();
			idExercise = exercisecursor.getString(exercisecursor
					.getColumnIndex("idExercise"));

		} finally {
			exercisecursor.close();
		}
	}

	/**
	 * Counts all verse rows in the lesson's Type 4 exercises, whatever has been attempted. Scores,
	 * the end test and nextlink use this total.
	 */
	public int fetchalltotalversecount() {
		String sql = "SELECT ExerciseVerse._id FROM ExerciseVerse where idExercise in(select idExercise from Exercise where Type=4 and idLesson="
				+ Constants.lessonid + ")";

		Cursor c1 = app.myDbHelper.MyDB().rawQuery(sql, null);

		int count = c1.getCount();

		c1.close();

		return count;

	}

	/**
	 * Returns the highest idExerciseVerse recorded in tmp_verseExercise for the lesson, or "" when
	 * none is recorded, and sets totalverseattempt. On the first load after a reset, a complete
	 * round of attempts clears those rows so counting starts over.
	 */
	public String fetchlastverse() {
		String idv = "";
		String sql = "Select _id,idExerciseVerse from tmp_verseExercise where idExercise in(select idExercise from Exercise where idLesson="
				+ Constants.lessonid
				+ " and Type=4) and is_added='Y' order by idExerciseVerse asc";

		Cursor cev = app.myDbHelper.MyDB().rawQuery(sql, null);
		totalverseattempt = cev.getCount();

		if (Constants.isFirstSingle == true) {

			// All verses attempted: start the round over
			if (totalverseattempt == fetchalltotalversecount()) {

				deletetmpdata();
			} else {
				System.out.println("totalrowattempt===>" + totalverseattempt);
				if (totalverseattempt > 0) {
				}
			}

			// Cleared so that restarts inside the same run of verses do not clear the attempts
			// again; the menu and back handlers set it back to true.
			Constants.isFirstSingle = false;
		}

		if (cev.getCount() > 0) {
			cev.moveToLast();

			idv = cev.getString(cev.getColumnIndex("idExerciseVerse"));

		}
		cev.close();
		return idv;
	}

	/**
	 * Removes only the lesson's attempt rows from tmp_verseExercise. The marks in
	 * tmp_verseExerciseanswer and the saved answers stay.
	 */
	public void deletetmpdata() {
		String sql = "delete from tmp_verseExercise where idExercise in "
				+ "(select idExercise from Exercise where idlesson="
				+ Constants.lessonid + " and Type=4)";

		app.myDbHelper.MyDB().execSQL(sql);
	}

	/**
	 * Runs fetchlastverse for its effects on totalverseattempt and the attempt rows. It appends
	 * the lesson's verse row ids, ordered by idExerciseVerse, to Constants.vwidlist, sets nextlink
	 * to the total, and shows the counter, such as "2 OF 5". It returns that total.
	 */
	public int fetchtotalversecount() {
		String fetchsql = "";
		String lastidv = fetchlastverse();

		if (lastidv != null && lastidv.equals("")) {
			fetchsql = "Select ExerciseVerse._id from ExerciseVerse where idExercise in(select idExercise from Exercise where Type=4 and idLesson="
					+ Constants.lessonid + ") order by idExerciseVerse asc";

		} else {
			fetchsql = "Select ExerciseVerse._id from ExerciseVerse where idExercise in(select idExercise from Exercise where Type=4 and idLesson="
					+ Constants.lessonid + ") order by idExerciseVerse asc";
		}
		System.out.println("sql===>" + fetchsql);

		Cursor totwordcursor = app.myDbHelper.MyDB().rawQuery(fetchsql, null);

		totalverse = totwordcursor.getCount();

		if (totalverse > 0) {

			while (totwordcursor.moveToNext()) {
				System.out.println("===>"
						+ totwordcursor.getString(totwordcursor
								.getColumnIndex("_id")));
				// fetchverse indexes this list by verseno, so its order sets the order in which
				// verses are shown.
				Constants.vwidlist.add(totwordcursor.getString(totwordcursor
						.getColumnIndex("_id")));

			}

		}

		int totverse = fetchalltotalversecount();

		Constants.nextlink = totverse;

		totwordcursor.close();

		tvversercounter.setText((Constants.versecounter) + " OF " + totverse);

		return totverse;

	}

	/**
	 * Looks up the verse row id at index verseno in vwidlist and loads the verse, hint, meaning
	 * and lesson title through joins of ExerciseVerse, Exercise, Verse and Lesson. When the index
	 * is out of range, or the list is null, the views and fields are left unchanged.
	 */
	public void fetchverse() {
		String sql = "";

		String exerciseVerseId = null;

		int index = Integer.parseInt(Constants.verseno);
		if (Constants.vwidlist != null) {
			if (Constants.vwidlist.size() > index) {
				exerciseVerseId = Constants.vwidlist.get(Integer
						.parseInt(Constants.verseno));
			}
		}

		if (exerciseVerseId != null) {

			sql = "Select ExerciseVerse._id,ExerciseVerse.idExerciseVerse,Verse.VerseText,Verse.verseHint,"
					+ "Verse.MeaningText,Lesson.Title from "
					+ "ExerciseVerse left join Exercise on ExerciseVerse.idExercise=Exercise.idExercise "
					+ "left join Verse on ExerciseVerse.idVerse=Verse.idVerse "
					+ "left join Lesson on Exercise.idLesson=Lesson.idLesson where Exercise.idLesson="
					+ Constants.lessonid
					+ " and ExerciseVerse._id="
					+ exerciseVerseId
					+ " order by ExerciseVerse._id asc limit 1";

			System.out.println("sql===>" + sql);

			Cursor fetchcursor = app.myDbHelper.MyDB().rawQuery(sql, null);

			if (fetchcursor.getCount() > 0) {
				fetchcursor.moveToFirst();

				tvlessonname.setText("VERSE -"
						+ fetchcursor.getString(fetchcursor
								.getColumnIndex("Title")));

				String text = fetchcursor
						.getString(fetchcursor.getColumnIndex("VerseText"))
						.trim();

				versetext.setText(text);

				// A non-empty hint is shown in square brackets; an empty hint hides the view so it
				// takes no space.
				if (!fetchcursor
						.getString(fetchcursor.getColumnIndex("verseHint"))
						.equals("")) {

					hinttext.setText("["
							+ fetchcursor.getString(fetchcursor
									.getColumnIndex("verseHint")) + "]");
				} else {
					hinttext.setVisibility(View.GONE);
				}

				System.out.println("DevUser==>" + text);

				// Kept for Verify to reveal, and as the key for the answer and mark rows of this
				// verse.
				meaningtext = fetchcursor.getString(fetchcursor
						.getColumnIndex("MeaningText"));

				verseExerciseid = fetchcursor.getString(fetchcursor
						.getColumnIndex("idExerciseVerse"));

			}
			fetchcursor.close();
		}

	}

	/**
	 * Puts the answer saved for the current verse back into the input field, so going back or
	 * forward shows earlier text. With no saved row the field stays empty.
	 */
	public void fetchanswer() {
		String sql = "Select _id,answer from verseExerciseAnswer where idExerciseverse="
				+ verseExerciseid
				+ " and idExercise in (select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=4)";

		System.out.println("sql===>" + sql);

		Cursor fetchanswercursor = app.myDbHelper.MyDB().rawQuery(sql, null);

		System.out.println("getcount===>" + fetchanswercursor.getCount());

		try {
			if (fetchanswercursor.getCount() > 0) {

				fetchanswercursor.moveToFirst();
				System.out.println("answer====>"
						+ fetchanswercursor.getString(fetchanswercursor
								.getColumnIndex("answer")));

				etversetext.setText(fetchanswercursor.getString(fetchanswercursor
						.getColumnIndex("answer")));
			}

		} finally {
			fetchanswercursor.close();
		}

	}

	/**
	 * Returns an open cursor over every mark of this lesson's verse exercise; callers count the
	 * "Y" rows and close it.
	 */
	public Cursor fetchscore() {
		// is_correct holds Y from tick, N from cross, or an empty string from back and next.
		String sql = "Select _id,is_correct from tmp_verseExerciseanswer where idExercise in"
				+ "(Select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=4)";

		Cursor cu = app.myDbHelper.MyDB().rawQuery(sql, null);
		return cu;
	}

	/**
	 * Sums TotalQuestionsPassed over the lesson's Type 1 exercise records and divides by the
	 * lesson's word count. For example, 7 passed out of 20 words gives 35 and sets singleexval to
	 * "7/20". A non-numeric TotalQuestionsPassed throws NumberFormatException.
	 */
	public int percentwordlearned() {
		int totqueslearn = 0, totques = 0;

		String sql = "select _id,TotalQuestionsPassed from UserExercise where idExercise in"
				+ "(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=1)";

		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);

		if (cwl.getCount() > 0) {

			while (cwl.moveToNext()) {

				totqueslearn += Integer.parseInt(cwl.getString(cwl
						.getColumnIndex("TotalQuestionsPassed")));
			}
		}
		cwl.close();

		String sql1 = "Select _id from Word where idLesson="
				+ Constants.lessonid;

		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);

		totques = cwlp.getCount();
		cwlp.close();

		System.out.println("===>" + totques + "===>" + totqueslearn);

		Constants.singleexval = totqueslearn + "/" + totques;
		// Float division: 0/0 gives NaN, which Math.round turns into 0.
		float percerlp1 = ((float) totqueslearn / totques) * 100;
		int percerlp = Math.round(percerlp1);

		return percerlp;
	}

	/**
	 * Counts correct answers in the lesson's Type 2 exercises against its double word rows,
	 * storing "x/y" in doubleexval and returning the rounded percent.
	 */
	public int percentdoublewordlearned() {
		int totqueslearn = 0, totques = 0;

		String sql = "select _id from DoubleExerciseAnswer where idExercise in"
				+ "(select idExercise from Exercise where idLesson="
				+ Constants.lessonid
				+ " and Type=2) and isCorrect='Y'";

		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);

		if (cwl.getCount() > 0) {

			totqueslearn = cwl.getCount();

		}
		cwl.close();

		String sql1 = "Select _id from ExerciseDoubleWord where idExercise in"
				+ "(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=2)";

		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);

		totques = cwlp.getCount();
		cwlp.close();

		System.out.println("===>" + totques + "===>" + totqueslearn);

		Constants.doubleexval = totqueslearn + "/" + totques;

		float percerlp1 = ((float) totqueslearn / totques) * 100;
		int percerlp = Math.round(percerlp1);

		return percerlp;
	}

	/**
	 * Same calculation for the lesson's Type 3 phrase exercises, storing the fraction in
	 * phraseexval.
	 */
	public int percentphraselearned() {
		int totqueslearn = 0, totques = 0;

		String sql = "select _id from PhraseExerciseAnswer where idExercise in"
				+ "(select idExercise from Exercise where idLesson="
				+ Constants.lessonid
				+ " and Type=3) and isCorrect='Y'";

		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);

		if (cwl.getCount() > 0) {

			totqueslearn = cwl.getCount();

		}
		cwl.close();

		String sql1 = "Select _id from ExercisePhrase where idExercise in"
				+ "(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=3)";

		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);

		totques = cwlp.getCount();
		cwlp.close();

		System.out.println("===>" + totques + "===>" + totqueslearn);

		Constants.phraseexval = totqueslearn + "/" + totques;

		float percerlp1 = ((float) totqueslearn / totques) * 100;

		int percerlp = Math.round(percerlp1);

		return percerlp;
	}

	/**
	 * Counts the verses marked Y in tmp_verseExerciseanswer against the lesson's verse rows. For
	 * example, 2 of 4 gives 50 and verseexval "2/4".
	 */
	public int percentverselearned() {
		int totqueslearn = 0, totques = 0;

		String sql = "select _id from tmp_verseExerciseanswer where idExercise in"
				+ "(select idExercise from Exercise where idLesson="
				+ Constants.lessonid
				+ " and Type=4) and is_correct='Y'";

		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);

		if (cwl.getCount() > 0) {

			totqueslearn = cwl.getCount();

		}
		cwl.close();

		String sql1 = "Select _id from ExerciseVerse where idExercise in"
				+ "(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=4)";

		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);

		totques = cwlp.getCount();
		cwlp.close();

		System.out.println("===>" + totques + "===>" + totqueslearn);

		Constants.verseexval = totqueslearn + "/" + totques;

		float percerlp1 = ((float) totqueslearn / totques) * 100;
		int percerlp = Math.round(percerlp1);

		return percerlp;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Lets the Analytics library record this activity becoming visible; onStop reports the
		// matching stop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

}
