/*
 * Shows the learner's progress screen. onCreate readies the application database, then fills five
 * text views with counts and percentages that the query methods compute from the exercise, word
 * and lesson tables. Two slide-out menus are popups anchored at the header's screen position. That
 * position is only captured once the window gains focus, so menu taps made before then are
 * ignored. Choosing a menu item usually starts another activity and finishes this one. Lesson
 * completion is decided by testing four per-lesson exercise percentages against 70 and writing the
 * result to UserLesson before the completed lessons are counted.
 */
package com.obtera.arabic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.bravalia.webguru.adapters.SliderAdapter;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProgressActivity extends BaseActivity{
	
	/**
	 * Application object cast from getApplication(); its myDbHelper supplies the database that
	 * every counting method queries, so it must be set and readied before any of them run.
	 */
	ApplicationConstant app;
	RelativeLayout topbar,headerrl;
	ImageView menuicon,rightmenuicon;
	TextView tvmywordcount,tvfailedwordcount,tvlessoncomplete,tvwordlearned,tvwordlearnedinpercent;
	/**
	 * p1 holds the header's top-left screen position in pixels, filled by onWindowFocusChanged and
	 * used as the vertical anchor of both popups; it stays null until the window first gains
	 * focus.
	 */
	Point p,p1;
	/**
	 * Reassigned to the list inside whichever popup was opened most recently.
	 */
	ListView popuplv;
	String screentitle;
	Cursor cursor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress);
		
		app = (ApplicationConstant)getApplication();
		// Must come before the count calls further down in onCreate, since every one of them goes
		// through app.myDbHelper.
		app.ReadyApplicationDatabase(getApplicationContext());
		
		topbar = (RelativeLayout)findViewById(R.id.top_bar);
		headerrl = (RelativeLayout)findViewById(R.id.rlheading);
		menuicon =(ImageView) findViewById(R.id.leftmenu);
		rightmenuicon =(ImageView) findViewById(R.id.rightmenu);
		tvwordlearned = (TextView)findViewById(R.id.tvwordlearned);
		tvwordlearnedinpercent=(TextView)findViewById(R.id.tvwordlearnedinpercent);
		tvlessoncomplete = (TextView)findViewById(R.id.tvlessoncomplete);
		tvmywordcount = (TextView)findViewById(R.id.tvmywordcount);
		tvfailedwordcount = (TextView)findViewById(R.id.tvfailedwordcount);
	
		// Static field shared with other classes; it is set again each time this screen is
		// created.
		Constants.screenTitle = "PROGRESS";
		
		menuicon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Taps made before the first focus change find p1 null, so nothing opens.
				if(p1 != null)
					showPopup(ProgressActivity.this, p1);
			}

		});
		rightmenuicon.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(p1 != null)
					showPopupRightMenu(ProgressActivity.this, p1);
			}
		});
		
		
		// With no words in enabled lessons the return is NaN (no passes) or Infinity (passes). Both
		// are mapped to 0 here because new BigDecimal throws NumberFormatException on them.
		float percentageLearned = percentwordlearned();
		if(Float.isNaN(percentageLearned) || Float.isInfinite(percentageLearned)){
			percentageLearned = 0.0f;
		}
		
		// The float passes through its decimal string into BigDecimal and is rounded half-up to
		// two places, e.g. 2 passes over 3 words gives 66.66667 and is shown as 66.67.
		String percentword = ""+new BigDecimal(""+percentageLearned).setScale(2, BigDecimal.ROUND_HALF_UP);
		tvwordlearned.setText(""+totalwordlearned());
		tvwordlearnedinpercent.setText(percentword+"%");
		tvmywordcount.setText(""+mywordcount());
		tvfailedwordcount.setText(""+faileswordcount());
		// The concatenation is evaluated left to right, so totallessoncomplete, which writes
		// UserLesson rows, runs before totallesson.
		tvlessoncomplete.setText(totallessoncomplete()+" of "+totallesson());
		
		//Google Analytics Tracker Initialized...........
		try {
			Tracker t = ((ApplicationConstant) getApplication())
					.getTracker(ApplicationConstant.TrackerName.APP_TRACKER);
			t.setScreenName("Progress");
			t.send(new HitBuilders.AppViewBuilder().build());
			System.out.println(".............Progress tracker initialized ..............");
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error"+e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		
	}
	
	@Override
	public void onWindowFocusChanged (boolean  hasFocus) {
		// Runs on focus gain and on focus loss, recomputing both points each time; screen
		// locations are only meaningful after layout, which has happened by the time the window
		// has focus.
		try {
			int[] location = new int[2];
			int[] loclv = new int[2];
			menuicon.getLocationOnScreen(location);
			headerrl.getLocationOnScreen(loclv);
			p1 = new Point();
			p1.x = loclv[0];
			p1.y = loclv[1];
			p = new Point();
			p.x = location[0];
			p.y = location[1];

		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/*
	 * PopupWindow display method
	 */
	private void showPopup(final Activity context, Point p) {
		int screenheight = getScreenheight();
		int screenwidth = getScreenwidth();
		// Width is two thirds of the screen, and height leaves out the top bar plus 60 pixels,
		// e.g. a 1080 by 1920 screen with a 150 pixel top bar gives a 720 by 1710 popup.
		int popupWidth = screenwidth*2/3; 
		int popupHeight = screenheight-(topbar.getMeasuredHeight()+60);
		System.out.println("Topbar----->"+topbar.getMeasuredHeight());
		// Inflate the popup_layout.xml
		LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
		// A new PopupWindow is built on every tap; being focusable lets it take key input such as
		// back.
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);
		int OFFSET_X = 5;
		popup.setBackgroundDrawable(new BitmapDrawable());
		// Placed 5 pixels from the left edge, with its top at the header's top, which comes from
		// p1 through the p parameter.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);
		try{
			
			popuplv = (ListView)layout.findViewById(R.id.list_slide);
			popuplv.setAdapter(new SliderAdapter(context));
			popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					
					// Positions 0 to 7 and 9 each start another activity with the same slide
					// animation, dismiss the popup and finish this activity; position 4 restarts
					// this screen, so every figure is queried again.
					if(position == 0){
						Intent connectIntent = new Intent(ProgressActivity.this, LessonPickerActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
						}
					if(position == 1){
						Intent connectIntent = new Intent(ProgressActivity.this, LessonWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
						}
					if(position == 2){
						Intent connectIntent = new Intent(ProgressActivity.this, MyWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
						}
					if(position == 3){
						Intent connectIntent = new Intent(ProgressActivity.this, FailedWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
						}
					if(position == 4){
						Intent connectIntent = new Intent(ProgressActivity.this, ProgressActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
					   }
					if(position == 5){
						Intent connectIntent = new Intent(ProgressActivity.this, AlertActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
					   }
					if(position == 6){
						Intent connectIntent = new Intent(ProgressActivity.this, SettingsActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
						}
					if(position == 7){
						Intent connectIntent = new Intent(ProgressActivity.this, HelpActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
						}
					if(position==9){
						Intent connectIntent = new Intent(ProgressActivity.this, DonateActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
					}
					// Position 8 opens the share chooser and only dismisses the popup, leaving
					// this activity running.
					if (position == 8) {
						shareapp();
						popup.dismiss();
					}
				}
			});
					
					}catch(Exception e)
					{
						// The popup is already showing when the list is wired, so a failure here
						// leaves it open with whatever the list shows and only prints the trace.
						e.printStackTrace();
					}
			}
	
	/*
	 * Right menu PopupWindow display method
	 */
	private void showPopupRightMenu(final Activity context, Point p) {
		int screenheight = getScreenheight();
		int screenwidth = getScreenwidth();
		// Half the screen wide and offset by its own width, so the popup covers the right half: on
		// a 1080 pixel wide screen it is 540 wide at x = 540.
		int popupWidth = screenwidth/2;
		int popupHeight = screenheight-(topbar.getMeasuredHeight()+60);
		LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, popupWidth, p.y);
		try{
			
			popuplv = (ListView)layout.findViewById(R.id.list_slide);
			popuplv.setAdapter(new RightMenuSliderAdapter(context));
			popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					
					// Only positions 1, 3, 5, 6 and 8 react; a tap on any other row does nothing
					// and leaves the popup open.
					if(position == 1){
						Intent connectIntent = new Intent(ProgressActivity.this, LessonPickerActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
						}
					if(position == 3){
						Intent connectIntent = new Intent(ProgressActivity.this, WordRivisionActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
						}
					if(position == 5){
						Intent connectIntent = new Intent(ProgressActivity.this, SingleWordExerciseActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
						}
					if(position == 6){
						Intent connectIntent = new Intent(ProgressActivity.this, DoubleWordExerciseActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
						}
					if(position == 8){
						Intent connectIntent = new Intent(ProgressActivity.this, VerseTranslationActivity.class);
						startActivity(connectIntent);
						overridePendingTransition (R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						ProgressActivity.this.finish();
						}
				}
			});
					
					}catch(Exception e)
					{
						e.printStackTrace();
					}
			}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Reports the visible lifetime of the activity to Google Analytics, paired with
		// reportActivityStop in onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this); 
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		
		GoogleAnalytics.getInstance(this).reportActivityStop(this); 
	}
	
	public int actionbarheight()
	{
		 int actionBarHeight = 0;
		 TypedValue tv = new TypedValue();
		 // Returns 0 when the theme does not resolve actionBarSize; otherwise the dimension is
		 // converted to pixels with the current display metrics.
		 if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		 return actionBarHeight;
	}
	 
	//To fetch Screen Height
			@SuppressLint("NewApi") 
			public int getScreenheight()
			{
				Point size = new Point(); 
				int Measuredheight=0;
				WindowManager w = getWindowManager();
				// API level 13 added Display.getSize; older levels fall back to getHeight. Both
				// give pixels of the default display.
				if (Build.VERSION.SDK_INT >= 13)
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
			
			//To fetch Screen Width
			@SuppressLint("NewApi") 
			public int getScreenwidth()
			{
				Point size = new Point(); 
				int Measuredwidth=0;
				WindowManager w = getWindowManager();
				// Same version split as getScreenheight, reading the width instead.
				if (Build.VERSION.SDK_INT >= 13)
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
			
			public void shareapp()
			{
				getResources();
				PackageManager pm = getPackageManager();
				// This plain-text send intent has two roles: the chooser wraps it, and it is the
				// query used to find the share targets below.
				final Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
		 		final Intent openInChooser = Intent.createChooser(sendIntent, "Share Via");
		 		
		 		// Holds one entry per activity that handles the send intent, so a package with two
		 		// such activities is visited twice and can add two labelled entries.
		 		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		 	    List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		 	   
		 	 for (int i = 0; i < resInfo.size(); i++) {
					// Repackage the matching apps in a LabeledIntent
					ResolveInfo ri = resInfo.get(i);
					String packageName = ri.activityInfo.packageName;
					
					 // Package names are matched by substring, so any package containing
					 // "android.email" takes this branch, which adds a labelled entry.
					 if(packageName.contains("android.email")) {
				          // This entry sends the same text rendered from HTML, with the
				          // message/rfc822 type, and setPackage binds it to the matched package.
				          Intent intent = new Intent(Intent.ACTION_SEND);
				          intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic"));
				          intent.setType("message/rfc822");
				          intent.setPackage(packageName);
				          intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
				        }
					else if(packageName.contains("facebook")) {
			 	          // The checks are exclusive, so a package matching more than one
			 	          // substring takes only the first branch. This entry names the exact
			 	          // resolved activity, adds the launcher category and new-task flags, and
			 	          // carries the plain text.
			 	          Intent intent1 = new Intent();
			 	          intent1.setComponent(new ComponentName(packageName, ri.activityInfo.name));
			 	          intent1.addCategory(Intent.CATEGORY_LAUNCHER);
			 	          intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			 	          intent1.setAction(Intent.ACTION_SEND);
			 	          intent1.setType("text/plain");
			 	         intent1.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
			 	          intentList.add(new LabeledIntent(intent1, packageName, ri.loadLabel(pm), ri.icon));
			 	        }else if(packageName.contains("twitter")) {
			 	          Intent intent1 = new Intent(Intent.ACTION_SEND);
			 	          intent1.setType("text/plain");
			 	         intent1.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
			 	          intent1.setClassName(packageName, ri.activityInfo.name);
			 	          intentList.add(new LabeledIntent(intent1, packageName, ri.loadLabel(pm), ri.icon));
			 	        }
					
		 	        }

		 	        // convert intentList to array
		 	        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);
		 	       // The labelled intents are handed to the chooser as extra initial targets,
		 	       // listed together with the targets the chooser resolves itself; an empty array
		 	       // adds none.
		 	       openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		 	        startActivity(openInChooser);
			}
			
			/**
			 *  Total word learned on Progress screen on below calculation
			 *  
			 *  Count of total passed question from exercise screen table
			 *  
			 */
	
			 public  int totalwordlearned()
				{
					// Sums TotalQuestionsPassed over the single word (Type=1) exercises of every
					// lesson, enabled or not, e.g. rows holding 4, 0 and 7 give 11. Each value is
					// read as a string and must parse as an int, otherwise NumberFormatException
					// propagates out to onCreate.
					int totques=0;
						String sql="select _id,TotalQuestionsPassed from UserExercise where idExercise in" +
						"(select idExercise from Exercise where Type=1)";
						
						Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
						if(cwl.getCount()>0)
						{
							while(cwl.moveToNext())
							{
								String queslearn=cwl.getString(cwl.getColumnIndex("TotalQuestionsPassed"));
									totques += Integer.parseInt(queslearn);
							}
						}
					cwl.close();
					return totques;
				}
				
			
			
			/** Word learned percentage is the number of single word questions passed
			 *  against the total number of words in the enabled lessons
			 */
			
	
			public  float percentwordlearned()
			{
				// The numerator is the same sum as totalwordlearned, over all lessons, while the
				// denominator counts only words of enabled lessons, e.g. 45 passes over 150 words
				// returns 30.0.
				int totqueslearn=0;
				
					String sql="select _id,TotalQuestionsPassed from UserExercise where idExercise in" +
					"(select idExercise from Exercise where Type=1)";
					
					Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
					if(cwl.getCount()>0)
					{
						while(cwl.moveToNext())
						{
							int queslearn=Integer.parseInt(cwl.getString(cwl.getColumnIndex("TotalQuestionsPassed")));
							totqueslearn += queslearn;
						}
					}
						// No rounding is done here; onCreate rounds to two decimals for display.
						String sql1="Select _id from Word where idLesson in(Select idLesson from Lesson where IsEnabled=1)";
						Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null); 
						int totques=cwlp.getCount();
						System.out.println("===>"+totques+"===>"+totqueslearn);
							float percerlp=(((float)totqueslearn/totques)*100);
					cwl.close();
					cwlp.close();
					return percerlp;
				}
				
			/**
			 *  Count of words marked as my words
			 */
			
			
			public  int mywordcount()
			{
					// Counts rows rather than distinct words, so the result is the number of
					// UserWord rows flagged 'Y', or 0 when none are.
					String sql="Select _id from UserWord where isMyWord='Y'";
					Cursor cmw=app.myDbHelper.MyDB().rawQuery(sql, null);
					    int mywordcnt=cmw.getCount();
						cmw.close();
						return mywordcnt;
			}
			
			public  int faileswordcount()
			{
					// Counts UserWord rows flagged as failed in the same way; 0 when none match.
					String sql="Select _id from UserWord where isFailed='Y'";
					Cursor cfw=app.myDbHelper.MyDB().rawQuery(sql, null);
						int failedwordcnt=cfw.getCount();
						cfw.close();
						return failedwordcnt;
			}
			
			
			public  int totallesson()
			{
					// Counts enabled lessons only; this is the figure shown after "of" on the
					// screen.
					String sql="Select _id from Lesson where IsEnabled=1";
					Cursor ctl=app.myDbHelper.MyDB().rawQuery(sql, null);
						int totallesson=ctl.getCount();
						ctl.close();
						return totallesson;
			}
				
        /**
         * 
         * Checking all percentage are 70
         * If user has passed single word,double word,phrase,verse 
         * completing 70 percentage of each in each lesson then we count it has complete the lesson
         * 
         */
			public int totallessoncomplete()
			{
				// Walks every lesson, enabled or not, recording its state in UserLesson before the
				// count below is taken; the && chain stops at the first percentage under 70, so
				// the later exercise types are not queried for that lesson.
				String sql="Select _id,idLesson from Lesson order by idLesson asc";
				Cursor cll=app.myDbHelper.MyDB().rawQuery(sql, null);
					if(cll.getCount()>0)
					{
						while(cll.moveToNext())
						{
							String lessonid = cll.getString(cll.getColumnIndex("idLesson"));
							if(percentsinglewordlearned(lessonid)>=70 && percentdoublewordlearned(lessonid)>=70 &&  percentphraselearned(lessonid)>=70 && percentverselearned(lessonid)>=70 ){
								// A lesson at 70 or more in all four types gets a new 'Y' row if
								// it has none, otherwise every existing row for it is updated to
								// 'Y'.
								Cursor cl=app.myDbHelper.MyDB().rawQuery("select _id from UserLesson where idLesson="+lessonid, null);
								System.out.println("===>"+cl.getCount());
								if(cl.getCount() == 0)
								{
									ContentValues lcontentv = new ContentValues();
									lcontentv.put("idLesson", lessonid);
									lcontentv.put("isCompleted", "Y");
									app.myDbHelper.MyDB().insert("UserLesson", null, lcontentv);
								}
								else
								{
									ContentValues lcontentv = new ContentValues();
									lcontentv.put("isCompleted", "Y");
									long l =app.myDbHelper.MyDB().update("UserLesson", lcontentv, "idLesson="+lessonid, null);
								}
								cl.close();
							}
							else
							{
								// A lesson under the threshold only gets an 'N' row when it has
								// none; this method never turns an existing 'Y' back, so
								// completion is kept once reached.
								Cursor cl=app.myDbHelper.MyDB().rawQuery("select _id from UserLesson where idLesson="+lessonid, null);
								System.out.println("===>"+cl.getCount());
								if(cl.getCount() == 0)
								{
									ContentValues lcontentv = new ContentValues();
									lcontentv.put("idLesson", lessonid);
									lcontentv.put("isCompleted", "N");
									app.myDbHelper.MyDB().insert("UserLesson", null, lcontentv);
								}
								cl.close();
							}

						}
					}
					cll.close();
					// The result counts every stored 'Y' row of an enabled lesson, as totallesson
					// counts only enabled lessons.
					String sql1="Select _id from UserLesson where isCompleted='Y' and idLesson in(Select idLesson from Lesson where IsEnabled=1)";
					Cursor cctl=app.myDbHelper.MyDB().rawQuery(sql1, null);
						int totcomplete=cctl.getCount();
						cctl.close();
						return totcomplete;
			}
			
		public  int percentsinglewordlearned(String lessonid)
			{
				int totqueslearn=0;
				// Same sum as totalwordlearned, limited to this lesson's single word exercises;
				// lessonid is inserted into the SQL text as it is.
				String sql="select _id,TotalQuestionsPassed from UserExercise where idExercise in" +
				"(select idExercise from Exercise where idLesson="+lessonid+" and Type=1)";
				
				Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
				if(cwl.getCount()>0)
				{
					while(cwl.moveToNext())
					{
						String queslearn=cwl.getString(cwl.getColumnIndex("TotalQuestionsPassed"));
						totqueslearn += Integer.parseInt(queslearn);

					}
				}
					// The denominator is every word of this lesson, counted by rows.
					String sql1="Select _id from Word where idLesson="+lessonid;

					Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null); 
					int totques=cwlp.getCount();
					System.out.println("===>"+totques+"===>"+totqueslearn);
					 float percerlp1=(((float)totqueslearn/totques)*100);
					// Math.round turns the float into an int, e.g. 2 passes over 3 words gives
					// 66.66667 and returns 67. With no words the division gives NaN, which rounds
					// to 0, or Infinity when there are passes, which rounds to Integer.MAX_VALUE
					// and so clears the 70 threshold.
					int percerlp =Math.round(percerlp1);
					System.out.println("====>"+percerlp);
					cwl.close();
					cwlp.close();
					return percerlp;
			}
		
		public  int percentdoublewordlearned(String lessonid)
		{
			int totqueslearn=0;
			// Counts answer rows marked correct for this lesson's double word (Type=2) exercises.
			// If the table holds several correct rows for one item, each of them adds to the
			// count.
			String sql="select _id from DoubleExerciseAnswer where idExercise in" +
					"(select idExercise from Exercise where idLesson="+lessonid+" and Type=2) and isCorrect='Y'";
			Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
			if(cwl.getCount()>0)
			{
				totqueslearn=cwl.getCount();
			}
					// The denominator is the ExerciseDoubleWord rows of those same exercises;
					// rounding and the zero-row cases work as in percentsinglewordlearned.
					String sql1="Select _id from ExerciseDoubleWord where idExercise in(select idExercise from Exercise where idLesson="+lessonid+" and Type=2)";
					Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null); 
					int totques=cwlp.getCount();
					System.out.println("===>"+totques+"===>"+totqueslearn);
					float percerlp1=((float)totqueslearn/totques)*100;
					int percerlp =Math.round(percerlp1);
					cwl.close();
					cwlp.close();
					return percerlp;
			}
		
		public  int percentphraselearned(String lessonid)
		{
			int totqueslearn=0;
			
					// Same scheme for phrase exercises (Type=3), counting correct answer rows
					// against the ExercisePhrase rows of the lesson's exercises.
					String sql="select _id from PhraseExerciseAnswer where idExercise in" +
					"(select idExercise from Exercise where idLesson="+lessonid+" and Type=3) and isCorrect='Y'";
					
					Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
					if(cwl.getCount()>0)
					{
							totqueslearn=cwl.getCount();
					}
						String sql1="Select _id from ExercisePhrase where idExercise in(select idExercise from Exercise where idLesson="+lessonid+" and Type=3)";
						Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null); 
							int totques=cwlp.getCount();
							System.out.println("===>"+totques+"===>"+totqueslearn);
								float percerlp1=(((float)totqueslearn/totques)*100);
								int percerlp =Math.round(percerlp1);
						cwl.close();
						cwlp.close();
						return percerlp;
				}
		
		public  int percentverselearned(String lessonid)
		{
			int totqueslearn=0;
			// Same scheme for verse exercises (Type=4); here the answer table's flag column is
			// is_correct, and the denominator comes from ExerciseVerse.
			String sql="select _id from tmp_verseExerciseanswer where idExercise in" +
			"(select idExercise from Exercise where idLesson="+lessonid+" and Type=4) and is_correct='Y'";
			
			Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
			if(cwl.getCount()>0)
			{
					totqueslearn=cwl.getCount();
			}
				String sql1="Select _id from ExerciseVerse where idExercise in(select idExercise from Exercise where idLesson="+lessonid+" and Type=4)";
				Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null); 
				int totques=cwlp.getCount();
				System.out.println("===>"+totques+"===>"+totqueslearn);
					float percerlp1=(((float)totqueslearn/totques)*100);
					// Rounds like the other per-lesson methods, so a verse-free lesson yields 0
					// and fails the completion test in totallessoncomplete.
					int percerlp =Math.round(percerlp1);
					cwl.close();
					cwlp.close();
					return percerlp;
		}
		
		
	}
