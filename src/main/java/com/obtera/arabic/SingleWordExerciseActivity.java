/*
 * Runs a single-word multiple-choice quiz. It shows one Arabic word and lists its correct meaning
 * shuffled among up to eight other meanings, then writes each answer to a temporary table.
 * Constants.screenTitle picks where the words come from: a lesson, the user's own word list, or
 * words flagged as failed. The queue of word ids, the current index and the shown question number
 * all live in static Constants fields, so each answer restarts this activity and the new instance
 * reads the next id from that shared queue. Leaving through back or a menu can show a score popup:
 * Yes folds the pending answers into UserExercise and UserWord, and No deletes them.
 */
package com.obtera.arabic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.util.Log;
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
import com.bravalia.webguru.adapters.SingleWordGridAdapters;
import com.bravalia.webguru.adapters.SliderAdapter;
import com.bravalia.webguru.data.WordListData;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;
import com.bravalia.webguru.utills.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SingleWordExerciseActivity extends BaseActivity {

	ImageView menuicon;
	RelativeLayout rightmenuicon;
	RelativeLayout topbar;
	RelativeLayout mainbody;
	TextView tvlessonname;
	TextView tvwordtext;
	TextView lesson_number;
	ListView listview;
	ListView popuplv;
	String screentitle;
	String classname;
	/**
	 * Answer options for the word on screen. Each of the three random-option fetchers rebuilds
	 * this list from scratch, and it is then handed to the list adapter.
	 */
	ArrayList<WordListData> myList;
	/**
	 * Scratch holder reused while building myList; every option still gets its own new
	 * WordListData instance before it is added.
	 */
	WordListData wordlist = null;
	/**
	 * On-screen position of the left menu icon, recorded in onWindowFocusChanged.
	 */
	Point p;
	/**
	 * On-screen top-left of mainbody. Both menus stay closed until the first window focus change
	 * sets this, and its y value is the vertical anchor for both popups.
	 */
	Point p1;
	ApplicationConstant app;
	SharedPreferences sharedPref;
	/**
	 * Row caps for the user-word and failed-word queries. They are read from preferences as
	 * strings and pasted straight into SQL LIMIT clauses, so they must hold plain integers.
	 */
	String settmywordcnt;
	String settfailedwordcnt;
	Editor editor;
	
	/**
	 * Correct meaning of the word on screen. A tapped option is judged right when its text equals
	 * this value, ignoring case.
	 */
	String meaningtext;
	/**
	 * idWord of the word on screen, stored in every answer row written by the list click handler.
	 */
	String wordid;
	/**
	 * "Y" or "N" for the most recent graded tap, copied into the answer row.
	 */
	String isCorrect;
	/**
	 * Id of the lesson's Type=1 exercise, set by fetchexerciseid. The user-word branch of onCreate
	 * never calls that method, so there it stays null.
	 */
	String idExercise;
	String exerciseid;
	Cursor cursor;
	/**
	 * Number of saved (is_added='Y') answer rows that fetchlastword found for this lesson's
	 * single-word exercise.
	 */
	int totalrowattempt;
	/**
	 * Question total used by the record and end checks in the click handler. In lesson mode it
	 * ends up as the lesson's full word count; in the other two modes it is the row count of their
	 * capped queries.
	 */
	int totalWord;
	/**
	 * Failed-word total from totalfailedwordcount; also copied into Constants.totalfailedword.
	 */
	int ftotalWord;
	/**
	 * True until a score popup has been built at the end of a run. Once false, back and menu
	 * navigation leave without asking.
	 */
	Boolean showdialog=true;
	/**
	 * The score popup last built. Its show runs 100 ms later through a posted runnable, so this
	 * field must still hold it when that runnable and the button handlers read it.
	 */
	private PopupWindow pwindo;
	 Boolean scroller=true;
	 /**
	  * Set when the final question has been answered; after that, taps neither tint nor grade an
	  * option.
	  */
	 Boolean islast=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_word_exercise);
		
		// The application object prepares the database that every query in this class goes
		// through, so this must run before the percentage methods below.
		app = (ApplicationConstant) getApplication();
		app.ReadyApplicationDatabase(getApplicationContext());
		topbar =(RelativeLayout)findViewById(R.id.top_bar);
		mainbody=(RelativeLayout)findViewById(R.id.mainbody);
		menuicon = (ImageView)findViewById(R.id.leftmenu);
		rightmenuicon = (RelativeLayout)findViewById(R.id.rightmenu);
		tvlessonname = (TextView)findViewById(R.id.tvlessonname);
		tvwordtext = (TextView)findViewById(R.id.tvwordtext);
		lesson_number=(TextView)findViewById(R.id.lesson_number);
		listview=(ListView)findViewById(R.id.singlegridview);
		
		// Private preference file read by this screen. lessonid falls back to "1" and both list
		// caps fall back to "15" when unset.
		sharedPref = getSharedPreferences("MyPreffile",Context.MODE_PRIVATE);
		editor = sharedPref.edit();
	    // The lesson id is stored in a static field, so every query built below reads the lesson
	    // chosen elsewhere in the app.
	    Constants.lessonid=sharedPref.getString("Lessonid", "1");
		settmywordcnt=sharedPref.getString("mywordexcnt", "15");
		settfailedwordcnt=sharedPref.getString("failedwordcnt", "15");
		
		// All four exercise percentages are computed up front into static Constants fields. Any
		// exception is only printed, and the fields keep whatever they held before.
		try {
			Constants.singleexpercent = percentwordlearned();
			Constants.doubleexpercent = percentdoublewordlearned();
			Constants.phraseexpercent = percentphraselearned();
			Constants.verseexpercent = percentverselearned();
			

		} catch (Exception e) {

			e.printStackTrace();
		}
		
		System.out.println("percent===>"+Constants.singleexpercent);
		
		classname=getIntent().getStringExtra("previntent");
		
		// Each of the three branches first fills Constants.swidlist and totalWord through its
		// count method. Only when that count and the queue are both non-zero does it load the word
		// at index Constants.wordno and build its options.
		if(Constants.screenTitle.equals("MY WORDS")){
			// Checks on the user's own word list; this branch never calls fetchexerciseid.
			if(fetchtotalmywordcount()>0&&(Constants.swidlist.size()!=0)){
				
				fetchMyWord() ;
				fetchmyrandimword();
				setAdapter(myList,Constants.singleposition,Constants.exercisecondition);
		}else{
     		
			// runOnUiThread runs the runnable at once when called on the main thread, as it is
			// here, so this instance shows the toast, opens MyWordActivity and finishes from
			// inside onCreate. The listeners below are still attached to the finishing instance.
			runOnUiThread(new Runnable(){
			@Override
			public void run(){
	 
			Toast.makeText(SingleWordExerciseActivity.this, "There is no word exercise assigned for My Word!", Toast.LENGTH_LONG).show();
			Intent connectIntent = new Intent(SingleWordExerciseActivity.this,MyWordActivity.class);
			startActivity(connectIntent);
			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
			finish();
		
			    }
			 });
		}
		
		}else if(Constants.screenTitle.equals("FAILED WORDS")){
			// The failed-word total is counted once per run, guarded by isFirstSingle. The "OF"
			// denominator therefore keeps its first value across the restarts that follow each
			// answer.
			if(Constants.isFirstSingle){
				totalfailedwordcount();
				Constants.isFirstSingle=false;
			}
			if(fetchtotalfailedwordcount()>0&&(Constants.swidlist.size()!=0)){
			// Failed-word answers are filed under the current lesson's Type=1 exercise id, because
			// fetchexerciseid reads Constants.lessonid.
			fetchexerciseid();
			fetchFailedWord();
			fetchFailedrandimword();
			setAdapter(myList,Constants.singleposition,Constants.exercisecondition);
			}else{
				
				runOnUiThread(new Runnable(){
					@Override
					public void run(){
			 
					Toast.makeText(SingleWordExerciseActivity.this, "There is no word exercise assigned for Failed Word!", Toast.LENGTH_LONG).show();
					Intent connectIntent = new Intent(SingleWordExerciseActivity.this,FailedWordActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
					finish();
				
					}
				});
			}
		
		}else{
			// Besides counting, fetchtotalwordcount resumes a partly done lesson: it sets the
			// starting question number and queues only the words after the last saved answer.
			if(fetchtotalwordcount()>0&&(Constants.swidlist.size()!=0)){
				
			
			fetchexerciseid();
		
			fetchword();
		
			fetchrandimword();

			setAdapter(myList,Constants.singleposition,Constants.exercisecondition);
			}else{
				
				runOnUiThread(new Runnable(){
				@Override
				public void run(){
		 
					Toast.makeText(SingleWordExerciseActivity.this, "There is no word exercise assigned for this lesson!", Toast.LENGTH_LONG).show();
					Intent connectIntent = new Intent(SingleWordExerciseActivity.this,LessonWordActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
					finish();
				
					}
				 });
			}
		}
	    
		// The menu icons react only after onWindowFocusChanged has stored p1; a tap before that
		// does nothing.
		menuicon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (p1 != null) {
					
					showPopup(SingleWordExerciseActivity.this, p1);

				}
			}
		});
		
		 
		rightmenuicon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					System.out.println("------------>Rightmenuclicked");
					
					if (p1 != null) {
						
						showPopupRightMenu(SingleWordExerciseActivity.this, p1);
					
					}
				}
			});
			
		// Grades a tap, records it and moves to the next word. Example with totalWord 10: a tap on
		// question 3 raises exwordno to 4, records the answer because 10 >= 3, and restarts for
		// question 4. A tap on question 10 raises exwordno to 11 and records because 10 >= 10;
		// then 10 >= 11 fails, so the end popup appears instead of a restart.
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Constants.singleposition=position; 
				// dowork marks that this run has at least one answer, which is what makes back and
				// menu navigation offer the score popup.
				Constants.dowork=true;
				if(!islast){
				// Any option whose meaning text equals meaningtext, ignoring case, counts as
				// right. A distractor that happens to share the correct text is also accepted.
				if (myList.get(position).getwordtext().equalsIgnoreCase(meaningtext)) {
					Constants.exercisecondition="R";
					isCorrect="Y";
					// The tapped row is tinted in place, and the tint lasts only until the restart
					// below replaces the screen.
					view.setBackgroundColor(getResources().getColor(R.color.rightcolor));
				}else{
					Constants.exercisecondition="W";
					isCorrect="N";
					view.setBackgroundColor(getResources().getColor(R.color.wrongcolor));
				}
				
				}
				Constants.singleposition=-1;
				Constants.exercisecondition="";
				// wordno is the 0-based index into Constants.swidlist and exwordno the 1-based
				// question number shown to the user. Both are kept as strings and must stay
				// numeric, or parseInt throws.
				Constants.wordno=String.valueOf(Integer.parseInt(Constants.wordno)+1);
				Constants.exwordno=String.valueOf(Integer.parseInt(Constants.exwordno)+1);
				
			  // The menu title chooses where answers go. Any title other than "MY WORDS" writes to
			  // tmp_SinglewordExercise. Under "MY WORDS", only the failed-word screen writes, into
			  // tmp_FailedSinglewordExercise, and the user's own word list records nothing.
			  if(!Constants.menuscreentitle.equals("MY WORDS")){
				  
				  System.out.println("====>Lesson");
			     // exwordno has already been raised, so exwordno-1 is the number of the question
			     // just answered. The row is written only while that number is within totalWord.
			     if(totalWord>=(Integer.parseInt(Constants.exwordno)-1)){
			       ContentValues contvalue=new ContentValues();
				   contvalue.put("idWord", wordid);
			       contvalue.put("isCorrect", isCorrect);
			       contvalue.put("idExercise", idExercise);
			       app.myDbHelper.MyDB().insert("tmp_SinglewordExercise", null, contvalue);
			    }
			  
			  }else{ 
		    	 if(Constants.screenTitle.equals("FAILED WORDS")){
		    		 System.out.println("====>FAILED WORDS");
		    		    if(totalWord>=(Integer.parseInt(Constants.exwordno)-1)){
		    		    	  System.out.println("====>iscorrect"+isCorrect);
		    				  ContentValues contvalue=new ContentValues();
		    				  contvalue.put("idWord", wordid);
		    				  contvalue.put("isCorrect", isCorrect);
		    				  contvalue.put("idExercise", idExercise);
		    				  app.myDbHelper.MyDB().insert("tmp_FailedSinglewordExercise", null, contvalue);
		    		    }
		    	   } 
			  }
				 
				  System.out.println("===>"+totalWord);
				  System.out.println("===>"+Constants.exwordno);
				 // Starting a fresh instance of this same activity is how the next word appears;
				 // the static counters carry the position across, and finish() drops the old
				 // instance.
				 if(totalWord>=(Integer.parseInt(Constants.exwordno))){    
				     Intent connectIntent = new Intent(SingleWordExerciseActivity.this,SingleWordExerciseActivity.class);
					 startActivity(connectIntent);
					 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
					 finish();
				   }else{
					   
					        // showdialog lets the end popup and toast appear only once, even if
					        // the user keeps tapping after the last question.
					        runOnUiThread(new Runnable(){
							@Override
							public void run(){
					   if(showdialog){
						   showdialog=false;
					       showConfirmDialogAtLast();
					       islast=true;
					    	Toast.makeText(getApplicationContext(), "All words complete for this lesson!", Toast.LENGTH_LONG).show();
					   }
					   }
					   });
			      }	
				
			}
		});
		
		
		 	// Sends one screen view named "Single Word Exercise". Any failure is shown as a toast
		 	// instead of stopping the screen.
		 	try
			{
				// Initialize Google analytics
				Tracker t = ((ApplicationConstant) getApplication()).getTracker(ApplicationConstant.TrackerName.APP_TRACKER);
				t.setScreenName( "Single Word Exercise");
				t.send(new HitBuilders.AppViewBuilder().build());
				
				System.out.println(".............Single Word tracker initialized ..............");
				
			}
			catch(Exception e)
			{
				Toast.makeText(getApplicationContext(), "Error"+e.getMessage(), Toast.LENGTH_LONG).show();
			}
		
	}
	
	 @Override
	  protected void onResume() {
	    super.onResume();
	    
	   
	  }

	@Override
	  public void onBackPressed() {
		   // From the user's own word list, back resets the counters and leaves without any score
		   // popup.
		   if(Constants.menuscreentitle.equalsIgnoreCase("MY WORDS")){
			   Constants.wordno="0";
			   Constants.exwordno="1";
			   Constants.dowork=false;
			   super.onBackPressed(); 
		   }else{
		   System.out.println("===>"+Constants.dowork);
		   // The counters are reset before the popup is built, so a save started from this popup
		   // sees exwordno "1".
		   Constants.wordno="0";
		   Constants.exwordno="1";
		   // The popup appears only when an answer was given and the end popup has not been shown
		   // yet; otherwise back leaves at once.
		   if(Constants.dowork&&showdialog){
		   if(showdialog){
		   Cursor cu1;	
		   if(Constants.screenTitle.equals("FAILED WORDS")){
			   cu1=fetchfailedscore();
		   }else{
		   cu1=fetchscore();
		   }
		   // The score counts every row of the lesson's Type=1 exercises in the chosen table,
		   // saved or not, so answers saved earlier are included. Example: 5 rows, 3 of them "Y",
		   // shows "You score: 3 out of 5".
		   int totques=cu1.getCount();
		   int totscore=0;
		   while(cu1.moveToNext()){
			   if((cu1.getString(cu1.getColumnIndex("isCorrect"))).equals("Y")){
			     totscore=totscore+1;
			   }
		   }
		   cu1.close();
		   LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		    View layout = inflater.inflate(R.layout.confirm_screen,(ViewGroup) findViewById(R.id.confirm_element));
		    TextView score=(TextView)layout.findViewById(R.id.tvconfirm_score);
		    score.setText("You score: "+totscore+" out of "+totques);
		    int wdp=(int) getResources().getDimension(R.dimen.popupwidth);
			// The popup is the full popupwidth dimension wide and half the popupheight dimension
			// tall.
			int hdp=((int) getResources().getDimension(R.dimen.popupheight))/2;
			//popupWindow display method
			pwindo = new PopupWindow(layout, wdp, hdp, true);
			
			// The show is posted 100 ms later on the main thread's looper, and both button
			// listeners are wired before it runs.
			Handler mhandler=new Handler();
			mhandler.postDelayed(new Runnable(){

				@Override
				public void run() {
					pwindo.showAtLocation(layout, Gravity.CENTER, 0,0);
				}
			}, 100);
			
		   Button cno=(Button)layout.findViewById(R.id.confirm_no_btn);
		   // No discards this run's unsaved answers, then calls the superclass back handling
		   // directly, so this override and its popup do not run again.
		   cno.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Constants.screenTitle.equals("FAILED WORDS")){
					deletefaileddata();
				}else{
					deletedata();
				}
				Constants.dowork=false;
				SingleWordExerciseActivity.super.onBackPressed();
			   	pwindo.dismiss();
				}
			});
		   
		   Button cyes=(Button)layout.findViewById(R.id.confirm_yes_btn);
		   // Yes folds the pending answers into the stored totals. The single-word percentage is
		   // then computed twice: once into Constants and once into the "singleexpercent" float
		   // preference.
		   cyes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Constants.screenTitle.equals("FAILED WORDS")){
					savefaileddata();
					Constants.singleexpercent = percentwordlearned();
					editor.putFloat("singleexpercent", percentwordlearned());
					editor.commit();
				 }else{
				savedata();
			 	Constants.singleexpercent = percentwordlearned();
			    editor.putFloat("singleexpercent", percentwordlearned());
			    editor.commit();
				}
				Constants.dowork=false;
				SingleWordExerciseActivity.super.onBackPressed();
			   pwindo.dismiss();
				}
			});
		   
		   }
		   }else{
			   Constants.dowork=false;
			   super.onBackPressed(); 
		   }
		  }
	 }
	  
	 /**
	  * Replaces the list's adapter. The position and the condition string are passed to
	  * SingleWordGridAdapters unchanged.
	  */
	 public void setAdapter(ArrayList<WordListData> myList,int position,String rightworng) {
			
		SingleWordGridAdapters adapter=new SingleWordGridAdapters(this,myList,position,rightworng);
		listview.setAdapter(adapter);
		
	 }
		
		/**
		 * Runs once the window has been laid out, when getLocationOnScreen reports real
		 * coordinates. p takes the left icon's position and p1 takes mainbody's top-left, which
		 * both menus use as their y anchor.
		 */
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
			
			try {  
			         int location[] = new int[2];
			         int loc[] = new int[2];
					 menuicon.getLocationOnScreen(location);
					 mainbody.getLocationOnScreen(loc);
					 
					 p1 = new Point();
					 p1.x = loc[0];
					 p1.y = loc[1];
					 
					 p = new Point();
					 p.x = location[0];
					 p.y = location[1];
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		
		}
		
		/**
		 * Opens the left menu. Example: a 1080x1920 screen with a 150 px top bar gives a 720 by
		 * 1710 px popup, because the width is two thirds of the screen and the height leaves room
		 * for the bar plus 60 px. The popup opens 5 px from the left at p.y. The parameter p hides
		 * the field p, and callers pass p1.
		 */
		private void showPopup(final Activity context, Point p) {
			
			final int screenheight=getScreenheight();
			final int screenwidth=getScreenwidth();
			int popupWidth = (screenwidth*2/3);
			final int popupHeight = screenheight-(topbar.getMeasuredHeight()+60) ;
		    System.out.println("Topbar----->"+topbar.getMeasuredHeight());
		    
			// Inflate the popup_layout.xml
			LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
		    // Creating the PopupWindow
			final PopupWindow popup = new PopupWindow(context);
			popup.setContentView(layout);
			popup.setWidth(popupWidth);
			popup.setHeight(popupHeight);
			popup.setFocusable(true);
	        
			// Small offset to move the popup a bit to the right
			int OFFSET_X = 5 ;
			
			// Clear the default translucent background
			popup.setBackgroundDrawable(new BitmapDrawable());

			// Displaying the popup at the specified location, + offsets.
			popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);
			
			  try{
				  popuplv=(ListView)layout.findViewById(R.id.list_slide);
				  popuplv.setAdapter(new SliderAdapter(context));
				  
				  // Rows are matched by position: 0 lesson picker, 1 lesson words, 2 my words, 3
				  // failed words, 4 progress, 5 alerts, 6 settings, 7 help, 8 share, 9 donate.
				  popuplv.setOnItemClickListener(new OnItemClickListener() {
					  
					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Every navigation row first resets the static run state (index 0,
						// question 1, an empty queue, isFirstSingle true), so the next exercise
						// screen starts a new run and re-reads its resume point.
						if(position==0){
							Constants.wordno="0";
							Constants.exwordno="1";
							Constants.swidlist=new ArrayList<String>();
							Constants.isFirstSingle=true;
							// Row 0 tests menuscreentitle, while rows 1 to 9 test screenTitle. On
							// "MY WORDS" the target opens directly, with no score popup.
							if(Constants.menuscreentitle.equalsIgnoreCase("MY WORDS")){
							Intent connectIntent = new Intent(SingleWordExerciseActivity.this,LessonPickerActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							popup.dismiss();
							Constants.dowork=false;
							finish();
							}else{
							 // If answers exist and the end popup has not been shown,
							 // showConfirmDialog asks first and opens the target from either of
							 // its buttons. The menu is dismissed and dowork cleared straight
							 // away, before the user answers.
							 if(Constants.dowork){
				              if(showdialog){
								 showConfirmDialog(LessonPickerActivity.class);
							   }else{
				         	 	Intent connectIntent = new Intent(SingleWordExerciseActivity.this,LessonPickerActivity.class);
								startActivity(connectIntent);
								overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								finish();
							   }
							   popup.dismiss();
							   Constants.dowork=false;
							  }else{
							 	 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,LessonPickerActivity.class);
								 startActivity(connectIntent);
								 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
					             popup.dismiss();
					             Constants.dowork=false;
								 finish();
							    }
						    }
						}
						if(position==1){
							Constants.wordno="0";
							Constants.exwordno="1";
							Constants.swidlist=new ArrayList<String>();
							Constants.isFirstSingle=true;
							if(Constants.screenTitle.equalsIgnoreCase("MY WORDS")){
							Intent connectIntent = new Intent(SingleWordExerciseActivity.this,LessonWordActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							popup.dismiss();
							Constants.dowork=false;
							finish();
							}else{
							  if(Constants.dowork){
							      if(showdialog){
								 	  showConfirmDialog(LessonWordActivity.class);
								  }else{
								   Intent connectIntent = new Intent(SingleWordExerciseActivity.this,LessonWordActivity.class);
								   startActivity(connectIntent);
								   overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								   finish();
								  }
								  popup.dismiss();
								  Constants.dowork=false;	
							   }else{
									Intent connectIntent = new Intent(SingleWordExerciseActivity.this,LessonWordActivity.class);
									startActivity(connectIntent);
									overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									popup.dismiss();
									Constants.dowork=false;
									finish();
							   }
						    }
						}
						if(position==2){
							Constants.wordno="0";
							Constants.exwordno="1";
							Constants.swidlist=new ArrayList<String>();
							Constants.isFirstSingle=true;
							if(Constants.screenTitle.equalsIgnoreCase("MY WORDS")){
							Intent connectIntent = new Intent(SingleWordExerciseActivity.this,MyWordActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							popup.dismiss();
							Constants.dowork=false;
							finish();
							}else{
							 if(Constants.dowork){
							  if(showdialog){
								 showConfirmDialog(MyWordActivity.class);
							  }else{
								 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,MyWordActivity.class);
							     startActivity(connectIntent);
							     overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								 finish();
								}
								popup.dismiss();
								Constants.dowork=false;
								}else{
							 	 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,MyWordActivity.class);
								 startActivity(connectIntent);
							     overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								 popup.dismiss();
								 Constants.dowork=false;
								 finish();
								}
							}
						}
						if(position==3){
							Constants.wordno="0";
							Constants.exwordno="1";
							Constants.swidlist=new ArrayList<String>();
							Constants.isFirstSingle=true;
							if(Constants.screenTitle.equalsIgnoreCase("MY WORDS")){
							Intent connectIntent = new Intent(SingleWordExerciseActivity.this,FailedWordActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							popup.dismiss();
							Constants.dowork=false;
							finish();
							}else{
							  if(Constants.dowork){
							      if(showdialog){
								      showConfirmDialog(FailedWordActivity.class);
								  }else{
								       Intent connectIntent = new Intent(SingleWordExerciseActivity.this,FailedWordActivity.class);
								 	   startActivity(connectIntent);
								 	   overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								       finish();
								      }
							    popup.dismiss();
								Constants.dowork=false;
							  }else{
								Intent connectIntent = new Intent(SingleWordExerciseActivity.this,FailedWordActivity.class);
							 	startActivity(connectIntent);
							 	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							    popup.dismiss();
							    Constants.dowork=false;
							    finish();
							    }
							}
						}
						if(position==4){
							Constants.wordno="0";
							Constants.exwordno="1";
							Constants.swidlist=new ArrayList<String>();
							Constants.isFirstSingle=true;
							if(Constants.screenTitle.equalsIgnoreCase("MY WORDS")){
							Intent connectIntent = new Intent(SingleWordExerciseActivity.this,ProgressActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							popup.dismiss();
							Constants.dowork=false;
							finish();
							}else{
							   if(Constants.dowork){
							    if(showdialog){
								    showConfirmDialog(ProgressActivity.class);
							    }else{
							         Intent connectIntent = new Intent(SingleWordExerciseActivity.this,ProgressActivity.class);
									 startActivity(connectIntent);
									 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									 finish();
							    }
								 popup.dismiss();
							     Constants.dowork=false;	 
							 }else{
								 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,ProgressActivity.class);
								 startActivity(connectIntent);
								 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							     popup.dismiss();
								 Constants.dowork=false;
								 finish();
								    
							   }
							}
						}
						if(position==5){
							Constants.wordno="0";
							Constants.exwordno="1";
							Constants.swidlist=new ArrayList<String>();
							Constants.isFirstSingle=true;
							if(Constants.screenTitle.equalsIgnoreCase("MY WORDS")){
							Intent connectIntent = new Intent(SingleWordExerciseActivity.this,AlertActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							popup.dismiss();
							Constants.dowork=false;
							finish();
							}else{
							   if(Constants.dowork){
								if(showdialog){
									showConfirmDialog(AlertActivity.class);
								 }else{
								 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,AlertActivity.class);
								 startActivity(connectIntent);
								 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								 finish();
								 }
								 popup.dismiss();
								 Constants.dowork=false;		
							   }else{
								 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,AlertActivity.class);
								 startActivity(connectIntent);
								 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								 popup.dismiss();
								 Constants.dowork=false;
								 finish();
								 
								}
							}
						}
						if(position==6){
							Constants.wordno="0";
							Constants.exwordno="1";
							Constants.swidlist=new ArrayList<String>();
							Constants.isFirstSingle=true;
							if(Constants.screenTitle.equalsIgnoreCase("MY WORDS")){
							Intent connectIntent = new Intent(SingleWordExerciseActivity.this,SettingsActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							popup.dismiss();
							Constants.dowork=false;
							finish();
							}else{
							if(Constants.dowork){
								if(showdialog){
									showConfirmDialog(SettingsActivity.class);
							 	}else{
								 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,SettingsActivity.class);
								 startActivity(connectIntent);
								 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								 finish();
								 }
								 popup.dismiss();
								 Constants.dowork=false;		
							}else{
								Intent connectIntent = new Intent(SingleWordExerciseActivity.this,SettingsActivity.class);
								 startActivity(connectIntent);
								 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								 popup.dismiss();
								 Constants.dowork=false;
								 finish();
								   
							   }
							}
						}
						if(position==7){
							Constants.wordno="0";
							Constants.exwordno="1";
							Constants.swidlist=new ArrayList<String>();
							Constants.isFirstSingle=true;
							if(Constants.screenTitle.equalsIgnoreCase("MY WORDS")){
						    Intent connectIntent = new Intent(SingleWordExerciseActivity.this,HelpActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							popup.dismiss();
							Constants.dowork=false;
							finish();
							}else{
							   if(Constants.dowork){
								if(showdialog){
									showConfirmDialog(HelpActivity.class);
								 }else{
								 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,HelpActivity.class);
								 startActivity(connectIntent);
								 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								 finish();
								 }
								popup.dismiss();
								Constants.dowork=false;
							  }else{
								   Intent connectIntent = new Intent(SingleWordExerciseActivity.this,HelpActivity.class);
								   startActivity(connectIntent);
								   overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								   popup.dismiss();
								   Constants.dowork=false;
								   finish();
								   	   
							  }
							}
						  }
						if(position==9){
							Constants.wordno="0";
							Constants.exwordno="1";
							Constants.swidlist=new ArrayList<String>();
							Constants.isFirstSingle=true;
							if(Constants.screenTitle.equalsIgnoreCase("MY WORDS")){
							Intent connectIntent = new Intent(SingleWordExerciseActivity.this,DonateActivity.class);
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							popup.dismiss();
							Constants.dowork=false;
							finish();
							}else{
							
							   if(Constants.dowork){
								  if(showdialog){
									showConfirmDialog(DonateActivity.class);
								  }else{
									 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,DonateActivity.class);
									 startActivity(connectIntent);
									 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									 finish();
								   }
				        	popup.dismiss();
							Constants.dowork=false;
						 }else{
							 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,DonateActivity.class);
							 startActivity(connectIntent);
							 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							 popup.dismiss();
							 Constants.dowork=false;
							 finish();
							   
						    }
							
							
						   }
						}
						// Share neither resets the run state nor leaves this screen, so the quiz
						// can continue after sharing.
						if(position==8){
							shareapp();
							popup.dismiss();
						    Constants.dowork=false;
							
						   }
					}
				});  
			  }catch(Exception e){
			  e.printStackTrace();
			  }
			
		}

		/**
		 * Opens the right menu with the same size as the left one, shifted right: its x is
		 * popupWidth - 180, so a 720 px popup starts at 540 px.
		 */
		private void showPopupRightMenu(final Activity context, Point p) {
					
					final int screenheight=getScreenheight();
					final int screenwidth=getScreenwidth();
					int popupWidth = (screenwidth*2/3);
					final int popupHeight = screenheight-(topbar.getMeasuredHeight()+60);
					
					// Inflate the popup_layout.xml
					LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
					LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
					View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
				    // Creating the PopupWindow
					final PopupWindow popup = new PopupWindow(context);
					popup.setContentView(layout);
					popup.setWidth(popupWidth);
					popup.setHeight(popupHeight);
					popup.setFocusable(true);
			        
					// Horizontal position of the popup
					 int OFFSET_X = popupWidth-180 ;
					
					// Clear the default translucent background
					popup.setBackgroundDrawable(new BitmapDrawable());

					// Displaying the popup at the specified location, + offsets.
					popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X,p.y);
					
					  try{
						  popuplv=(ListView)layout.findViewById(R.id.list_slide);
						
						  // The row set depends on the mode: the user-word list, a lesson with a
						  // video link, or a lesson without one. The link adds one row, so from
						  // position 4 onward the lesson rows below test youtubelink to find their
						  // target.
						  if(Constants.menuscreentitle.equals("MY WORDS")){
					            popuplv.setAdapter(new RightSpecialMenuSliderAdapter(context));
					            
					        }else{
					        	
					        	if(!Constants.youtubelink.equals("")){
					        		popuplv.setAdapter(new RightMenuYoutubeSliderAdapter(context));
					        		 
					        	}else{
					        		
					        		popuplv.setAdapter(new RightMenuSliderAdapter(context));
					        		  }
					        }
						  
						  
						  popuplv.setOnItemClickListener(new OnItemClickListener() {
							
							  
							// Position 0 has no handler, so tapping it leaves the menu open and
							// changes nothing.
							@Override
							public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
								
								// Row 1 returns to the list the run came from: MyWordActivity or
								// FailedWordActivity in the user-word menu, LessonWordActivity in
								// a lesson. Only the failed-word and lesson paths may ask first.
								if(position==1){
									Constants.wordno="0";
									Constants.exwordno="1";
									Constants.swidlist=new ArrayList<String>();
									Constants.isFirstSingle=true;
									if(Constants.menuscreentitle.equalsIgnoreCase("MY WORDS")){
										if(Constants.screenTitle.equals("MY WORDS")){
											Intent connectIntent = new Intent(SingleWordExerciseActivity.this,MyWordActivity.class);
											startActivity(connectIntent);
											overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
											popup.dismiss();
										    Constants.dowork=false;
							                finish();
										}else{
										if(Constants.dowork){
										 if(showdialog){
										 	showConfirmDialog(FailedWordActivity.class);
										 }else{
											 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,FailedWordActivity.class);
									         startActivity(connectIntent);
									         overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									         popup.dismiss();
									         Constants.dowork=false;
								             finish();
									     }
										}else{
								         Intent connectIntent = new Intent(SingleWordExerciseActivity.this,FailedWordActivity.class);
								         startActivity(connectIntent);
								         overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								         popup.dismiss();
								         Constants.dowork=false;
								         finish();
								        } 
									}
								}else{
									if(Constants.dowork){
									   	if(showdialog){
									        showConfirmDialog(LessonWordActivity.class);
									    }else{
									        Intent connectIntent = new Intent(SingleWordExerciseActivity.this,LessonWordActivity.class);
								            startActivity(connectIntent);
								            overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								            finish();
									      }
									popup.dismiss();
							     	Constants.dowork=false;	
									}else{
						              Intent connectIntent = new Intent(SingleWordExerciseActivity.this,LessonWordActivity.class);
								      startActivity(connectIntent);
								      overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								      popup.dismiss();
								      Constants.dowork=false;
								      finish();
									}
								}  
								}
								// Row 2 opens WordRivisionActivity in the user-word menu, asking
								// first only from the failed-word screen; in a lesson it opens
								// GrammerActivity.
								if(position==2){
									Constants.wordno="0";
									Constants.exwordno="1";
									Constants.swidlist=new ArrayList<String>();
									Constants.isFirstSingle=true;
									if(Constants.menuscreentitle.equalsIgnoreCase("MY WORDS")){
									if(Constants.screenTitle.equals("FAILED WORDS")){
										
										 if(Constants.dowork){
										  
										  if(showdialog){
										   showConfirmDialog(WordRivisionActivity.class);
										  }else{
										        Intent connectIntent = new Intent(SingleWordExerciseActivity.this,WordRivisionActivity.class);
								                startActivity(connectIntent);
								                overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
										        popup.dismiss();
										        Constants.dowork=false;
									            finish();
									            
									          }
										  
										 }else{
											 
											  Intent connectIntent = new Intent(SingleWordExerciseActivity.this,WordRivisionActivity.class);
								              startActivity(connectIntent);
								              overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									          popup.dismiss();
									          Constants.dowork=false;
									          finish();
									      }
									}else{
									Intent connectIntent = new Intent(SingleWordExerciseActivity.this,WordRivisionActivity.class);
								    startActivity(connectIntent);
								    overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									popup.dismiss();
									Constants.dowork=false;
									finish();
									}
								}else{
								 if(Constants.dowork){
								  if(showdialog){
									 showConfirmDialog(GrammerActivity.class);
								  }else{
								     Intent connectIntent = new Intent(SingleWordExerciseActivity.this,GrammerActivity.class);
								     startActivity(connectIntent);
								     overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								     finish();
								   }
								  popup.dismiss();
								  Constants.dowork=false;
								}else{
									Intent connectIntent = new Intent(SingleWordExerciseActivity.this,GrammerActivity.class);
								    startActivity(connectIntent);
								    overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    popup.dismiss();
									Constants.dowork=false;
								    finish();
								   }
								  }
								}
								// Row 3 navigates only in the lesson menu. In the user-word menu
								// it only resets the run state.
								if(position==3){
									Constants.wordno="0";
									Constants.exwordno="1";
									Constants.swidlist=new ArrayList<String>();
									Constants.isFirstSingle=true;
									if(!Constants.menuscreentitle.equalsIgnoreCase("MY WORDS")){
									 if(Constants.dowork){
									  if(showdialog){
									     showConfirmDialog(WordRivisionActivity.class);
									  }else{
										 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,WordRivisionActivity.class);
									     startActivity(connectIntent);
									     overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									     finish();
									     
                                      }
									popup.dismiss();
								    Constants.dowork=false;
                                   }else{
                                	Intent connectIntent = new Intent(SingleWordExerciseActivity.this,WordRivisionActivity.class);
								    startActivity(connectIntent);
								    overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    popup.dismiss();
									Constants.dowork=false;
									finish();
								   }
								  }
								}
								// In the user-word menu, row 4 restarts this exercise after
								// resetting the state. In the lesson menu the counters are not
								// reset, and the row acts only when a link exists.
								if(position==4){
									if(Constants.menuscreentitle.equalsIgnoreCase("MY WORDS")){
										Constants.wordno="0";
										Constants.exwordno="1";
										Constants.swidlist=new ArrayList<String>();
										Constants.isFirstSingle=true;
										if(Constants.screenTitle.equals("FAILED WORDS")){
											
											if(Constants.dowork){
											  
											  if(showdialog){
												showConfirmDialog(SingleWordExerciseActivity.class);
											  }else{
											    Intent connectIntent = new Intent(SingleWordExerciseActivity.this,SingleWordExerciseActivity.class);
											    startActivity(connectIntent);
											    overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
											    popup.dismiss();
										        Constants.dowork=false;
										        finish();
											  }
											}else{
											 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,SingleWordExerciseActivity.class);
											 startActivity(connectIntent);
											 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
										     popup.dismiss();
										     Constants.dowork=false;
										     finish();
											}
											 
										}else{
										// The restart carries "previntent", which onCreate reads
										// into classname.
										Intent connectIntent = new Intent(SingleWordExerciseActivity.this,SingleWordExerciseActivity.class);
								    	connectIntent.putExtra("previntent","SingleWordExerciseActivity");
								    	startActivity(connectIntent);
								    	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    	popup.dismiss();
								    	finish();
										}
									}else{
									// Opens the link with any app that handles ACTION_VIEW; the
									// counters are kept, as this screen stays open.
									if(!Constants.youtubelink.equals("")){	
									Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.youtubelink));
									startActivity(browserIntent);
									 }
								    }
								}
								// Row 5 opens the double-word exercise in the user-word menu. In a
								// lesson without a link it restarts this exercise; with a link it
								// only resets the run state.
								if(position==5){
									Constants.wordno="0";
									Constants.exwordno="1";
									Constants.swidlist=new ArrayList<String>();
									Constants.isFirstSingle=true;
									if(Constants.menuscreentitle.equalsIgnoreCase("MY WORDS")){
									 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
									 connectIntent.putExtra("previntent","SingleWordExerciseActivity");
									 startActivity(connectIntent);
									 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								     popup.dismiss();
									 Constants.dowork=false;
									 finish();
									}else{
									  if(Constants.youtubelink.equals("")){
										  
										 if(Constants.dowork){
										   if(showdialog){
											   showConfirmDialog(SingleWordExerciseActivity.class);
										   }else{
												 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,SingleWordExerciseActivity.class);
												 connectIntent.putExtra("previntent","SingleWordExerciseActivity");
										    	 startActivity(connectIntent);
										    	 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
										         finish();
									        }
									     popup.dismiss();
									     Constants.dowork=false;
								       }else{
								    	 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,SingleWordExerciseActivity.class);
										 connectIntent.putExtra("previntent","SingleWordExerciseActivity");
								    	 startActivity(connectIntent);
								    	 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    	 popup.dismiss();
								    	 Constants.dowork=false;
								    	 finish();
								       }
									  } 
									}
								}
								// Row 6 does not check the menu mode. Without a link it opens the
								// double-word exercise; with one, the shifted list puts this
								// exercise here.
								if(position==6){
									Constants.wordno="0";
									Constants.exwordno="1";
									Constants.swidlist=new ArrayList<String>();
									Constants.isFirstSingle=true;
								     if(Constants.youtubelink.equals("")){
										
									    if(Constants.dowork){
										   if(showdialog){
									          showConfirmDialog(DoubleWordExerciseActivity.class);
										    }else{
											  Intent connectIntent = new Intent(SingleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
										      connectIntent.putExtra("previntent","SingleWordExerciseActivity");
									    	  startActivity(connectIntent);
									    	  overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
									          finish();
										    }
									    popup.dismiss();
									    Constants.dowork=false;
							        }else{
							              Intent connectIntent = new Intent(SingleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
										  connectIntent.putExtra("previntent","SingleWordExerciseActivity");
							      	 	  startActivity(connectIntent);
								    	  overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    	  Constants.dowork=false;
								    	  popup.dismiss();
								    	  finish();
							           }
								}else{
								if(Constants.dowork){
								 if(showdialog){
									 showConfirmDialog(SingleWordExerciseActivity.class);
								 }else{
									 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,SingleWordExerciseActivity.class);
									 connectIntent.putExtra("previntent","SingleWordExerciseActivity");
							    	 startActivity(connectIntent);
							    	 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							    	 finish();
								   }
								   popup.dismiss();
								   Constants.dowork=false;
								 }else{
									 Intent connectIntent = new Intent(SingleWordExerciseActivity.this,SingleWordExerciseActivity.class);
									 connectIntent.putExtra("previntent","SingleWordExerciseActivity");
							    	 startActivity(connectIntent);
							    	 overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							    	 popup.dismiss();
							    	 Constants.dowork=false;
							    	 finish();
								   }
								}
									
								}
								// Row 7 opens the phrase screen without a link and the double-word
								// exercise with one.
								if(position==7){
									Constants.wordno="0";
									Constants.exwordno="1";
									Constants.swidlist=new ArrayList<String>();
									Constants.isFirstSingle=true;
								     if(Constants.youtubelink.equals("")){
										
									if(Constants.dowork){
										
									   if(showdialog){
										   showConfirmDialog(PhraseActivity.class);
								       }else{
								    	   Intent connectIntent = new Intent(SingleWordExerciseActivity.this,PhraseActivity.class);
									       connectIntent.putExtra("previntent","SingleWordExerciseActivity");
								    	   startActivity(connectIntent);
								    	   overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    	   finish();
								       }
									  popup.dismiss();
									  Constants.dowork=false;
									}else{
										Intent connectIntent = new Intent(SingleWordExerciseActivity.this,PhraseActivity.class);
									    connectIntent.putExtra("previntent","SingleWordExerciseActivity");
								    	startActivity(connectIntent);
								    	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    	Constants.dowork=false;
									    popup.dismiss();
									    finish();
								    }
								}else{
									if(Constants.dowork){
							         if(showdialog){
										showConfirmDialog(DoubleWordExerciseActivity.class);
									  }else{
										   Intent connectIntent = new Intent(SingleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
									       connectIntent.putExtra("previntent","SingleWordExerciseActivity");
								    	   startActivity(connectIntent);
								    	   overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    	   finish();
									   }
								      popup.dismiss();
									  Constants.dowork=false;
									}else{
										Intent connectIntent = new Intent(SingleWordExerciseActivity.this,DoubleWordExerciseActivity.class);
									    connectIntent.putExtra("previntent","SingleWordExerciseActivity");
								    	startActivity(connectIntent);
								    	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    	Constants.dowork=false;
									    popup.dismiss();
									    finish();
								    }
								}
									
								}
								// Row 8 opens the phrase screen when a link exists and the verse
								// screen otherwise.
								if(position==8){
									Constants.wordno="0";
									Constants.exwordno="1";
									Constants.swidlist=new ArrayList<String>();
									Constants.isFirstSingle=true;
								    if(!Constants.youtubelink.equals("")){
										
									if(Constants.dowork){
										
									   if(showdialog){
										   showConfirmDialog(PhraseActivity.class);
								       }else{
								    	   Intent connectIntent = new Intent(SingleWordExerciseActivity.this,PhraseActivity.class);
									       connectIntent.putExtra("previntent","SingleWordExerciseActivity");
								    	   startActivity(connectIntent);
								    	   overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    	   finish();
								       }
									  popup.dismiss();
									  Constants.dowork=false;
									}else{
										Intent connectIntent = new Intent(SingleWordExerciseActivity.this,PhraseActivity.class);
									    connectIntent.putExtra("previntent","SingleWordExerciseActivity");
								    	startActivity(connectIntent);
								    	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    	Constants.dowork=false;
									    popup.dismiss();
									    finish();
								    }
								}else{
									if(Constants.dowork){
							         if(showdialog){
										showConfirmDialog(VerseTranslationActivity.class);
									  }else{
										   Intent connectIntent = new Intent(SingleWordExerciseActivity.this,VerseTranslationActivity.class);
									       connectIntent.putExtra("previntent","SingleWordExerciseActivity");
								    	   startActivity(connectIntent);
								    	   overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    	   finish();
									   }
								      popup.dismiss();
									  Constants.dowork=false;
									}else{
										Intent connectIntent = new Intent(SingleWordExerciseActivity.this,VerseTranslationActivity.class);
									    connectIntent.putExtra("previntent","SingleWordExerciseActivity");
								    	startActivity(connectIntent);
								    	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    	Constants.dowork=false;
									    popup.dismiss();
									    finish();
								    }
								}
									
								}
								// Row 9 opens the verse translation screen, asking first under the
								// usual rule.
								if(position==9){
									Constants.wordno="0";
									Constants.exwordno="1";
									Constants.swidlist=new ArrayList<String>();
									Constants.isFirstSingle=true;
									if(Constants.dowork){
										
									   if(showdialog){
										  showConfirmDialog(VerseTranslationActivity.class);
									   }else{
										  Intent connectIntent = new Intent(SingleWordExerciseActivity.this,VerseTranslationActivity.class);
										  connectIntent.putExtra("previntent","SingleWordExerciseActivity");
								    	  startActivity(connectIntent);
								    	  overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
								    	  finish();
									   }
									 popup.dismiss();
									 Constants.dowork=false;
									}else{
									Intent connectIntent = new Intent(SingleWordExerciseActivity.this,VerseTranslationActivity.class);
								    connectIntent.putExtra("previntent","SingleWordExerciseActivity");
							    	startActivity(connectIntent);
							    	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
							    	Constants.dowork=false;
								    popup.dismiss();
								    finish();
								    }
								}
							}
						});  
					  }catch(Exception e){
						  e.printStackTrace();
					  }
					
				}

		/**
		 * Resolves the theme's actionBarSize attribute to pixels, returning 0 when the theme does
		 * not define it.
		 */
		public int actionbarheight(){
			    int actionBarHeight = 0;
				TypedValue tv = new TypedValue();
			 	if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
			 	{
			 	actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
			 	}
			 	
			 	return actionBarHeight;
		    }
				    
		/**
		 * From API 13 this reads Display.getSize; earlier versions fall back to the older
		 * getHeight. The version check is why the NewApi lint warning is suppressed.
		 */
		@SuppressLint("NewApi")
		public int getScreenheight(){
		 
				int Measuredheight = 0;
				Point size = new Point();
					WindowManager w = getWindowManager();
					 
				 if(android.os.Build.VERSION.SDK_INT>=13)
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
		 * Width counterpart of getScreenheight, using the same API 13 split.
		 */
		@SuppressLint("NewApi")
		public int getScreenwidth(){
	         int Measuredwidth = 0;
	         Point size = new Point();
	         WindowManager w = getWindowManager();
	 
	        if(android.os.Build.VERSION.SDK_INT>=13)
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
		 * Offers a chooser for plain-text sharing, carrying the text. A matching email package gets
		 * an extra labeled message/rfc822 entry for that package. Each Facebook or Twitter activity
		 * found is added as an extra labeled entry carrying its own text.
		 */
		public void shareapp() {

			getResources();
			PackageManager pm = getPackageManager();

			// This base intent already lists every text/plain share target in the chooser; the
			// loop below only adds extra labeled entries on top.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. http://share.example/app");

			Intent openInChooser = Intent.createChooser(sendIntent, "Share Via");

			// The extras are built from the activities that resolve this same intent, so each one
			// matches a target the system found.
			List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
			List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

			for (int i = 0; i < resInfo.size(); i++) {

				ResolveInfo ri = resInfo.get(i);
				String packageName = ri.activityInfo.packageName;
				// Packages are matched by substring, so any package whose name contains the
				// fragment qualifies. A package matching none of the three branches adds no extra
				// entry.
				if(packageName.contains("android.email")) {
					Intent intent = new Intent(Intent.ACTION_SEND);
				  
					// Html.fromHtml turns the text into a Spanned. The entry is pinned to the
					// matched package with the message/rfc822 type.
					intent.putExtra(Intent.EXTRA_TEXT,  Html.fromHtml("Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. http://share.example/app"  ));
					intent.setType("message/rfc822");
					intent.setPackage(packageName);
					intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
				}	
				
				else if(packageName.contains("facebook")) {
                    
					Intent intent1 = new Intent();
					// This entry names the exact activity, adds the launcher category and sets the
					// new-task and reset-task flags before switching the action to ACTION_SEND.
					intent1.setComponent(new ComponentName(packageName, ri.activityInfo.name));
					intent1.addCategory(Intent.CATEGORY_LAUNCHER);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		                     Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

					intent1.setAction(Intent.ACTION_SEND);
					intent1.setType("text/plain");
					intent1.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. http://share.example/app" );

					intentList.add(new LabeledIntent(intent1, packageName, 
							ri.loadLabel(pm), ri.icon));
				}

                else if(packageName.contains("twitter")) {

					Intent intent1 = new Intent(Intent.ACTION_SEND);
					intent1.setType("text/plain");
					intent1.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. http://share.example/app" );
					intent1.setClassName(packageName, ri.activityInfo.name);

					intentList.add(new LabeledIntent(intent1, packageName, 
							ri.loadLabel(pm), ri.icon));
				}

			}

			// convert intentList to array
			LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);

			// EXTRA_INITIAL_INTENTS puts the labeled entries into the chooser next to its normal
			// targets.
			openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
			startActivity(openInChooser);
		
		}
 
		/**
		 * Score popup for leaving in the middle of a run. The score is counted as in
		 * onBackPressed, and each button applies its choice, then opens classname and finishes
		 * this screen.
		 */
		private void showConfirmDialog(final Class classname) {
			
			Cursor cu1;
			
			if(Constants.screenTitle.equals("FAILED WORDS")){
				cu1=fetchfailedscore();
			}else{
				cu1=fetchscore();
			}
			 int totques=cu1.getCount();
			 int totscore=0;
			 while(cu1.moveToNext()){
				 if((cu1.getString(cu1.getColumnIndex("isCorrect"))).equals("Y")){
				     totscore=totscore+1;
				   }
			 }
			 cu1.close();
			 LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.confirm_screen,(ViewGroup) findViewById(R.id.confirm_element));
			TextView score=(TextView)layout.findViewById(R.id.tvconfirm_score);
			score.setText("You score: "+totscore+" out of "+totques);
			
			int wdp=(int) getResources().getDimension(R.dimen.popupwidth);
			int hdp=((int) getResources().getDimension(R.dimen.popupheight))/2;
			//popupWindow display method
			pwindo = new PopupWindow(layout, wdp, hdp, true);
			 
			 Handler mhandler=new Handler();
				mhandler.postDelayed(new Runnable(){
	
					@Override
					public void run() {
						pwindo.showAtLocation(layout, Gravity.CENTER, 0,0);
					}
				}, 100);  
			   
			   Button cno=(Button)layout.findViewById(R.id.confirm_no_btn);
			   cno.setOnClickListener(new OnClickListener() {
				
				 @Override
				 public void onClick(View v) {
					 	// No deletes the unsaved answers, and the popup is dismissed before the
					 	// target screen starts.
					 	if(Constants.screenTitle.equals("FAILED WORDS")){
							deletefaileddata();
						}else{
							deletedata();
						}	
					   	pwindo.dismiss();
					   	Intent connectIntent = new Intent(SingleWordExerciseActivity.this, classname);
					   	startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						finish();
					}
				});
			   
			   Button cyes=(Button)layout.findViewById(R.id.confirm_yes_btn);
			   cyes.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Yes saves through the method for the current mode, then refreshes the
					// single-word percentage in Constants and in preferences before navigating.
					if(Constants.screenTitle.equals("FAILED WORDS")){
						 savefaileddata();
				 		 Constants.singleexpercent = percentwordlearned();
				 	     editor.putFloat("singleexpercent", percentwordlearned());
				 	     editor.commit();
					}else{
					 savedata();
				 	 Constants.singleexpercent = percentwordlearned();
				 	 editor.putFloat("singleexpercent", percentwordlearned());
				 	 editor.commit();
				 	 System.out.println("percent===>"+Constants.singleexpercent);
					}
					pwindo.dismiss();
					Intent connectIntent = new Intent(SingleWordExerciseActivity.this, classname);
				   	startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
					finish();
				}
			});
  }
		
    /**
     * End-of-run popup. Its buttons save or discard but keep this screen open; islast stays set,
     * so further taps neither grade nor record, and showdialog is already false.
     */
    private void showConfirmDialogAtLast() {
			
			Cursor cu1;
			
			if(Constants.screenTitle.equals("FAILED WORDS")){
				cu1=fetchfailedscore();
			}else{
			  cu1=fetchscore();
			}
			
			int totques=cu1.getCount();
			int totscore=0;
			while(cu1.moveToNext()){
				  if((cu1.getString(cu1.getColumnIndex("isCorrect"))).equals("Y")){
				     totscore=totscore+1;
				   }
			}				
			cu1.close();
				
			 LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			 View layout = inflater.inflate(R.layout.confirm_screen,(ViewGroup) findViewById(R.id.confirm_element));
			 TextView score=(TextView)layout.findViewById(R.id.tvconfirm_score);
			 score.setText("You score: "+totscore+" out of "+totques);
			
			int wdp=(int) getResources().getDimension(R.dimen.popupwidth);
			int hdp=((int) getResources().getDimension(R.dimen.popupheight))/2;
			//popupWindow display method
			pwindo = new PopupWindow(layout, wdp, hdp, true);
			 
			Handler mhandler=new Handler();
			mhandler.postDelayed(new Runnable(){
		
						@Override
						public void run() {
							pwindo.showAtLocation(layout, Gravity.CENTER, 0,0);
						}
			}, 100);  
			   
			Button cno=(Button)layout.findViewById(R.id.confirm_no_btn);
			cno.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(Constants.screenTitle.equals("FAILED WORDS")){
						deletefaileddata();
					}else{
						deletedata();	
					}
					pwindo.dismiss();
				}
			});
			   
			Button cyes=(Button)layout.findViewById(R.id.confirm_yes_btn);
			cyes.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(Constants.screenTitle.equals("FAILED WORDS")){
					      	savefaileddata();
    						Constants.singleexpercent = percentwordlearned();
   			 				editor.putFloat("singleexpercent", percentwordlearned());
				 			editor.commit();
					}else{
					     savedata();
				 	 	 Constants.singleexpercent = percentwordlearned();
				 	 	 editor.putFloat("singleexpercent", percentwordlearned());
				 	   	 editor.commit();
					}
					
					pwindo.dismiss();

				}
			});
	     }
	 
	    /**
	     * Counts the Word rows of the current lesson. fetchlastword, fetchtotalwordcount and
	     * savedata compare against it to detect a fully attempted lesson.
	     */
	    public int totallessonword(){
		
		   String sql4="Select _id from Word where idLesson="+Constants.lessonid;
		   Cursor tmpcursor4=app.myDbHelper.MyDB().rawQuery(sql4, null);
		   int totallessonword=tmpcursor4.getCount();
		   tmpcursor4.close();
	     return totallessonword ; 
	    }
	    
	    /**
	     * Takes the first Type=1 exercise of the lesson. If there is none, moveToFirst fails and
	     * getString throws; the finally block only closes the cursor.
	     */
	    public void fetchexerciseid(){
		
		     String sql="Select idExercise from Exercise where idLesson="+Constants.lessonid +" and Type=1";
		     Cursor exercisecursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		     try{
		     exercisecursor.moveToFirst();
		     idExercise=exercisecursor.getString(exercisecursor.getColumnIndex("idExercise"));
		    }finally{
		    	exercisecursor.close(); 
		    }
		     
		    
	    }
	    
	    /**
	     * Loads the word whose _id is at index wordno of the queue, but only within the current
	     * lesson. If no row matches, the views and the answer fields keep their old values, and
	     * exceptions are only logged. The word is drawn 3 sp larger than the saved default font
	     * size.
	     */
	    public void fetchword() {
	    	
		  String sql="SELECT Word._id,Word.idWord,Word.WordText,Word.MeaningText,Lesson.Title,Word.idExercise FROM Word"+
		  " left join Lesson on Word.idLesson=Lesson.idLesson where Lesson.idLesson="+Constants.lessonid;
		  // swidlist.get throws once wordno runs past the queue; onCreate only checks that the
		  // queue is not empty.
		  sql=sql+" and word._id="+Constants.swidlist.get(Integer.parseInt(Constants.wordno)); 
		  sql=sql+" order by Word.idWord asc limit 1";
		  
		  Cursor wordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		  try {
               if (wordcursor != null) {
                if (wordcursor.moveToFirst()) {
            	tvlessonname.setText("SINGLE WORD -"+ wordcursor.getString(wordcursor.getColumnIndex("Title")));
        		tvwordtext.setText(wordcursor.getString(wordcursor.getColumnIndex("WordText")));
        		tvwordtext.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utils.getDefaultSavedFontSize(this)+3);
        		meaningtext=wordcursor.getString(wordcursor.getColumnIndex("MeaningText"));
        		wordid=wordcursor.getString(wordcursor.getColumnIndex("idWord"));
							
						}
					}
				} catch (Exception e) {
					Log.d("Tag", e.toString());
				} finally {
					if (wordcursor != null)
						wordcursor.close();

			   }
		 } 
	    
	    /**
	     * Finds where a lesson run should resume. It returns the idWord of the last saved answer
	     * in idWord order, or "" when none is saved. On the first call of a run it also sets
	     * exwordno: with 20 words and 7 saved answers it becomes "8"; with all 20 saved, the
	     * answers are cleared and it becomes "1".
	     */
	    public String fetchlastword(){
	    	  String idw = ""; 
	    	  String sql="Select _id,idWord from tmp_SinglewordExercise where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=1) and is_added='Y' order by idWord asc ";
		      Cursor cr1=app.myDbHelper.MyDB().rawQuery(sql, null);
		      try{
		      totalrowattempt=cr1.getCount();
		           if(Constants.isFirstSingle){
		        	   // A fully attempted lesson starts over. The row count was read before the
		        	   // delete runs.
		        	   if(totalrowattempt== totallessonword()){
		        	    deletetmpdata();
		        	    Constants.exwordno="1";
		        	    }else if(totalrowattempt>0){
		        	    Constants.exwordno=String.valueOf(totalrowattempt+1);
		  	           }else{
		  	    	    Constants.exwordno=String.valueOf(totalrowattempt+1);
		  	           }
		        	    Constants.isFirstSingle=false;
		        	   }
		  		      if(cr1.getCount()>0){
		  			     cr1.moveToLast();
		  			     idw=cr1.getString(cr1.getColumnIndex("idWord"));
		  			    
		  			    }   
		      }finally{
		    	  cr1.close();
		      }
		      return idw;
		      
		      
	    }
	    
	    /**
	     * Deletes every answer row of the lesson's single-word exercises, saved or not.
	     */
	    public void deletetmpdata(){
	    	 
		     String sql="delete from tmp_SinglewordExercise where idExercise in (select idExercise from Exercise where idlesson="+Constants.lessonid+" and Type=1)";
		     System.out.println("sql==>"+sql);
		     app.myDbHelper.MyDB().execSQL(sql);
	   
	    }
	    /**
	     * Sets totalWord to the full word count of the lesson and writes the "N OF total" label.
	     * The parseInt round trip requires exwordno to be numeric.
	     */
	    public int fetchalltotalwordcount(){
		
		    String sql="select _id from Word where idLesson="+Constants.lessonid+" order by idWord asc";  
		    Cursor totalwordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		    try{
		    totalWord=totalwordcursor.getCount();
		    }finally{
		    	totalwordcursor.close();
		    }
		    lesson_number.setText(String.valueOf(Integer.parseInt(Constants.exwordno))+" OF "+totalWord);
	        return totalWord;
	    
	    }
	    
	  /**
	   * Builds the lesson queue. If nothing is saved, or every word has been attempted, it queues
	   * the whole lesson; otherwise it queues only words whose idWord is greater than the last
	   * saved one. Example: 20 words and 7 saved queue 13 ids, return 20, and show "8 OF 20", with
	   * wordno 0 pointing at question 8.
	   */
	  public int fetchtotalwordcount(){
	        String sql;
	  	    if(fetchlastword().equals("")){
	  		sql="select _id from Word where idLesson="+Constants.lessonid+" order by idWord asc"; 
	  	    }else{
	  	    	  System.out.println("attempword==>"+totalrowattempt);
	  	    	  System.out.println("totallessonword==>"+totallessonword());
	  		      if(totalrowattempt==totallessonword()){
	  	    	   sql="select _id from Word where idLesson="+Constants.lessonid+" order by idWord asc"; 
	              }else{
	            	// isFirstSingle is already false here, so this second call only re-reads the
	            	// last saved id without resetting anything.
	            	String idwd=fetchlastword();
	  	    	    sql="select _id from Word where idLesson="+Constants.lessonid+" and idWord > "+idwd+" order by idWord asc";
	  	          } 
	  	    }
	  	    
	  	  System.out.println("==>sql==>"+sql);
	    	    
	  	     Cursor totalwordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
	  	     try{
	  	     totalWord  = totalwordcursor.getCount();
			  if(totalWord>0){
			     while(totalwordcursor.moveToNext()){
				    System.out.println("==>"+totalwordcursor.getString(totalwordcursor.getColumnIndex("_id")));
				    // Ids are appended to the static queue without clearing it; only the
				    // navigation rows replace it with an empty list.
				    Constants.swidlist.add(totalwordcursor.getString(totalwordcursor.getColumnIndex("_id"))); 
				    }
			   }
	          }finally{
	        	  totalwordcursor.close();
	          }
		      // The return value, and totalWord, become the full lesson count rather than the
		      // number of words queued.
		      return fetchalltotalwordcount();    
	    }
	    

		/**
		 * Picks up to eight other lesson words by SQLite RANDOM(), adds the correct meaning and
		 * shuffles them. A lesson of n words gives min(n-1, 8) + 1 options, so 5 words give 5
		 * options and 30 words give 9.
		 */
		public void fetchrandimword() {
		 
			myList=new ArrayList<WordListData>();
			String sql="select _id,idWord,MeaningText from Word where idLesson="+Constants.lessonid+" and _id!="+Constants.swidlist.get(Integer.parseInt(Constants.wordno))+" order by RANDOM() limit 8";
			Cursor wordrandcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		
			try{
			while(wordrandcursor.moveToNext()){
				 	wordlist=new WordListData();
			    	wordlist.setwordid(wordrandcursor.getString(wordrandcursor.getColumnIndex("idWord")));
			    	wordlist.setwordText(wordrandcursor.getString(wordrandcursor.getColumnIndex("MeaningText")));
				    myList.add(wordlist);
			 }
			}finally{
				wordrandcursor.close();
			}
			
			// The correct option is built from meaningtext and wordid, so fetchword must run
			// first.
			wordlist=new WordListData();
			wordlist.setwordid(wordid);
	    	wordlist.setwordText(meaningtext);
		    myList.add(wordlist);
		    
		    Collections.shuffle(myList);
	    }
		
		/**
		 * Queues the user-marked words in idWord order, capped by mywordexcnt. With 30 marked
		 * words and the default cap of "15", 15 ids are queued and the label reads "1 OF 15" at
		 * the start.
		 */
		public int fetchtotalmywordcount(){
			
			String sql="select UserWord._id from UserWord left join Word on UserWord.idWord=Word.idWord where UserWord.isMyWord='Y' order by Word.idWord asc limit "+settmywordcnt+"";
			Cursor totalmywordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
			try{
			totalWord=totalmywordcursor.getCount();
			if(totalWord>0){
				while(totalmywordcursor.moveToNext()){
				  Constants.swidlist.add(totalmywordcursor.getString(totalmywordcursor.getColumnIndex("_id")));
				}
			}
			
			lesson_number.setText(Constants.exwordno+" OF "+totalmywordcursor.getCount());
			}finally{
				totalmywordcursor.close();
			}
			
		return totalWord;
		
		}
		
		/**
		 * Reads the word by UserWord._id. The result of moveToFirst is not checked, so a missing
		 * row makes getString throw.
		 */
		public void fetchMyWord() {
			 
			String sql="SELECT UserWord._id,Word.idWord,Word.WordText,Word.MeaningText,Word.idExercise FROM Word"+
			" left join UserWord on Word.idWord=UserWord.idWord where UserWord._id="+Constants.swidlist.get(Integer.parseInt(Constants.wordno))+" "; 
	       	sql=sql+" order by Word.idWord asc limit 1";
		
			Cursor wordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
			try{
			wordcursor.moveToFirst();
	      	tvlessonname.setText("SINGLE WORD-MY WORDS");
			tvwordtext.setText(wordcursor.getString(wordcursor.getColumnIndex("WordText")));
			meaningtext=wordcursor.getString(wordcursor.getColumnIndex("MeaningText"));
			wordid=wordcursor.getString(wordcursor.getColumnIndex("idWord"));
			
			}finally{
				wordcursor.close();
			}
			
	
       }
		
		/**
		 * Distractors come from every user-marked word, not only the capped queue, and the current
		 * entry is excluded by its UserWord._id.
		 */
		public void fetchmyrandimword() {
			 
			myList=new ArrayList<WordListData>();
			String sql="select userWord._id,Word.idWord,Word.MeaningText from UserWord left join Word on userWord.idWord=Word.idWord"+
			" where userWord._id!="+Constants.swidlist.get(Integer.parseInt(Constants.wordno))+" and userWord.isMyWord='Y' order by RANDOM() limit 8";
			Cursor wordrandcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		
			try{
			while(wordrandcursor.moveToNext()){
				 	wordlist=new WordListData();
			    	wordlist.setwordid(wordrandcursor.getString(wordrandcursor.getColumnIndex("idWord")));
			    	wordlist.setwordText(wordrandcursor.getString(wordrandcursor.getColumnIndex("MeaningText")));
				    myList.add(wordlist);
			 }
			}finally{
				wordrandcursor.close();
			}
			
			wordlist=new WordListData();
			wordlist.setwordid(wordid);
	    	wordlist.setwordText(meaningtext);
		    myList.add(wordlist);
		    
		    Collections.shuffle(myList);
	      }
		
		/**
		 * Counts the same capped failed-word query without queuing anything, and stores the result
		 * in Constants.totalfailedword for the label.
		 */
		public void totalfailedwordcount(){
			
				String sql="select UserWord._id from UserWord left join Word on UserWord.idWord=Word.idWord where UserWord.isFailed='Y' order by Word.idWord asc limit "+settfailedwordcnt+"";
				Cursor totalmywordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
				
				ftotalWord=totalmywordcursor.getCount();
				totalmywordcursor.close();
				Constants.totalfailedword=ftotalWord;
				System.out.println("infunction====>"+totalWord);
			
		}
		
		/**
		 * Queues the failed words under the same cap. The label's denominator comes from the
		 * stored first count, not from this query.
		 */
		public int fetchtotalfailedwordcount(){
			
			String sql="select UserWord._id from UserWord left join Word on UserWord.idWord=Word.idWord where UserWord.isFailed='Y' order by Word.idWord asc limit "+settfailedwordcnt+"";
			Cursor totalmywordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
			try{
			totalWord=totalmywordcursor.getCount();
			if(totalWord>0){
				while(totalmywordcursor.moveToNext()){
				  Constants.swidlist.add(totalmywordcursor.getString(totalmywordcursor.getColumnIndex("_id")));
				}
			}
			}finally{
				totalmywordcursor.close();
			}
			lesson_number.setText(Constants.exwordno+" OF "+Constants.totalfailedword);
		return totalWord;
		
		}
		
		
		
		/**
		 * Unlike fetchMyWord, this checks the row count first, so a missing row leaves the views
		 * and answer fields unchanged.
		 */
		public void fetchFailedWord() {
			 
			String sql="SELECT UserWord._id,Word.idWord,Word.WordText,Word.MeaningText,Word.idExercise FROM Word"+
			" left join UserWord on Word.idWord=UserWord.idWord where UserWord._id="+Constants.swidlist.get(Integer.parseInt(Constants.wordno))+" "; 
	       	sql=sql+" order by Word.idWord asc limit 1";
		
				
			Cursor wordcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
			try{
			
				if(wordcursor.getCount()>0){
				wordcursor.moveToFirst();
				tvlessonname.setText("SINGLE WORD -FAILED WORDS");
		        tvwordtext.setText(wordcursor.getString(wordcursor.getColumnIndex("WordText")));
		        meaningtext=wordcursor.getString(wordcursor.getColumnIndex("MeaningText"));
			    wordid=wordcursor.getString(wordcursor.getColumnIndex("idWord"));
				}
			}finally{
				wordcursor.close();
			}
	
       }
		
		
		/**
		 * Distractors come from every word flagged as failed, excluding the current UserWord._id.
		 */
		public void fetchFailedrandimword() {
			 
			myList=new ArrayList<WordListData>();
			String sql="select userWord._id,Word.idWord,Word.MeaningText from UserWord left join Word on userWord.idWord=Word.idWord"+
			" where userWord._id!="+Constants.swidlist.get(Integer.parseInt(Constants.wordno))+" and userWord.isFailed='Y' order by RANDOM() limit 8";
			Cursor wordrandcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
		
			try{
			while(wordrandcursor.moveToNext()){
				 	wordlist=new WordListData();
			    	wordlist.setwordid(wordrandcursor.getString(wordrandcursor.getColumnIndex("idWord")));
			    	wordlist.setwordText(wordrandcursor.getString(wordrandcursor.getColumnIndex("MeaningText")));
				    myList.add(wordlist);
			 }
			}finally{
				wordrandcursor.close();
			}
			
			wordlist=new WordListData();
			wordlist.setwordid(wordid);
	    	wordlist.setwordText(meaningtext);
		    myList.add(wordlist);
		    
		    Collections.shuffle(myList);
	      }
		
		/**
		 * Returns an open cursor over every answer row of the lesson's Type=1 exercises, saved or
		 * not; the caller must close it.
		 */
		public Cursor fetchscore(){
			String sql="Select _id,isCorrect from tmp_SinglewordExercise where idExercise in(Select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=1)";
			Cursor cu=app.myDbHelper.MyDB().rawQuery(sql, null);
		  return cu;	
		}
		
		/**
		 * Same as fetchscore but reads the failed-word answer table; the caller closes it as well.
		 */
		public Cursor fetchfailedscore(){
			String sql="Select _id,isCorrect from tmp_FailedSinglewordExercise where idExercise in(Select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=1)";
			Cursor cu=app.myDbHelper.MyDB().rawQuery(sql, null);
		  return cu;	
		}
	    
		/**
		 * Folds this run's unsaved answers for idExercise into UserExercise, updates each answered
		 * word's failed flag, then marks all of the exercise's rows as saved. With no unsaved rows
		 * it does nothing.
		 */
		public void savedata(){
			
		    String sql="select _id,idWord from tmp_SinglewordExercise where idExercise="+idExercise+" and is_added='N'";
		    Cursor tmpcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
			int totalquestion=tmpcursor.getCount();
			tmpcursor.close();
			if(totalquestion>0){
			
			String sql1="select _id from tmp_SinglewordExercise where idExercise="+idExercise+" and is_added='N' and isCorrect='Y'";
			Cursor tmpcursor1=app.myDbHelper.MyDB().rawQuery(sql1, null);
			int totalquestionpassed=tmpcursor1.getCount();
			tmpcursor1.close();
			
			// This query selects every unsaved answer, so insertfailedword runs for right and
			// wrong answers alike.
			String sql2="select _id,idWord,isCorrect from tmp_SinglewordExercise where idExercise="+idExercise+" and is_added='N'";
		    Cursor tmpcursor2=app.myDbHelper.MyDB().rawQuery(sql2, null);
			int totalquestionfailed=tmpcursor2.getCount();
		    if(totalquestionfailed>0){
		    	while(tmpcursor2.moveToNext()){
		    		insertfailedword(tmpcursor2.getString(tmpcursor2.getColumnIndex("idWord")), tmpcursor2.getString(tmpcursor2.getColumnIndex("isCorrect")));
		    	 }
		    	}
		    tmpcursor2.close();
			
			Cursor ce=app.myDbHelper.MyDB().rawQuery("select _id,TotalQuestions,TotalQuestionsPassed from UserExercise where idExercise="+idExercise, null);
			// On the first save a UserExercise row is inserted. insert returns -1 on failure, and
			// the answer rows are marked saved only when it succeeds.
			if(ce.getCount()==0){
				ContentValues contentvalues=new ContentValues();
				contentvalues.put("idExercise", idExercise);
				contentvalues.put("isDone", "Y");
				contentvalues.put("TotalQuestions", totalquestion);
				contentvalues.put("TotalQuestionsPassed",totalquestionpassed);
			    if(app.myDbHelper.MyDB().insert("UserExercise", null, contentvalues)!=-1){ 
			    	ContentValues mycontentvalues=new ContentValues();
				    mycontentvalues.put("is_added","Y");
				    long l=app.myDbHelper.MyDB().update("tmp_SinglewordExercise", mycontentvalues, "idExercise="+idExercise, null);
			}}
			else{ ce.moveToFirst();
				int totques;
				int totquespass;
				// Example with a 20-word lesson. If the stored totals are 7 questions with 5
				// passed and this run adds 6 with 4 passed, they grow to 13 and 9. If the stored
				// totals already reach 20 with 15 passed, the question total becomes 6 and the
				// passed count keeps the larger value, 15.
				if(Integer.parseInt(ce.getString(ce.getColumnIndex("TotalQuestions")))>=totallessonword()){
					totques=totalquestion;
					if(Integer.parseInt(ce.getString(ce.getColumnIndex("TotalQuestionsPassed")))<=totalquestionpassed){
						totquespass=totalquestionpassed;
						}else{
						totquespass=Integer.parseInt(ce.getString(ce.getColumnIndex("TotalQuestionsPassed")));	
					}
				}else{
			   	 totques=totalquestion+Integer.parseInt(ce.getString(ce.getColumnIndex("TotalQuestions")));
			   	 totquespass=totalquestionpassed+Integer.parseInt(ce.getString(ce.getColumnIndex("TotalQuestionsPassed")));
			   }	 
			   ContentValues contentvalues=new ContentValues();
			   contentvalues.put("isDone", "Y");
				contentvalues.put("TotalQuestions", totques);
				contentvalues.put("TotalQuestionsPassed",totquespass);
				long l=app.myDbHelper.MyDB().update("UserExercise", contentvalues, "idExercise="+idExercise, null);	
				ContentValues mycontentvalues=new ContentValues();
			    mycontentvalues.put("is_added","Y");
			    // Every row of the exercise is marked saved here, including rows saved earlier.
			    long l1=app.myDbHelper.MyDB().update("tmp_SinglewordExercise",mycontentvalues, "idExercise="+idExercise, null);
			}
			ce.close();
		       
		    
		    String sql5="select _id,idWord from tmp_SinglewordExercise where idExercise="+idExercise+" and is_added='Y'";
			Cursor tmpcursor5=app.myDbHelper.MyDB().rawQuery(sql5, null);
			tmpcursor5.getCount();
			tmpcursor5.close();
			
			}
		 }
		
		/**
		 * Applies the failed-word run to the lesson records. For each answer it replaces a
		 * matching lesson answer row with a saved copy, adds one pass to UserExercise when the
		 * answer is right, and updates the word's UserWord flag. Afterwards it deletes the unsaved
		 * failed-run rows.
		 */
		public void savefaileddata(){
			 Cursor cf=app.myDbHelper.MyDB().rawQuery("Select _id,idWord,idExercise,isCorrect from tmp_FailedSinglewordExercise where idExercise="+idExercise, null);
			 if(cf.getCount()>0){
				 while(cf.moveToNext()){
					 // Only the first matching lesson row is deleted per answer.
					 Cursor c=app.myDbHelper.MyDB().rawQuery("Select _id from tmp_SinglewordExercise where idWord="+cf.getString(cf.getColumnIndex("idWord"))+" and idExercise="+cf.getString(cf.getColumnIndex("idExercise")), null);
					 if(c.getCount()>0){
						 c.moveToFirst();
						long l= app.myDbHelper.MyDB().delete("tmp_SinglewordExercise","_id="+c.getString(c.getColumnIndex("_id")),  null);
					      
					 }
					 c.close();
					 
					 // Back and the menus reset exwordno to "1" before saving, making this check
					 // totalWord >= 0. After the last question, for example totalWord 10 and
					 // exwordno 11, it reads 10 >= 10.
					 if(totalWord>=(Integer.parseInt(Constants.exwordno)-1)){
						 ContentValues contvalue=new ContentValues();
						 contvalue.put("idWord", cf.getString(cf.getColumnIndex("idWord")));
						 contvalue.put("isCorrect", cf.getString(cf.getColumnIndex("isCorrect")));
						 contvalue.put("idExercise", cf.getString(cf.getColumnIndex("idExercise")));
						 contvalue.put("is_added","Y");
						 app.myDbHelper.MyDB().insert("tmp_SinglewordExercise", null, contvalue);
				    }
					 // A right answer adds one to TotalQuestionsPassed. If no UserExercise row
					 // exists for the exercise, nothing is added.
					 if((cf.getString(cf.getColumnIndex("isCorrect"))).equalsIgnoreCase("Y")){
				    		Cursor cue=app.myDbHelper.MyDB().rawQuery("Select _id,TotalQuestionsPassed from UserExercise where idExercise="+idExercise, null);
				    		if(cue.getCount()>0){
				    			cue.moveToFirst();
				    			int totpassques=(Integer.parseInt(cue.getString(cue.getColumnIndex("TotalQuestionsPassed"))))+1;
				    			ContentValues mycontvalue=new ContentValues();
				    			mycontvalue.put("TotalQuestionsPassed", totpassques);
				    			long l=app.myDbHelper.MyDB().update("UserExercise", mycontvalue, "idExercise="+idExercise,null);
				    		}
				    		cue.close();
				    	}
				    	Cursor cuw=app.myDbHelper.MyDB().rawQuery("Select _id from UserWord where idWord="+cf.getString(cf.getColumnIndex("idWord")), null);
				    	if(cuw.getCount()>0){
				    		// The flag is rewritten only when no UserWord row for the word has
				    		// isfailed 'N'; a right answer sets it to "N" and a wrong one to "Y".
				    		Cursor cfe=app.myDbHelper.MyDB().rawQuery("Select _id from UserWord where idWord="+cf.getString(cf.getColumnIndex("idWord"))+" and isfailed='N'", null);
				    		if(cfe.getCount()==0){
				    			String isfailed;
				    			if((cf.getString(cf.getColumnIndex("isCorrect"))).equalsIgnoreCase("Y")){
				    				 isfailed="N";
				    			}else{
				    			     isfailed="Y";
				    			}	 
				    			ContentValues fcontvalue=new ContentValues();
				    			fcontvalue.put("isFailed", isfailed);
				    			long l=app.myDbHelper.MyDB().update("UserWord", fcontvalue, "idWord="+cf.getString(cf.getColumnIndex("idWord")), null);
				    		}
				    		cfe.close();
				    	}
				    	cuw.close();
				     }
				    	
			    }
			 cf.close();
			 
		    // Afterwards, only the unsaved rows of the failed-word table are removed, one delete
		    // per row.
		    String sql="select _id,idWord from tmp_FailedSinglewordExercise where idExercise="+idExercise+" and is_added='N'";
		    Cursor tmpcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
			int totalquestion=tmpcursor.getCount();
			if(totalquestion>0){
				while(tmpcursor.moveToNext()){
				    app.myDbHelper.MyDB().delete("tmp_FailedSinglewordExercise","_id="+tmpcursor.getString(tmpcursor.getColumnIndex("_id")),  null);
			     }
			}
			tmpcursor.close();
				
			}
		
		/**
		 * Discards the unsaved lesson answers of the current exercise, leaving saved rows in place
		 * for resuming.
		 */
		public void deletedata(){
			
		   String sql="select _id,idWord from tmp_SinglewordExercise where idExercise="+idExercise+" and is_added='N'";
		   Cursor tmpcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
			try{
			int totalquestion=tmpcursor.getCount();
			if(totalquestion>0){
				while(tmpcursor.moveToNext()){
				    app.myDbHelper.MyDB().delete("tmp_SinglewordExercise","_id="+tmpcursor.getString(tmpcursor.getColumnIndex("_id")),  null);
			    }
			}
			}finally{
				tmpcursor.close();
			}
			
		}
		
		
       /**
        * Failed-word counterpart of deletedata; only unsaved rows of the current exercise are
        * removed.
        */
       public void deletefaileddata(){
    			
		    String sql="select _id,idWord from tmp_FailedSinglewordExercise where idExercise="+idExercise+" and is_added='N'";
		    Cursor tmpcursor=app.myDbHelper.MyDB().rawQuery(sql, null);
			try{
			int totalquestion=tmpcursor.getCount();
			if(totalquestion>0){
				while(tmpcursor.moveToNext()){
				    app.myDbHelper.MyDB().delete("tmp_FailedSinglewordExercise","_id="+tmpcursor.getString(tmpcursor.getColumnIndex("_id")),  null);
			     }
			}
			}finally{
				tmpcursor.close();
			}
		}
       
  
		
		/**
		 * Updates the failed flag for one answered word. A right answer maps to "N" and a wrong
		 * one to "Y".
		 */
		public void insertfailedword(String fWordid,String iscorrect){
			
			System.out.println("Failed Wordid==>"+fWordid);
			String isfailed;
		    if(iscorrect.equals("Y")){
				isfailed="N";
			}else{
				isfailed="Y";
			}
				
		    String sql="select _id from UserWord where idWord="+fWordid;
			Cursor favsursor=app.myDbHelper.MyDB().rawQuery(sql, null);
			try{
			// An existing UserWord row is changed only while it is flagged failed: a right answer
			// clears the flag and a wrong one keeps it. Rows whose flag is already "N" stay as
			// they are.
			if(favsursor.getCount()>0){
				Cursor cfcursor=app.myDbHelper.MyDB().rawQuery("select _id from UserWord where idWord="+fWordid+" and isfailed='Y'", null);
		    	if(cfcursor.getCount()>0){
				  ContentValues contentValues =new ContentValues();
		          contentValues.put("isFailed", isfailed);
		          app.myDbHelper.MyDB().update("UserWord", contentValues, "idWord="+fWordid, null);
			  }
		    	cfcursor.close();
			}else{
				// A word without a UserWord row gets a new one with isMyWord "N" and the flag
				// taken from the answer.
				ContentValues contentValues=new ContentValues();
				contentValues.put("idWord", fWordid);
				contentValues.put("isFailed", isfailed);
				contentValues.put("isMyWord", "N");
				app.myDbHelper.MyDB().insert("UserWord", null, contentValues);
			}
			}finally{
				favsursor.close();
			}
			
			
		}

		
		/**
		 * Sums TotalQuestionsPassed over the lesson's Type=1 exercises and divides by the lesson's
		 * word count, rounding to a whole percent. For example, 9 passed of 20 gives "9/20" and
		 * 45, and 2 of 3 gives 66.67, rounded to 67.
		 */
		public int percentwordlearned(){
			
			int totqueslearn=0;
			
			String sql="select _id,TotalQuestionsPassed from UserExercise where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=1)";
			Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
			if(cwl.getCount()>0){
				while(cwl.moveToNext()){
					totqueslearn=totqueslearn+Integer.parseInt(cwl.getString(cwl.getColumnIndex("TotalQuestionsPassed"))); 
				}
			}
			cwl.close();
           
			String sql1="Select _id from Word where idLesson="+Constants.lessonid;
			Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null);
			int totques=cwlp.getCount();
			cwlp.close();
			System.out.println("===>"+totques+"===>"+totqueslearn);
			Constants.singleexval=totqueslearn+"/"+totques; 
			// The float cast is needed because integer division would give 0 for any partial
			// score. An empty lesson makes 0/0 NaN, which Math.round turns into 0.
			float percerlp1=((float)totqueslearn/totques)*100;
			int percerlp=Math.round(percerlp1);
			
			return percerlp;
			
		} 
		
		
		/**
		 * Double-word percentage: the number of correct rows in DoubleExerciseAnswer over the
		 * ExerciseDoubleWord rows of the lesson's Type=2 exercises. For example, 3 of 12 gives 25,
		 * with "3/12" stored in doubleexval.
		 */
		public int percentdoublewordlearned(){
			
			int totqueslearn=0;
			
			String sql="select _id from DoubleExerciseAnswer where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=2) and isCorrect='Y'";
			Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
			try{
			if(cwl.getCount()>0){
					totqueslearn=cwl.getCount(); 
			}
			}finally{
				cwl.close();
			}
			
			String sql1="Select _id from ExerciseDoubleWord where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=2)";
			Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null);
			try{
			int totques=cwlp.getCount();
			System.out.println("===>"+totques+"===>"+totqueslearn);
			Constants.doubleexval=totqueslearn+"/"+totques; 
			float percerlp1=((float)totqueslearn/totques)*100;
			int percerlp=Math.round(percerlp1);
			return percerlp;
			}finally{
				cwlp.close();
			}
			
		} 
		
		/**
		 * Phrase percentage: correct PhraseExerciseAnswer rows over ExercisePhrase rows for the
		 * lesson's Type=3 exercises, rounded the same way.
		 */
		public int percentphraselearned(){
			
			
			int totqueslearn=0;
			
			String sql="select _id from PhraseExerciseAnswer where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=3) and isCorrect='Y'";
			Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
			try{
			if(cwl.getCount()>0){
					totqueslearn=cwl.getCount(); 
			}
			}finally{
				cwl.close();
			}
			String sql1="Select _id from ExercisePhrase where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=3)";
			Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null);
			try{
			int totques=cwlp.getCount();
			System.out.println("===>"+totques+"===>"+totqueslearn);
			Constants.phraseexval=totqueslearn+"/"+totques; 
			float percerlp1=((float)totqueslearn/totques)*100;
			int percerlp=Math.round(percerlp1);
			return percerlp;
			}finally{
				cwlp.close();
			}
		} 
		
