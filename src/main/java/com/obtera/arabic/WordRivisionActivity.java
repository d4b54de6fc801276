/*
 * Shows a revision list of Arabic words and their meanings, drawn from the current lesson, the
 * user's marked words or the failed words, and picks the source from Constants.screenTitle each
 * time the screen resumes. Row taps store a selected position and a toggle in Constants and pass
 * them back into a new WordRevisionListAdapter. A long press opens a centred popup with the word's
 * details and the verses linked to it. Two slide-out menus, placed at the list's on-screen
 * position recorded on window focus, open other screens and finish this one. On creation it also
 * writes four lesson progress percentages into Constants from raw SQL counts, and it reports
 * screen views to Google Analytics.
 */
package com.obtera.arabic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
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
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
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
import com.bravalia.webguru.adapters.WordRevisionListAdapter;
import com.bravalia.webguru.data.WordListData;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;
import com.bravalia.webguru.utills.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * State that must outlive one callback lives in fields here and in static Constants. The list
 * cursor is reused by the long-press handler, and the selected row and its toggle are read back in
 * onResume, so they survive a pause.
 */
public class WordRivisionActivity extends BaseActivity {
	ApplicationConstant app;
	ImageView menuicon;
	RelativeLayout rightmenuicon,topbar;
	/**
	 * listPoint stays null until onWindowFocusChanged runs, and both menu buttons ignore clicks
	 * until then.
	 */
	Point menuPoint,listPoint;
	ListView popuplv;
	/**
	 * columnposition comes from the MyPreffile preferences, with "right" as the default, and is
	 * passed unchanged to every adapter built here.
	 */
	String screentitle,columnposition;
	BaseAdapter adapter;
	SharedPreferences sharedPref;
	TextView tvrevlessonname;
	/**
	 * cursor backs the list adapter and is also the row source for long presses. versercursor
	 * holds the verses of the last long-pressed word and is closed by the next fetchverse call.
	 * worddetailcursor is opened and closed within initiatePopupWindow.
	 */
	Cursor cursor,versercursor,worddetailcursor;
	private PopupWindow pwindo;
	Button btnpopclose;
	/**
	 * llpopcontent is the verse container of the most recently created detail popup, and each
	 * initiatePopupWindow call replaces it.
	 */
	LinearLayout llpopcontent;
	private ArrayList<WordListData> myList = new ArrayList<WordListData>();
	public WordListData wordlist = null;
	private ListView lv_mywordlist = null;
	private int i=0;
	private String engword = "Distrupted";
	private String arabicword="تعطلت";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_rivision);
		app = (ApplicationConstant) getApplication();
		// The database must be ready before any query below, because the percentage methods a few
		// lines later query through app.myDbHelper.
		app.ReadyApplicationDatabase(getApplicationContext());
		topbar=(RelativeLayout) findViewById(R.id.top_bar);
		menuicon = (ImageView) findViewById(R.id.leftmenu);
		rightmenuicon= (RelativeLayout) findViewById(R.id.rightmenu);
		lv_mywordlist = (ListView) findViewById(R.id.lvwordrevisionlist);
		tvrevlessonname=(TextView) findViewById(R.id.tvrevlessonname);
		wordlist=new WordListData();
		sharedPref = this.getSharedPreferences("MyPreffile", Context.MODE_PRIVATE);
		columnposition=sharedPref.getString("columnposition", "right");
		// The four percentages are computed in this order inside one try. An exception in one,
		// such as Integer.parseInt on a non-numeric TotalQuestionsPassed, leaves that constant and
		// every later one at its previous value, and the rest of onCreate still runs.
		try {
			Constants.singleexpercent=percentwordlearned();
			Constants.doubleexpercent=percentdoublewordlearned();
			Constants.phraseexpercent=percentphraselearned();
			Constants.verseexpercent=percentverselearned();
		} catch (Exception e) {
			e.printStackTrace();
		}
		menuicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// listPoint is the list's top-left corner on screen, and the popup opens at its y
				// coordinate.
				if(listPoint!=null)
				showPopup(WordRivisionActivity.this,listPoint);
				
			}
		});
		
		rightmenuicon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("------------>Rightmenuclicked");
				if(listPoint!=null)
				showPopupRightMenu(WordRivisionActivity.this,listPoint);
				
			}
		});
		
		// Each tap builds a new adapter instead of notifying the old one, so the new selected row
		// and toggle reach the adapter through its constructor while the cursor stays the same.
		lv_mywordlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int firstPosition = lv_mywordlist.getFirstVisiblePosition();
				Boolean isLastItem=false;
				// Whether the tapped row is the last visible one decides how the scroll position
				// is restored after the adapter swap.
				if(position==lv_mywordlist.getLastVisiblePosition())
				isLastItem=true;
					// Tapping the selected row again flips the toggle, and tapping another row
					// selects it with the toggle off. For example, with row 3 selected and the
					// toggle false, tapping 3 gives true, tapping 3 again gives false, and tapping
					// 5 selects row 5 with false.
					if(Constants.rivisionposition==position ){
						if(Constants.toggleflag){
							Constants.toggleflag=false;
						}else{
							Constants.toggleflag=true;
						}
					}else{
						Constants.toggleflag=false;
					}
					System.out.println("===>"+Constants.toggleflag);
					Constants.rivisionposition=position;
					adapter=new WordRevisionListAdapter(getBaseContext(), 
		                    R.layout.wordlist,cursor,new String[] {"WordText","MeaningText"},
		                    new int[] {R.id.tvarabicword,R.id.tvengword},Constants.rivisionposition,Constants.toggleflag,columnposition);
					// setAdapter resets the list scroll, so the first visible position captured
					// before the swap is applied again below.
					setAdapterToListview(adapter);
					// For the last visible row, the first visible row is placed 100 pixels above
					// the list top, which scrolls the content 100 pixels further than setSelection
					// alone would.
					if(!isLastItem)
						lv_mywordlist.setSelection(firstPosition);
					else
						lv_mywordlist.setSelectionFromTop(firstPosition, -100);
			}
		});
		
		lv_mywordlist.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				LayoutInflater layoutInflator = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
				System.out.println("==>position"+position);
				// List positions map directly to cursor rows because the adapter was built on this
				// same cursor.
				cursor.moveToPosition(position);
				String wordid=cursor.getString(cursor.getColumnIndex("idWord"));
				System.out.println("====>Wordid====="+">"+wordid);
				// The popup must be created first, because it assigns llpopcontent, and the verse
				// rows below are added into it.
				initiatePopupWindow(wordid);
				// fetchverse closes the previous word's verse cursor before it runs the new query.
				versercursor=fetchverse(wordid);
				if(versercursor.getCount()>0){
				while(versercursor.moveToNext()){
					System.out.println("===>versetext");
					// Each verse row is inflated without being attached to the list parent and is
					// then added to the popup container.
					View verserow = layoutInflator.inflate(R.layout.wordpopuprow, parent, false);  
				TextView tvVerseText=(TextView) verserow.findViewById(R.id.tvpopversetext);
				TextView tvVerseMeanText=(TextView) verserow.findViewById(R.id.tvpopversemeaningtext);
				tvVerseText.setText(versercursor.getString(versercursor.getColumnIndex("VerseText")).trim());
				tvVerseMeanText.setText(versercursor.getString(versercursor.getColumnIndex("MeaningText")).trim());
				// Verse text is the user's extra font size plus 24 sp and its meaning plus 16 sp,
				// each 2 sp smaller than the word and meaning headings in the popup.
				tvVerseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getIncreasedFontSize(WordRivisionActivity.this)+24);
				tvVerseMeanText.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getIncreasedFontSize(WordRivisionActivity.this)+16);
				llpopcontent.addView(verserow);
				}
				}
				return true;
			}
		});
		
		// Get tracker.
		try{
	    	// Any failure while getting the tracker or sending the hit is shown to the user as a
	    	// long toast and does not stop the activity.
	    	Tracker t = ((ApplicationConstant) this.getApplication()).getTracker(
	    	    ApplicationConstant.TrackerName.APP_TRACKER);
	    	// Set screen name.
	    t.setScreenName("Lesson Word Rivision");
	    	// Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());
	    	System.out.println(".............Word Rivision tracker initialized ..............");
	    	}catch(Exception e){
			Toast.makeText(getApplicationContext(), "Error"+e.getMessage(), Toast.LENGTH_LONG).show();	
			}
	}
	
	//Initiating Openinfo  Popupwindow 
	private void initiatePopupWindow(String wordid) {
	        // Builds a focusable, fixed-size popup centred on screen, showing the word, its
	        // meaning and a favourite icon for wordid. Any exception is printed and no popup
	        // appears.
	        try {
	            //We need to get the instance of the LayoutInflater, use the context of this activity
	            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	             View layout = inflater.inflate(R.layout.popup_screen,
	                    (ViewGroup) findViewById(R.id.popup_element));
	             llpopcontent=(LinearLayout) layout.findViewById(R.id.llpopcontent);
	             worddetailcursor=fetchWordDetail(wordid);
	             // The lookup is by idWord, so only the first row is read. If the id has no row,
	             // the getString calls throw and the catch below handles it.
	             worddetailcursor.moveToFirst();
				TextView tvArabicWord=(TextView) layout.findViewById(R.id.tvpopwordarabic);
				TextView tvWordEng=(TextView) layout.findViewById(R.id.tvpopwordeng);
				tvArabicWord.setText(worddetailcursor.getString(worddetailcursor.getColumnIndex("WordText")).trim());
				tvWordEng.setText(worddetailcursor.getString(worddetailcursor.getColumnIndex("MeaningText")).trim());
			    tvArabicWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getIncreasedFontSize(this)+26);
			    tvWordEng.setTextSize(TypedValue.COMPLEX_UNIT_SP, Utils.getIncreasedFontSize(this)+18);
			    // isMyWord is null when the left join finds no UserWord row. That case and any
			    // value other than Y show the gray icon tagged with the word id, while Y shows the
			    // star. The icon is made non-clickable in every case.
			    if(worddetailcursor.getString(worddetailcursor.getColumnIndex("isMyWord"))!=null){
				    if(worddetailcursor.getString(worddetailcursor.getColumnIndex("isMyWord")).equalsIgnoreCase("Y")){
				    	((ImageView) layout.findViewById(R.id.ivpopfavicon)).setImageResource(R.drawable.star_icon_detail);
				    	((ImageView) layout.findViewById(R.id.ivpopfavicon)).setClickable(false);
				    }else{
				    	((ImageView) layout.findViewById(R.id.ivpopfavicon)).setImageResource(R.drawable.gray_icon_detail);
				    	((ImageView) layout.findViewById(R.id.ivpopfavicon)).setTag(worddetailcursor.getString(worddetailcursor.getColumnIndex("idWord")));
				    	((ImageView) layout.findViewById(R.id.ivpopfavicon)).setClickable(false);
				    }
			    }else{
			    	((ImageView) layout.findViewById(R.id.ivpopfavicon)).setImageResource(R.drawable.gray_icon_detail);
			    	((ImageView) layout.findViewById(R.id.ivpopfavicon)).setTag(worddetailcursor.getString(worddetailcursor.getColumnIndex("idWord")));
			    	((ImageView) layout.findViewById(R.id.ivpopfavicon)).setClickable(false);
			    }
			    // The detail cursor is closed before the popup is shown, because its strings have
			    // already been set on the views.
			    worddetailcursor.close();
	            // getDimension returns pixels for these dimension resources, and the cast
	            // truncates them to int for the popup size.
	            int wdp = (int) getResources().getDimension(R.dimen.popupwidth);
	            int hdp = (int) getResources().getDimension(R.dimen.popupheight);
	            // Passing true makes the popup focusable, so it takes input until the close button
	            // dismisses it.
	            pwindo = new PopupWindow(layout, wdp, hdp, true);
	            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
	             
	            btnpopclose = (Button) layout.findViewById(R.id.pop_close_btn);
	            
	            btnpopclose.setOnClickListener(new OnClickListener() {
	                 
	                @Override
	                public void onClick(View v) {
	                    pwindo.dismiss();
	                }
	            });
	             
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	       
	 
	    }
	
	/**
	 * Reloads the list on every resume from one of three sources chosen by Constants.screenTitle
	 * and restores the selected row and toggle held in Constants. showLoading here is paired with
	 * removeLoading inside setAdapterToListview.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		showLoading(R.string.loading);
		// The previous resume's list cursor is closed once the new adapter has replaced it.
		Cursor oldcursor=cursor;
		// The MY WORDS and FAILED WORDS titles select fixed queries that span all lessons. Any
		// other title loads the words and lesson title of Constants.lessonid.
		if(Constants.screenTitle.equals("MY WORDS")){
			tvrevlessonname.setText("REVISION-"+"MY WORDS");
			 cursor=fetchmyword();
			adapter=new WordRevisionListAdapter(getBaseContext(), 
                    R.layout.wordlist,cursor,new String[] {"WordText","MeaningText"},
                    new int[] {R.id.tvarabicword,R.id.tvengword},Constants.rivisionposition,Constants.toggleflag,columnposition);
			setAdapterToListview(adapter);
		}else if(Constants.screenTitle.equals("FAILED WORDS")){
			tvrevlessonname.setText("REVISION-"+"FAILED WORDS");
			// fetchfailedword closes the current list cursor itself before it runs its query.
			cursor=fetchfailedword();
			adapter=new WordRevisionListAdapter(getBaseContext(), 
                    R.layout.wordlist,cursor,new String[] {"WordText","MeaningText"},
                    new int[] {R.id.tvarabicword,R.id.tvengword},Constants.rivisionposition,Constants.toggleflag,columnposition);
			setAdapterToListview(adapter);
		}else{
		// fetchlessonname sets the header text, and its getString throws if the lesson id has no
		// row.
		fetchlessonname(Constants.lessonid);
		 cursor=fetchword(Constants.lessonid);
		adapter=new WordRevisionListAdapter(getBaseContext(), 
                R.layout.wordlist,cursor,new String[] {"WordText","MeaningText"},
                new int[] {R.id.tvarabicword,R.id.tvengword},Constants.rivisionposition,Constants.toggleflag,columnposition);	
		setAdapterToListview(adapter);
		}
		// On the first resume there is no previous cursor, so nothing is closed.
		if(oldcursor!=null)
		oldcursor.close();
	}
	
	/**
	 * Every adapter swap goes through this method, which also clears the loading indicator shown
	 * in onResume.
	 */
	public void setAdapterToListview(BaseAdapter adapter){
		lv_mywordlist.setAdapter(adapter);
		lv_mywordlist.setSmoothScrollbarEnabled(true);
		removeLoading();
	}
	
	/**
	 * Reads the lesson Title for lessonid into the header. The id is concatenated into the SQL,
	 * and the cursor is closed even when moveToFirst finds no row and getString throws.
	 */
	public void fetchlessonname(String lessonid){
			String sql="select _id,Title from Lesson where idLesson="+lessonid; 
			Cursor lessoncursor=app.myDbHelper.MyDB().rawQuery(sql, null);
			try{
				lessoncursor.moveToFirst();
				tvrevlessonname.setText("REVISION-"+lessoncursor.getString(lessoncursor.getColumnIndex("Title")));
			}finally {
				lessoncursor.close();
			}
	}
	
	/**
	 * Returns all words of a lesson in idWord order. The left join keeps words with no UserWord
	 * row, and for those isFailed and isMyWord come back null. The caller owns the cursor and must
	 * close it.
	 */
	public Cursor fetchword(String lessonid){
		String sql ="select word._id,word.idWord,word.WordText,word.MeaningText,UserWord.isFailed,UserWord.isMyWord"+
				" from word left join UserWord on Word.idWord=UserWord.idWord"+
				" where word.idLesson="+lessonid+
				" order by word.idWord asc"; 
		Cursor wordcursor = app.myDbHelper.MyDB().rawQuery(sql, null);
		return wordcursor;
	}
	/**
	 * Returns the word row for wordid with its isMyWord flag, which is null when the user has no
	 * UserWord record for that word.
	 */
	public Cursor fetchWordDetail(String wordid){
		String sql ="select Word._id,Word.idWord,Word.WordText,Word.MeaningText,UserWord.isMyWord"+
				" from Word left join UserWord on word.idWord=UserWord.idWord"+
				" where Word.idWord="+wordid; 
		Cursor worddetailcursor = app.myDbHelper.MyDB().rawQuery(sql, null);
		return worddetailcursor;
	}
	
	/**
	 * The query starts from UserWord, so it returns only words that have a user record marked Y,
	 * ordered by idWord, with _id taken from the Word table.
	 */
	public Cursor fetchmyword(){
		String sql ="select word._id,word.idWord,word.WordText,word.MeaningText"+
					" from UserWord left join Word on UserWord.idWord=Word.idWord"+
					" where UserWord.isMyWord='Y'"+
					" order by word.idWord asc"; 
		Cursor wordcursor = app.myDbHelper.MyDB().rawQuery(sql, null);
		return wordcursor;
	}
	
	/**
	 * Same shape as fetchmyword but filtered on isFailed='Y'. It closes the current list cursor
	 * before running, so callers must replace the adapter's cursor with the result.
	 */
	public Cursor fetchfailedword(){
		if(cursor!=null)
		cursor.close();
		String sql ="select word._id,word.idWord,word.WordText,word.MeaningText"+
					" from UserWord left join Word on UserWord.idWord=Word.idWord"+
					" where UserWord.isFailed='Y'"+
					" order by word.idWord asc"; 
		Cursor wordcursor = app.myDbHelper.MyDB().rawQuery(sql, null);
		return wordcursor;
	}
	
	/**
	 * Returns the verses linked to wordid through WordVerseRef. A word with no references gives an
	 * empty cursor, which the long-press handler skips.
	 */
	public Cursor fetchverse(String wordid){
		if(versercursor!=null)
			versercursor.close();
		String sql ="select verse._id,verse.idVerse,verse.VerseText,verse.MeaningText from Verse"+
				" where idVerse in(Select idVerse"+
				" from WordVerseRef where idWord="+wordid+")"; 
				Cursor versecursor = app.myDbHelper.MyDB().rawQuery(sql, null);
		return versecursor;
	}

	/**
	 * Records the on-screen top-left corners of the menu icon and the list each time focus
	 * changes. The menus read listPoint, so they cannot open before the first call.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			int[] location = new int[2];
			int[] loclv=new int[2];
			menuicon.getLocationOnScreen(location);
			lv_mywordlist.getLocationOnScreen(loclv);
			listPoint=new Point();
			listPoint.x=loclv[0];
			listPoint.y=loclv[1];

			// Get the x, y location and store it in the location[] array
			// location[0] = x, location[1] = y.
			menuPoint = new Point();
			menuPoint.x = location[0];
			menuPoint.y = location[1];

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the left menu as a popup two thirds of the screen wide and as tall as the screen minus
	 * the top bar and 60 pixels, placed 5 pixels from the left edge at the list's y. For example,
	 * a 1080 by 1920 screen with a 150 pixel top bar gives a popup of 720 by 1710.
	 */
	private void showPopup(final Activity context, Point p) {
		int screenheight;
		int screenwidth;
		int popupWidth;
		int popupHeight;
		int OFFSET_X;
		screenheight=getScreenheight();
		screenwidth=getScreenwidth();
		popupWidth = screenwidth*2/3;
		popupHeight = screenheight-(topbar.getMeasuredHeight()+60);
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
		// Being focusable lets the popup receive row taps and key input while it is shown.
		popup.setFocusable(true);

		// Some offset to align the popup a bit to the right
		OFFSET_X = 5;

		// Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup at the specified location, + offsets.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);

		try {
		
			//fill back slider menu with names and images
				popuplv = (ListView) layout.findViewById(R.id.list_slide);			
				
				// The row order of SliderAdapter must match the position checks below.
				popuplv.setAdapter(new SliderAdapter(context));			          
	        
	        //on clicking an item in back slider menu
	        popuplv.setOnItemClickListener(new OnItemClickListener(){
	        	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
	        		// Positions 0 to 7 and 9 open another screen, dismiss the popup and finish
	        		// this activity. Positions 0 and 1 slide in from the left and the rest from
	        		// the right. Position 8 shares the app and keeps this screen open.
	        		if(position==0)
	        		{
		    				Intent connectIntent = new Intent(WordRivisionActivity.this, LessonPickerActivity.class);
		        	      WordRivisionActivity.this.startActivity(connectIntent);
		        	      overridePendingTransition(R.anim.slideinfromleft, R.anim.slideouttoright);   
		        	      popup.dismiss();
		        	      WordRivisionActivity.this.finish();
	        		}
	        		if(position==1)
	        		{
	        			  Intent connectIntent = new Intent(WordRivisionActivity.this, LessonWordActivity.class);
		        	      WordRivisionActivity.this.startActivity(connectIntent);
		        	      overridePendingTransition(R.anim.slideinfromleft, R.anim.slideouttoright);   
		        	      popup.dismiss();
		        	      WordRivisionActivity.this.finish();
	        		}
	        			
	        		if(position==2)
	        		{
			        		 Intent connectIntent = new Intent(WordRivisionActivity.this, MyWordActivity.class);	
				        	      WordRivisionActivity.this.startActivity(connectIntent);
				        	      overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
				        	      popup.dismiss();
				        	      WordRivisionActivity.this.finish();
					
	        		}
	        		if(position==3)
	        		{
			        		 Intent connectIntent = new Intent(WordRivisionActivity.this, FailedWordActivity.class);	
				        	      WordRivisionActivity.this.startActivity(connectIntent);
				        	      overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
				        	      popup.dismiss();
				        	      WordRivisionActivity.this.finish();
					
	        		}
	        		if(position==4)
	        		{
			        		  Intent connectIntent = new Intent(WordRivisionActivity.this, ProgressActivity.class);	
			        	      WordRivisionActivity.this.startActivity(connectIntent);
			        	      overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
			        	      popup.dismiss();
				        	  WordRivisionActivity.this.finish();
		        		
	        		}
	        		
	        		if(position==5)
	        		{
			        		Intent connectIntent = new Intent(WordRivisionActivity.this, AlertActivity.class);	
				        	WordRivisionActivity.this.startActivity(connectIntent);
				        	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
				        	popup.dismiss();
				        	WordRivisionActivity.this.finish();
		        	}
	        		if(position==6)
	        		{
			        		Intent connectIntent = new Intent(WordRivisionActivity.this, SettingsActivity.class);	
				        	WordRivisionActivity.this.startActivity(connectIntent);
				        	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
				        	popup.dismiss();
				        	WordRivisionActivity.this.finish();
		        		
	        		}
	        		if(position==7)
	        		{
	
			        		Intent connectIntent = new Intent(WordRivisionActivity.this, HelpActivity.class);	
				        	WordRivisionActivity.this.startActivity(connectIntent);
				        	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
				        	popup.dismiss();
				        	WordRivisionActivity.this.finish();
			
	        		}
	        		
	        		if(position==9)
	        		{
	        		         Intent connectIntent = new Intent(WordRivisionActivity.this, DonateActivity.class);	
				        	    WordRivisionActivity.this.startActivity(connectIntent);
				        	    overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
				        	    popup.dismiss();
					            WordRivisionActivity.this.finish();

	        		}
	        		if(position==8)
	        		{
	        			shareapp();
				        popup.dismiss();
				           
 
	        		}
	        }
		});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    //show slider menu
	private void showPopupRightMenu(final Activity context, Point p) {
		int screenheight;
		int screenwidth;
		int popupWidth;
		int popupHeight;
		int OFFSET_X;
		screenheight=getScreenheight();
		screenwidth=getScreenwidth();
		popupWidth = screenwidth*2/3;
		popupHeight = screenheight-(topbar.getMeasuredHeight()+60);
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

		// Horizontal offset of the popup
		OFFSET_X = popupWidth-100;

		// Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup at the specified location, + offsets.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);

		try {
		
			//fill back slider menu with names and images
				popuplv = (ListView) layout.findViewById(R.id.list_slide);	
				// The MY WORDS menu title is checked first. Otherwise a non-empty
				// Constants.youtubelink selects the variant with a video row, and an empty one
				// selects the plain variant.
				if(Constants.menuscreentitle=="MY WORDS"){
					popuplv.setAdapter(new RightSpecialMenuSliderAdapter(context));	
				}else if(!Constants.youtubelink.equals("")){
					popuplv.setAdapter(new RightMenuYoutubeSliderAdapter(context));	
				}else{
			popuplv.setAdapter(new RightMenuSliderAdapter(context));			
				}
	        
	        //on clicking an item in back slider menu
	        popuplv.setOnItemClickListener(new OnItemClickListener(){
	        	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
	        		// Position 0 is not handled. Without a video row, the plain menu maps 1 to
	        		// lesson words, 2 to grammar, 3 to this revision screen, 5 to the single-word,
	        		// 6 to the double-word, 7 to the phrase and 8 to the verse translation
	        		// exercises. With a video row, 4 opens the link and 6 to 9 open those last
	        		// four, each one slot later.
	        		if(position==1)
	        		{
	        			Intent connectIntent;
	        				// Under the MY WORDS menu, position 1 returns to the list that matches
	        				// Constants.screenTitle: MY WORDS goes to the marked words screen and
	        				// any other title goes to the failed words screen.
	        				if(Constants.menuscreentitle.equals("MY WORDS")){
	        					if(Constants.screenTitle.equals("MY WORDS"))
	        				         connectIntent = new Intent(WordRivisionActivity.this, MyWordActivity.class);
	        					else
	        						connectIntent = new Intent(WordRivisionActivity.this, FailedWordActivity.class);
	        				}else{
	        				 connectIntent = new Intent(WordRivisionActivity.this, LessonWordActivity.class);
	        				}
		        	      WordRivisionActivity.this.startActivity(connectIntent);
		        	      overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
		        	      popup.dismiss();
		        	      WordRivisionActivity.this.finish();
	        		}
	        		if(position==2)
	        		{
	        			Intent connectIntent;
	        			if(Constants.menuscreentitle=="MY WORDS"){
	        			 // Starting this same activity as a new instance and finishing the current
	        			 // one rebuilds the list from onCreate.
	        			 connectIntent = new Intent(WordRivisionActivity.this, WordRivisionActivity.class);
	        			}else{
	        			 connectIntent = new Intent(WordRivisionActivity.this, GrammerActivity.class);
	        			}
	        				
		        	      WordRivisionActivity.this.startActivity(connectIntent);
		        	      overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
		        	      popup.dismiss();
		        	      WordRivisionActivity.this.finish();
	        		}
	        		// Position 3 reopens revision only outside the MY WORDS menu.
	        		if(position==3&&Constants.menuscreentitle!="MY WORDS")
	        		{
			        		 Intent connectIntent = new Intent(WordRivisionActivity.this, WordRivisionActivity.class);	
				        	      WordRivisionActivity.this.startActivity(connectIntent);
				        	      overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
				        	      popup.dismiss();
				        	      WordRivisionActivity.this.finish();
					
	        		}
	        		// Under MY WORDS, position 4 starts the single-word exercise. Otherwise, with
	        		// a video link, it opens the link in a browser without dismissing the popup or
	        		// finishing this screen.
	        		if(position==4)
	        		{
	        		
	        				if(Constants.menuscreentitle=="MY WORDS"){
	        				Intent connectIntent = new Intent(WordRivisionActivity.this, SingleWordExerciseActivity.class);	
	        				// previntent names this activity for the exercise screen that receives
	        				// the intent.
	        				connectIntent.putExtra("previntent", "WordRivisionActivity");
				        	    WordRivisionActivity.this.startActivity(connectIntent);
				        	    overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
				        	    popup.dismiss();
				        	    WordRivisionActivity.this.finish();
	        				}else if(!Constants.youtubelink.equals("")){
	        					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.youtubelink));
								WordRivisionActivity.this.startActivity(browserIntent);
	        				}
	        		}
	        		// Under MY WORDS, position 5 starts the double-word exercise. Without a link
	        		// it starts the single-word exercise, and with a link outside MY WORDS it does
	        		// nothing.
	        		if(position==5)
	        		{

				        	    if(Constants.menuscreentitle=="MY WORDS"){
				        	    Intent connectIntent = new Intent(WordRivisionActivity.this, DoubleWordExerciseActivity.class);	
		        				connectIntent.putExtra("previntent", "WordRivisionActivity");
		        				WordRivisionActivity.this.startActivity(connectIntent);
		        				overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
		        				popup.dismiss();
		        				WordRivisionActivity.this.finish();
				        	    }else if(Constants.youtubelink.equals("")){
				        	    	Intent connectIntent = new Intent(WordRivisionActivity.this, SingleWordExerciseActivity.class);	
			        				connectIntent.putExtra("previntent", "WordRivisionActivity");
					        	    WordRivisionActivity.this.startActivity(connectIntent);
					        	    overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
					        	    popup.dismiss();
					        	    WordRivisionActivity.this.finish();
				        	    }
	        		}	
	        		// From position 6 onward the link decides the target, because a video row
	        		// moves each exercise one position down.
	        		if(position==6)
	        		{
	        			 
            			Intent connectIntent;
            			if(!Constants.youtubelink.equals("")){
            			  connectIntent = new Intent(WordRivisionActivity.this, SingleWordExerciseActivity.class);	
            			  connectIntent.putExtra("previntent", "WordRivisionActivity");
    				        WordRivisionActivity.this.startActivity(connectIntent);
    				        overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
    				        popup.dismiss();
    				        WordRivisionActivity.this.finish();
            			}else{
            			 connectIntent = new Intent(WordRivisionActivity.this, DoubleWordExerciseActivity.class);	
            			  connectIntent.putExtra("previntent", "WordRivisionActivity");
            			  WordRivisionActivity.this.startActivity(connectIntent);
		        	      overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
		        	      popup.dismiss();
		        	      WordRivisionActivity.this.finish();
            			}
	        		}
	        		if(position==7)
	        		{
	        			 
            			Intent connectIntent;
            			if(!Constants.youtubelink.equals("")){
            			  connectIntent = new Intent(WordRivisionActivity.this, DoubleWordExerciseActivity.class);	
            			  connectIntent.putExtra("previntent", "WordRivisionActivity");
    				        WordRivisionActivity.this.startActivity(connectIntent);
    				        overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
    				        popup.dismiss();
    				        WordRivisionActivity.this.finish();
            			}else{
            			 connectIntent = new Intent(WordRivisionActivity.this, PhraseActivity.class);	
            			  connectIntent.putExtra("previntent", "WordRivisionActivity");
            			  WordRivisionActivity.this.startActivity(connectIntent);
		        	      overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
		        	      popup.dismiss();
		        	      WordRivisionActivity.this.finish();
            			}
	        		}
	        		if(position==8)
	        		{
	        			 
            			Intent connectIntent;
            			if(!Constants.youtubelink.equals("")){
            			  connectIntent = new Intent(WordRivisionActivity.this, PhraseActivity.class);	
            			  connectIntent.putExtra("previntent", "WordRivisionActivity");
    				        WordRivisionActivity.this.startActivity(connectIntent);
    				        overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
    				        popup.dismiss();
    				        WordRivisionActivity.this.finish();
            			}else{
            			 connectIntent = new Intent(WordRivisionActivity.this, VerseTranslationActivity.class);	
            			  WordRivisionActivity.this.startActivity(connectIntent);
		        	      overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
		        	      popup.dismiss();
		        	      WordRivisionActivity.this.finish();
            			}
	        		}
	        		// Position 9 is handled only when the video row is present.
	        		if(position==9&&!Constants.youtubelink.equals(""))
	        		{

		        	    Intent connectIntent = new Intent(WordRivisionActivity.this, VerseTranslationActivity.class);
            			

            			connectIntent.putExtra("previntent", "WordRivisionActivity");
            			WordRivisionActivity.this.startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);   
            			popup.dismiss();
            			WordRivisionActivity.this.finish();
		        	  
	        		}
				
	        }
		});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Resolves the theme's actionBarSize attribute and converts it to pixels using the current
	 * display metrics. It returns 0 when the theme does not define the attribute.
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
	 * Returns the default display height in pixels, using getSize on API 13 and later and the
	 * older Display.getHeight below that. The NewApi suppression covers the getSize call guarded
	 * by the version check.
	 */
	@SuppressLint("NewApi")
	public int getScreenheight(){
		Point size = new Point();
		WindowManager w = getWindowManager();
		int Measuredheight;

	      if(Build.VERSION.SDK_INT >= 13){
	    	    w.getDefaultDisplay().getSize(size);
	    	    Measuredheight = size.y;
	    	    }
	    	    else{
	    	    Display d = w.getDefaultDisplay(); 
	    	    Measuredheight = d.getHeight(); 
	    	    }
	      return Measuredheight;
	}
   
	/**
	 * Width counterpart of getScreenheight, with the same split at API 13.
	 */
	@SuppressLint("NewApi")
	public int getScreenwidth(){
		Point size = new Point();
		WindowManager w = getWindowManager();
		int Measuredwidth;
		
	      if(Build.VERSION.SDK_INT >= 13){
	    	    w.getDefaultDisplay().getSize(size);
	    	    Measuredwidth = size.x;
	    	    }
	    	    else{
	    	    Display d = w.getDefaultDisplay(); 
	    	    Measuredwidth = d.getWidth(); 
	    	    }
	      return Measuredwidth;
	}
	/**
	 * Builds a chooser for a plain-text send, carrying the text. Email handlers get their own
	 * intent with the text and the message/rfc822 type. The two social packages matched by name
	 * get their own prepared intents. All are added as labelled extra entries. The texts differ only in the link.
	 */
	public void shareapp(){

		getResources();
		PackageManager pm = getPackageManager();
		Intent sendIntent;
		sendIntent = new Intent(android.content.Intent.ACTION_SEND);            
		sendIntent.setType("text/plain");	
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
		Intent openInChooser = Intent.createChooser(sendIntent, "Share Via");

		// Only activities that accept the plain-text send are examined. A package whose name
		// contains one of the three matched substrings gets a prepared intent, and the checks run
		// in order, so each package matches at most one branch.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// The email intent passes the text through Html.fromHtml, uses the message/rfc822 type
			// and is bound to that package with setPackage.
			if(packageName.contains("android.email")) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. "+"https://play.google.com/store/apps/details?id=com.obtera.arabic"));
				intent.setType("message/rfc822");
				intent.setPackage(packageName);
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			} else if(packageName.contains("facebook")) {
				// This branch targets the exact resolved activity with the launcher category and
				// the new-task and reset-task flags, and it sends the same plain text.
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. "+"https://play.google.com/store/apps/details?id=com.obtera.arabic");

				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}else if(packageName.contains("twitter")) {
				Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. "+"http://tiny.cc/ObteRaArabic");
				// setClassName binds the intent to the resolved activity, not just to its package.
				intent.setClassName(packageName, ri.activityInfo.name);
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}
		// convert intentList to array
		LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[intentList.size()] );

		// EXTRA_INITIAL_INTENTS places the labelled intents in the chooser alongside the targets
		// resolved for the base send intent. When no package matches, the array is empty.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);

	}
	
	/**
	 * Percentage of the lesson's words passed in its type 1 exercises: the sum of
	 * TotalQuestionsPassed across matching UserExercise rows, divided by the lesson's word count,
	 * times 100 and rounded. For example, totals of 6 and 4 over 40 words give 25.
	 */
	public int percentwordlearned(){
		int totqueslearn = 0;
		String sql ="select _id,TotalQuestionsPassed"+
				" from UserExercise"+
				" where idExercise in(select idExercise from Exercise"+
				" where idLesson="+Constants.lessonid+" and Type=1)"; 
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql,
				null);
		if (cwl.getCount() > 0) {
			
			while(cwl.moveToNext()){
				// Integer.parseInt throws on a null or non-numeric value, and the exception
				// propagates to the try in onCreate.
				totqueslearn=totqueslearn+Integer.parseInt(cwl.getString(cwl.getColumnIndex("TotalQuestionsPassed")));
			}
		}
		cwl.close();
		String sql1 ="Select _id from Word where idLesson="+Constants.lessonid;
	Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1,
			null);
	// The number of Word rows in the lesson is the denominator, so each word counts as one
	// question.
	int totques=cwlp.getCount();
	cwlp.close();
	System.out.println("===>"+totques+"===>"+totqueslearn);
	// Float division avoids integer truncation. With no words, 0 over 0 gives NaN, which
	// Math.round turns into 0, while a positive total over 0 gives infinity, which rounds to
	// Integer.MAX_VALUE.
	float percerlp1 = ((float) totqueslearn / totques * 100);
	int percerlp=Math.round(percerlp1);
	System.out.println("====>"+percerlp);
		return percerlp;
	}
	
	/**
	 * Percentage of correct double-word answers for the lesson's type 2 exercises over the number
	 * of double-word items in those exercises. For example, 3 correct rows over 12 items gives 25.
	 */
	public int percentdoublewordlearned(){
		int totqueslearn = 0;
		String sql ="select _id from DoubleExerciseAnswer"+
				" where idExercise in(select idExercise from Exercise"+
				" where idLesson="+Constants.lessonid+" and Type=2)"+" and isCorrect='Y'"; 
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql,
				null);
		try{
		if (cwl.getCount() > 0) {
			totqueslearn=cwl.getCount();
			
		}
		}finally {
			cwl.close();
		}
		String sql1 ="Select _id from ExerciseDoubleWord where idExercise in(select idExercise from Exercise"+
				" where idLesson="+Constants.lessonid+" and Type=2)";
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1,
			null);
		int totques=0;
		try{
	     totques=cwlp.getCount();
		}finally {
			cwlp.close();
		}
		System.out.println("===>"+totques+"===>"+totqueslearn);
		// With no items the same float rules apply: 0 over 0 rounds to 0, and a positive count
		// over 0 rounds to Integer.MAX_VALUE.
		float percerlp1 = ((float) totqueslearn / totques * 100);
		int percerlp=Math.round(percerlp1);
		return percerlp;
	}
	
	/**
	 * Same calculation for the type 3 phrase exercises: correct PhraseExerciseAnswer rows over
	 * ExercisePhrase items.
	 */
	public int percentphraselearned(){
		int totqueslearn = 0;
		String sql ="select _id from PhraseExerciseAnswer"+
				" where idExercise in(select idExercise from Exercise"+
				" where idLesson="+Constants.lessonid+" and Type=3)"+" and isCorrect='Y'"; 
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql,
				null);
		try{
			if (cwl.getCount() > 0) {
				totqueslearn=cwl.getCount();
				
			}
		}finally {
			cwl.close();
		}
		String sql1 ="Select _id from ExercisePhrase where idExercise in(select idExercise from Exercise"+
				" where idLesson="+Constants.lessonid+" and Type=3)";
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1,
				null);
		int totques=0;
		try{
			 totques=cwlp.getCount();
		}finally {
			cwlp.close();
		}
		System.out.println("===>"+totques+"===>"+totqueslearn);
		float percerlp1 = ((float) totqueslearn / totques * 100);
		int percerlp=Math.round(percerlp1);
		return percerlp;
	}
	
	/**
	 * Same calculation for the type 4 verse exercises, reading tmp_verseExerciseanswer, whose flag
	 * column is is_correct instead of isCorrect.
	 */
	public int percentverselearned(){
		int totqueslearn = 0;
		String sql ="select _id from tmp_verseExerciseanswer"+
				" where idExercise in(select idExercise from Exercise"+
				" where idLesson="+Constants.lessonid+" and Type=4)"+" and is_correct='Y'"; 
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql,
				null);
		try{
			if (cwl.getCount() > 0) {
				totqueslearn=cwl.getCount();
				
			}
		}finally {
			cwl.close();
		}
		String sql1 ="Select _id from ExerciseVerse where idExercise in(select idExercise from Exercise"+
				" where idLesson="+Constants.lessonid+" and Type=4)";
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1,
				null);
		int totques=cwlp.getCount();
		cwlp.close();
		System.out.println("===>"+totques+"===>"+totqueslearn);
		float percerlp1 = ((float) totqueslearn / totques * 100);
		int percerlp=Math.round(percerlp1);
		return percerlp;
	}
	
	/**
	 * reportActivityStart here and reportActivityStop in onStop are called as a pair, so the
	 * analytics library records the span while this activity is visible.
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
