/*
 * Runs a two-choice meaning quiz over the phrases of one lesson, with data read from a SQLite
 * database reached through the application object and session state kept in static Constants
 * fields (lessonid, phraseno, phrasecounter, pwidlist, isFirstSingle, dowork). On creation,
 * fetchtotalphrasecount resumes from the attempts already recorded and fills the id queue, and
 * then fetchphrase shows the current phrase with its correct and wrong meanings in random order.
 * Tapping an answer records it in tmp_phraseExercise and PhraseExerciseAnswer and advances the
 * counters. The activity then either restarts itself for the next phrase or shows the final score.
 * Two popup menus and the Back key reset the session state and, once an answer has been given, can
 * show a score popup before leaving. The file also computes per-lesson progress percentages and
 * sends screen views to Google Analytics.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.bravalia.webguru.adapters.RightSpecialMenuSliderAdapter;
import com.bravalia.webguru.adapters.SliderAdapter;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each phrase gets its own instance, because after an answer the activity starts a fresh copy of
 * itself and finishes. Per-instance fields such as showdialog and randomid are therefore new for
 * every phrase, while progress lives in Constants and the database.
 */
public class PhraseActivity extends Activity {

	ImageView menuicon;
	RelativeLayout topbar, mainbody;
	/**
	 * p holds the menu icon's screen position and p1 the top-left of the main body. Both are set
	 * in onWindowFocusChanged and stay null until then, so menu taps before the first focus do
	 * nothing.
	 */
	Point p, p1;
	private PopupWindow pwindo;
	ListView popuplv;
	TextView tvlessonname, tvphrasetext,lesson_number;
	String screentitle;
	String meaningtext;
	Cursor cursor;
	ApplicationConstant app;
	/**
	 * hiddenInfo and hiddenInfo1 are the two answer rows. After an answer, the tapped one is
	 * replaced by a newly inflated right or wrong row, so these fields do not keep the same view
	 * object.
	 */
	View hiddenInfo, hiddenInfo1, resultinfo;
	LinearLayout myLayout;
	/**
	 * Each of these must point at the tvsingletext view inside the current hiddenInfo or
	 * hiddenInfo1, and it is reassigned whenever that row is re-inflated.
	 */
	TextView myTextView, myTextView1;
	/**
	 * gen_random_id fills this with 0 through 9, so the value at each index equals the index.
	 */
	int[] key_id = new int[10];
	RelativeLayout rightmenuicon;
	/**
	 * randmeaning is the wrong meaning shown beside meaningtext. phraseExerciseid is the
	 * idExercisePhrase of the current row, and it is written with each answer.
	 */
	String randmeaning, phraseExerciseid;
	/**
	 * This is the number of ids appended to pwidlist by the last fetchtotalphrasecount call, and
	 * it stays -1 until that runs.
	 */
	int totalword = -1;
	/**
	 * randomid (0 to 9) is picked once per instance and fixes the option order. totalphrase is the
	 * lesson's full phrase count, which is compared with phrasecounter after an answer.
	 * totalphraseattempt is the number of attempt rows counted by fetchlastphrase.
	 */
	int randomid, totalphrase = -1, totalphraseattempt;
	/**
	 * isCorrect holds "Y" or "N" for the latest answer. idExercise is filled by fetchexerciseid
	 * and is written with every answer.
	 */
	String idExercise, isCorrect = "N";
	/**
	 * This stays true until the end-of-lesson score popup has been shown. While it is true,
	 * leaving with Constants.dowork set shows the score first.
	 */
	Boolean showdialog = true;
	SharedPreferences sharedPref;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phrase);

		app = (ApplicationConstant) getApplication();
		// The database must be ready before any query below, including the percentage and count
		// methods.
		app.ReadyApplicationDatabase(getApplicationContext());
		topbar = (RelativeLayout) findViewById(R.id.top_bar);
		mainbody = (RelativeLayout) findViewById(R.id.mainbody);
		menuicon = (ImageView) findViewById(R.id.leftmenu);
		rightmenuicon = (RelativeLayout) findViewById(R.id.rightmenu);
		tvlessonname = (TextView) findViewById(R.id.tvlessonname);
		tvphrasetext = (TextView) findViewById(R.id.tvphrasetext);
		lesson_number=(TextView)findViewById(R.id.lesson_number);
		// The stored "Lessonid" from MyPreffile (default "1") becomes Constants.lessonid, which
		// every query in this class concatenates into its SQL, so it is set before any of them
		// run.
		sharedPref = getSharedPreferences("MyPreffile", Context.MODE_PRIVATE);
		randomid = gen_random_id();
		Constants.lessonid=sharedPref.getString("Lessonid", "1");
		// The percentages go into Constants for other screens. An exception in any one of them
		// skips the remaining ones and leaves their earlier Constants values in place.
		try {
			Constants.singleexpercent = percentwordlearned();
			Constants.doubleexpercent = percentdoublewordlearned();
			Constants.phraseexpercent = percentphraselearned();
			Constants.verseexpercent = percentverselearned();
		} catch (Exception e) {

			e.printStackTrace();
		}

		myLayout = (LinearLayout) findViewById(R.id.llphraseexercise);

		// Both rows are inflated with myLayout only for layout parameters and are not attached
		// (false); generatelayout adds them.
		hiddenInfo = getLayoutInflater().inflate(R.layout.singlewordgridlist,
				myLayout, false);
		hiddenInfo1 = getLayoutInflater().inflate(R.layout.singlewordgridlist,
				myLayout, false);
		myTextView = (TextView) hiddenInfo.findViewById(R.id.tvsingletext);
		myTextView1 = (TextView) hiddenInfo1.findViewById(R.id.tvsingletext);
		System.out.println("youtubelink===>"+Constants.youtubelink);
		// Besides returning the lesson's total phrase count, each call appends the remaining ids
		// to Constants.pwidlist and may reset phrasecounter. A lesson needs at least two phrases
		// to run this exercise.
		if(fetchtotalphrasecount()>1)
		{
		// phrasecounter is the 1-based position shown to the user, for example "3 OF 5".
		lesson_number.setText(Constants.phrasecounter+ " OF "+fetchtotalphrasecount());
		// idExercise must be set before any answer is tapped, because both answer handlers write
		// it into the database.
		fetchexerciseid();
		fetchphrase();
		}
		else {
			// With one phrase or none, this shows a toast and moves to LessonWordActivity, and
			// this activity finishes.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(
							PhraseActivity.this,
							"There is no phrase exercise assigned for this lesson!",
							Toast.LENGTH_LONG).show();
					Intent connectIntent = new Intent(PhraseActivity.this,
							LessonWordActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright,
							R.anim.slideouttoleft);
					finish();
				}
			});
		}
		menuicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// p1 is needed as the popup's vertical anchor, so the menu only opens after the
				// window has had focus.
				if (p1 != null)
					showPopup(PhraseActivity.this, p1);
			}
		});

		rightmenuicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("------------>Rightmenuclicked");

				if (p1 != null)
					showPopupRightMenu(PhraseActivity.this, p1);

			}
		});
		// Handles a tap on the first answer row. It grades the answer, redraws both rows, stores
		// the result and then either continues to the next phrase or ends the lesson.
		hiddenInfo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.dowork = true;
				// meaningtext sits in exactly one row, so tapping the other row counts as wrong
				// unless both meanings match ignoring case.
				if (myTextView.getText().toString().equalsIgnoreCase(meaningtext)) {
					// The replacement row has no click listener, so a row that has already been
					// answered cannot be tapped again.
					hiddenInfo = getLayoutInflater().inflate(
							R.layout.rightsinglewordrow, myLayout, false);
					myTextView = (TextView) hiddenInfo
							.findViewById(R.id.tvsingletext);
					isCorrect = "Y";

				} else {
					hiddenInfo = getLayoutInflater().inflate(
							R.layout.wrongsinglewordrow, myLayout, false);
					myTextView = (TextView) hiddenInfo
							.findViewById(R.id.tvsingletext);
					isCorrect = "N";
				}

				// Because generatelayout gets the same randomid, each text returns to its old
				// slot. For example, randomid 3 puts randmeaning back into hiddenInfo, now shown
				// with the right or wrong layout.
				myLayout.removeAllViews();
				generatelayout(randomid);
				// phraseno is the 0-based index into pwidlist and phrasecounter the 1-based
				// position. Both are kept as strings in Constants so the next instance continues
				// from them.
				Constants.phraseno=String.valueOf(Integer.parseInt(Constants.phraseno)+1);
				Constants.phrasecounter=String.valueOf(Integer.parseInt(Constants.phrasecounter)+1);		
				// fetchlastphrase counts these attempt rows to resume, and fetchscore sums their
				// is_correct values.
				ContentValues contvalue = new ContentValues();
				contvalue.put("idExercise", idExercise);
				contvalue.put("idExercisePhrase", phraseExerciseid);
				contvalue.put("is_added", "Y");
				contvalue.put("is_correct", isCorrect);
				app.myDbHelper.MyDB().insert("tmp_phraseExercise", null,
						contvalue);
				
				// Record the answer in PhraseExerciseAnswer
				String sql = "Select _id from PhraseExerciseAnswer where idExercise="
						+ idExercise + " and idPhraseExercise=" + phraseExerciseid;
				// If an answer row already exists for this exercise and phrase, it is only
				// updated; otherwise a new one is inserted.
				Cursor cd = app.myDbHelper.MyDB().rawQuery(sql, null);

				if (cd.getCount() > 0) {
					// An existing answer is only ever raised to "Y", so a later wrong answer never
					// overwrites an earlier correct one.
					if (isCorrect.equals("Y")) {
						ContentValues mycontvalue = new ContentValues();
						mycontvalue.put("isCorrect", isCorrect);
						long l = app.myDbHelper.MyDB().update(
								"PhraseExerciseAnswer", mycontvalue,
								"idPhraseExercise=" + phraseExerciseid, null);
					}

				} else {
					ContentValues mycontvalue = new ContentValues();
					mycontvalue.put("idExercise", idExercise);
					mycontvalue.put("idPhraseExercise", phraseExerciseid);
					mycontvalue.put("isCorrect", isCorrect);
					app.myDbHelper.MyDB().insert("PhraseExerciseAnswer", null,
							mycontvalue);
				}
				// Clearing the other row's listener blocks a second answer to the same phrase.
				hiddenInfo1.setOnClickListener(null);
				
				
				// With totalphrase 5, the fourth answer makes the counter 5 and, since 5 >= 5, a
				// new instance shows the next phrase. The fifth answer makes it 6, so the score
				// popup and toast appear and this instance stays.
				if (totalphrase >= Integer.parseInt(Constants.phrasecounter))
					{
					Intent connectIntent = new Intent(PhraseActivity.this,
							PhraseActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright,
							R.anim.slideouttoleft);
					finish();
					}
				else
					{
					if (showdialog) {
						// Clearing the flag before showing the popup means it appears only once,
						// and later menu or Back navigation goes straight through without the
						// score popup.
						showdialog = false;
						showConfirmDialogAtLast();
					}
						PhraseActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getApplicationContext(),
										"All Phrase complete for this lesson!",
										Toast.LENGTH_LONG).show();

							}
						});
					}
				
			
				cd.close();

			}

		});

		// Works the same way as the first row's handler, with the roles of the two rows swapped.
		hiddenInfo1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.dowork = true;
				if (myTextView1.getText().toString()
						.equalsIgnoreCase(meaningtext)) {
					hiddenInfo1 = getLayoutInflater().inflate(
							R.layout.rightsinglewordrow, myLayout, false);
					myTextView1 = (TextView) hiddenInfo1
							.findViewById(R.id.tvsingletext);
					isCorrect = "Y";

				} else {
					hiddenInfo1 = getLayoutInflater().inflate(
							R.layout.wrongsinglewordrow, myLayout, false);
					myTextView1 = (TextView) hiddenInfo1
							.findViewById(R.id.tvsingletext);
					isCorrect = "N";
				}

				myLayout.removeAllViews();
				generatelayout(randomid);
				Constants.phraseno=String.valueOf(Integer.parseInt(Constants.phraseno)+1);
				Constants.phrasecounter=String.valueOf(Integer.parseInt(Constants.phrasecounter)+1);			
				ContentValues contvalue = new ContentValues();
				contvalue.put("idExercise", idExercise);
				contvalue.put("idExercisePhrase", phraseExerciseid);
				contvalue.put("is_added", "Y");
				contvalue.put("is_correct", isCorrect);
				app.myDbHelper.MyDB().insert("tmp_phraseExercise", null,
						contvalue);
				
				// Record the answer in PhraseExerciseAnswer
				String sql = "Select _id from PhraseExerciseAnswer where idExercise="
						+ idExercise + " and idPhraseExercise=" + phraseExerciseid;
				Cursor cd = app.myDbHelper.MyDB().rawQuery(sql, null);

				if (cd.getCount() > 0) {
					if (isCorrect.equals("Y")) {
						ContentValues mycontvalue = new ContentValues();
						mycontvalue.put("isCorrect", isCorrect);
						long l = app.myDbHelper.MyDB().update(
								"PhraseExerciseAnswer", mycontvalue,
								"idPhraseExercise=" + phraseExerciseid, null);
					}

				} else {
					ContentValues mycontvalue = new ContentValues();
					mycontvalue.put("idExercise", idExercise);
					mycontvalue.put("idPhraseExercise", phraseExerciseid);
					mycontvalue.put("isCorrect", isCorrect);
					app.myDbHelper.MyDB().insert("PhraseExerciseAnswer", null,
							mycontvalue);
				}
				// This blocks a further tap on the first row once the second has been answered.
				hiddenInfo.setOnClickListener(null);
				
				if (totalphrase>=Integer.parseInt(Constants.phrasecounter))
				{
				Intent connectIntent = new Intent(PhraseActivity.this,
						PhraseActivity.class);
				startActivity(connectIntent);
				overridePendingTransition(R.anim.slideinfromright,
						R.anim.slideouttoleft);
				finish();
				}
				else
				{
					if (showdialog) {
						showdialog = false;
						showConfirmDialogAtLast();
					}
					PhraseActivity.this.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(),
									"All Phrase complete for this lesson!",
									Toast.LENGTH_LONG).show();

						}
					});
				}
			
				cd.close();

			}

		});

		 // A failure while sending the Analytics screen view only shows a short toast with the
		 // exception message and does not stop the activity.
		 try {
             // Get tracker.
             Tracker t = ((ApplicationConstant) getApplication()).getTracker(
                     ApplicationConstant.TrackerName.APP_TRACKER);

             // Set screen name.
             t.setScreenName("Phrase Exercise");

             // Send a screen view.
             t.send(new HitBuilders.AppViewBuilder().build());

             System.out.println(".............Phrase tracker initialized ..............");

         } catch (Exception e) {
             Toast.makeText(getApplicationContext(), "Error" + e.getMessage(), Toast.LENGTH_SHORT).show();
         }

	}

	/**
	 * Both rows must have no parent when this runs, or addView throws. Callers meet this because
	 * onCreate starts with an empty layout and the answer handlers call removeAllViews first.
	 */
	public void generatelayout(int randno) {

		// The random id decides whether the wrong meaning is shown first or second
		if (randno < 5) {

			// randno comes from gen_random_id as 0 to 9, so the values 0 to 4 (half of them) put
			// the wrong meaning in the top row.
			myTextView.setText(randmeaning);
			myTextView.setTextSize(18);
			myLayout.addView(hiddenInfo);

			View divider = new View(this);
			// This is a 20-pixel spacer. LayoutParams here is LinearLayout.LayoutParams, and its
			// height is in raw pixels.
			divider.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, 20));

			myLayout.addView(divider);
			myTextView1.setText(meaningtext);
			myTextView1.setTextSize(18);
			myLayout.addView(hiddenInfo1);

		} else {

			// For randno 5 to 9, the correct meaning goes in the top row and the wrong one below
			// it.
			myTextView.setText(meaningtext);
			myTextView.setTextSize(18);
			myLayout.addView(hiddenInfo);

			View divider = new View(this);
			divider.setLayoutParams(new LayoutParams(
					LayoutParams.FILL_PARENT, 20));

			myLayout.addView(divider);
			myTextView1.setText(randmeaning);
			myTextView1.setTextSize(18);
			myLayout.addView(hiddenInfo1);

		}
	}

	/**
	 * The result equals the randomly drawn index, so each value from 0 to 9 is equally likely.
	 */
	private int gen_random_id() {
		int i = 0, j = 0;
		for (i = 0; i < 10; i++) {
			key_id[i] = j++;
		}
		Random r = new Random();
		int index = r.nextInt(key_id.length);
		int val = key_id[index];

		return val;
	}

	/**
	 * This runs on every focus change and refreshes both positions. Screen locations are only
	 * meaningful after layout, which has happened once the window has focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		try {

			int location[] = new int[2];
			int loclv[] = new int[2];
			menuicon.getLocationOnScreen(location);
			mainbody.getLocationOnScreen(loclv);
			p1 = new Point();
			// The popup menus use p1.y, the top of the main body, so they open just below the top
			// bar.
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
	 * The parameter p hides the field of the same name, and callers pass p1.
	 */
	private void showPopup(final Activity context, Point p) {
		int popupWidth, popupHeight;
		final int screenheight, screenwidth;
		screenheight = getScreenheight();
		screenwidth = getScreenwidth();
		// For example, a 1080x1920 screen with a 150-pixel top bar gives a popup 720 wide and 1710
		// high.
		popupWidth = screenwidth * 2 / 3;
		popupHeight = screenheight - (topbar.getMeasuredHeight() + 60);
		
		System.out.println("Topbar----->" + (topbar.getMeasuredHeight()));
		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		// Being focusable lets the popup take touches and key events, so Back dismisses it first.
		popup.setFocusable(true);
		int OFFSET_X = 5;

		// Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup at the specified location, + offsets.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);
		try {

			popuplv = (ListView) layout.findViewById(R.id.list_slide);

			popuplv.setAdapter(new SliderAdapter(context));

			popuplv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					// Each navigation entry first resets the session, so the next exercise starts
					// fresh: isFirstSingle makes fetchlastphrase recompute the counter, phraseno
					// returns to 0, phrasecounter to 1, and pwidlist is emptied.
					if (position == 0) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						System.out.println("===>"+Constants.dowork);
						// With dowork set and the final popup not yet shown, the score popup
						// appears and the move happens on OK. Otherwise the move is immediate and
						// dowork is cleared.
						if (Constants.dowork) {
							if (showdialog) {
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

					if (position == 1) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (Constants.dowork) {
							if (showdialog) {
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
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (Constants.dowork) {
							if (showdialog) {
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

					if (position == 3) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (Constants.dowork) {
							if (showdialog) {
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
					if (position == 4) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (Constants.dowork) {
							if (showdialog) {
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
					if (position == 5) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (Constants.dowork) {
							if (showdialog) {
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
					if (position == 6) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (Constants.dowork) {
							if (showdialog) {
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
					if (position == 7) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (Constants.dowork) {
							if (showdialog) {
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

					if (position == 9) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (Constants.dowork) {
							if (showdialog) {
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
					// Position 8 shares the app and leaves session state untouched.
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
	 * This works like showPopup but is placed further right, at x = popupWidth - 140 (for example
	 * 580 on a 720-wide popup), and uses a different adapter and item mapping.
	 */
	private void showPopupRightMenu(final Activity context, Point p) {
		int popupWidth, popupHeight;
		final int screenheight, screenwidth;
		screenheight = getScreenheight();
		screenwidth = getScreenwidth();
		popupWidth = screenwidth * 2 / 3;
		popupHeight = screenheight - (topbar.getMeasuredHeight() + 60);
		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);

		// Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup at the specified location, + offsets.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, popupWidth - 140, p.y);

		try {

			popuplv = (ListView) layout.findViewById(R.id.list_slide);
			// The adapter depends on the menu title and on whether Constants.youtubelink is set.
			// The handlers below assume these lists differ by one entry at position 4.
			if(Constants.menuscreentitle=="MY WORDS")
			popuplv.setAdapter(new RightSpecialMenuSliderAdapter(context));
			else if(!Constants.youtubelink.equals(""))
			popuplv.setAdapter(new RightMenuYoutubeSliderAdapter(context));
			else
			popuplv.setAdapter(new RightMenuSliderAdapter(context));	
			popuplv.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					// Position 0 has no handler here, so tapping it does nothing.
					if (position == 1) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (Constants.dowork) {
							if (showdialog) {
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
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (Constants.dowork) {
							if (showdialog) {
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
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (Constants.dowork) {
							if (showdialog) {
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
					if (position == 4) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						// When a link is set, position 4 opens it with ACTION_VIEW. The session
						// state is reset either way, and the popup stays open.
						if (!Constants.youtubelink.equals("")) {
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(Constants.youtubelink));
							startActivity(browserIntent);
						} 
					}
					if (position == 5) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						// When a link is set, position 5 resets the session state but goes
						// nowhere.
						if (Constants.youtubelink.equals(""))
						{
						  if (Constants.dowork) {
								if (showdialog) {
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
					    
					// With a link, positions 6 to 9 lead to the single, double, phrase and verse
					// exercises. Without one, positions 5 to 8 lead to the same four.
					if (position == 6) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (!Constants.youtubelink.equals(""))
						{
							if (Constants.dowork) {
								if (showdialog) {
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
							if (Constants.dowork) {
								if (showdialog) {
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

					if (position == 7) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (!Constants.youtubelink.equals("")) {
							if (Constants.dowork) {
								if (showdialog) {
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
							if (Constants.dowork) {
								if (showdialog) {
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

					if (position == 8) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();
						if (!Constants.youtubelink.equals("")) {
							if (Constants.dowork) {
								if (showdialog) {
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
							if (Constants.dowork) {
								if (showdialog) {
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

					if (position == 9) {
						Constants.isFirstSingle=true;
						Constants.phraseno="0";
						Constants.phrasecounter="1";
						Constants.pwidlist = new ArrayList<String>();	
						if (!Constants.youtubelink.equals("")) {
							if (Constants.dowork) {
								if (showdialog) {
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
	 * Converts the theme's actionBarSize into pixels using the current display metrics, and
	 * returns 0 when the theme does not define it.
	 */
	public int actionbarheight() {
		int actionBarHeight = 0;
		// Calculate ActionBar height
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}

	/**
	 * API 13 and later read the size through Display.getSize, while older versions use the older
	 * getHeight. SuppressLint covers the call that needs the newer API.
	 */
	@SuppressLint("NewApi")
	public int getScreenheight() {
		int Measuredheight = 0;
		Point size = new Point();
		WindowManager w = getWindowManager();

		if (Build.VERSION.SDK_INT >= 13) {
			w.getDefaultDisplay().getSize(size);
			Measuredheight = size.y;
		} else {
			Display d = w.getDefaultDisplay();
			Measuredheight = d.getHeight();
		}
		return Measuredheight;
	}

	/**
	 * Same approach as getScreenheight, but returns the width.
	 */
	@SuppressLint("NewApi")
	public int getScreenwidth() {
		int Measuredwidth = 0;
		Point size = new Point();
		WindowManager w = getWindowManager();

		if (Build.VERSION.SDK_INT >= 13) {
			w.getDefaultDisplay().getSize(size);
			Measuredwidth = size.x;
		} else {
			Display d = w.getDefaultDisplay();
			Measuredwidth = d.getWidth();
		}
		return Measuredwidth;
	}

	@Override
	public void onBackPressed() {

		// The session is reset before any branch, so coming back to an exercise later restarts
		// from the stored attempts.
		Constants.isFirstSingle=true;
		Constants.phraseno="0";
		Constants.phrasecounter="1";
		Constants.pwidlist = new ArrayList<String>();
		if (Constants.dowork) {

			if (showdialog) {

				Cursor cu1 = fetchscore();
				// The score counts the "Y" rows for the lesson against its full phrase count, the
				// same way showConfirmDialog does.
				int totques = fetchalltotalphrasecount(), totscore = 0;
				while (cu1.moveToNext()) {
					if (cu1.getString(cu1.getColumnIndex("is_correct"))
							.equals("Y")) {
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
				tvscore.setText("You score: " + totscore + " out of " + totques);
				int wdp = (int) getResources().getDimension(R.dimen.popupwidth);
				int hdp = (int) getResources()
						.getDimension(R.dimen.popupheight) / 2;
				pwindo = new PopupWindow(layout, wdp, hdp, true);
				// The popup is shown 100 ms later through a Handler on the main thread, after the
				// current event has been handled.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
					}
				}, 100L);
				Button btnok = (Button) layout
						.findViewById(R.id.confirm_ok_btn);
				btnok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Constants.dowork = false;
						// This calls Activity's default Back behaviour rather than this override,
						// so the popup is not shown again.
						PhraseActivity.super.onBackPressed();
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
	 * Calling finish stops Back from returning to this screen, and the slide animation matches the
	 * other transitions.
	 */
	public void moveIntent(Class classname) {
		Intent connectIntent = new Intent(PhraseActivity.this, classname);
		startActivity(connectIntent);
		overridePendingTransition(R.anim.slideinfromright,
				R.anim.slideouttoleft);
		finish();
	}

	/**
	 * Builds a chooser for plain-text sharing, carrying the message. Mail handlers get their own
	 * message/rfc822 intent for that package. The other two matched package names also get their
	 * own intents. Each is labelled with the app's label and icon, as an extra chooser entry.
	 * Handlers matching none of the names get no entry of their own.
	 */
	public void shareapp() {
		Resources resources = getResources();
		PackageManager pm = getPackageManager();
		Intent sendIntent;
		sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
		// The chooser wraps sendIntent as its main target, and the extra entries are attached to
		// it afterwards.
		Intent openInChooser = Intent.createChooser(sendIntent, "Share Via");

		// Asks for the handlers of the same text/plain intent, and each handler's package name
		// decides which extra entry, if any, it gets.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Repackage e-mail, Facebook and Twitter targets with the share text
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// The package names are matched by substring.
			if (packageName.contains("android.email")) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(
						Intent.EXTRA_TEXT,
						Html.fromHtml(
								"Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic"));
				intent.setType("message/rfc822");
				// setPackage limits the mail intent to that one package.
				intent.setPackage(packageName);
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			} else if (packageName.contains("facebook"))
			{
				Intent intent = new Intent();
				// An explicit component targets exactly the resolved activity.
				intent.setComponent(new ComponentName(packageName,
						ri.activityInfo.name));
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(
						Intent.EXTRA_TEXT,
						"Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");

				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));
			} else if (packageName.contains("twitter")) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(
						Intent.EXTRA_TEXT,
						"Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
				// setClassName also makes this intent explicit for the resolved activity.
				intent.setClassName(packageName, ri.activityInfo.name);
				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));
			}
		}

		LabeledIntent[] extraIntents = intentList
				.toArray(new LabeledIntent[intentList.size()]);

		// These labelled intents are offered in addition to the targets the chooser resolves for
		// sendIntent.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);

	}

	/**
	 * Counts the correct attempts for the lesson and shows them, for example "You score: 3 out of
	 * 5". Tapping OK opens classname and finishes this activity.
	 */
	private void showConfirmDialog(final Class classname) {

		Cursor cu1 = fetchscore();
		int totques = fetchalltotalphrasecount(), totscore = 0;
		while (cu1.moveToNext()) {
			if (cu1.getString(cu1.getColumnIndex("is_correct")).equals("Y")) {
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
		tvscore.setText("You score: " + totscore + " out of " + totques);
		// getDimension returns pixels as a float. The cast truncates, and the popup's height is
		// half of popupheight.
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

		Button btnok = (Button) layout.findViewById(R.id.confirm_ok_btn);
		btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pwindo.dismiss();
				Intent connectIntent = new Intent(PhraseActivity.this,
						classname);
				startActivity(connectIntent);
				overridePendingTransition(R.anim.slideinfromright,
						R.anim.slideouttoleft);
				finish();
			}
		});
	}

	/**
	 * Shows the same score popup as showConfirmDialog, but OK only dismisses it and the activity
	 * stays.
	 */
	private void showConfirmDialogAtLast() {

		Cursor cu1 = fetchscore();
		int totques = fetchalltotalphrasecount(), totscore = 0;
		while (cu1.moveToNext()) {
			if (cu1.getString(cu1.getColumnIndex("is_correct")).equals("Y")) {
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
		tvscore.setText("You score: " + totscore + " out of " + totques);
		int wdp = (int) getResources().getDimension(R.dimen.popupwidth);
		int hdp = (int) getResources().getDimension(R.dimen.popupheight) / 2;
		pwindo = new PopupWindow(layout, wdp, hdp, true);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
			}
		}, 100L);

		Button btnok = (Button) layout.findViewById(R.id.confirm_ok_btn);
		btnok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pwindo.dismiss();

			}
		});
	}

	/**
	 * Returns an open cursor over this lesson's attempt rows, and the caller must close it.
	 */
	public Cursor fetchscore() {
		String selectcursor = "Select _id,is_correct from tmp_phraseExercise where idExercise in(Select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=3)";

		Cursor cu = app.myDbHelper.MyDB().rawQuery(selectcursor, null);
		return cu;
	}

	/**
	 * Deletes the attempt rows of the current idExercise one by one by _id, so fetchexerciseid
	 * must have run first.
	 */
	public void deletedata() {
		String sql = "select _id from tmp_phraseExercise where idExercise="
				+ idExercise;
		Cursor tmpcursor = app.myDbHelper.MyDB().rawQuery(sql, null);
		int totalquestion = tmpcursor.getCount();

		if (totalquestion > 0) {
			while (tmpcursor.moveToNext()) {
				app.myDbHelper.MyDB().delete(
						"tmp_phraseExercise",
						"_id="
								+ tmpcursor.getString(tmpcursor
										.getColumnIndex("_id")), null);
			}
		}

		tmpcursor.close();

	}

	/**
	 * Keeps only the first matching exercise. The cursor must have a row, which onCreate makes
	 * sure of by calling this only when such an exercise has phrases.
	 */
	public void fetchexerciseid() {
		String sql = "Select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=3";
		Cursor exercisecursor = app.myDbHelper.MyDB().rawQuery(sql, null);
		exercisecursor.moveToFirst();
		idExercise = exercisecursor.getString(exercisecursor
				.getColumnIndex("idExercise"));
		exercisecursor.close();

	}

	/**
	 * Counts all ExercisePhrase rows under the lesson's Type=3 exercises, whether answered or not.
	 */
	public int fetchalltotalphrasecount() {
		String sql1 = "SELECT ExercisePhrase._id FROM ExercisePhrase where idExercise in(select idExercise from Exercise where Type=3 and idLesson="
				+ Constants.lessonid + ")";
		Cursor c1 = app.myDbHelper.MyDB().rawQuery(sql1, null);
		int count = c1.getCount();
		c1.close();
		return count;
	}

	/**
	 * Counts the recorded attempts into totalphraseattempt and returns the highest answered
	 * idExercisePhrase, or "" when there are none. On the first call of a session it also sets
	 * phrasecounter.
	 */
	public String fetchlastphrase() {
		String idp = "";
		String sql2 = "Select _id,idExercisePhrase from tmp_phraseExercise where idExercise in(select idExercise from Exercise where idLesson="
				+ Constants.lessonid
				+ " and Type=3) and is_added='Y' order by idExercisePhrase asc";
		Cursor cep = app.myDbHelper.MyDB().rawQuery(sql2, null);
		 totalphraseattempt=cep.getCount();
		 System.out.println("totalrowattempt===>"+totalphraseattempt);
		// For example, with 5 phrases and 2 attempts, phrasecounter becomes "3". With 5 of 5
		// attempted, the attempt rows are deleted and the counter goes back to "1".
		if(Constants.isFirstSingle){
		 if(totalphraseattempt==fetchalltotalphrasecount())
		 {
			 deletetmpdata();
			 Constants.phrasecounter="1";
		 }
		 else if(totalphraseattempt>0)
		   {
			 Constants.phrasecounter=String.valueOf(totalphraseattempt+1);
		   }
		 else
			 Constants.phrasecounter=String.valueOf(totalphraseattempt+1);
		 // The flag is cleared so that later calls in this session leave the counter alone.
		 Constants.isFirstSingle=false;
		}
		 if (cep.getCount() > 0) {
			 // The rows are in ascending order, so the last one holds the highest answered
			 // idExercisePhrase, which is the resume point.
			 cep.moveToLast();
			 idp=cep.getString(cep.getColumnIndex("idExercisePhrase"));
			 System.out.println("Exercisephraseid===>"+idp);
			 cep.close();
		 }
		 else
			 cep.close();
return idp;	
	}

	/**
	 * Removes every attempt row for the lesson's Type=3 exercises, so the next pass counts from
	 * zero.
	 */
	public void deletetmpdata() {
		String sql = "delete from tmp_phraseExercise where idExercise in (select idExercise from Exercise where idlesson="
				+ Constants.lessonid + " and Type=3)";
		app.myDbHelper.MyDB().execSQL(sql);
	}
	
	/**
	 * Picks which phrases remain and appends their _ids to Constants.pwidlist, then returns the
	 * lesson's full phrase count rather than the number that remain.
	 */
	public int fetchtotalphrasecount() {
		String sql = "";

			// fetchlastphrase must run before the next branch because it sets totalphraseattempt.
			if (fetchlastphrase().equals("")) {
				sql = "SELECT ExercisePhrase._id FROM ExercisePhrase where idExercise in(select idExercise from Exercise where Type=3 and idLesson="
						+ Constants.lessonid + ") order by ExercisePhrase.idExercisePhrase asc";
			} else if (totalphraseattempt == fetchalltotalphrasecount()) {
				sql = "SELECT ExercisePhrase._id FROM ExercisePhrase where idExercise in(select idExercise from Exercise where Type=3 and idLesson="
						+ Constants.lessonid + ") order by ExercisePhrase.idExercisePhrase asc";
			} else {

				// For example, with idExercisePhrase values 10 to 14 and 10 and 11 answered, this
				// keeps 12, 13 and 14.
				String idph = fetchlastphrase();
				sql = "SELECT ExercisePhrase._id FROM ExercisePhrase where idExercise in(select idExercise from Exercise where Type=3 and idLesson="
						+ Constants.lessonid + ") and idExercisePhrase >"+idph+" order by ExercisePhrase.idExercisePhrase asc";
			}

			Cursor totwordcursor = app.myDbHelper.MyDB().rawQuery(sql, null);
			totalword = totwordcursor.getCount();

			// The list is filled whenever a phrase remains.
			if (totalword > 0) {
				// The ids are kept in ascending order, so pwidlist index phraseno 0 is the first
				// phrase still to answer.
				while (totwordcursor.moveToNext()) {
					Constants.pwidlist.add(totwordcursor.getString(totwordcursor
							.getColumnIndex("_id")));
				}
			}
			totalphrase=fetchalltotalphrasecount();
			totwordcursor.close();
		

		return totalphrase;
	}

	/**
	 * Loads the pwidlist entry at index phraseno, fills the header, phrase and both meanings, and
	 * draws the answer rows.
	 */
	public void fetchphrase() {

		// When phraseno is past the end of the list, nothing is loaded and the screen stays empty.
		if (Constants.pwidlist.size() > Integer.parseInt(Constants.phraseno)) {
			String exercisequery = "SELECT ExercisePhrase._id,ExercisePhrase.idExercisePhrase,Phrase.Phrasetext,Phrase.MeaningText,Phrase.WrongMeaningText,Lesson.Title FROM ExercisePhrase left join Phrase on ExercisePhrase.idPhrase=Phrase.idPhrase left join Exercise on ExercisePhrase.idExercise=Exercise.idExercise left join Lesson on Exercise.idLesson=Lesson.idLesson where ExercisePhrase._id="
					+ Constants.pwidlist.get(Integer.parseInt(Constants.phraseno));
			System.out.println("sql===>"+exercisequery);
			Cursor wordcursor = app.myDbHelper.MyDB().rawQuery(
					exercisequery, null);

			if (wordcursor.getCount() > 0) {
				wordcursor.moveToFirst();
				tvlessonname.setText("PHRASE -"
						+ wordcursor.getString(wordcursor
								.getColumnIndex("Title")));
				tvphrasetext.setText(wordcursor.getString(wordcursor
						.getColumnIndex("Phrasetext")));
				meaningtext = wordcursor.getString(wordcursor
						.getColumnIndex("MeaningText"));
				phraseExerciseid = wordcursor.getString(wordcursor
						.getColumnIndex("idExercisePhrase"));
				randmeaning = wordcursor.getString(wordcursor
						.getColumnIndex("WrongMeaningText"));
				generatelayout(randomid);
			} else {

				PhraseActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(
								PhraseActivity.this,
								"There is no phrase exercise assigned for this lesson!",
								Toast.LENGTH_LONG).show();

					}
				});
			}
			wordcursor.close();
		}
	}

	/**
	 * Picks one random other phrase from the same lesson and uses its correct meaning as the wrong
	 * option. pwidlist must hold an entry at index phraseno.
	 */
	public void fetchmeaningphrase() {

		String exercisequery = "SELECT ExercisePhrase._id,Phrase.Phrasetext,Phrase.MeaningText,Lesson.Title FROM ExercisePhrase left join Phrase on ExercisePhrase.idPhrase=Phrase.idPhrase left join Exercise on ExercisePhrase.idExercise=Exercise.idExercise left join Lesson on Exercise.idLesson=Lesson.idLesson where ExercisePhrase._id!="
				+ Constants.pwidlist.get(Integer.parseInt(Constants.phraseno))
				+ " and Exercise.idLesson=" + Constants.lessonid
				+ " order by RANDOM() limit 1";

		Cursor mcursor = app.myDbHelper.MyDB().rawQuery(exercisequery, null);

		if (mcursor.getCount() > 0) {
			mcursor.moveToFirst();
			randmeaning = mcursor.getString(mcursor
					.getColumnIndex("MeaningText"));
			generatelayout(randomid);
		} else {
			PhraseActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(
							PhraseActivity.this,
							"There is no Phrase exercise assigned for this lesson!",
							Toast.LENGTH_LONG).show();

				}
			});
		}
		mcursor.close();

	}

	/**
	 * Adds up TotalQuestionsPassed over the lesson's Type=1 exercises and divides by the lesson's
	 * Word count. For example, 6 of 8 gives "6/8" and 75.
	 */
	public int percentwordlearned() {

		int totqueslearn = 0;
		String sql = "select _id,TotalQuestionsPassed from UserExercise where idExercise in(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=1)";
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);

		if (cwl.getCount() > 0) {
			while (cwl.moveToNext()) {
				totqueslearn = totqueslearn
						+ Integer.parseInt(cwl.getString(cwl
								.getColumnIndex("TotalQuestionsPassed")));

			}
		}
		String sql1 = "Select _id from Word where idLesson=" + Constants.lessonid;
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);
		int totques = cwlp.getCount();
		System.out.println("===>" + totques + "===>" + totqueslearn);
		Constants.singleexval = totqueslearn+"/"+totques;
		// When both counts are 0, the float division gives NaN and Math.round returns 0, so no
		// exception is thrown.
		float percerlp1 = ((float) totqueslearn / totques) * 100;
		int percerlp = Math.round(percerlp1);
		cwlp.close();
		cwl.close();
		return percerlp;
	}

	/**
	 * The share of correct DoubleExerciseAnswer rows over ExerciseDoubleWord rows for the lesson's
	 * Type=2 exercises. For example, 2 of 3 gives 66.7, which rounds to 67.
	 */
	public int percentdoublewordlearned() {

		int totqueslearn = 0;
		String sql = "select _id from DoubleExerciseAnswer where idExercise in(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=2)" + " and isCorrect='Y'";
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);

		if (cwl.getCount() > 0) {

			totqueslearn = cwl.getCount();
		}
		String sql1 = "Select _id from ExerciseDoubleWord where idExercise in(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=2)";
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);
		int totques = cwlp.getCount();
		System.out.println("===>" + totques + "===>" + totqueslearn);
		Constants.doubleexval = totqueslearn+"/"+totques;
		float percerlp1 = ((float) totqueslearn / totques) * 100;
		int percerlp = Math.round(percerlp1);
		cwlp.close();
		cwl.close();
		return percerlp;
	}

	/**
	 * The share of PhraseExerciseAnswer rows marked "Y" over the lesson's ExercisePhrase rows. It
	 * also stores a text form such as "4/5" in Constants.phraseexval.
	 */
	public int percentphraselearned() {
		int totqueslearn = 0;
		String sql = "select _id from PhraseExerciseAnswer where idExercise in(select idExercise from Exercise where idLesson="
				+ Constants.lessonid
				+ " and Type=3)"
				+ " and isCorrect='Y'";
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);

		if (cwl.getCount() > 0) {

			totqueslearn = cwl.getCount();
		}
		String sql1 = "Select _id from ExercisePhrase where idExercise in(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=3)";
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);
		int totques = cwlp.getCount();
		System.out.println("===>" + totques + "===>" + totqueslearn);
		Constants.phraseexval = totqueslearn+"/"+totques;
		float percerlp1 = ((float) totqueslearn / totques) * 100;
		int percerlp = Math.round(percerlp1);
		cwlp.close();
		cwl.close();
		return percerlp;
	}

	/**
	 * The share of tmp_verseExerciseanswer rows marked "Y" over ExerciseVerse rows for the
	 * lesson's Type=4 exercises.
	 */
	public int percentverselearned() {
		int totqueslearn = 0;
		String sql = "select _id from tmp_verseExerciseanswer where idExercise in(select idExercise from Exercise where idLesson="
				+ Constants.lessonid
				+ " and Type=4)"
				+ " and is_correct='Y'";
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);

		if (cwl.getCount() > 0) {

			totqueslearn = cwl.getCount();
		}
		String sql1 = "Select _id from ExerciseVerse where idExercise in(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=4)";
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);
		int totques = cwlp.getCount();
		System.out.println("===>" + totques + "===>" + totqueslearn);
		Constants.verseexval = totqueslearn+"/"+totques;
		float percerlp1 = ((float) totqueslearn / totques) * 100;
		int percerlp = Math.round(percerlp1);
		cwlp.close();
		cwl.close();
		return percerlp;

	}
	/**
	 * Paired with the reportActivityStop call in onStop, so Analytics sees when this screen is
	 * visible.
	 */
	@Override
	protected void onStart() {
	    super.onStart();
	    // Report the activity start to Analytics
	    GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  }

	  @Override
	  protected void onStop() {
	    super.onStop();
	    // Stop the analytics tracking
	    GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  }

}
