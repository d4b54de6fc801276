/*
 * Shows the user's failed words (UserWord rows with isFailed='Y' joined to Word) in a list, and
 * opens a centered detail popup for a word when its row is tapped. The popup shows the word, its
 * meaning, a favourite star and one row per verse linked to the word through WordVerseRef.
 * Toggling the star writes isMyWord in UserWord, and closing the popup after a toggle reloads the
 * list while keeping the scroll position. Two slide-out menus are anchored at a screen point that
 * is recorded on window focus, and they navigate to other screens. The activity holds three
 * cursors in fields; each fetch method closes the one it replaces, and onDestroy closes whatever
 * is left.
 */
package com.obtera.arabic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.bravalia.webguru.adapters.FailedWordListAdapter;
import com.bravalia.webguru.adapters.RightSpecialMenuSliderAdapter;
import com.bravalia.webguru.adapters.SliderAdapter;
import com.bravalia.webguru.data.WordListData;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;
import com.bravalia.webguru.utills.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The cursor field backs the list adapter, versercursor holds the verses of the open popup and
 * worddetailcursor holds its word row; each is replaced through its fetch method, which closes the
 * previous cursor first.
 */
public class FailedWordActivity extends BaseActivity {
	/**
	 * Every query in this activity goes through app.myDbHelper.MyDB().
	 */
	ApplicationConstant app;
	ImageView menuicon;
	RelativeLayout rightmenuicon;
	/**
	 * p is the menu icon's screen position. It is recorded alongside p1 but only p1 is passed to
	 * the menus.
	 */
	Point p; 
	/**
	 * p1 is the list's top-left corner on screen and serves as the vertical anchor for both menus.
	 * It stays null until the first window focus change, so menu taps before that do nothing.
	 */
	Point p1; 
	ListView popuplv; 
	RelativeLayout topbar; 
	/**
	 * The word detail popup. It is replaced each time initiatePopupWindow runs, and the close
	 * button dismisses whichever one is current.
	 */
	private PopupWindow pwindo;
	/*****************声明视图*****************************/
	private ArrayList<WordListData> myList = new ArrayList<WordListData>();
	public WordListData wordlist=null;
	private ListView lv_mywordlist=null;
	String screentitle;
	private int i=0;
	Cursor cursor;
	Button btnpopclose;
	private String engword="Distrupted";
	private String arabicword="تعطلت";
	SharedPreferences sharedPref;
	/**
	 * Passed to every FailedWordListAdapter built here; read from the "MyPreffile" preferences
	 * with "right" as the default.
	 */
	String columnposition;
	Cursor versercursor;
	Cursor worddetailcursor;
	/**
	 * The container inside the current detail popup that verse rows are appended to. It is
	 * reassigned by initiatePopupWindow, so that call must come before verse rows are added.
	 */
	LinearLayout llpopcontent;
	/**
	 * Set true by setfavourite and reset to false whenever a popup opens. The close button reloads
	 * the list only when it is true.
	 */
	Boolean isfavourite=false;
	/**
	 * The "failedword" extra. A value of "alarm" (any case) makes onResume open the popup for wid
	 * once.
	 */
	String alarmval="";
	/**
	 * The "wordid" extra that names the word the alarm popup shows.
	 */
	String wid="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_failed_word);
		app=(ApplicationConstant)getApplication();
		// Runs before any query; onResume, which follows onCreate, immediately reads through
		// app.myDbHelper.
		app.ReadyApplicationDatabase(getApplicationContext());
				topbar=(RelativeLayout)findViewById(R.id.top_bar);
				menuicon=(ImageView)findViewById(R.id.leftmenu);
				
				rightmenuicon=(RelativeLayout)findViewById(R.id.rightmenu);
				
				lv_mywordlist=(ListView)findViewById(R.id.mywordlist);
				wordlist=new WordListData();
				// Opened in private mode; only the column position setting is read from it here.
				sharedPref =getSharedPreferences("MyPreffile",MODE_PRIVATE);
				 columnposition=sharedPref.getString("columnposition","right");	
				 
