/*
 * Runs a two-choice quiz on pairs of words. The pair's word texts appear above two rows: one holds
 * the pair's combined meaning and the other holds the meaning of another, randomly picked pair.
 * Tapping a row grades it, records it in the database and restarts the activity for the next pair.
 * Constants.screenTitle picks the pairs: the current lesson's type-2 exercises, words flagged as
 * my words, or words flagged as failed. Session progress lives in static Constants fields that
 * survive these restarts; back and menu exits reset them and may first show a score popup built
 * from tmp_doublewordExercise. Side menus are PopupWindows anchored at coordinates captured in
 * onWindowFocusChanged.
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
import com.bravalia.webguru.utills.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DoubleWordExerciseActivity extends BaseActivity{
	TextView tvdoublewordtext,tvlessonname,myTextView,myTextView1,lesson_number;
	LinearLayout myLayout;
	/**
	 * hiddenInfo and hiddenInfo1 are the two answer rows. After a tap, the tapped field is pointed
	 * at a freshly inflated right or wrong row, so these references change during the screen's
	 * life.
	 */
	View resultinfo,hiddenInfo,hiddenInfo1;
	/**
	 * meaningtext holds the correct combined meaning of the shown pair, and randmeaning holds the
	 * distractor taken from another pair. idExercise is set only in lesson mode by
	 * fetchexerciseid, and doublewordexerciseid only by fetchdoubleword.
	 */
	String meaningtext,randmeaning,idExercise,doublewordexerciseid,screentitle;
	Cursor cursor;
	SharedPreferences sharedPref;
	ApplicationConstant app;
	/**
	 * randomid is drawn once per activity instance in the range 0..9 and fixes which row shows the
	 * correct meaning. totalrowattempt caches the attempt count from fetchtotalrowattempt, which
	 * fetchtotalwordcount compares with the lesson total.
	 */
	int randomid,totalrowattempt;
	/**
	 * Refilled with 0..9 on every gen_random_id call.
	 */
	int[] key_id = new int[10];
	/**
	 * Both limits are kept as strings from preferences and concatenated straight into SQL as LIMIT
	 * values, with 15 used when nothing is stored.
	 */
	String settmywordcnt,settfailedwordcnt;
	/**
	 * Starts at -1 and is set by whichever count method runs in onCreate. The answer handlers
	 * compare it with Constants.doublecounter to decide whether another pair follows.
	 */
	int totalword=-1;
	/**
	 * idw holds the last attempted idExerciseDoubleWord and stays empty until fetchtotalrowattempt
	 * finds one. isCorrect is the 'Y' or 'N' grade of the latest tap.
	 */
	String idw="",isCorrect="N";
	ImageView menuicon;
	RelativeLayout topbar;
	/**
	 * p1 is mainbody's top-left corner on screen and gives both side menus their y position. It
	 * stays null until the window first reports a focus change, so menu taps before that do
	 * nothing.
	 */
	Point p,p1;
	RelativeLayout mainbody,rightmenuicon;
	ListView popuplv;
	/**
	 * Lets the end-of-session score popup appear at most once per instance. It turns false only
	 * when showConfirmDialogAtLast is triggered, after which back and menu exits leave without a
	 * popup.
	 */
	Boolean showdialog=true;
	/**
	 * Holds the most recently built score popup; each new score popup replaces it, and the OK
	 * listeners dismiss whatever it holds at that moment.
	 */
	private PopupWindow pwindo;
	/**
	 * Sets up the screen for the mode in Constants.screenTitle, loads the first or next pair,
	 * wires both answer rows and both menu icons, and sends a screen view to analytics. It runs
	 * again for every pair, because each answer restarts the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_double_word_exercise);

		app=(ApplicationConstant)getApplication();
		// The application database must be ready before the percentage and word queries below, all
		// of which go through app.myDbHelper.
		app.ReadyApplicationDatabase(getApplicationContext());
		topbar=(RelativeLayout)findViewById(R.id.top_bar);
		mainbody=(RelativeLayout)findViewById(R.id.mainbody);
		menuicon=(ImageView)findViewById(R.id.leftmenu);
		rightmenuicon=(RelativeLayout)findViewById(R.id.rightmenu);
		tvlessonname=(TextView)findViewById(R.id.tvlessonname);
		tvdoublewordtext=(TextView)findViewById(R.id.tvdoublewordtext);
		lesson_number=(TextView)findViewById(R.id.lesson_number);
		sharedPref = getSharedPreferences("MyPreffile",Context.MODE_PRIVATE); 
		// The pair text is sized 3 sp above the value Utils.getIncreasedFontSizeArabic returns for
		// this context.
		tvdoublewordtext.setTextSize(TypedValue.COMPLEX_UNIT_SP,3+Utils.getIncreasedFontSizeArabic(this));

		// Constants.lessonid feeds every lesson query in this activity; with no stored value,
		// lesson "1" is used.
		Constants.lessonid=sharedPref.getString("Lessonid", "1");
		randomid=gen_random_id();
		// Each percentage method also writes a "learned/total" string into Constants. An exception
		// in one, such as parseInt on a non-numeric TotalQuestionsPassed, skips the methods after
		// it and leaves their Constants fields unchanged.
		try
		{
			Constants.singleexpercent=percentwordlearned();
			Constants.doubleexpercent=percentdoublewordlearned();
			Constants.phraseexpercent=percentphraselearned();
			Constants.verseexpercent=percentverselearned();


		}
		catch (Exception e) {
			e.printStackTrace();
		}
		settmywordcnt=sharedPref.getString("mywordexcnt", "15");
		settfailedwordcnt=sharedPref.getString("failedwordcnt", "15");
		myLayout = (LinearLayout)findViewById(R.id.lldoubleexercise);
		// Both rows start from the neutral layout and are inflated without being attached.
		// generatelayout adds them to myLayout in the order randomid picks.
		hiddenInfo = getLayoutInflater().inflate(R.layout.singlewordgridlist, myLayout, false);
		hiddenInfo1 = getLayoutInflater().inflate(R.layout.singlewordgridlist, myLayout, false);
		myTextView = (TextView)hiddenInfo.findViewById(R.id.tvsingletext);
		myTextView1 = (TextView)hiddenInfo1.findViewById(R.id.tvsingletext);
		// Each branch needs more than one pair because the distractor queries exclude the current
		// pair, so a lone pair would leave no second option. Example: a count of 1 fails the
		// check, and the user is sent back to the matching list screen.
		if(Constants.screenTitle.equals("MY WORDS"))
		{

			if(fetchtotalmywordcount()>1)
			{
				// Shows the position as counter OF total, for example "3 OF 12".
				lesson_number.setText(Constants.doublecounter+" OF "+totalword);
				// fetchmydoubleword must run before fetchmymeaningword. The first sets
				// meaningtext, and the second calls generatelayout, which places meaningtext into
				// one of the rows.
				fetchmydoubleword();
				
				fetchmymeaningword();
			}
			else
			{
				// onCreate already runs on the main thread, so this runnable executes at once,
				// before the listeners below are attached.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DoubleWordExerciseActivity.this, "There is no double word exercise assigned!", Toast.LENGTH_LONG).show();
						Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,MyWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						finish();
					}
				});

			}
		}

		else if(Constants.screenTitle.equals("FAILED WORDS"))
		{
			// Failed-word mode follows the same pattern, using isFailed flags and the
			// failedwordcnt limit.
			if(fetchtotalfailedwordcount()>1)
			{
				lesson_number.setText(Constants.doublecounter+" OF "+totalword);
				fetchfaileddoubleword();
				fetchfailedmeaningword();
			}
			else
			{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DoubleWordExerciseActivity.this, "There is no double word exercise assigned!", Toast.LENGTH_LONG).show();
						Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,FailedWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						finish();
					}
				});
			}
		}

		else
		{
			// Lesson mode. fetchtotalwordcount fills Constants.dwidlist with the pairs still to
			// show, and may wipe saved progress when every pair was already attempted.
			if(fetchtotalwordcount()>1)
			{
				// Set after the count methods, so it replaces the label text that
				// fetchalltotaldoublewordcount wrote.
				lesson_number.setText(Constants.doublecounter+" OF "+totalword);
				// fetchexerciseid fixes idExercise, which the answer handlers store and deletedata
				// filters on.
				fetchexerciseid();
				 

				fetchdoubleword();
				fetchmeaningword();
			}
			else
			{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DoubleWordExerciseActivity.this, "There is no double word exercise assigned for this lesson!", Toast.LENGTH_LONG).show();
						Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,LessonWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						finish();
					}
				});

			}

		} 
		
		// Both menu icons open their popup only once p1 exists.
		menuicon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(p1!=null)
				{
					DoubleWordExerciseActivity.this.showPopup(DoubleWordExerciseActivity.this, p1);	
				}
				
			}
		});

		rightmenuicon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("------------>Rightmenuclicked");
				if(p1!=null)
				{
					DoubleWordExerciseActivity.this.showPopupRightMenu(DoubleWordExerciseActivity.this, p1);	
				}
			}
		});
		// Tapping the first row grades it by comparing its text with meaningtext, ignoring case.
		hiddenInfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// dowork marks that at least one answer was given. While showdialog is still true,
				// back and menu exits then show the score popup.
				Constants.dowork=true;
				if(myTextView.getText().toString().equalsIgnoreCase(meaningtext))
				{
					// The tapped row is swapped for a right- or wrong-styled row. The new view has
					// no click listener, and the other row's listener is removed further down, so
					// a pair cannot be answered twice.
					hiddenInfo =
							getLayoutInflater().inflate(R.layout.rightsinglewordrow, myLayout, false);
					myTextView = (TextView)hiddenInfo.findViewById(R.id.tvsingletext);
					isCorrect="Y";
				}
				else
				{
					hiddenInfo =
							getLayoutInflater().inflate(R.layout.wrongsinglewordrow, myLayout, false);
					myTextView = (TextView)hiddenInfo.findViewById(R.id.tvsingletext);

					isCorrect="N";
				}
				// removeAllViews must come first, because generatelayout re-adds the untouched
				// row, and a view still attached to a parent cannot be added again. Reusing the
				// same randomid keeps both rows in their places.
				myLayout.removeAllViews();
				generatelayout(randomid);
				// doublewordno is the index into Constants.dwidlist for the next pair, and
				// doublecounter is the 1-based position shown to the user. Both advance by one,
				// for example "0"/"1" become "1"/"2".
				Constants.doublewordno=String.valueOf(Integer.parseInt(Constants.doublewordno)+1);
				Constants.doublecounter=String.valueOf(Integer.valueOf(Constants.doublecounter)+1);
				// Answers are stored only when Constants.menuscreentitle is not "MY WORDS". In
				// lesson mode, idExercise comes from fetchexerciseid.
				if(!Constants.menuscreentitle.equalsIgnoreCase("MY WORDS"))
				{
					ContentValues contvalue=new ContentValues();
					// tmp_doublewordExercise gets one row per answer. fetchscore reads it for the
					// score, and fetchtotalrowattempt reads it to resume progress.
					contvalue.put("idExercise", idExercise);
					contvalue.put("idExerciseDoubleWord", doublewordexerciseid);
					contvalue.put("is_added", "Y");
					contvalue.put("is_correct", isCorrect);
					app.myDbHelper.MyDB().insert("tmp_doublewordExercise", null, contvalue);

					// DoubleExerciseAnswer keeps one lasting result per pair. An existing row is
					// only ever upgraded to 'Y' and never set back to 'N', so
					// percentdoublewordlearned keeps counting a pair once it was answered right.
					String sql="Select _id from DoubleExerciseAnswer where idExercise="+idExercise+" and idExercisDoubleWord="+doublewordexerciseid;
					Cursor cd=app.myDbHelper.MyDB().rawQuery(sql, null);

					if(cd.getCount()>0)
					{

						if(isCorrect.equals("Y"))
						{
							ContentValues mycontvalue=new ContentValues();
							mycontvalue.put("isCorrect", isCorrect);
							// The update matches on idExercisDoubleWord alone.
							long updatedRows =app.myDbHelper.MyDB().update("DoubleExerciseAnswer",mycontvalue,"idExercisDoubleWord="+doublewordexerciseid,null);

						}
					}

					else
					{

						ContentValues mycontvalue=new ContentValues();
						mycontvalue.put("idExercise", idExercise);
						mycontvalue.put("idExercisDoubleWord", doublewordexerciseid);
						mycontvalue.put("isCorrect", isCorrect);

						app.myDbHelper.MyDB().insert("DoubleExerciseAnswer", null, mycontvalue);

					}
					cd.close();
				}


				hiddenInfo1.setOnClickListener(null);

				// If more pairs remain, the activity restarts itself and the static counters carry
				// the position. Example: with totalword 10 and the counter now "10", the activity
				// restarts for the tenth pair. After the tenth answer the counter is "11", and the
				// session ends.
				if(totalword>=Integer.parseInt(Constants.doublecounter))
				{
					Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
					finish();
				}
				else
				{
					// At the end, the score popup is shown once, guarded by showdialog, and a
					// completion toast appears every time this branch runs.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(showdialog)
							{
								showdialog=false;
								showConfirmDialogAtLast();

							}
							Toast.makeText(getApplicationContext(), "All words complete for this lesson!", Toast.LENGTH_LONG).show();
						}
					});
				}					
			}
		});

		// Mirrors the first row's handler: it grades the second row and removes the first row's
		// listener.
		hiddenInfo1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Constants.dowork=true;
				if(myTextView1.getText().toString().equalsIgnoreCase(meaningtext))
				{
					hiddenInfo1 =
							getLayoutInflater().inflate(R.layout.rightsinglewordrow, myLayout, false);
					myTextView1 = (TextView)hiddenInfo1.findViewById(R.id.tvsingletext);

					isCorrect="Y";
				}
				else
				{
					hiddenInfo1 =
							getLayoutInflater().inflate(R.layout.wrongsinglewordrow, myLayout, false);
					myTextView1 = (TextView)hiddenInfo1.findViewById(R.id.tvsingletext);

					isCorrect="N";
				}
				myLayout.removeAllViews();
				generatelayout(randomid);

				Constants.doublewordno=String.valueOf(Integer.parseInt(Constants.doublewordno)+1);
				Constants.doublecounter=String.valueOf(Integer.valueOf(Constants.doublecounter)+1);
				if(!Constants.menuscreentitle.equalsIgnoreCase("MY WORDS"))
				{
					ContentValues contvalue=new ContentValues();
					contvalue.put("idExercise", idExercise);
					contvalue.put("idExerciseDoubleWord", doublewordexerciseid);
					contvalue.put("is_added", "Y");
					// SQLite matches column names without regard to case, so is_Correct writes the
					// same column that the first handler writes as is_correct.
					contvalue.put("is_Correct", isCorrect);
					app.myDbHelper.MyDB().insert("tmp_doublewordExercise", null, contvalue);

					String sql="Select _id from DoubleExerciseAnswer where idExercise="+idExercise+" and idExercisDoubleWord="+doublewordexerciseid;
					Cursor cd=app.myDbHelper.MyDB().rawQuery(sql, null);

					if(cd.getCount()>0)
					{
						if(isCorrect.equals("Y"))
						{
							ContentValues mycontvalue=new ContentValues();
							mycontvalue.put("isCorrect", isCorrect);
							long updatedRows =app.myDbHelper.MyDB().update("DoubleExerciseAnswer",mycontvalue,"idExercisDoubleWord="+doublewordexerciseid,null);

						}
					}

					else
					{
						ContentValues mycontvalue=new ContentValues();
						mycontvalue.put("idExercise", idExercise);
						mycontvalue.put("idExercisDoubleWord", doublewordexerciseid);
						mycontvalue.put("isCorrect", isCorrect);
						app.myDbHelper.MyDB().insert("DoubleExerciseAnswer", null, mycontvalue);
					}
					cd.close();
				}


				hiddenInfo.setOnClickListener(null);

				if(totalword>=Integer.parseInt(Constants.doublecounter))
				{
					Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
					finish();
				}
				else
				{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(showdialog)
							{
								showdialog=false;
								showConfirmDialogAtLast();

							}

							Toast.makeText(getApplicationContext(), "All words complete for this lesson!", Toast.LENGTH_LONG).show();
						}
					});
				}					
			}
		});

		 
		// A failure while sending the analytics screen view only shows a toast; the exercise
		// itself is already set up.
		try
		{
			Tracker t = ((ApplicationConstant) getApplication()).getTracker(ApplicationConstant.TrackerName.APP_TRACKER);  
			// Set screen name.
			t.setScreenName("Double Word Exercise");

			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());
			System.out.println(".............Double Word tracker initialized ..............");
		}
		catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error"+e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Fills both rows and adds them to myLayout with a 20-pixel spacer between them. Values 0..4
	 * of randno put the distractor on top and the correct meaning below; values 5..9 reverse this.
	 * With gen_random_id each order has the same chance. Example: randno 3 shows randmeaning
	 * first. The caller must have emptied myLayout, because the rows are added, not replaced.
	 */
	public void generatelayout(int randno)
	{
		if(randno<5)
		{
			myTextView.setText(randmeaning);
			// Row text is 5 sp smaller than the saved default font size.
			myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utils.getDefaultSavedFontSize(this)-5);
			myLayout.addView(hiddenInfo);

			View divider;
			divider = new View(this);
			divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,20));
			myLayout.addView(divider);

			myTextView1.setText(meaningtext);
			myTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utils.getDefaultSavedFontSize(this)-5);
			myLayout.addView(hiddenInfo1);
		}

		else
		{
			myTextView.setText(meaningtext);
			myTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utils.getDefaultSavedFontSize(this)-5);
			myLayout.addView(hiddenInfo);

			View divider;
			divider = new View(this);
			divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,20));
			myLayout.addView(divider);

			myTextView1.setText(randmeaning);
			myTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utils.getDefaultSavedFontSize(this)-5);
			myLayout.addView(hiddenInfo1);
		}
	}


	/**
	 * Returns a uniformly chosen value from 0..9. Because key_id[i] equals i, the result is simply
	 * the random index.
	 */
	private int gen_random_id()
	{
		int j=0,val;
		for(int i=0;i<10;i++)
		{
			key_id[i]=j++;
		}
		Random r=new Random();
		int index=r.nextInt(key_id.length);
		val=key_id[index];
		return val;
	}
	/**
	 * Resets the shared session state first: isFirstSingle set to true lets fetchtotalrowattempt
	 * recompute the resume counter next time, and dwidlist is replaced by an empty list.
	 */
	@Override
	public void onBackPressed() {
		Constants.isFirstSingle=true;
		Constants.doublewordno="0";
		Constants.doublecounter="1";
		Constants.dwidlist=new ArrayList<String>();
		if(Constants.dowork)
		{
			// Answers were given and no end popup has been shown yet, so the score is shown and
			// leaving waits for OK.
			if(showdialog)
			{
				Cursor cu1;

				if(Constants.screenTitle.equals("FAILED WORDS"))
				{
					cu1=fetchscore();
				}
				else
				{
					cu1=fetchscore();   
				}
				// All rows count as questions answered and 'Y' rows as correct. Example: 7 rows
				// with 5 'Y' give "You score: 5 out of 7".
				int totques=cu1.getCount();
				int totscore = 0;
				String getans;
				while(cu1.moveToNext())
				{
					getans=cu1.getString(cu1.getColumnIndex("is_correct"));
					if(getans.equals("Y"))
					{
						totscore++;
					}
				}
				cu1.close();
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				final	View layout = inflater.inflate(R.layout.confirm_screen_doubleword, (ViewGroup) findViewById(R.id.confirm_element));
				((TextView)layout.findViewById(R.id.tvconfirm_score)).setText("You score: "+totscore+" out of "+totques);
				// The popup is popupwidth wide and half of popupheight tall, both converted to
				// whole pixels.
				int wdp=(int) getResources().getDimension(R.dimen.popupwidth);
				int hdp=(int) getResources().getDimension(R.dimen.popupheight)/2;
				pwindo = new PopupWindow(layout, wdp, hdp, true);

				// The popup is shown 100 ms later through a Handler on the main thread, while the
				// OK listener is attached right away.
				Handler handler = new android.os.Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
					}
				}, 100L);

				Button btnl = (Button)layout.findViewById(R.id.confirm_ok_btn);
				btnl.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) { 
						if(Constants.screenTitle.equals("FAILED WORDS"))
						{
							
							deletedata();
						}
						else
						{
							deletedata();
						}

						Constants.dowork=false;
						DoubleWordExerciseActivity.super.onBackPressed();
						pwindo.dismiss();
					}
				});
			}
			else
			{
				// The end-of-session popup was already shown, so back proceeds at once.
				super.onBackPressed();
			}
		}
		else
		{
			Constants.dowork=false;
			super.onBackPressed();
		}
	}

	/**
	 * Captures the screen positions of the left icon (p) and mainbody (p1). This runs on every
	 * focus change, gained or lost, so both points are recreated each time. A failure is only
	 * logged and leaves the earlier points in place.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try
		{
			final int[] location = new int[2];
			int[] loclv = new int[2];

			menuicon.getLocationOnScreen(location);
			mainbody.getLocationOnScreen(loclv);
			// The view locations are only known once the window has focus, so they are saved here
			//the menu is below mainbody
			p1 = new Point();
			p1.x = loclv[0];
			p1.y = loclv[1];
			//the menu is on button
			p = new Point();
			p.x = location[0];
			p.y = location[1];
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the left menu. Its width is two thirds of the screen, and its height is the screen
	 * height minus the top bar and 60 pixels. Example: a 1080x1920 screen with a 150-pixel top bar
	 * gives 720x1710. It sits 5 pixels from the left edge at the y of the given point.
	 */
	private void showPopup(final Activity context, final Point p) {

		int screenheight=getScreenheight();
		int screenwidth=getScreenwidth();
		int popupWidth = (screenwidth*2)/3;
		int popupHeight = screenheight-((topbar.getMeasuredHeight()+60));
		System.out.println("Topbar----->"+topbar.getMeasuredHeight());

		LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);

		LayoutInflater layoutInflater
		= (LayoutInflater)context
		.getSystemService(LAYOUT_INFLATER_SERVICE);  
		final View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

		// Creating the PopupWindow
		PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);

		// Some offset to align the popup a bit to the right.
		int OFFSET_X = 5;

		//Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());
		// Displaying the popup at the specified location, + offsets.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);
		// List positions map as follows: 0 lesson picker, 1 lesson words, 2 my words, 3 failed
		// words, 4 progress, 5 alerts, 6 settings, 7 help, 8 share, 9 donate. Other positions do
		// nothing.
		try
		{
			popuplv = (ListView)layout.findViewById(R.id.list_slide);
			popuplv.setAdapter(new SliderAdapter(context));

			popuplv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

					// Every leaving entry first resets the session state, as onBackPressed does.
					// With answers given and no end popup yet, showConfirmDialog shows the score,
					// and only its OK button moves on. dowork is cleared right away, while that
					// popup is still open.
					if(position==0)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.dowork)
						{
							if(showdialog)
							{
								showConfirmDialog(LessonPickerActivity.class);
								
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,LessonPickerActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
							Constants.dowork=false;
						}
						else
						{
							Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,LessonPickerActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							finish();
						}
						popup.dismiss();
					}
					if(position==1)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.dowork)
						{
							if(showdialog)
							{
								showConfirmDialog(LessonWordActivity.class);
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,LessonWordActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
							Constants.dowork=false;
						}
						else
						{
							Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,LessonWordActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							finish();
						}
						popup.dismiss();
					}
					if(position==2)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.dowork)
						{
							if(showdialog)
							{
								showConfirmDialog(MyWordActivity.class);
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,MyWordActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
							Constants.dowork=false;
						}
						else
						{
							Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,MyWordActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							finish();
						}
						popup.dismiss();
					}
					if(position==3)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.dowork)
						{
							if(showdialog)
							{
								showConfirmDialog(FailedWordActivity.class);
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,FailedWordActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
							Constants.dowork=false;
						}
						else
						{
							Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,FailedWordActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							finish();
						}
						popup.dismiss();
					}
					if(position==4)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.dowork)
						{
							if(showdialog)
							{
								showConfirmDialog(ProgressActivity.class);
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,ProgressActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
							Constants.dowork=false;
						}
						else
						{
							Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,ProgressActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							finish();
						}
						popup.dismiss();
					}

					if(position==5)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.dowork)
						{
							if(showdialog)
							{
								showConfirmDialog(AlertActivity.class);
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,AlertActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
							Constants.dowork=false;
						}
						else
						{
							Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,AlertActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							finish();
						}
						popup.dismiss();

					}	
					if(position==6)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.dowork)
						{
							if(showdialog)
							{
								showConfirmDialog(SettingsActivity.class);
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,SettingsActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
							Constants.dowork=false;
						}
						else
						{
							Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,SettingsActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							finish();
						}
						popup.dismiss();
					}
					if(position==7)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.dowork)
						{
							if(showdialog)
							{
								showConfirmDialog(HelpActivity.class);
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,HelpActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
							Constants.dowork=false;
						}
						else
						{
							Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,HelpActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							finish();
						}
						popup.dismiss();
					}					

					if(position==9)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.dowork)
						{
							if(showdialog)
							{
								showConfirmDialog(DonateActivity.class);
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,DonateActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
							Constants.dowork=false;
						}
						else
						{
							Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,DonateActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							finish();
						}
						popup.dismiss();
					}
					
					// Sharing leaves the session and its state untouched; only the menu closes.
					if(position==8)

					{
						shareapp();
						popup.dismiss();
					}
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the right menu at the same size as the left one, placed at x = popupWidth − 190
	 * pixels, for example 720 − 190 = 530 on a 1080-wide screen. The adapter, and so the meaning
	 * of each position, depends on the menu mode and on whether Constants.youtubelink is set.
	 */
	private void showPopupRightMenu(final Activity context, final Point p) {

		int screenheight=getScreenheight();
		int screenwidth=getScreenwidth();
		int popupWidth = (screenwidth*2)/3;
		int popupHeight = screenheight-(topbar.getMeasuredHeight()+60);
		// Inflate the popup_layout.xml
		LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);  
		final View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
		// Creating the PopupWindow
		PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);
		//Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());
		// Displaying the popup at the specified location
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, popupWidth-190, p.y);
		try
		{
			popuplv = (ListView)layout.findViewById(R.id.list_slide);
			// Three item layouts are possible. "MY WORDS" menu mode uses the special adapter.
			// Otherwise a non-empty video link adds an entry that moves every later entry down one
			// position: for example, the single-word exercise is at 5 without a link and at 6 with
			// one. Position 0 is not handled.
			if(Constants.menuscreentitle=="MY WORDS")
			{
				popuplv.setAdapter(new RightSpecialMenuSliderAdapter(context));
			}
			else
			{
				if(!Constants.youtubelink.equals(""))
				{
					popuplv.setAdapter(new RightMenuYoutubeSliderAdapter(context));
				}
				else
				{
					popuplv.setAdapter(new RightMenuSliderAdapter(context));	
				}


			}

			popuplv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

					// Position 1 returns to the word list. In "MY WORDS" menu mode the target is
					// my words or failed words, chosen from screenTitle; otherwise it is the
					// lesson word list.
					if(position==1)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.menuscreentitle=="MY WORDS")
						{
							if(Constants.dowork)
							{
								if(showdialog)
								{
									if(Constants.screenTitle.equals("MY WORDS"))
									{
										showConfirmDialog(MyWordActivity.class);
									}
									else
									{
										showConfirmDialog(FailedWordActivity.class);
									}

								}
								else
								{
									Intent connectIntent;
									if(Constants.screenTitle.equals("MY WORDS"))
									{
										connectIntent=new Intent(DoubleWordExerciseActivity.this,MyWordActivity.class);
									}
									else
									{
										connectIntent=new Intent(DoubleWordExerciseActivity.this,FailedWordActivity.class);	
									}

									
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent;
								if(Constants.screenTitle.equals("MY WORDS"))
								{
									 connectIntent=new Intent(DoubleWordExerciseActivity.this,MyWordActivity.class);
								}
								else
								{
									 connectIntent=new Intent(DoubleWordExerciseActivity.this,FailedWordActivity.class);
								}
								
								
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}

						}
						else
						{	
							if(Constants.dowork)
							{
								if(showdialog)
								{
									
									showConfirmDialog(LessonWordActivity.class);
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,LessonWordActivity.class);
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,LessonWordActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
						}

						popup.dismiss();
					}

					// Position 2 opens word revision in "MY WORDS" menu mode and grammar
					// otherwise.
					if(position==2)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.menuscreentitle=="MY WORDS")
						{
							if(Constants.dowork)
							{
								if(showdialog)
								{
									showConfirmDialog(WordRivisionActivity.class);
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,WordRivisionActivity.class);
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,WordRivisionActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
						}
						else
						{
							if(Constants.dowork)
							{
								if(showdialog)
								{
									showConfirmDialog(GrammerActivity.class);
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,GrammerActivity.class);
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,GrammerActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
						}



						popup.dismiss();
					}

					// Position 3 opens word revision outside "MY WORDS" menu mode. In that mode it
					// only resets the state and closes the menu.
					if(position==3)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.menuscreentitle!="MY WORDS")
						{
							if(Constants.dowork)
							{
								if(showdialog)
								{
									showConfirmDialog(WordRivisionActivity.class);
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,WordRivisionActivity.class);
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,WordRivisionActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
						}
						popup.dismiss();
					}

					// Position 4 opens the single-word exercise in "MY WORDS" menu mode. Otherwise
					// it opens the video link through ACTION_VIEW when one is set, leaving the
					// session state and the menu as they are.
					if(position==4)
					{
						if(Constants.menuscreentitle=="MY WORDS")
						{
							Constants.isFirstSingle=true;
							Constants.doublewordno="0";
							Constants.doublecounter="1";
							Constants.dwidlist=new ArrayList<String>();
							if(Constants.dowork)
							{
								if(showdialog)
								{
									showConfirmDialog(SingleWordExerciseActivity.class);
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,SingleWordExerciseActivity.class);
									// Carries this activity's name to the target under the
									// previntent key.
									connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,SingleWordExerciseActivity.class);
								connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
							popup.dismiss();
						}
						else
						{
							if(!Constants.youtubelink.equals(""))
							{
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.youtubelink));
								startActivity(browserIntent);
							}
						}

					}
					// Position 5 starts a fresh double-word session in "MY WORDS" menu mode.
					// Otherwise, and only without a video link, it opens the single-word exercise.
					// With a link set, the state is reset but nothing opens.
					if(position==5)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.menuscreentitle=="MY WORDS")
						{
							if(Constants.dowork)
							{
								if(showdialog)
								{
									// Relaunching this activity after the counters were reset
									// starts the pair list again from its first entry.
									showConfirmDialog(DoubleWordExerciseActivity.class);
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
									connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
								connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}

							popup.dismiss();
						}
						else
						{
							if(Constants.youtubelink.equals(""))
							{
								if(Constants.dowork)
								{
									if(showdialog)
									{
										showConfirmDialog(SingleWordExerciseActivity.class);
									}
									else
									{
										Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,SingleWordExerciseActivity.class);
										startActivity(connectIntent);
										overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
										finish();
									}
									Constants.dowork=false;
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,SingleWordExerciseActivity.class);
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}

								popup.dismiss();
							}
						} 
					}

					// Position 6 opens the single-word exercise when a link shifts the list, and
					// this activity again when it does not.
					if(position==6)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(!Constants.youtubelink.equals(""))
						{
							if(Constants.dowork)
							{
								if(showdialog)
								{
									showConfirmDialog(SingleWordExerciseActivity.class);
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,SingleWordExerciseActivity.class);
									connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,SingleWordExerciseActivity.class);
								connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
						}
						else
						{
							if(Constants.dowork)
							{
								if(showdialog)
								{
									showConfirmDialog(DoubleWordExerciseActivity.class);
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
									connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
								connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
						}

						popup.dismiss();
					}


					// Position 7 opens this activity with a link and phrases without one.
					if(position==7)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(!Constants.youtubelink.equals(""))
						{
							if(Constants.dowork)
							{
								if(showdialog)
								{
									showConfirmDialog(DoubleWordExerciseActivity.class);
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
									connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
								connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}

						}
						else
						{
							if(Constants.dowork)
							{
								if(showdialog)
								{
									showConfirmDialog(PhraseActivity.class);
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,PhraseActivity.class);
									connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,PhraseActivity.class);
								connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
						}

						popup.dismiss();
					}

					// Position 8 opens phrases with a link and verse translation without one.
					if(position==8)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(!Constants.youtubelink.equals(""))
						{
							if(Constants.dowork)
							{
								if(showdialog)
								{
									showConfirmDialog(PhraseActivity.class);
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,PhraseActivity.class);
									connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,PhraseActivity.class);
								connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
						}
						else
						{
							if(Constants.dowork)
							{
								if(showdialog)
								{
									showConfirmDialog(VerseTranslationActivity.class);
								}
								else
								{
									Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,VerseTranslationActivity.class);
									connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									finish();
								}
								Constants.dowork=false;
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,VerseTranslationActivity.class);
								connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
						}


						popup.dismiss();
					}
					
					
					// Position 9 opens verse translation regardless of mode or link. This branch
					// does not call popup.dismiss().
					if(position==9)
					{
						Constants.isFirstSingle=true;
						Constants.doublewordno="0";
						Constants.doublecounter="1";
						Constants.dwidlist=new ArrayList<String>();
						if(Constants.dowork)
						{
							if(showdialog)
							{
								showConfirmDialog(VerseTranslationActivity.class);
							}
							else
							{
								Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,VerseTranslationActivity.class);
								connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							}
							Constants.dowork=false;
						}
						else
						{
							Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,VerseTranslationActivity.class);
							connectIntent.putExtra("previntent", "DoubleWordExerciseActivity");
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							finish();
						}


					}

				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resolves the theme's actionBarSize attribute to pixels using the current display metrics,
	 * and returns 0 when the theme does not define it.
	 */
	public int actionbarheight(){
		int actionBarHeight=0;
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}
	/**
	 * Returns the screen height in pixels. API 13 and later fill a Point through Display.getSize;
	 * older versions use Display.getHeight.
	 */
	@SuppressLint("NewApi") public int getScreenheight(){
		Point size = new Point();
		WindowManager w = getWindowManager();
		int Measuredheight,deviceversion=0;
		deviceversion=Build.VERSION.SDK_INT;
		if(deviceversion>=13)
		{
			w.getDefaultDisplay().getSize(size);
			Measuredheight = size.y;
		}
		else
		{
			Display d = w.getDefaultDisplay();
			Measuredheight = d.getHeight();
		}

		return Measuredheight;
	}

	/**
	 * Width counterpart of getScreenheight, with the same API 13 split.
	 */
	@SuppressLint("NewApi") public int getScreenwidth(){
		Point size = new Point();
		WindowManager w = getWindowManager();
		int Measuredwidth,deviceversion=0;
		deviceversion=Build.VERSION.SDK_INT;
		if(deviceversion>=13)
		{
			w.getDefaultDisplay().getSize(size);
			Measuredwidth = size.x;
		}
		else
		{
			Display d = w.getDefaultDisplay();
			Measuredwidth = d.getWidth();
		}

		return Measuredwidth;
	}



	/**
	 * Builds a share chooser for plain text, carrying the text. Email packages get their own
	 * message/rfc822 intent with the text. Two other package name matches get their own
	 * explicit intents with the same text. All are added as extra chooser entries.
	 */
	public void shareapp()
	{
		getResources();

		// Every installed ACTION_SEND text/plain handler is examined. Only package names
		// containing one of the matched substrings get an extra entry, labelled with the handler's
		// own label and icon.
		PackageManager pm = getPackageManager();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);         
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");


		Intent openInChooser = Intent.createChooser(sendIntent, "Share Via");        

		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();        
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// This is a substring match, so any package name that includes the text qualifies. For
			// email, Html.fromHtml turns the message into a Spanned, and the type message/rfc822
			// targets mail handling.
			if(packageName.contains("android.email")) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic"));
				intent.setType("message/rfc822");
				intent.setPackage(packageName);
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
			else if(packageName.contains("facebook"))
			{
				Intent intent = new Intent();
				// This entry names the exact resolved component and adds the launcher category and
				// new-task flags before setting the send action and text.
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}  
			else if(packageName.contains("twitter"))
			{
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
				// setClassName pins the intent to the resolved activity in that package.
				intent.setClassName(packageName, ri.activityInfo.name);
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}	
		}           
		// convert intentList to array
		LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);           
		// EXTRA_INITIAL_INTENTS places the labelled intents ahead of the chooser's own list of
		// targets.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);       
	}

	/**
	 * Shows the same score popup as onBackPressed, but its OK button only dismisses it and opens
	 * classname, finishing this activity. Temporary answers stay in tmp_doublewordExercise here,
	 * whereas the back and end-of-session paths call deletedata.
	 */
	private void showConfirmDialog(final Class classname)
	{
		Cursor cu1;
		if(Constants.screenTitle.equals("FAILED WORDS"))
		{
			cu1=fetchscore();
		}
		else
		{
			cu1=fetchscore();   
		}
		int totques=cu1.getCount();
		int totscore = 0;
		String getans;
		while(cu1.moveToNext())
		{
			getans=cu1.getString(cu1.getColumnIndex("is_correct"));
			if(getans.equals("Y"))
			{
				totscore++;
			}
		}
		cu1.close();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final	View layout = inflater.inflate(R.layout.confirm_screen_doubleword, (ViewGroup) findViewById(R.id.confirm_element));
		((TextView)layout.findViewById(R.id.tvconfirm_score)).setText("You score: "+totscore+" out of "+totques);
		int wdp=(int) getResources().getDimension(R.dimen.popupwidth);
		int hdp=(int) getResources().getDimension(R.dimen.popupheight)/2;
		pwindo = new PopupWindow(layout, wdp, hdp, true);

		Handler handler = new android.os.Handler();
		handler.postDelayed(new Runnable() {
			public void run() {

				// The delayed show is wrapped so that a failing show is only logged.
				try
				{
					pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 100L);

		Button btnl = (Button)layout.findViewById(R.id.confirm_ok_btn);
		btnl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				if(Constants.screenTitle.equals("FAILED WORDS"))
				{
				}
				pwindo.dismiss();
				Intent connectIntent=new Intent(DoubleWordExerciseActivity.this,classname);
				startActivity(connectIntent);
				overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
				finish();
			}
		});	
	}
	
	/**
	 * End-of-session score popup. In modes that store answers, the score already includes the
	 * final answer, because the tap handler inserts it before calling here. OK deletes this
	 * exercise's temporary rows and dismisses the popup, staying on this screen.
	 */
	private void showConfirmDialogAtLast()
	{
		Cursor cu1;
		if(Constants.screenTitle.equals("FAILED WORDS"))
		{
			cu1=fetchscore();
		}
		else
		{
			cu1=fetchscore();   
		}
		int totques=cu1.getCount();
		int totscore = 0;
		String getans;
		while(cu1.moveToNext())
		{
			getans=cu1.getString(cu1.getColumnIndex("is_correct"));
			if(getans.equals("Y"))
			{
				totscore++;
			}
		}
		cu1.close();
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final	View layout = inflater.inflate(R.layout.confirm_screen_doubleword, (ViewGroup) findViewById(R.id.confirm_element));
		((TextView)layout.findViewById(R.id.tvconfirm_score)).setText("You score: "+totscore+" out of "+totques);
		int wdp=(int) getResources().getDimension(R.dimen.popupwidth);
		int hdp=(int) getResources().getDimension(R.dimen.popupheight)/2;
		pwindo = new PopupWindow(layout, wdp, hdp, true);

		Handler handler = new android.os.Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
			}
		}, 100L);

		Button btnl = (Button)layout.findViewById(R.id.confirm_ok_btn);
		btnl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				if(Constants.screenTitle.equals("FAILED WORDS"))
				{
					
					deletedata();
				}
				else
				{
					deletedata();
				}
				 
				pwindo.dismiss();
			}
		});	
	}
	
	/**
	 * Returns an open cursor over the temporary answers of every type-2 exercise in
	 * Constants.lessonid; callers count its rows and must close it. The filter uses only the
	 * lesson id, not the screen mode.
	 */
	public Cursor fetchscore()
	{
		String sql="Select _id,is_correct from tmp_doublewordExercise where idExercise in(Select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=2)";
		Cursor cu=app.myDbHelper.MyDB().rawQuery(sql, null);
		return cu;
	}

	/**
	 * Removes this exercise's temporary answers one row at a time by _id. idExercise is set only
	 * by fetchexerciseid, which runs only in lesson mode. In the other modes the concatenated
	 * value is the text null, and the query matches no rows.
	 */
	public void deletedata()
	{
		String sql="select _id from tmp_doublewordExercise where idExercise="+idExercise;
		Cursor tmpcursor=app.myDbHelper.MyDB().rawQuery(sql, null);

		try {
			int totalquestion=tmpcursor.getCount();
			if(totalquestion>0)
			{
				while(tmpcursor.moveToNext())
				{
					app.myDbHelper.MyDB().delete("tmp_doublewordExercise","_id="+ tmpcursor.getString(tmpcursor.getColumnIndex("_id")) , null);
				}
			}
		} finally {
			tmpcursor.close();
		}

	}
	/**
	 * Takes the first type-2 exercise of the lesson. The value is read straight after moveToFirst,
	 * so the lesson is expected to have one.
	 */
	public void fetchexerciseid()
	{

		String sql="Select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=2";
		Cursor exercisecursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		try {
			exercisecursor.moveToFirst();
			idExercise=exercisecursor.getString(exercisecursor.getColumnIndex("idExercise"));
		} finally {
			exercisecursor.close();

		}

	}
	/**
	 * Reads the lesson's attempted pairs in ascending idExerciseDoubleWord order. On the first
	 * call of a session (Constants.isFirstSingle), it sets the shown counter. If every pair was
	 * attempted, the temporary rows are wiped and counting restarts at 1. Otherwise counting
	 * resumes at attempts + 1: with 4 of 10 attempted it gives "5".
	 */
	public String fetchtotalrowattempt()
	{
		String sql="Select _id,idExerciseDoubleWord from tmp_doublewordExercise where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=2) and is_added='Y' order by idExerciseDoubleWord asc";
		Cursor c1=app.myDbHelper.MyDB().rawQuery(sql, null);
		try {
			this.totalrowattempt=c1.getCount();

			if(Constants.isFirstSingle)
			{

				if(totalrowattempt==fetchalltotaldoublewordcount())
				{
					deletetmpdata();
					Constants.doublecounter="1";
				}
				else
				{
					System.out.println("totalrowattempt===>"+totalrowattempt);
					if(totalrowattempt>0)
					{
						Constants.doublecounter= String.valueOf(totalrowattempt+1);
					}
					else
					{
						Constants.doublecounter= String.valueOf(totalrowattempt+1);	
					}

				}
				Constants.isFirstSingle=false;
			}


			// Returns the highest attempted idExerciseDoubleWord, found as the last row in
			// ascending order; this is the cut-off for unattempted pairs. With no rows it returns
			// idw unchanged, which is the empty string on a fresh instance.
			if(c1.getCount()>0)
			{
				c1.moveToLast();
				this.idw=c1.getString(c1.getColumnIndex("idExerciseDoubleWord"));

				return this.idw;
			}
			else
			{
				return this.idw;
			}
		} finally
		{
			c1.close();

		}

	}

	/**
	 * Wipes temporary answers for all type-2 exercises of the lesson, whereas deletedata covers
	 * only idExercise.
	 */
	public void deletetmpdata()
	{
		String sql="delete from tmp_doublewordExercise where idExercise in (select idExercise from Exercise where idlesson="+Constants.lessonid+" and Type=2)";

		app.myDbHelper.MyDB().execSQL(sql);
	}

	/**
	 * Counts every pair in the lesson's type-2 exercises. As a side effect it writes
	 * Constants.exwordno and the count into lesson_number; onCreate later replaces that text.
	 */
	public int fetchalltotaldoublewordcount()
	{
		String sql="SELECT ExerciseDoubleWord._id FROM ExerciseDoubleWord where idExercise in(select idExercise from Exercise where Type=2 and idLesson="+Constants.lessonid+") order by idExerciseDoubleWord asc";
		Cursor totalwordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		int totalWord;
		try {
			totalWord=totalwordcursor.getCount();
			lesson_number.setText(String.valueOf(Integer.parseInt(Constants.exwordno))+" OF "+totalWord);
		} finally {
			totalwordcursor.close();
		}
		return totalWord;
	}
	/**
	 * Decides which pairs the session still has to show and appends their _ids to
	 * Constants.dwidlist. All of the lesson's pairs are used when nothing or everything was
	 * attempted; otherwise only pairs above the last attempted idExerciseDoubleWord. Example: with
	 * 101..104 attempted out of 101..110, pairs 105..110 remain. It returns the lesson total, not
	 * the number appended.
	 */
	public int fetchtotalwordcount()
	{
		String sql,idw1;
		if(fetchtotalrowattempt().equals(""))
		{
			sql="SELECT ExerciseDoubleWord._id FROM ExerciseDoubleWord where idExercise in(select idExercise from Exercise where Type=2 and idLesson="+Constants.lessonid+") order by idExerciseDoubleWord asc";
		}
		else
		{
			if(totalrowattempt==fetchalltotaldoublewordcount())
			{
				sql="SELECT ExerciseDoubleWord._id FROM ExerciseDoubleWord where idExercise in(select idExercise from Exercise where Type=2 and idLesson="+Constants.lessonid+") order by idExerciseDoubleWord asc";
			}
			else
			{
				// Second call: isFirstSingle is already false, so this only re-reads the last
				// attempted id.
				idw1=fetchtotalrowattempt();
				sql="SELECT ExerciseDoubleWord._id FROM ExerciseDoubleWord where idExercise in(select idExercise from Exercise where Type=2 and idLesson="+Constants.lessonid+") and idExerciseDoubleWord >"+idw1+" order by idExerciseDoubleWord asc";	
			}
		}
		System.out.println("===>"+sql);
		Cursor totwordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);

		this.totalword=totwordcursor.getCount();
		System.out.println("totalword===>"+this.totalword);
		// dwidlist is static and not cleared here; only the exit paths replace it. Each
		// self-restart therefore appends again behind the earlier entries, and doublewordno
		// indexes into the whole list.
		if(totalword>0)
		{
			while(totwordcursor.moveToNext())
			{
				Constants.dwidlist.add(totwordcursor.getString(totwordcursor.getColumnIndex("_id")));
			}
		}
		totwordcursor.close();
		// Overwritten with the lesson total, so the label reads, for example, "5 OF 10" even when
		// only six pairs were appended.
		this.totalword=fetchalltotaldoublewordcount();


		return totalword;

	}

	/**
	 * Loads the pair at index doublewordno of Constants.dwidlist, with both words' texts and
	 * meanings and the lesson title. The shown text and meaningtext join their two parts with "-":
	 * word texts A and B give "A-B".
	 */
	public void fetchdoubleword()
	{
		String sql="Select ExerciseDoubleWord._id,ExerciseDoubleWord.idExerciseDoubleWord,Word1.WordText wordtext1,word2.WordText wordtext2,word1.MeaningText meaningText1,word2.MeaningText meaningtext2, lesson.Title from ExerciseDoubleWord left join Word word1 on ExerciseDoubleWord.idWord1=word1.idword left join Word word2 on ExerciseDoubleWord.idWord2=word2.idword left join Exercise on ExerciseDoubleWord.idExercise=Exercise.idExercise left join Lesson on Exercise.idLesson=Lesson.idLesson where Exercise.idLesson="+Constants.lessonid;
		// An empty id in the list drops the _id filter; limit 1 with ascending order then takes
		// the lesson's first pair.
		if(!Constants.dwidlist.get(Integer.parseInt(Constants.doublewordno)).equals(""))
		{
			sql=sql+" and ExerciseDoubleWord._id="+Constants.dwidlist.get(Integer.parseInt(Constants.doublewordno));	
		}
		sql=sql+" order by ExerciseDoubleWord.idExerciseDoubleWord asc limit 1"; 
		System.out.println("sql===>"+sql);
		Cursor wordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		System.out.println("===>"+wordcursor.getCount());
		if(wordcursor.getCount()>0)
		{
			try {
				wordcursor.moveToFirst();
				tvlessonname.setText("DOUBLE WORD -"+wordcursor.getString(wordcursor.getColumnIndex("Title")));
				tvdoublewordtext.setText(wordcursor.getString(wordcursor.getColumnIndex("wordtext1"))+"-"+wordcursor.getString(wordcursor.getColumnIndex("wordtext2")));

				meaningtext=wordcursor.getString(wordcursor.getColumnIndex("meaningText1"))+"-"+wordcursor.getString(wordcursor.getColumnIndex("meaningtext2"));
				doublewordexerciseid=wordcursor.getString(wordcursor.getColumnIndex("idExerciseDoubleWord"));
			} finally {
				wordcursor.close();
			}
		}
		else
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(DoubleWordExerciseActivity.this, "There is no double word exercise assigned for this lesson!", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	public void fetchmeaningword()
	{

		// The distractor is one random other pair of the same lesson, chosen with SQLite's
		// RANDOM(). randmeaning is built in the same "meaning1-meaning2" form, and then both rows
		// are laid out.
		String sql="Select ExerciseDoubleWord._id,word1.MeaningText meaningText1,word2.MeaningText MeaningText2,lesson.Title from ExerciseDoubleWord left join Word word1 on ExerciseDoubleWord.idWord1=word1.idword left join Word word2 on ExerciseDoubleWord.idWord2=word2.idword left join Exercise on ExerciseDoubleWord.idExercise=Exercise.idExercise left join Lesson on Exercise.idLesson=Lesson.idLesson where ExerciseDoubleWord._id !="+Constants.dwidlist.get(Integer.parseInt(Constants.doublewordno))+" and Exercise.idLesson="+Constants.lessonid+" order by RANDOM() limit 1";
		System.out.println("sql===>"+sql);
		Cursor mcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		try {
			if(mcursor.getCount()>0)
			{
				mcursor.moveToFirst();
				this.randmeaning=mcursor.getString(mcursor.getColumnIndex("meaningText1"))+"-"+mcursor.getString(mcursor.getColumnIndex("MeaningText2"));
				generatelayout(randomid);		
			}
			else
			{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DoubleWordExerciseActivity.this, "There is no double word exercise assigned for this lesson!", Toast.LENGTH_LONG).show();
					}
				});	

			}
		} finally {
			mcursor.close();
		}

	}

	/**
	 * Collects pairs in which either word is flagged isMyWord='Y' in UserWord, across all lessons,
	 * up to settmywordcnt rows, and appends their _ids to dwidlist. It returns the number found:
	 * 40 matches under the default limit of 15 give 15.
	 */
	public int fetchtotalmywordcount()
	{
		String sql="select ExerciseDoubleWord._id from ExerciseDoubleWord where idWord1 in (select idWord from UserWord where isMyWord='Y') or idWord2 in (select idWord from UserWord where isMyWord='Y') limit "+settmywordcnt;

		Cursor totwordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);

		this.totalword=totwordcursor.getCount();
		if(totalword>0)
		{
			while(totwordcursor.moveToNext())
			{
				Constants.dwidlist.add(totwordcursor.getString(totwordcursor.getColumnIndex("_id")));	
			}
		}
		totwordcursor.close();


		return totalword;

	}

	/**
	 * Loads the pair at the current list index without any lesson filter. doublewordexerciseid is
	 * left unchanged here.
	 */
	public void fetchmydoubleword()
	{
		String sql="Select ExerciseDoubleWord._id,Word1.WordText wordtext1,word2.WordText wordtext2,word1.MeaningText meaningText1,word2.MeaningText meaningtext2, lesson.Title from ExerciseDoubleWord left join Word word1 on ExerciseDoubleWord.idWord1=word1.idword left join Word word2 on ExerciseDoubleWord.idWord2=word2.idword left join Exercise on ExerciseDoubleWord.idExercise=Exercise.idExercise left join Lesson on Exercise.idLesson=Lesson.idLesson where ";
		sql=sql+" ExerciseDoubleWord._id="+Constants.dwidlist.get(Integer.parseInt(Constants.doublewordno));
		sql=sql+" order by ExerciseDoubleWord.idExerciseDoubleWord asc limit 1"; 
		System.out.println("sql===>"+sql);
		Cursor wordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		System.out.println("===>"+wordcursor.getCount());
		if(wordcursor.getCount()>0)
		{

			wordcursor.moveToFirst();
			tvlessonname.setText("DOUBLE WORD EXCERCISE-MY WORDS");
			tvdoublewordtext.setText(wordcursor.getString(wordcursor.getColumnIndex("wordtext1"))+"-"+wordcursor.getString(wordcursor.getColumnIndex("wordtext2")));

			meaningtext=wordcursor.getString(wordcursor.getColumnIndex("meaningText1"))+"-"+wordcursor.getString(wordcursor.getColumnIndex("meaningtext2"));
		}
		else
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(DoubleWordExerciseActivity.this, "There is no double word exercise assigned for this lesson!", Toast.LENGTH_LONG).show();
				}
			});
		}
		wordcursor.close();
	}

	/**
	 * The distractor comes from any other pair in the database, not only from flagged ones. Both
	 * rows are then laid out.
	 */
	public void fetchmymeaningword()
	{
		String sql="Select ExerciseDoubleWord._id,word1.MeaningText meaningText1,word2.MeaningText MeaningText2,lesson.Title from ExerciseDoubleWord left join Word word1 on ExerciseDoubleWord.idWord1=word1.idword left join Word word2 on ExerciseDoubleWord.idWord2=word2.idword left join Exercise on ExerciseDoubleWord.idExercise=Exercise.idExercise left join Lesson on Exercise.idLesson=Lesson.idLesson where ExerciseDoubleWord._id !="+Constants.dwidlist.get(Integer.parseInt(Constants.doublewordno))+"  order by RANDOM() limit 1";
		System.out.println("sql===>"+sql);
		Cursor mcursor=app.myDbHelper.MyDB().rawQuery(sql, null);

		if(mcursor.getCount()>0)
		{
			mcursor.moveToFirst();
			this.randmeaning=mcursor.getString(mcursor.getColumnIndex("meaningText1"))+"-"+mcursor.getString(mcursor.getColumnIndex("MeaningText2"));
			generatelayout(randomid);		
		}
		else
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(DoubleWordExerciseActivity.this, "There is no double word exercise assigned for this lesson!", Toast.LENGTH_LONG).show();
				}
			});	

		}

		mcursor.close();
	}

	/**
	 * Same as fetchtotalmywordcount, but for isFailed='Y' and the failedwordcnt limit.
	 */
	public int fetchtotalfailedwordcount()
	{
		String sql="select ExerciseDoubleWord._id from ExerciseDoubleWord where idWord1 in (select idWord from UserWord where isFailed='Y') or idWord2 in (select idWord from UserWord where isFailed='Y') limit "+settfailedwordcnt;
		Cursor totwordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);

		this.totalword=totwordcursor.getCount();

		if(totalword>0)
		{
			while(totwordcursor.moveToNext())
			{
				Constants.dwidlist.add(totwordcursor.getString(totwordcursor.getColumnIndex("_id")));	
			}
		}
		totwordcursor.close();

		return totalword;
	}

	/**
	 * Failed-word counterpart of fetchmydoubleword, closing its cursor in finally.
	 */
	public void fetchfaileddoubleword()
	{
		String sql="Select ExerciseDoubleWord._id,Word1.WordText wordtext1,word2.WordText wordtext2,word1.MeaningText meaningText1,word2.MeaningText meaningtext2, lesson.Title from ExerciseDoubleWord left join Word word1 on ExerciseDoubleWord.idWord1=word1.idword left join Word word2 on ExerciseDoubleWord.idWord2=word2.idword left join Exercise on ExerciseDoubleWord.idExercise=Exercise.idExercise left join Lesson on Exercise.idLesson=Lesson.idLesson where ";
		sql=sql+" ExerciseDoubleWord._id="+Constants.dwidlist.get(Integer.parseInt(Constants.doublewordno));
		sql=sql+" order by ExerciseDoubleWord.idExerciseDoubleWord asc limit 1"; 
		System.out.println("sql===>"+sql);
		Cursor wordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		System.out.println("===>"+wordcursor.getCount());
		if(wordcursor.getCount()>0)
		{
			try {
				wordcursor.moveToFirst();
				tvlessonname.setText("DOUBLE WORD EXCERCISE-FAILED WORDS");
				tvdoublewordtext.setText(wordcursor.getString(wordcursor.getColumnIndex("wordtext1"))+"-"+wordcursor.getString(wordcursor.getColumnIndex("wordtext2")));

				meaningtext=wordcursor.getString(wordcursor.getColumnIndex("meaningText1"))+"-"+wordcursor.getString(wordcursor.getColumnIndex("meaningtext2"));
			} finally {
				wordcursor.close();
			}
		}
		else
		{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(DoubleWordExerciseActivity.this, "There is no double word exercise assigned for failed word!", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * Failed-word distractor, drawn from any other pair, as in fetchmymeaningword.
	 */
	public void fetchfailedmeaningword()
	{
		String sql="Select ExerciseDoubleWord._id,word1.MeaningText meaningText1,word2.MeaningText MeaningText2,lesson.Title from ExerciseDoubleWord left join Word word1 on ExerciseDoubleWord.idWord1=word1.idword left join Word word2 on ExerciseDoubleWord.idWord2=word2.idword left join Exercise on ExerciseDoubleWord.idExercise=Exercise.idExercise left join Lesson on Exercise.idLesson=Lesson.idLesson where ExerciseDoubleWord._id !="+Constants.dwidlist.get(Integer.parseInt(Constants.doublewordno))+"  order by RANDOM() limit 1";
		System.out.println("sql===>"+sql);
		Cursor mcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		try {
			if(mcursor.getCount()>0)
			{
				mcursor.moveToFirst();
				this.randmeaning=mcursor.getString(mcursor.getColumnIndex("meaningText1"))+"-"+mcursor.getString(mcursor.getColumnIndex("MeaningText2"));
				generatelayout(randomid);		
			}
			else
			{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(DoubleWordExerciseActivity.this, "There is no double word exercise assigned for failed word!", Toast.LENGTH_LONG).show();
					}
				});	

			}
		} finally {
			mcursor.close();
		}

	}

	/**
	 * Single-word progress: sums TotalQuestionsPassed over the lesson's type-1 UserExercise rows
	 * and divides by the lesson's Word count, storing "passed/total" in Constants.singleexval.
	 * Example: 3 passed out of 8 words gives 37.5, which rounds to 38.
	 */
	public int percentwordlearned()
	{
		String sql;
		int totqueslearn=0,totques,percerlp;

		sql="select _id,TotalQuestionsPassed from UserExercise where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=1)";		

		Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql,null);
		if(cwl.getCount()>0)
		{
			while(cwl.moveToNext())
			{
				totqueslearn +=Integer.parseInt(cwl.getString(cwl.getColumnIndex("TotalQuestionsPassed")));
			}
		}
		cwl.close();
		String sql1="Select _id from Word where idLesson="+Constants.lessonid;
		Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1,null);
		totques=cwlp.getCount();
		cwlp.close();

		System.out.println("===>"+totques+"===>"+totqueslearn);
		Constants.singleexval=totqueslearn+"/"+totques;

		// Float division: with no words, 0/0 is NaN, which Math.round turns into 0. A positive sum
		// over zero words is infinity, which rounds to Integer.MAX_VALUE.
		float percerlp1=(((float)totqueslearn/totques)*100);

		percerlp=Math.round(percerlp1);

		return percerlp;
	}

	/**
	 * Double-word progress: pairs with isCorrect='Y' in DoubleExerciseAnswer for the lesson's
	 * type-2 exercises, divided by all its pairs. The tap handlers only ever upgrade a row to 'Y',
	 * so this figure never drops after a later wrong answer.
	 */
	public int percentdoublewordlearned()
	{
		String sql;
		int totqueslearn=0,totques,percerlp;


		sql="select _id from DoubleExerciseAnswer where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=2) and isCorrect='Y'";		

		Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql,null);
		if(cwl.getCount()>0)
		{
			totqueslearn =cwl.getCount();
		}
		cwl.close();
		String sql1="Select _id from ExerciseDoubleWord where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=2)";
		Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1,null);
		totques=cwlp.getCount();
		cwlp.close();

		System.out.println("===>"+totques+"===>"+totqueslearn);
		Constants.doubleexval=totqueslearn+"/"+totques;
		float percerlp1=(((float)totqueslearn/totques)*100);

		percerlp=Math.round(percerlp1);

		return percerlp;
	}

	/**
	 * Phrase progress follows the same pattern, using PhraseExerciseAnswer over ExercisePhrase for
	 * type 3.
	 */
	public int percentphraselearned()
	{
		String sql;
		int totqueslearn=0,totques,percerlp;


		sql="select _id from PhraseExerciseAnswer where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=3) and isCorrect='Y'";		

		Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql,null);
		if(cwl.getCount()>0)
		{
			totqueslearn =cwl.getCount();
		}
		cwl.close();
		String sql1="Select _id from ExercisePhrase where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=3)";
		Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1,null);
		totques=cwlp.getCount();
		cwlp.close();

		System.out.println("===>"+totques+"===>"+totqueslearn);
		Constants.phraseexval=totqueslearn+"/"+totques;
		float percerlp1=(((float)totqueslearn/totques)*100);

		percerlp=Math.round(percerlp1);

		return percerlp;
	}

	/**
	 * Verse progress uses the is_correct column of tmp_verseExerciseanswer over ExerciseVerse for
	 * type 4.
	 */
	public int percentverselearned()
	{
		String sql;
		int totqueslearn=0,totques,percerlp;


		sql="select _id from tmp_verseExerciseanswer where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=4) and is_correct='Y'";		

		Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql,null);
		if(cwl.getCount()>0)
		{
			totqueslearn=cwl.getCount();
		}
		cwl.close();
		String sql1="Select _id from ExerciseVerse where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=4)";
		Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1,null);
		totques=cwlp.getCount();
		cwlp.close();

		System.out.println("===>"+totques+"===>"+totqueslearn);
		Constants.verseexval=totqueslearn+"/"+totques;
		float percerlp1=(((float)totqueslearn/totques)*100);

		percerlp=Math.round(percerlp1);

		return percerlp;
	}
	
	/**
	 * reportActivityStart here and reportActivityStop in onStop bracket the period in which the
	 * activity is visible, for analytics.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);


	}
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

}