/**
 * Verse percentage: rows of tmp_verseExerciseanswer with is_correct 'Y' over ExerciseVerse rows
 * for the lesson's Type=4 exercises.
 */
public int percentverselearned(){
			
			
			int totqueslearn=0;
			
			String sql="select _id from tmp_verseExerciseanswer where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=4) and is_correct='Y'";
			Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
			try{
			if(cwl.getCount()>0){
					totqueslearn=cwl.getCount(); 
			}
			}finally{
				cwl.close();
			}
			String sql1="Select _id from ExerciseVerse where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=4)";
			Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null);
			try{
			int totques=cwlp.getCount();
			System.out.println("===>"+totques+"===>"+totqueslearn);
			Constants.verseexval=totqueslearn+"/"+totques; 
			float percerlp1=((float)totqueslearn/totques)*100;
			int percerlp=Math.round(percerlp1);
			return percerlp;
			}finally{
				cwlp.close();
			}
		} 

		@Override
		 protected void onStart() {
		   super.onStart();
		   // Reports the activity start to Google Analytics for automatic screen tracking; onStop
		   // reports the matching stop.
		   GoogleAnalytics.getInstance(this).reportActivityStart(this);
		 }

		@Override
		 protected void onStop() {
		    super.onStop();
		    GoogleAnalytics.getInstance(this).reportActivityStop(this);
		 }	
	
}