				// These titles are written to static fields of Constants rather than held by this
				// instance.
				Constants.screenTitle="FAILED WORDS";
				Constants.menuscreentitle="MY WORDS";
				// Without these extras both fields are null, and onResume then skips the alarm
				// popup through its null check on alarmval.
				Intent intent = getIntent();
				alarmval = intent.getStringExtra("failedword");
				wid = intent.getStringExtra("wordid");
				System.out.println("====>wordid"+wid);
				menuicon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Skipped until onWindowFocusChanged has recorded p1.
						if(p1 != null){
							showPopup(FailedWordActivity.this, p1);
						}	
					}
				});
				rightmenuicon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						
						System.out.println("------------>Rightmenuclicked");
						if(p1 != null){
							showPopupRightMenu(FailedWordActivity.this, p1);
							
							
						}
						
					}
				});
				
				
				 // The list position indexes straight into cursor because the adapter was built on
				 // that same cursor. initiatePopupWindow runs before the verse rows are inflated,
				 // because it replaces llpopcontent; if the order were reversed, the rows would
				 // land in the previous popup's container.
				 lv_mywordlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					 
					
					
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							
							
							cursor.moveToPosition(position);
							 String wid = cursor.getString(cursor.getColumnIndex(( "idWord" )));
							 LayoutInflater layoutInflator = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
							 initiatePopupWindow(wid);
							 	// The popup is shown only after a 100 ms delay, so the verse rows
							 	// added in this loop are already in place when it appears.
							 	versercursor = fetchverse(wid);
								if(versercursor.getCount() > 0 )
								{
									 while(versercursor.moveToNext())
									 {
										 System.out.println("===>versetext"); 
								          View view = layoutInflator.inflate(R.layout.wordpopuprow, null);
								         TextView tvVerseText=(TextView)view.findViewById(R.id.tvpopversetext);
								         TextView tvVerseMeanText=(TextView)view.findViewById(R.id.tvpopversemeaningtext);
								         tvVerseText.setText(versercursor.getString(versercursor.getColumnIndex(("VerseText"))));
								         
								         tvVerseMeanText.setText(versercursor.getString(versercursor.getColumnIndex(("MeaningText"))));	
								         // Sizes are the user's increase from
								         // Utils.getIncreasedFontSize plus a fixed base in sp. For
								         // example, an increase of 2 gives 26 sp verse text and 18
								         // sp meaning text.
								         tvVerseText.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utils.getIncreasedFontSize(FailedWordActivity.this)+24);
								         tvVerseMeanText.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utils.getIncreasedFontSize(FailedWordActivity.this)+16);

								         llpopcontent.addView(view);
									 }
								
							 }
												
				        	
						}});
				 
				 
				 
				// Google Analytics
					try {
							Tracker t = ((ApplicationConstant)getApplication()).getTracker(ApplicationConstant.TrackerName.APP_TRACKER);
							t.setScreenName("Failed Word");
							t.send(new HitBuilders.AppViewBuilder().build());
							System.out.println(".............Failed Word tracker initialized ..............");
					}
					catch (Exception e) {
						// The toast text is "Error" followed directly by the exception message.
						Toast.makeText(getApplicationContext(), "Error"+e.getMessage(), Toast.LENGTH_LONG).show();
					}
				
				
			}
	
			
	
	// Word detail popup
	private void initiatePopupWindow(String wordid) {
		 
        // Any exception in building the popup is caught and printed, so no popup appears. For
        // example, if the word id has no Word row, moveToFirst fails and the first getString
        // throws.
        try {
        	// Cleared so that only a star toggle made during this popup triggers a reload when it
        	// closes.
        	isfavourite=false;
            // We need to get the instance of the LayoutInflater
            LayoutInflater inflater = (LayoutInflater)this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_screen,
                    (ViewGroup) findViewById(R.id.popup_element));
           
            // From here on, verse rows added by callers go into this popup.
            llpopcontent=(LinearLayout)layout.findViewById(R.id.llpopcontent);
             // Word is left-joined to UserWord, so the first row exists whenever the word exists,
             // with isMyWord null when the user has no UserWord row for it.
             worddetailcursor = fetchWordDetail(wordid);
            
			worddetailcursor.moveToFirst();
			
			
			    TextView tvArabicWord=(TextView)layout.findViewById(R.id.tvpopwordarabic);	 
			    TextView tvWordEng=(TextView)layout.findViewById(R.id.tvpopwordeng);	 
			    tvArabicWord.setText(worddetailcursor.getString(worddetailcursor.getColumnIndex(( "WordText" ))).trim());
			    tvWordEng.setText(worddetailcursor.getString(worddetailcursor.getColumnIndex(( "MeaningText"  ))).trim());
			    tvArabicWord.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utils.getIncreasedFontSize(FailedWordActivity.this)+26);
			    tvWordEng.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utils.getIncreasedFontSize(FailedWordActivity.this)+18);		    	
	        	
	            // There are three cases: isMyWord null gives the gray icon, "Y" in any case gives
	            // the star, and any other value gives the gray icon. Every branch stores idWord in
	            // the icon's tag, which setfavourite later reads as the word id.
	            if(worddetailcursor.getString(worddetailcursor.getColumnIndex(("isMyWord"))) != null)
	            {
			    if(worddetailcursor.getString(worddetailcursor.getColumnIndex(( "isMyWord" ))).equalsIgnoreCase("Y"))
			    {
			    	((ImageView)layout.findViewById(R.id.ivpopfavicon)).setImageResource(R.drawable.star_icon_detail);
			    	((ImageView)layout.findViewById(R.id.ivpopfavicon)).setTag(worddetailcursor.getString(worddetailcursor.getColumnIndex(("idWord"))));
				 	((ImageView)layout.findViewById(R.id.ivpopfavicon)).setClickable(true);
			    }
			    else
			    {
			    	((ImageView)layout.findViewById(R.id.ivpopfavicon)).setImageResource(R.drawable.gray_icon_detail);
			    	((ImageView)layout.findViewById(R.id.ivpopfavicon)).setTag(worddetailcursor.getString(worddetailcursor.getColumnIndex(("idWord"))));
				 	((ImageView)layout.findViewById(R.id.ivpopfavicon)).setClickable(true);
			    }
	            }
	            else
	            {
	            	((ImageView)layout.findViewById(R.id.ivpopfavicon)).setImageResource(R.drawable.gray_icon_detail);
			    	((ImageView)layout.findViewById(R.id.ivpopfavicon)).setTag(worddetailcursor.getString(worddetailcursor.getColumnIndex(("idWord"))));
				 	((ImageView)layout.findViewById(R.id.ivpopfavicon)).setClickable(true);
	            }

        				// Dimension values are in pixels and are truncated to int when cast.
        				int wdp = (int) getResources().getDimension(R.dimen.popupwidth);
		                int hdp = (int) getResources().getDimension(R.dimen.popupheight);
		                
		                // The third argument makes the popup focusable.
		                pwindo = new PopupWindow(layout, wdp,hdp,	true);
		                // Shown on a later pass of the main thread, after the caller has finished
		                // adding verse rows to llpopcontent.
		                new Handler().postDelayed(new Runnable() {
							
		                	 public void run() {
		                		 pwindo.showAtLocation(layout, Gravity.CENTER, 0, 10);
		                     }
		                }, 100L);
	              
 
            btnpopclose = (Button) layout.findViewById(R.id.pop_close_btn);
            btnpopclose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					 
					pwindo.dismiss();
					// The list is rebuilt only after a star toggle, since that is the only change
					// this popup makes to UserWord.
					if(isfavourite)
					{
						// fetchFailedWord closes the cursor the current adapter holds;
						// setAdapterToListview swaps in the new adapter right after.
						cursor=fetchFailedWord();
						BaseAdapter adapter = new FailedWordListAdapter(
								getBaseContext(), R.layout.mywordlist, cursor
								, new String[]{
								"WordText", "MeaningText"},
								new int[]{
								R.id.tvarabicword, R.id.tvengword},columnposition);

						// The first visible row and its pixel offset are saved so that the rebuilt
						// list opens at the same place. For example, row 5 scrolled up by 30 px
						// gives top -30, and setSelectionFromTop(5, -30) restores it. With no
						// children, top falls back to 0.
						int index = lv_mywordlist.getFirstVisiblePosition();

						View vi = lv_mywordlist.getChildAt(0);
						
						int top = vi == null ? 0 : vi.getTop();
						
						setAdapterToListview(adapter);
						
						lv_mywordlist.setSelectionFromTop(index, top);	
					}				
				}
			});
        } catch (Exception e) {
            e.printStackTrace();
        }
 
    }
	/**
	 * Toggles the favourite state of the word id stored in the tapped icon's tag. A word already
	 * marked 'Y' is set back to 'N' and shown gray; otherwise it is inserted or updated to 'Y' and
	 * shown with a star. The icon changes only when the database write reports success.
	 */
	public void setfavourite(View v)
	{
		System.out.println("Wordid===>"+v.getTag().toString());
		// Set before the write, so the list reloads on close even if the write fails.
		isfavourite=true;  
		ImageView vx = (ImageView)v;
		String wordid=v.getTag().toString();
		if(checkfavourite(wordid))
		{
               if(deletefavaurite(wordid))
               {
            	   vx.setImageResource(R.drawable.gray_icon_detail);
               }
			
		}
		else
		{
			if(insertFavourite(wordid))
			{
			vx.setImageResource(R.drawable.star_icon_detail);
			}
		}
	}
	/**
	 * Closes whichever of the three cursors are still open when the activity ends.
	 */
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		if(cursor != null)
		cursor.close();
		
		if(versercursor != null)
			versercursor.close();
		
		if(worddetailcursor != null)
			worddetailcursor.close();
	}
	 
	 /**
	  * The list is re-queried on every resume, so changes made on other screens show up. alarmval
	  * is cleared once the alarm's word popup opens, so a later resume does not open it again.
	  */
	 protected void onResume() {
		 super.onResume();
		 
		 /*****************数据填充*****************************/
		 
		    showLoading(R.string.loading);		   
		    cursor=fetchFailedWord();
		
			BaseAdapter adapter = new FailedWordListAdapter(
					getBaseContext(), R.layout.mywordlist, cursor
					, new String[]{
					"WordText", "MeaningText"},
					new int[]{
					R.id.tvarabicword, R.id.tvengword},columnposition);
			setAdapterToListview(adapter);
			
			// alarmval is nulled before the popup opens, so this runs at most once per launch.
			if(alarmval != null && alarmval.equalsIgnoreCase("alarm"))
			{
				 alarmval = null;
				 LayoutInflater layoutInflator = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				 
				 // An empty word id skips the popup; the list is still shown.
				 if(!(wid).equals(""))
				 {
					 initiatePopupWindow(wid);
					 
					 // The same verse-row steps as a row tap, and in the same order: the popup
					 // first, then the verses into its llpopcontent.
					 versercursor = fetchverse(wid);
				 
				if(versercursor.getCount() > 0 )
				{
					 while(versercursor.moveToNext())
					 {
						 System.out.println("===>versetext");
						 
				          View view = layoutInflator.inflate(R.layout.wordpopuprow, null);
				         TextView tvVerseText=(TextView)view.findViewById(R.id.tvpopversetext);
				         TextView tvVerseMeanText=(TextView)view.findViewById(R.id.tvpopversemeaningtext);
				         tvVerseText.setText(versercursor.getString(versercursor.getColumnIndex(("VerseText"))));
				         
				         tvVerseMeanText.setText(versercursor.getString(versercursor.getColumnIndex(("MeaningText"))));	
				         
				         tvVerseText.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utils.getIncreasedFontSize(FailedWordActivity.this)+24);
				         tvVerseMeanText.setTextSize(TypedValue.COMPLEX_UNIT_SP,Utils.getIncreasedFontSize(FailedWordActivity.this)+16);
				         
				         llpopcontent.addView(view);
					 }
				
			 }
				 
				 }
				 
			}
	 }
	 /**
	  * Also ends the loading indicator started in onResume. When the close button calls it, the
	  * indicator was never shown.
	  */
	 public void setAdapterToListview(BaseAdapter adapter) {
		 
			 
		 lv_mywordlist.setAdapter(adapter);
		 
		 removeLoading();
		
		}
	 
	 /**
	  * Closes the cursor in the field before querying, so callers must store the result back into
	  * cursor. The query returns each UserWord row with isFailed='Y', left-joined to Word and
	  * ordered by idWord ascending. A UserWord row with no matching Word comes back with null word
	  * columns. WordText and MeaningText feed the two list TextViews.
	  */
	 public Cursor fetchFailedWord()
		{
		
			if(cursor != null)
				cursor.close();
				
			String sql="select word._id,word.idWord,word.WordText,word.MeaningText,UserWord.isMyWord from UserWord left join Word on UserWord.idWord=Word.idWord where UserWord.isFailed='Y' order by word.idWord asc";
			
		
			
			Cursor wordcursor= app.myDbHelper.MyDB().rawQuery(sql, null);
		    return wordcursor;
		 }
	 /**
	  * Returns the idWord of one randomly ordered failed word, or "" when none exist. Its cursor
	  * is closed in the finally block on both paths.
	  */
	 public String fetchFailedWordrandom()
   		{
			
			String sql="select word._id,word.idWord from UserWord left join Word on UserWord.idWord=Word.idWord where UserWord.isFailed='Y' order by RANDOM() limit 1";
		  	
			Cursor crand= app.myDbHelper.MyDB().rawQuery(sql, null);
			
			try
			{
			if(crand.getCount() > 0)
			{
				crand.moveToFirst();
				return crand.getString(crand.getColumnIndex(( "idWord" )));
		    }
			
			else
				return "";
			}
			finally
			{
				crand.close();
			}
   		}
 /**
  * Closes the verse cursor in the field, then selects every Verse whose idVerse appears in
  * WordVerseRef for this word. The query sets no order, and callers must store the result in
  * versercursor.
  */
 public Cursor fetchverse(String wordid)
{

	if(versercursor != null)
		versercursor.close();
		
	String sql="select verse._id,verse.idVerse,verse.VerseText,verse.MeaningText from Verse where idVerse in(Select idVerse from WordVerseRef where idWord=?)";
	
	Cursor versecursor= app.myDbHelper.MyDB().rawQuery(sql, new String[]{String.valueOf(wordid)});
    return versecursor;
 }
 /**
  * Closes the detail cursor in the field and returns a new one for the given idWord. Because the
  * query starts from Word, isMyWord is null when the user has no UserWord row for the word.
  */
 public Cursor fetchWordDetail(String wordid)
 {

 	if(worddetailcursor != null)
 		worddetailcursor.close();
 		
 	String sql="select Word._id,Word.idWord,Word.WordText,Word.MeaningText,UserWord.isMyWord from Word left join UserWord on word.idWord=UserWord.idWord where Word.idWord=?";
 	
 	Cursor worddetailcursor= app.myDbHelper.MyDB().rawQuery(sql, new String[]{String.valueOf(wordid)});
     return worddetailcursor;
  }
	 
	 /**
	  * When a UserWord row exists, isMyWord is updated to 'Y' and the result is true if at least
	  * one row changed. Otherwise a new row is inserted with isFailed 'N' and isMyWord 'Y'. insert
	  * returns -1 on failure, so any row id of 0 or more counts as success. The lookup cursor is
	  * closed in the finally block even on an early return.
	  */
	 public boolean insertFavourite(String wordid)
		{
			
			String sql="select _id from UserWord where idWord=?";
			 Cursor favsursor= app.myDbHelper.MyDB().rawQuery(sql, new String[]{wordid});
			try{ 
			if(favsursor.getCount() > 0)
			{
			ContentValues contentValues = new ContentValues();
			contentValues.put("isMyWord", "Y");
			
			int result=app.myDbHelper.MyDB().update("UserWord", contentValues, "idWord=?", new String[]{wordid});
			if(result >0)
			{
				return true;
			}
	    	else
	    	{
	    		return false;
	         } 
			}
			else
			{
				
				ContentValues contentValues = new ContentValues();
				contentValues.put("idWord", wordid);
				contentValues.put("isFailed", "N");
				contentValues.put("isMyWord", "Y");
				long result=app.myDbHelper.MyDB().insert("UserWord", null, contentValues);
				System.out.println("==insert"+result);
				if(result > -1)
				{
					
					return true;
				}
		    	else
		    	{
		    		return false;
		         } 
				
			}
			}
			finally{
			  favsursor.close();
			}

				
		}
	 
	 /**
	  * True only when a UserWord row for the id exists with isMyWord exactly 'Y'; the cursor is
	  * closed before the result is returned.
	  */
	 public boolean checkfavourite(String wordid)
		{
			boolean bexists = false;
			String sql="select _id from UserWord where idWord=? and isMyWord='Y'";
			 Cursor favsursor= app.myDbHelper.MyDB().rawQuery(sql, new String[]{wordid});
			 
			try 
			{
				 if(favsursor.getCount() > 0)
			      {
		    		bexists= true;
			     } 
			  }
			 finally
				 {
			 favsursor.close();
				 }
			
			 return bexists;
			
		}
		
	
     /**
      * Unmarks the word by setting isMyWord to 'N' on its UserWord rows rather than deleting them.
      * Returns false when no row matched the id.
      */
     public boolean deletefavaurite(String wordid)
      {
		ContentValues contentValues = new ContentValues();
		contentValues.put("isMyWord", "N");
		
		int result=app.myDbHelper.MyDB().update("UserWord", contentValues, "idWord=?", new String[]{wordid});
		if(result >0)
		{
			return true;
		}
    	else
    	{
    		return false;
         } 
    
		
	}

	

    
     /**
      * Records screen positions whenever focus changes, because views have their on-screen
      * location only after layout. The list's top-left corner becomes p1, which places both menus
      * at the top of the list. Any exception is printed and leaves the old points in place.
      */
     @Override  
     public void onWindowFocusChanged(boolean hasFocus) {
     	
    	 
       try
       { 
     	 
             int[] location = new int[2] ;
             int[] loclv=new int[2];
             menuicon.getLocationOnScreen(location);
             lv_mywordlist.getLocationOnScreen(loclv);
             
     	   p1 = new Point();
     	   p1.x = loclv[0];  
     	   p1.y = loclv[1];
     	             
     	   p = new Point();
     	   p.x = location[0];  
     	   p.y = location[1] ; 
      } 
     catch(Exception efocus)
       	{
       		efocus.printStackTrace();
       	}
     }
 	

    
    /**
     * The left menu is two thirds of the screen wide and as tall as the screen minus the top bar
     * and a further 60 px. For example, on a 1080 by 1920 screen with a 150 px top bar, it is 720
     * by 1710 px. It is placed 5 px from the left edge at the y of the point passed in, which both
     * callers give as p1.
     */
    private void showPopup(final Activity context, Point p) {
    	int screenheight=getScreenheight();
        int screenwidth=getScreenwidth();
        int popupWidth = screenwidth*2/3;
        int popupHeight = screenheight-(topbar.getMeasuredHeight()+60);

        System.out.println("Topbar----->"+topbar.getMeasuredHeight());
                
            // Inflate the popup_layout.xml
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
             
 
            
            // When the activity layout contains a view with id popup, inflate attaches to it and
            // returns that group; otherwise it returns the new layout's root.
            View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
               // Creating the PopupWindow

            final PopupWindow popup = new PopupWindow(context);
            popup.setContentView(layout);
            popup.setWidth(popupWidth);
            popup.setHeight(popupHeight);
            popup.setFocusable(true);
            
            int OFFSET_X = 5;
          
            popup.setBackgroundDrawable(new BitmapDrawable());
         // Displaying the popup at the specified location, + offsets.
            popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);
            
            try
            {
            	popuplv = (ListView)layout.findViewById(R.id.list_slide);				//ListViewCreation
            	 popuplv.setAdapter(new SliderAdapter(context));
            	
            popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            	 
            	@Override
  				public void onItemClick(AdapterView<?> arg0, View arg1,
  			 			int position, long arg3) {
            		
            		
            		// Each index assumes the row order of SliderAdapter. Every navigating entry
            		// starts its screen, dismisses the menu and finishes this activity so it does
            		// not stay behind. Entries 0 and 1 slide in from the left and the rest from
            		// the right. Entry 3 starts a new instance of this same screen, which loads
            		// the list again.
            		if(position==0)
            		{
            			Intent connectIntent = new Intent(FailedWordActivity.this, LessonPickerActivity.class);
            			startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromleft, R.anim.slideouttoright);
            			popup.dismiss();
            			FailedWordActivity.this.finish();
            		}
            		if(position==1)
            		{
            			Intent connectIntent = new Intent(FailedWordActivity.this, LessonWordActivity.class);
            			startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromleft, R.anim.slideouttoright);
            			popup.dismiss();
            			FailedWordActivity.this.finish();
            		}
            		if(position==2)
            		{
            			Intent connectIntent = new Intent(FailedWordActivity.this, MyWordActivity.class);
            			startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
            			popup.dismiss();
            			FailedWordActivity.this.finish();
            		}
            		if(position==3)
            		{
            			Intent connectIntent = new Intent(FailedWordActivity.this, FailedWordActivity.class);
            			startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
            			popup.dismiss();
            			FailedWordActivity.this.finish();
            		}
            		if(position==4)
            		{
            			Intent connectIntent = new Intent(FailedWordActivity.this, ProgressActivity.class);
            			startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
            			popup.dismiss();
            			FailedWordActivity.this.finish();
            		}
            		if(position==5)
            		{
            			Intent connectIntent = new Intent(FailedWordActivity.this, AlertActivity.class);
            			startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
            			popup.dismiss();
            			FailedWordActivity.this.finish();
            		}
            		if(position==6)
            		{
            			Intent connectIntent = new Intent(FailedWordActivity.this, SettingsActivity.class);
            			startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
            			popup.dismiss();
            			FailedWordActivity.this.finish();
            		}
            		if(position==7)
            		{
            			Intent connectIntent = new Intent(FailedWordActivity.this, HelpActivity.class);
            			startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
            			popup.dismiss();
            			FailedWordActivity.this.finish();
            		}
					
                     if(position==9)
                     {
                      	Intent connectIntent = new Intent(FailedWordActivity.this, DonateActivity.class);
              			startActivity(connectIntent);
              			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
              			popup.dismiss();
              			FailedWordActivity.this.finish();
                      }
  		            // Sharing keeps this activity open and only closes the menu.
  		            if(position==8)
                     {
              			 shareapp();
              			 popup.dismiss();
                      }
            		}
             
   		});
            	
            }
            catch(Exception ex)
            {
            	ex.printStackTrace();
            }
            
            
    	

    }
	
	/**
	 * The right menu is half the screen wide and placed at x = width - 100; for example, a 1080 px
	 * screen gives a 540 px menu at x 440. Its height follows the same rule as the left menu. Only
	 * positions 1, 2, 4 and 5 are handled; a tap on any other row leaves the menu open.
	 */
	private void showPopupRightMenu(final Activity context, Point p) {
    	int screenheight=getScreenheight();
        int screenwidth=getScreenwidth();
        int popupWidth = screenwidth/2;
        int popupHeight = screenheight-(topbar.getMeasuredHeight()+60);
                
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
          
            popup.setBackgroundDrawable(new BitmapDrawable());
         // Displaying the popup at the specified location, + offsets.
            popup.showAtLocation(layout, Gravity.NO_GRAVITY, popupWidth-100, p.y);
            
            try
            {
                 
            	popuplv = (ListView)layout.findViewById(R.id.list_slide);				//ListViewCreation
            	
            	 popuplv.setAdapter(new RightSpecialMenuSliderAdapter(context));
            	
            popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            	 
            	@Override
  				public void onItemClick(AdapterView<?> arg0, View arg1,
  			 			int position, long arg3) {
            		
            		if(position==1)
            		{
            			Intent connectIntent = new Intent(FailedWordActivity.this, FailedWordActivity.class);
            			startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
            			popup.dismiss();
            			FailedWordActivity.this.finish();
            		}
            		if(position==2)
            		{
            			Intent connectIntent = new Intent(FailedWordActivity.this, WordRivisionActivity.class);
            			startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
            			popup.dismiss();
            			FailedWordActivity.this.finish();
            		}
            		
            		if(position==4)
            		{
            			Intent connectIntent = new Intent(FailedWordActivity.this, SingleWordExerciseActivity.class);
            			// Tells the exercise screen which activity opened it.
            			connectIntent.putExtra("previntent", "FailedWordActivity");
            			startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
            			popup.dismiss();
            			FailedWordActivity.this.finish();
            		}
            		if(position==5)
            		{
            			Intent connectIntent = new Intent(FailedWordActivity.this, DoubleWordExerciseActivity.class);
            			connectIntent.putExtra("previntent", "FailedWordActivity");
            			startActivity(connectIntent);
            			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
            			popup.dismiss();
            			FailedWordActivity.this.finish();
            		}
					
            		}
             
   		});
            	
            }
            catch(Exception ex)
            {
            	ex.printStackTrace();
            }
            
            
    	

    }
	
	/**
	 * Returns the theme's actionBarSize converted to pixels with the display metrics, or 0 when
	 * the theme does not resolve that attribute.
	 */
	public int actionbarheight()
	{
		int actionBarHeight = 0;
	
	TypedValue tv = new TypedValue();
	if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
	{
	    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
	}
	
	return actionBarHeight;
	}
	
	/**
	 * Returns the display height in pixels: through Display.getSize on API 13 and higher, and
	 * through Display.getHeight below that.
	 */
	@SuppressLint("NewApi")
	public int getScreenheight()
	{
		int Measuredheight =0;
	    Point size = new Point();
	    WindowManager w = getWindowManager();
	    
	    
	    if(Build.VERSION.SDK_INT >= 13)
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
	 * The width counterpart of getScreenheight, with the same API 13 split.
	 */
	@SuppressLint("NewApi")
	public int getScreenwidth()
	{
	    int Measuredwidth = 0;
	    
	    Point size = new Point();
	    WindowManager w = getWindowManager();
  
	    if(Build.VERSION.SDK_INT >= 13)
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
    * Builds a chooser from a send intent and adds extra labeled entries for installed activities
    * whose package names contain "android.email", "facebook" or "twitter". Each extra entry
    * carries its own intent aimed at that package, with the activity's label and icon.
    */
   public void shareapp()
   {
       String title="";
       getResources();
        title="Share Via";  
       PackageManager pm = getPackageManager();
       Intent sendIntent;
       sendIntent = new Intent(android.content.Intent.ACTION_SEND);
      sendIntent.setType("text/plain");
      sendIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml("Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic") );
      // This second setType replaces text/plain, so both the chooser and the activity query below
      // use message/rfc822.
      sendIntent.setType("message/rfc822"); 
      Intent openInChooser = Intent.createChooser(sendIntent, title); 
      // Only activities that accept sendIntent's action and type are considered for the extra
      // entries.
      List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
      List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();           
      for (int i = 0; i < resInfo.size(); i++) {           
          ResolveInfo ri = resInfo.get(i);           
          String packageName = ri.activityInfo.packageName;
          
          if(packageName.contains("android.email"))
          {
              Intent intent = new Intent(Intent.ACTION_SEND);
              // The email entry gets the text parsed by Html.fromHtml; the other two entries get
              // the plain string.
              intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic") );
              intent.setType("message/rfc822");
              intent.setPackage(packageName);           
              intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
              
           }
          else if (packageName.contains("facebook")) 
          {           
              Intent intent = new Intent();           
              // This entry names the exact component and is started in a new task with the
              // launcher category added.
              intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));           
              intent.addCategory(Intent.CATEGORY_LAUNCHER);           
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);           
              intent.setAction(Intent.ACTION_SEND);
              intent.setType("text/plain");
              intent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
              intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));           
          }
          else if (packageName.contains("twitter")) 
          {           
              Intent intent = new Intent(Intent.ACTION_SEND);
              intent.setType("text/plain");
              intent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
              // Targets the resolved activity by class name within its package.
              intent.setClassName(packageName, ri.activityInfo.name);           
              intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));              
          }
          
      }           
       LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[intentList.size()]);
       // The extra intents are listed in the chooser alongside its normal targets.
       openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
       startActivity(openInChooser);  
   }

   /**
    * Together with onStop, this brackets the visible period for analytics reporting.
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
