/*
 * Shows the words saved as the user's own, meaning UserWord rows with isMyWord='Y', in a list. It
 * opens a centered detail popup with the word and its linked verses in two cases: when a row is
 * tapped, or when the activity is launched with the "myword" extra equal to "alarm" and a
 * non-empty "wordid". The list cursor is queried again in onResume, and also when the popup closes
 * after its star icon was tapped; each swap closes the old cursor only after the new adapter is
 * attached. The star toggles isMyWord through checkfavourite, insertFavourite and deletefavaurite.
 * onWindowFocusChanged records the list's screen position, which the two slide-in menus need
 * before they can open.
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
import com.bravalia.webguru.adapters.MyWordListAdapters;
import com.bravalia.webguru.adapters.RightSpecialMenuSliderAdapter;
import com.bravalia.webguru.adapters.SliderAdapter;
import com.bravalia.webguru.data.WordListData;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;
import com.bravalia.webguru.utills.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyWordActivity extends BaseActivity{
	
	/**
	 * Read from preferences with "right" as the default, and passed unchanged to every
	 * MyWordListAdapters built here.
	 */
	String columnposition;
	SharedPreferences sharedPref;
	private ArrayList<WordListData> myList = new ArrayList<WordListData>();
	public WordListData wordlist = null;
	private ListView lv_mywordlist = null;
	/**
	 * cursor backs the list, and the row-click handler reads it by position. versercursor and
	 * worddetailcursor hold the latest verse and detail queries; each is closed when replaced and
	 * again in onDestroy.
	 */
	Cursor cursor,versercursor,worddetailcursor;
	private int i=0;
	private String engword="Distrupted";
	private String arabicword="تعطلت";
	ApplicationConstant app;
	Button btnpopclose;
	/**
	 * Both points are filled in onWindowFocusChanged: p from the left menu icon and p1 from the
	 * list. The menus receive p1, so their top edge lines up with the top of the list.
	 */
	Point p;
	Point p1;
	ImageView menuicon;
	RelativeLayout topbar,rightmenuicon;
	ListView popuplv;
	LinearLayout llpopcontent;
	String alarmval="",screentitle;
	/**
	 * Set true by any star tap in the current detail popup and reset to false whenever a popup is
	 * built; the close button uses it to decide whether the list must be queried again.
	 */
	Boolean isfavourite=false;
	String wid="";
	/**
	 * The detail popup most recently built; its close button dismisses this field, so a newer
	 * popup replaces the reference.
	 */
	private PopupWindow pwindo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_word);
		app=(ApplicationConstant) getApplication();
		// Must run before any fetch method, since they all go through app.myDbHelper.
		app.ReadyApplicationDatabase(getApplicationContext());
		topbar=(RelativeLayout) findViewById(R.id.top_bar);
		menuicon=(ImageView) findViewById(R.id.leftmenu);
		rightmenuicon=(RelativeLayout) findViewById(R.id.rightmenu);
		lv_mywordlist=(ListView) findViewById(R.id.mywordlist);
		wordlist=new WordListData();
		sharedPref = getSharedPreferences("MyPreffile", Context.MODE_PRIVATE);
		columnposition=sharedPref.getString("columnposition", "right");
		// These are static fields on Constants, so the titles are visible to other code that reads
		// them.
		Constants.screenTitle="MY WORDS";
		Constants.menuscreentitle="MY WORDS";
		Intent intent=getIntent();
		// Only stored here; it is acted on in onResume, which runs after onCreate.
		alarmval=intent.getStringExtra("myword");
		wid="";
		wid=intent.getStringExtra("wordid");
		System.out.println("====>wordid"+wid);
		
		menuicon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// p1 stays null until the window first gains focus, so a tap before that opens
				// nothing.
				if(p1!=null)
				{
					showPopup(MyWordActivity.this, p1);
				}
			}
		});
		
		rightmenuicon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				System.out.println("------------>Rightmenuclicked");
					
					if(p1!=null)
					{
						showPopupRightMenu(MyWordActivity.this, p1);
					}
				
			}
		});
		
		// The position maps straight onto a cursor row, because the adapter was built over this
		// same cursor.
		lv_mywordlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				cursor.moveToPosition(position);
				
				String wid = cursor.getString(cursor
						.getColumnIndex("idWord"));
				final LayoutInflater layoutInflator = (LayoutInflater) getApplicationContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				// Must run before the verse rows are added: it assigns llpopcontent from the new
				// popup layout, and the rows below are added into that container.
				initiatePopupWindow(wid);
				// fetchverse closes the previous verse cursor before returning the new one.
				versercursor = fetchverse(wid);
				// With no linked verses, the popup shows only the word and its meaning.
				if (versercursor.getCount() > 0) {
					while (versercursor.moveToNext()) {
						System.out.println("===>versetext");
						
						View view = layoutInflator.inflate(
								R.layout.wordpopuprow, null);
						
						TextView tvVerseText = (TextView) view
								.findViewById(R.id.tvpopversetext);
						TextView tvVerseMeanText = (TextView) view
								.findViewById(R.id.tvpopversemeaningtext);

						tvVerseText
								.setText((versercursor.getString(versercursor
										.getColumnIndex("VerseText"))).trim());
						tvVerseMeanText.setText((versercursor
								.getString(versercursor
										.getColumnIndex("MeaningText"))).trim());

						// Sizes are a base plus the user's increase; for example, if the increase
						// is 2, verse text is 26sp and meaning text is 18sp.
						tvVerseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24+Utils.getIncreasedFontSize(MyWordActivity.this));
						tvVerseMeanText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16+Utils.getIncreasedFontSize(MyWordActivity.this));
						llpopcontent.addView(view);
					}
				}
			}
		});
		//Tracker
				try {
					// Get tracker.
					Tracker t = ((ApplicationConstant) getApplication()).getTracker(ApplicationConstant.TrackerName.APP_TRACKER);

				t.setScreenName("My Word");

					// Send a screen view.
					t.send(new HitBuilders.AppViewBuilder().build());
					System.out.println(".............My Word tracker initialized ..............");
					

				} catch (Exception e) {

					// Any exception from looking up the tracker or sending the screen view ends up
					// as a long toast instead of escaping onCreate.
					Toast.makeText(getApplicationContext(),"Error"+e.getMessage(), Toast.LENGTH_LONG).show();

				}
		
		
		
	}
	
	/**
	 * Inflates popup_screen and fills the Arabic word and meaning from the first row of
	 * fetchWordDetail. It sets the star from isMyWord, creates a focusable popup of the
	 * dimension-resource size, posts the show 100 ms later and wires the close button. If the word
	 * id has no row, moveToFirst leaves the cursor before the first row, getString throws, and the
	 * catch below prints it, so no popup is shown.
	 */
	private void initiatePopupWindow(String wordid) {
		try {
			// We need to get the instance of the LayoutInflater, use the
			// context of this activity
			isfavourite=false;
			LayoutInflater inflater = (LayoutInflater) getSystemService(MyWordActivity.this.LAYOUT_INFLATER_SERVICE);
			// Inflate the view from a predefined XML layout
			View layout = inflater.inflate(R.layout.popup_screen,
					(ViewGroup) findViewById(R.id.popup_element));
			// Shared field; callers add verse rows into it after this method returns.
			llpopcontent = (LinearLayout) layout.findViewById(R.id.llpopcontent);
			
			worddetailcursor=fetchWordDetail(wordid);
			worddetailcursor.moveToFirst();

			TextView tvArabicWord = (TextView) layout
					.findViewById(R.id.tvpopwordarabic);
			TextView tvWordEng = (TextView) layout
					.findViewById(R.id.tvpopwordeng);
				
			tvArabicWord.setText(worddetailcursor.getString(worddetailcursor.getColumnIndex("WordText")).trim());
			tvWordEng.setText(worddetailcursor.getString(worddetailcursor.getColumnIndex("MeaningText")).trim());
			tvArabicWord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26+Utils.getIncreasedFontSize(MyWordActivity.this));
			tvWordEng.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18+Utils.getIncreasedFontSize(MyWordActivity.this));
			
			// The star is shown only when isMyWord equals "Y" in any letter case. Any other value,
			// including null when the left join finds no UserWord row, shows the gray icon. In
			// every branch the tag is the word id that setfavourite reads.
			if(worddetailcursor.getString(worddetailcursor.getColumnIndex("isMyWord"))!=null)
			{
				if(worddetailcursor.getString(worddetailcursor.getColumnIndex("isMyWord")).equalsIgnoreCase("Y"))
				{
					final ImageView favsicon = (ImageView)layout.findViewById(R.id.ivpopfavicon);
					favsicon.setImageResource(R.drawable.star_icon_detail);
					favsicon.setTag(worddetailcursor.getString(worddetailcursor.getColumnIndex("idWord")));
					favsicon.setClickable(true);
				}
				else
				{
					final ImageView favsicon = (ImageView)layout.findViewById(R.id.ivpopfavicon);
					favsicon.setImageResource(R.drawable.gray_icon_detail);
					favsicon.setTag(worddetailcursor.getString(worddetailcursor.getColumnIndex("idWord")));
					favsicon.setClickable(true);
				}
			}
			else 
			{
				final ImageView favsicon = (ImageView)layout.findViewById(R.id.ivpopfavicon);
				favsicon.setImageResource(R.drawable.gray_icon_detail);
				favsicon.setTag(worddetailcursor.getString(worddetailcursor.getColumnIndex("idWord")));
				favsicon.setClickable(true);
			}
			// Creating the PopupWindow
			int wdp=(int)this.getResources().getDimension(R.dimen.popupwidth);
			int hdp=(int)this.getResources().getDimension(R.dimen.popupheight);
			// The true argument makes the popup focusable, so it takes touches and the back key
			// while open.
			pwindo = new PopupWindow(layout,wdp,hdp,true);

			// The Handler is bound to the main thread's looper, so the show runs at least 100 ms
			// after the caller has synchronously added all verse rows to llpopcontent.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
				}
			}, 100L);

			// Initializing the button
			btnpopclose = (Button) layout.findViewById(R.id.pop_close_btn);
			// Attaching the listener to button
			btnpopclose.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					pwindo.dismiss();
					// The scroll state is saved as the first visible index plus the pixel top of
					// its view. For example, row 5 with its top at -20 px gives
					// setSelectionFromTop(5, -20) on the new adapter. If a word was removed, the
					// same index may land on the following word.
					if(isfavourite)
					{
					Cursor old=cursor;
					cursor=fetchMyWord();
					BaseAdapter adapter=new MyWordListAdapters(getBaseContext(),R.layout.mywordlist,cursor,new String[] {"WordText","MeaningText"},new int[] {R.id.tvarabicword,R.id.tvengword},columnposition);
					int index = lv_mywordlist.getFirstVisiblePosition();     
					View vi = lv_mywordlist.getChildAt(0);
					int top = (vi == null) ? 0 : vi.getTop();
					
					setAdapterToListview(adapter);
					// Closed only after the new adapter is attached, so the list never reads a
					// closed cursor.
					old.close();
					lv_mywordlist.setSelectionFromTop(index, top);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes the star ImageView, whose tag is the word id. A saved word gets isMyWord set to N and
	 * the gray icon; any other word is inserted or updated to Y and gets the star. The icon
	 * changes only when the database write reports success.
	 */
	public void setfavourite(View v)
	{
		System.out.println("Wordid===>"+v.getTag().toString());
		// Set before the write, so even a failed toggle makes closing the popup query the list
		// again.
		isfavourite=true;
		ImageView vx=(ImageView) v;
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
	@Override
	protected void onResume() {
		super.onResume();
		// The loading indicator is removed inside setAdapterToListview.
		showLoading(R.string.loading);
		// old is null on the first resume; on later resumes it is closed only after the new
		// adapter is attached.
		Cursor old=cursor;
		cursor=fetchMyWord();
		BaseAdapter adapter=new MyWordListAdapters(getBaseContext(),R.layout.mywordlist,cursor,new String[] {"WordText","MeaningText"},new int[] {R.id.tvarabicword,R.id.tvengword},columnposition);
			setAdapterToListview(adapter);
			if(old!=null){old.close();}
		
			// alarmval is cleared once the popup for the launching intent's word opens, so a
			// later resume does not open it again.
			if(alarmval!=null){
			// Matches "alarm" in any letter case; any other value leaves the list as it is.
			if(alarmval.equalsIgnoreCase("alarm"))
			{
				alarmval=null;
				final LayoutInflater layoutInflator = (LayoutInflater) getApplicationContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				// An empty id skips the popup; otherwise the popup and verse rows are built
				// exactly as for a row tap.
				if(!wid.equals(""))
				{
				initiatePopupWindow(wid);
				versercursor = fetchverse(wid);
				if (versercursor.getCount() > 0) {
					while (versercursor.moveToNext()) {
						System.out.println("===>versetext");
						
						View view = layoutInflator.inflate(
								R.layout.wordpopuprow, null);
						
						TextView tvVerseText = (TextView) view
								.findViewById(R.id.tvpopversetext);
						TextView tvVerseMeanText = (TextView) view
								.findViewById(R.id.tvpopversemeaningtext);

						tvVerseText.setText((versercursor.getString(versercursor.getColumnIndex("VerseText"))).trim());
						tvVerseMeanText.setText((versercursor.getString(versercursor.getColumnIndex("MeaningText"))).trim());

						tvVerseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24+Utils.getIncreasedFontSize(MyWordActivity.this));
						tvVerseMeanText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16+Utils.getIncreasedFontSize(MyWordActivity.this));
						llpopcontent.addView(view);
					}
				}
				}
			}
			}
	
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases every cursor this activity may still hold open.
		if(cursor!=null){cursor.close();}
		if(versercursor!=null){versercursor.close();}
		if(worddetailcursor!=null){worddetailcursor.close();}
	}
	/**
	 * Also removes the loading indicator shown in onResume. The close-button path calls this
	 * without showing the indicator first.
	 */
	public void setAdapterToListview(BaseAdapter adapter)
	{
		lv_mywordlist.setAdapter(adapter);
		removeLoading();
	}
	/**
	 * Takes a view whose tag is a word id and sets that word's isMyWord to N. On success it starts
	 * a fresh instance of this activity and finishes this one, so the list is rebuilt from
	 * scratch; on failure nothing changes.
	 */
	public void deletefav(View v)
	{
		System.out.println("Wordid===>"+v.getTag().toString());
		String wordid=v.getTag().toString();
		if(deletefavaurite(wordid))
		{
			Intent connectIntent = new Intent(this,MyWordActivity.class);
			startActivity(connectIntent);
			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
			finish();
			
			
		}
	}
	/**
	 * The WHERE test on UserWord.isMyWord='Y' drops words with no UserWord row, so despite the
	 * left join only saved words come back, ordered by ascending idWord. The caller owns and must
	 * close the cursor.
	 */
	public Cursor fetchMyWord() {
		
		String sql="select word._id,word.idWord,word.WordText,word.MeaningText,UserWord.isFailed,UserWord.isMyWord from Word left join UserWord  on Word.idWord=UserWord.idWord where UserWord.isMyWord='Y' order by word.idWord asc";
		Cursor wordcursor= app.myDbHelper.MyDB().rawQuery(sql, null);
		return wordcursor;
	}
	/**
	 * Returns the idWord of one saved word chosen by SQLite's RANDOM(), or "" when none are saved.
	 * This method closes its own cursor.
	 */
	public String fetchmyWordrandom() {
		String sql="select word._id,word.idWord from Word left join UserWord on Word.idWord=UserWord.idWord where UserWord.isMyWord='Y' order by RANDOM() limit 1";
		Cursor crand= app.myDbHelper.MyDB().rawQuery(sql, null);
		String randword="";
		if(crand.getCount()>0)
		{
			crand.moveToFirst();
			randword=crand.getString(crand.getColumnIndex("idWord"));
		}
		crand.close();
		return randword;
	}
	
	/**
	 * Selects the verses whose idVerse appears in WordVerseRef for the given word, with the id
	 * bound as a parameter. It closes the cursor held in versercursor, so the caller must store
	 * the returned cursor back into that field.
	 */
	public Cursor fetchverse(String wordid) {
		if(versercursor!=null){versercursor.close();}
		
		String sql="select verse._id,verse.idVerse,verse.VerseText,verse.MeaningText from Verse where idVerse in(Select idVerse from WordVerseRef where idWord=?)";
		Cursor versecursor= app.myDbHelper.MyDB().rawQuery(sql, new String[] {wordid});
		return versecursor;
	}
	/**
	 * The local variable shadows the field, so the field changes only when the caller assigns the
	 * result to it. If several UserWord rows share the id, the join returns several rows, and the
	 * popup reads only the first.
	 */
	public Cursor fetchWordDetail(String wordid) {
		if(worddetailcursor!=null){worddetailcursor.close();}
		String sql="select Word._id,Word.idWord,Word.WordText,Word.MeaningText,UserWord.isMyWord from Word left join UserWord on word.idWord=UserWord.idWord where Word.idWord=?";
		Cursor worddetailcursor= app.myDbHelper.MyDB().rawQuery(sql, new String[] {wordid});
		
		return worddetailcursor;
	}
	
	/**
	 * If any UserWord row exists for the word, all of them are updated to isMyWord Y; otherwise a
	 * new row is inserted with isFailed N and isMyWord Y. It returns true when the update changed
	 * at least one row, or when insert returned a row id; SQLiteDatabase.insert returns -1 on
	 * error, so for example 7 gives true.
	 */
	public boolean insertFavourite(String wordid) {
		
		
		String sql="select _id from UserWord where idWord=?";
		Cursor favsursor= app.myDbHelper.MyDB().rawQuery(sql, new String[] {wordid});
		
		if(favsursor.getCount()>0)
		{
			favsursor.close();
			ContentValues contentValues = new ContentValues();
			contentValues.put("isMyWord","Y");
			int result=app.myDbHelper.MyDB().update("UserWord", contentValues, "idWord=?", new String[] {wordid});
			
			if (result > 0) {
				return true;
			}
		}

		else
		{
			favsursor.close();
			ContentValues contentValues = new ContentValues();
			contentValues.put("idWord",wordid);
			contentValues.put("isFailed","N");

			contentValues.put("isMyWord","Y");
			long result=app.myDbHelper.MyDB().insert("UserWord", null, contentValues);
			System.out.println("==insert"+result);
			if (result > -1) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * True when at least one row for the word has isMyWord Y. The finally block closes the cursor
	 * on both return paths.
	 */
	public boolean checkfavourite(String wordid)
	{
		String sql="select _id from UserWord where idWord=? and isMyWord='Y'";
		Cursor favsursor= app.myDbHelper.MyDB().rawQuery(sql, new String[] {wordid});
		
		try {
			if (favsursor.getCount() > 0) {
				return true;
			} else {
				return false;
			}
		}
		finally{
			favsursor.close();
		}
		
		 
	}
	
	/**
	 * Sets isMyWord to N on every row for the word. It returns false when the word has no UserWord
	 * row, because the update then changes 0 rows.
	 */
	public boolean deletefavaurite(String wordid)
	{
		ContentValues contentValues = new ContentValues();
		contentValues.put("isMyWord", "N");
		int result=app.myDbHelper.MyDB().update("UserWord", contentValues, "idWord=?", new String[] {wordid});
		if (result > 0) {
			return true;
		} else {
			return false;
		}
		
	}
	/**
	 * Runs when focus is gained and when it is lost, and recomputes both points each time. Layout
	 * is done by then, so getLocationOnScreen gives real positions.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		
		try {
			
			int[] location = new int[2];
			int[] loclv=new int[2];
			menuicon.getLocationOnScreen(location);
			lv_mywordlist.getLocationOnScreen(loclv);
			p1=new Point();
			p1.x=loclv[0];
			p1.y=loclv[1];
			
			p=new Point();
			p.x=location[0];
			p.y=location[1];
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	 
	/**
	 * The left menu is two thirds of the screen wide and the screen height less the top bar and 60
	 * px tall. For example, on a 1080x1920 screen with a 150 px top bar it is 720 wide and 1710
	 * tall, placed at x 5 and the list's top y.
	 */
	private void showPopup(final Activity context, Point p) {
		
		int screenheight=getScreenheight();
		int screenwidth=getScreenwidth();
		int popupWidth = screenwidth*2/3;
		int popupHeight = screenheight - (topbar.getMeasuredHeight()+60);
		System.out.println("Topbar----->"+topbar.getMeasuredHeight());
		// Inflate the popup_layout.xml
		LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);

		// Small offset to align the popup a bit to the right.
		int OFFSET_X = 5;

		// Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup at the specified location, + offset.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);

		
		try {
			 popuplv = (ListView) layout.findViewById(R.id.list_slide);
			
			
			popuplv.setAdapter(new SliderAdapter(context));
			popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Positions 0 to 7 and 9 each start another screen with a slide animation,
					// dismiss the menu and finish this activity; position 2 restarts this same
					// activity. Position 8 only shares and dismisses, and any other position does
					// nothing.
					if (position == 0) {
						Intent connectIntent = new Intent(MyWordActivity.this,LessonPickerActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromleft,
								R.anim.slideouttoright);
						popup.dismiss();
						finish();
					}
					if (position == 1) {
						Intent connectIntent = new Intent(MyWordActivity.this,LessonWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromleft,
								R.anim.slideouttoright);
						popup.dismiss();
						finish();
					}
					if (position == 2) {
						Intent connectIntent = new Intent(MyWordActivity.this,MyWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 3) {
						Intent connectIntent = new Intent(MyWordActivity.this,FailedWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 4) {
						Intent connectIntent = new Intent(MyWordActivity.this,ProgressActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 5) {
						Intent connectIntent = new Intent(MyWordActivity.this,AlertActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 6) {
						Intent connectIntent = new Intent(MyWordActivity.this,SettingsActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 7) {
						Intent connectIntent = new Intent(MyWordActivity.this,HelpActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 9) {
						Intent connectIntent = new Intent(MyWordActivity.this,DonateActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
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
	 * The right menu is half the screen wide and placed at x = width minus 80. For example, a 1080
	 * px screen gives a 540 px menu at x 460, ending at 1000.
	 */
	private void showPopupRightMenu(final Activity context, Point p) {
		// Inflate the popup_layout.xml
		
		int screenheight=getScreenheight();
		int screenwidth=getScreenwidth();
		int popupWidth = screenwidth/2;
		int popupHeight = screenheight - (topbar.getMeasuredHeight()+60);
		
		LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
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

		// Displaying the popup at the specified location.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, popupWidth-80, p.y);

		
		try {
			 popuplv = (ListView) layout.findViewById(R.id.list_slide);
			
			
			popuplv.setAdapter(new RightSpecialMenuSliderAdapter(context));
			popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					
					// Only positions 1, 2, 4 and 5 act; any other tapped position leaves the menu
					// open. The two exercise screens receive "previntent" set to "MyWordActivity".
					if (position == 1) {
						Intent connectIntent = new Intent(MyWordActivity.this,MyWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 2) {
						Intent connectIntent = new Intent(MyWordActivity.this,WordRivisionActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 4) {
						Intent connectIntent = new Intent(MyWordActivity.this,SingleWordExerciseActivity.class);
						connectIntent.putExtra("previntent", "MyWordActivity");
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 5) {
						Intent connectIntent = new Intent(MyWordActivity.this,DoubleWordExerciseActivity.class);
						connectIntent.putExtra("previntent", "MyWordActivity");
						startActivity(connectIntent);
						overridePendingTransition(
								R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Resolves the theme's actionBarSize attribute to pixels with the current display metrics, and
	 * returns 0 when the theme does not define it.
	 */
	public int actionbarheight()
	{
		final TypedValue tv = new TypedValue();
		int actionBarHeight=0;
		if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}
	/**
	 * API 13 and later use Display.getSize; older releases use the deprecated getHeight.
	 * getScreenwidth follows the same split for the width.
	 */
	@SuppressLint("NewApi")
	public int getScreenheight()
	{
		Point size = new Point();
		WindowManager w = getWindowManager();
		int Measuredheight;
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
	@SuppressLint("NewApi")
	public int getScreenwidth()
	{
		Point size = new Point();
		WindowManager w = getWindowManager();
		int Measuredwidth;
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
	
	/**
	 * Builds a chooser for plain-text sharing, carrying the message. Some apps get their own
	 * LabeledIntent, carrying the message with that app's label and icon, through
	 * EXTRA_INITIAL_INTENTS.
	 */
	public void shareapp()
	{
		getResources();
		
		PackageManager pm = getPackageManager();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);         
		sendIntent.setType("text/plain");
		// The same message text is put on every intent below, so each share target receives the
		// same words.
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");

		Intent openInChooser = Intent.createChooser(sendIntent, "Share Via");        

		// Resolves the plain-text send intent. Only packages whose names contain one of the three
		// tested substrings get an extra labeled intent; others appear in the chooser only through
		// its base intent.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();        
		for (int i = 0; i < resInfo.size(); i++) {
		    // Extract the label, append it, and repackage it in a LabeledIntent
		    ResolveInfo ri = resInfo.get(i);
		    String packageName = ri.activityInfo.packageName;
		    // For an email client, the message goes in a labeled intent of the message/rfc822
		    // type, tied to that package.
		    if(packageName.contains("android.email")) {
		        // Html.fromHtml turns the message into a Spanned before it is put in EXTRA_TEXT.
		        Intent intent = new Intent(Intent.ACTION_SEND);
		        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(
		                "Salam, I have found a useful app for learning Quranic Arabic "
		                + "that helps in understanding the Holy Quran as we read. "
		                + "https://play.google.com/store/apps/details?id=com.obtera.arabic"));
		        intent.setType("message/rfc822");
		        intent.setPackage(packageName);
		        intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
		    }
		    else if(packageName.contains("facebook")) {
		        Intent intent = new Intent();
		        // Targets the exact resolved activity and starts it in a new task.
		        intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
		        intent.addCategory(Intent.CATEGORY_LAUNCHER);
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		        intent.setAction(Intent.ACTION_SEND);
		        intent.setType("text/plain");
		        String fbmessage="Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic";

		        intent.putExtra(android.content.Intent.EXTRA_TEXT, fbmessage);

		        intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
		    }
		    else if(packageName.contains("twitter")) {
		         Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		            intent.setType("text/plain");
		            String twittermessage="Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic";
		            intent.putExtra(android.content.Intent.EXTRA_TEXT, twittermessage);
		            // setClassName pins the intent to the activity that resolved the query.
		            intent.setClassName(packageName, ri.activityInfo.name);
		            intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
		    }
		}

		// convert intentList to array
		LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);

		// The chooser places these labeled intents at the front of its list of choices.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		// reportActivityStart and reportActivityStop are paired in onStart and onStop so the
		// analytics library can track this activity's visible time.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
}
