/*
 * Shows the current lesson's word list from the app's SQLite database. A tapped word opens a popup
 * with its meaning, its favourite star and its linked verses, and the screen can also play or sync
 * per-word audio. onCreate wires views and listeners, reads the lesson id from the "MyPreffile"
 * preferences and writes four exercise percentages into Constants. onResume loads the lesson ids,
 * the lesson title and the word cursor into a WordListAdapters, and may auto-open one word's popup
 * when launched with the "alarm" extra. Swipes and two popup menus move to other lessons and
 * screens, and audio progress comes back from BackgroundAudioService through a broadcast receiver.
 */
package com.obtera.arabic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.bravalia.webguru.adapters.WordListAdapters;
import com.bravalia.webguru.data.WordListData;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;
import com.bravalia.webguru.utills.SimpleGestureFilter;
import com.bravalia.webguru.utills.UIAlerts;
import com.bravalia.webguru.utills.Utils;
import com.obtera.arabic.Background.AudioFileBackground;
import com.obtera.arabic.Interface.OnEventInterface;
import com.obtera.arabic.Services.BackgroundAudioService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LessonWordActivity extends BaseActivity implements
		SimpleGestureFilter.SimpleGestureListener, OnEventInterface {

	/**
	 * Preferences editor for "MyPreffile"; onSwipe replaces it with a fresh editor before writing
	 * the new lesson id.
	 */
	SharedPreferences.Editor editor;
	private SimpleGestureFilter detector;
	public WordListData wordlist;
	private ArrayList<WordListData> myList = new ArrayList<WordListData>();
	private ListView lv_wordlist = null;
	private BaseAdapter lv_wordlist_adapter = null;
	private int i = 0;
	RelativeLayout rightmenuicon, topbar;
	ImageView menuicon;
	LinearLayout llpopcontent;
	Button btnpopclose;
	ListView popuplv;
	String menutitle;
	TextView tvlessonname;
	AssetManager manager;
	private String engword = "Disrupted";
	private String arabicword = "" + "تعطلت";
	/**
	 * Kept as fields so fetchWordDetail and fetchverse can close the previous cursor before
	 * replacing it, and onDestroy can close whatever is still open.
	 */
	Cursor worddetailcursor, versercursor;
	ImageView ivpopfavicon;
	/**
	 * Screen positions set in onWindowFocusChanged; p1 is the word list's top-left corner and
	 * serves as the vertical anchor for both menu popups, which stay closed while it is null.
	 */
	Point p, p1;
	SharedPreferences sharedPref;
	/**
	 * Cursor behind the list adapter; its row positions equal list row indexes, so item clicks
	 * read idWord at the clicked position and it must be replaced together with the adapter.
	 */
	Cursor cursor;
	String screentitle;
	/**
	 * The word popup or no-lesson popup currently built; each new popup overwrites this reference,
	 * and the delayed show and the close button both act on it.
	 */
	private PopupWindow pwindo;
	ApplicationConstant app;
	/**
	 * idLesson of the last row returned by fetchlessonid; the left swipe refuses to move to a
	 * lesson id above it.
	 */
	Integer lastlessonid;
	/**
	 * Set by setfavourite while a word popup is open, so closing that popup knows the star changed
	 * and reloads the list.
	 */
	Boolean isfavourite = false;
	String columnposition;
	/**
	 * Both come from the launching intent: alarmval "alarm" together with wid makes onResume open
	 * that word's popup once.
	 */
	String alarmval = "";
	String wid = "";
	private Intent intent;
	private ImageButton btnAudioPlayer,btnAudioDataRefresh;
	/**
	 * Non-null only after startAudioService has run, so stopAudioService stops the service only
	 * when this activity started it.
	 */
	private Intent audioServiceIntent;
	private static final String TAG = "BroadcastTest";
	/**
	 * The current audio sync task, kept so onEventListener can cancel it.
	 */
	public AudioFileBackground audioSync;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_word);
		showAppRate();
		app = (ApplicationConstant) getApplication();
		// The database must be ready before any query below, including the percentage methods and
		// everything onResume runs.
		app.ReadyApplicationDatabase(getApplicationContext());
		topbar = (RelativeLayout) findViewById(R.id.top_bar);
		menuicon = (ImageView) findViewById(R.id.leftmenu);
		btnAudioPlayer = (ImageButton) findViewById(R.id.btnAudioPlayerPlay);
		btnAudioDataRefresh = (ImageButton) findViewById(R.id.btnAudioRefresh);
		rightmenuicon = (RelativeLayout) findViewById(R.id.rightmenu);
		lv_wordlist = (ListView) findViewById(R.id.lessonwordlist);
		tvlessonname = (TextView) findViewById(R.id.tvlessonname);
		sharedPref = this.getSharedPreferences("MyPreffile", Context.MODE_PRIVATE);
		// Layout choice read once here and handed to every WordListAdapters this activity builds;
		// "right" is the default when unset.
		columnposition = sharedPref.getString("columnposition", "right");
		editor = sharedPref.edit();
		wordlist = new WordListData();
		Constants.screenTitle = "CURRENT LESSON";
		screentitle = "LESSON";
		Constants.menuscreentitle = "";

		btnAudioDataRefresh.setOnClickListener(onBtnAudioDataRefreshListner);
		btnAudioPlayer.setOnClickListener(onBtnAudioPlayerListner);

		Intent intent = getIntent();
		wid = intent.getStringExtra("wordid");
		alarmval = intent.getStringExtra("currentlesson");

		// Get Current lessonid from Preference
		Constants.lessonid = sharedPref.getString("Lessonid", "1");
		// Writing the value back makes the key exist even when the default "1" was used, so later
		// reads agree with Constants.lessonid.
		editor.putString("Lessonid", Constants.lessonid);
		editor.commit();
		// These read Constants.lessonid, so they must run after it is set; they share one try, so
		// a failure in one leaves the ones after it unset.
		try {
			Constants.singleexpercent = percentwordlearned();
			Constants.doubleexpercent = percentdoublewordlearned();
			Constants.phraseexpercent = percentphraselearned();
			Constants.verseexpercent = percentverselearned();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Day/month/year with no zero padding; Calendar.MONTH counts from 0, so a value of 2 is
		// written as 3.
		Calendar c = Calendar.getInstance();
		String currdate = c.get(Calendar.DATE) + "/"
				+ (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
		editor.putString("currentdate", currdate);
		editor.commit();
		// The filter gets every touch through dispatchTouchEvent and reports swipes to onSwipe.
		detector = new SimpleGestureFilter(this, this);

		// Clicks do nothing until onWindowFocusChanged has set p1.
		menuicon.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (p1 != null)
					showPopup(LessonWordActivity.this, p1);

			}
		});

		rightmenuicon.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				System.out.println("------------>Rightmenuclicked");
				if (p1 != null)
					showPopupRightMenu(LessonWordActivity.this, p1);

			}
		});

		lv_wordlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				// The adapter was built from this same cursor, so the clicked row index selects
				// the matching word row.
				cursor.moveToPosition(arg2);
				LayoutInflater layoutInflator = (LayoutInflater) getApplicationContext()
						.getSystemService(LAYOUT_INFLATER_SERVICE);

				String wordid = cursor.getString(cursor
						.getColumnIndex("idWord"));
				// Builds llpopcontent and schedules the popup; the verse rows added below land in
				// that layout before the delayed show runs.
				initiatePopupWindow(wordid);
				// fetchverse closes the previous verse cursor before this field is overwritten.
				versercursor = fetchverse(wordid);

				if (versercursor.getCount() > 0)
					while (versercursor.moveToNext()) {
						View view = layoutInflator.inflate(
								R.layout.wordpopuprow, null);
						TextView tvVerseText = (TextView) view
								.findViewById(R.id.tvpopversetext);
						TextView tvVerseMeanText = (TextView) view
								.findViewById(R.id.tvpopversemeaningtext);

						tvVerseText.setText(versercursor.getString(
								versercursor.getColumnIndex("VerseText"))
								.trim());
						tvVerseMeanText.setText(versercursor.getString(
								versercursor.getColumnIndex("MeaningText"))
								.trim());

						// Sizes are a base plus the user's increase from Utils; an increase of 4
						// gives 28sp verse text and 20sp meaning text.
						tvVerseText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
								24+ Utils.getIncreasedFontSize(LessonWordActivity.this));
                        tvVerseMeanText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                                16 + Utils.getIncreasedFontSize(LessonWordActivity.this));
						llpopcontent.addView(view);
					}
			}
		});

		// Get tracker.
		try {
			// Analytics errors are shown as a toast rather than ending onCreate.
			Tracker t = ((ApplicationConstant) getApplication())
					.getTracker(ApplicationConstant.TrackerName.APP_TRACKER);
			// Set screen name.
			t.setScreenName("Word Lesson");
			// Send a screen view.
			t.send(new HitBuilders.AppViewBuilder().build());
			System.out.println(".............Word Lesson tracker initialized ..............");
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error" + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Builds the word popup for one idWord: Arabic and English text, a star icon reflecting
	 * isMyWord, and an empty llpopcontent that callers fill with verse rows. Any exception, such
	 * as reading a word id with no row, is caught and printed, and then no popup is created.
	 */
	private void initiatePopupWindow(String wordid) {
		try {
			// Reset so only star toggles made inside this popup trigger the list reload on close.
			isfavourite = false;
			// We need to get the instance of the LayoutInflater
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			final View layout = inflater.inflate(R.layout.popup_screen,
					(ViewGroup) findViewById(R.id.popup_element));
			// Reassigned for every popup; callers add verse rows to it right after this method
			// returns.
			llpopcontent = (LinearLayout) layout
					.findViewById(R.id.llpopcontent);

			// fetchWordDetail closes the previous detail cursor; moveToFirst positions on the
			// single row for this id.
			worddetailcursor = fetchWordDetail(wordid);
			worddetailcursor.moveToFirst();
			TextView tvArabicWord = (TextView) layout
					.findViewById(R.id.tvpopwordarabic);
			TextView tvWordEng = (TextView) layout
					.findViewById(R.id.tvpopwordeng);
			tvArabicWord.setText(worddetailcursor.getString(
					worddetailcursor.getColumnIndex("WordText")).trim());
			tvWordEng.setText(worddetailcursor.getString(
					worddetailcursor.getColumnIndex("MeaningText")).trim());
			tvArabicWord.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					26+ Utils.getIncreasedFontSize(LessonWordActivity.this));
			tvWordEng.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					18 + Utils.getIncreasedFontSize(LessonWordActivity.this));
			// isMyWord is null when the left join found no UserWord row. In every branch the icon
			// gets the word id as its tag and stays clickable; only "Y", in any case, shows the
			// star.
			if (worddetailcursor.getString(worddetailcursor
					.getColumnIndex("isMyWord")) != null) {

				if (worddetailcursor
						.getString(worddetailcursor.getColumnIndex("isMyWord"))
						.equalsIgnoreCase("Y")) {
					((ImageView) layout.findViewById(R.id.ivpopfavicon))
							.setImageResource(R.drawable.star_icon_detail);
					((ImageView) layout.findViewById(R.id.ivpopfavicon))
							.setTag(worddetailcursor.getString(
									worddetailcursor.getColumnIndex("idWord")));
					((ImageView) layout.findViewById(R.id.ivpopfavicon))
							.setClickable(true);
				} else {
					((ImageView) layout.findViewById(R.id.ivpopfavicon))
							.setImageResource(R.drawable.gray_icon_detail);
					((ImageView) layout.findViewById(R.id.ivpopfavicon))
							.setTag(worddetailcursor.getString(
									worddetailcursor.getColumnIndex("idWord")));
					((ImageView) layout.findViewById(R.id.ivpopfavicon))
							.setClickable(true);
				}
			} else {
				((ImageView) layout.findViewById(R.id.ivpopfavicon))
						.setImageResource(R.drawable.gray_icon_detail);
				((ImageView) layout.findViewById(R.id.ivpopfavicon))
						.setTag(worddetailcursor.getString(
								worddetailcursor.getColumnIndex("idWord")));
				((ImageView) layout.findViewById(R.id.ivpopfavicon))
						.setClickable(true);
			}

			// Height is 1.2 times the popup dimension; a 400px dimension gives a 480px tall popup.
			int wdp = (int) getResources().getDimension(R.dimen.popupwidth);
			int hdp = (int) (getResources().getDimension(R.dimen.popupheight) * 1.2);
			// Creating the PopupWindow
			pwindo = new PopupWindow(layout, wdp, hdp, true);

			// Displaying the popup at the specified location, + offsets.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pwindo.showAtLocation(layout, Gravity.CENTER, 0, 20);
				}
			}, 100L);

			btnpopclose = (Button) layout.findViewById(R.id.pop_close_btn);
			btnpopclose.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					// The adapter's cursor still holds the old isMyWord values, so after a toggle
					// the list is rebuilt from a fresh query.
					pwindo.dismiss();
					if (isfavourite) {
						// fetchword closes the old list cursor, so the new adapter must be set
						// right after this, before the list reads rows again.
						cursor = fetchword(Constants.lessonid);
						BaseAdapter adapter = new WordListAdapters(
								LessonWordActivity.this, R.layout.wordlist,
								cursor, new String[] { "WordText",
										"MeaningText" }, new int[] {
										R.id.tvarabicword, R.id.tvengword },columnposition);
						// Saves the first visible row and its pixel offset, so after the adapter
						// swap the list keeps the same scroll position, e.g. row 12 shifted up by
						// 30px.
						int index = lv_wordlist.getFirstVisiblePosition();
						View vi = lv_wordlist.getChildAt(0);
						int top = (vi == null) ? 0 : vi.getTop();
						setAdapterToListview(adapter);
						lv_wordlist.setSelectionFromTop(index, top);
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toggles the favourite flag of the word whose id is in the icon's tag, which
	 * initiatePopupWindow sets. The icon only changes when the database write reports success, and
	 * isfavourite is set even if it fails.
	 */
	public void setfavourite(View v) {
		isfavourite = true;
		System.out.println("Wordid===>" + v.getTag().toString());
		ImageView vx = (ImageView) v;
		String wordid = v.getTag().toString();
		if (checkfavourite(wordid)) {
			if (deletefavaurite(wordid)) {
				vx.setImageResource(R.drawable.gray_icon_detail);
			}
		} else {

			if (insertFavourite(wordid)) {
				vx.setImageResource(R.drawable.star_icon_detail);
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, which runs on every resume.
		unregisterReceiver(broadcastReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		soundBroadcastInitiate();

		// Rebuilds the ordered lesson id list and finds the current lesson's index for swipe
		// navigation; if the id is not in the list, lessonindex keeps its previous value.
		fetchalllessonid();
		for (int k = 0; k < Constants.lessonidlist.size(); k++) {

			if (Constants.lessonidlist.get(k)
					.equalsIgnoreCase(Constants.lessonid))
				Constants.lessonindex = k;
		}

		// False only when the Lesson table is empty; the else branch then shows a popup that leads
		// to the settings screen.
		if (fetchlessonid()) {
			fetchlessonname(Constants.lessonid);
			menutitle = "CURRENT LESSON (" + Constants.lessonname + ")";
			// The title including the lesson name is stored so other screens can read it from
			// preferences.
			editor.putString("currentlesssonname", menutitle);
			editor.commit();

			// The list is rebuilt on each resume, so changes made on other screens show up when
			// returning.
			cursor = fetchword(Constants.lessonid);
			BaseAdapter adapter = new WordListAdapters(this, R.layout.wordlist,
					cursor, new String[] { "WordText", "MeaningText" },
					new int[] { R.id.tvarabicword, R.id.tvengword },columnposition);

			setAdapterToListview(adapter);

			// alarmval comes from the launching intent. It is cleared once the popup for the
			// "wordid" extra opens, so a later resume does not open it again.
			if (alarmval != null) {

				if (alarmval.equalsIgnoreCase("alarm")) {
					alarmval = null;

					LayoutInflater layoutInflator = (LayoutInflater) getApplicationContext()
							.getSystemService(LAYOUT_INFLATER_SERVICE);

					// Same popup and verse-row steps as the list item click, driven by the word id
					// from the intent.
					initiatePopupWindow(wid);
					versercursor = fetchverse(wid);

					if (versercursor.getCount() > 0)
						while (versercursor.moveToNext()) {
							System.out.println("===>versetext");
							View view = layoutInflator.inflate(
									R.layout.wordpopuprow, null);
							TextView tvVerseText = (TextView) view
									.findViewById(R.id.tvpopversetext);
							TextView tvVerseMeanText = (TextView) view
									.findViewById(R.id.tvpopversemeaningtext);

							tvVerseText
									.setText(versercursor.getString(
											versercursor
													.getColumnIndex("VerseText"))
											.trim());
							tvVerseMeanText.setText(versercursor.getString(
									versercursor.getColumnIndex("MeaningText"))
									.trim());

							tvVerseText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
									24 + Utils.getIncreasedFontSize(LessonWordActivity.this) );
							tvVerseMeanText
									.setTextSize(TypedValue.COMPLEX_UNIT_SP,
											16 +Utils.getIncreasedFontSize(LessonWordActivity.this) );
							llpopcontent.addView(view);
						}
				}
			}
		} else {

			// We need to get the instance of the LayoutInflater
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			final View layout = inflater.inflate(R.layout.noword,
					(ViewGroup) findViewById(R.id.confirm_element));

			int wdp = (int) getResources().getDimension(R.dimen.popupwidth);
			// Half the popup height dimension, e.g. 400px gives 200px.
			int hdp = (int) getResources().getDimension(R.dimen.popupheight)/2;
			pwindo = new PopupWindow(layout, wdp, hdp, true);

			// Displaying the popup at the specified location, + offsets.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
				}
			}, 100L);

			Button btnok = (Button) layout.findViewById(R.id.confirm_ok);
			btnok.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					// OK opens settings and finishes this activity, since it has no lesson to
					// show.
					Intent connectIntent = new Intent(LessonWordActivity.this,
							SettingsActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright,
							R.anim.slideouttoleft);
					finish();
					pwindo.dismiss();
				}
			});
		}

	}

	/**
	 * Keeps the adapter in a field so the audio code can cast it to WordListAdapters for
	 * highlighting and word ids.
	 */
	public void setAdapterToListview(BaseAdapter adapter) {
		lv_wordlist_adapter = adapter;
		lv_wordlist.setAdapter(lv_wordlist_adapter);
	}

	/**
	 * Sets the title view, Constants.lessonname and Constants.youtubelink from the Lesson row; the
	 * id is concatenated into the SQL and the row is read without checking that it exists.
	 */
	public void fetchlessonname(String lessonid) {

		String sql = "select _id,Title,youtubelink from Lesson where idLesson="
				+ lessonid;
		Cursor lessoncursor = app.myDbHelper.MyDB().rawQuery(sql, null);
		lessoncursor.moveToFirst();
		tvlessonname.setText(lessoncursor.getString(lessoncursor
				.getColumnIndex("Title")));
		Constants.lessonname = lessoncursor.getString(lessoncursor
				.getColumnIndex("Title"));
		System.out.println("youtubelink==>"
				+ lessoncursor.getString(lessoncursor
						.getColumnIndex("youtubelink")));
		// An empty link means no video; showPopupRightMenu picks its adapter and item positions
		// from this value.
		if (!lessoncursor.getString(lessoncursor.getColumnIndex("youtubelink"))
				.equals(""))
			Constants.youtubelink = lessoncursor.getString(lessoncursor
					.getColumnIndex("youtubelink"));
		else
			Constants.youtubelink = "";
		lessoncursor.close();
	}

	/**
	 * Fetch the maximum lessonid exists in the database *
	 */

	public boolean fetchlessonid() {
		// Returns whether any lesson exists and, if so, stores idLesson of the last returned row
		// in lastlessonid; the query has no ORDER BY.
		boolean val = false;
		String sql = "select _id,idLesson from Lesson";
		Cursor lessonidcursor = app.myDbHelper.MyDB().rawQuery(sql, null);

		try {
			if (lessonidcursor.getCount() > 0) {
				lessonidcursor.moveToLast();
				lastlessonid = lessonidcursor.getInt(lessonidcursor
						.getColumnIndex("idLesson"));
				val = true;
				lessonidcursor.close();
				return val;
			} else {
				val = false;
				return val;
			}
		} finally {
			lessonidcursor.close();
		}
	}

	/**
	 * Closes the list cursor held in the field, so the caller must store the result back in
	 * cursor. The left join yields null isFailed and isMyWord for words without a UserWord row,
	 * and ordering by idWord keeps row positions stable between reloads.
	 */
	public Cursor fetchword(String lessonid) {
		if (cursor != null)
			cursor.close();

		String sql = "select word._id,word.idWord,word.WordText,word.MeaningText,UserWord.isFailed,UserWord.isMyWord "
				+ "from word left join UserWord on Word.idWord=UserWord.idWord where word.idLesson="
				+ lessonid + " order by word.idWord asc";
		Cursor wordcursor = app.myDbHelper.MyDB().rawQuery(sql, null);

		return wordcursor;
	}

	/**
	 * Verses are found through WordVerseRef; the word id is bound as a parameter. The caller
	 * stores the result in versercursor so the next call can close it.
	 */
	public Cursor fetchverse(String wordid) {
		if (versercursor != null)
			versercursor.close();
		String sql = "select verse._id,verse.idVerse,verse.VerseText,verse.MeaningText from Verse "
				+ "where idVerse in(Select idVerse from WordVerseRef where idWord=?)";
		System.out.println("====>versesql " + sql);
		Cursor versecursor = app.myDbHelper.MyDB().rawQuery(sql,
				new String[] { wordid });
		return versecursor;
	}

	/**
	 * The local variable of the same name shadows the field; only the field's old cursor is closed
	 * here, and the caller stores the new one in the field.
	 */
	public Cursor fetchWordDetail(String wordid) {
		if (worddetailcursor != null) {
			worddetailcursor.close();
		}
		String sql = "select Word._id,Word.idWord,Word.WordText,Word.MeaningText,UserWord.isMyWord from Word "
				+ "left join UserWord on word.idWord=UserWord.idWord where Word.idWord=?";

		Cursor worddetailcursor = app.myDbHelper.MyDB().rawQuery(sql,
				new String[] { wordid });
		return worddetailcursor;
	}

	/**
	 * Marks a word as favourite by updating its UserWord row, or inserting one with isFailed "N"
	 * when none exists. Returns true when the update changed at least one row or the insert
	 * returned a row id, since insert returns -1 on failure.
	 */
	public boolean insertFavourite(String wordid) {

		boolean val = false;
		long result = 0;
		String sql = "select _id from UserWord where idWord=?";
		Cursor favsursor = app.myDbHelper.MyDB().rawQuery(sql,
				new String[] { wordid });
		try {
			if (favsursor.getCount() > 0) {

				ContentValues cv = new ContentValues();
				cv.put("isMyWord", "Y");

				result = app.myDbHelper.MyDB().update("UserWord", cv,
						"idWord=?", new String[] { wordid });
				if (result > 0) {
					val = true;
				}
			} else {
				ContentValues cv = new ContentValues();
				cv.put("idWord", wordid);
				cv.put("isFailed", "N");
				cv.put("isMyWord", "Y");
				result = app.myDbHelper.MyDB().insert("UserWord", null, cv);
				System.out.println("==insert" + result);
				if (result > -1) {
					val = true;
				}
			}
			return val;
		} finally {
			favsursor.close();
		}
	}

	/**
	 * True when a UserWord row for the word has isMyWord 'Y'; a missing row counts as not
	 * favourite.
	 */
	public boolean checkfavourite(String wordid) {
		boolean val = false;
		String sql = "select _id from UserWord where idWord=?"
				+ " and isMyWord='Y'";
		Cursor favsursor = app.myDbHelper.MyDB().rawQuery(sql,
				new String[] { wordid });
		try {
			if (favsursor.getCount() > 0) {

				val = true;
			}
			return val;
		} finally {
			favsursor.close();
		}
	}

	/**
	 * Clears the flag by setting isMyWord to "N" instead of deleting the row, so isFailed is kept;
	 * returns false when the word has no UserWord row.
	 */
	public boolean deletefavaurite(String wordid) {

		boolean val = false;
		long result = 0;
		ContentValues cv = new ContentValues();
		cv.put("isMyWord", "N");
		result = app.myDbHelper.MyDB().update("UserWord", cv,
				"idWord=?", new String[] { wordid });

		if (result > 0) {
			val = true;
		}

		return val;
	}

	/**
	 * Returns a random idWord of the current lesson, or an empty string when the lesson has no
	 * words.
	 */
	public String getrandwordid() {
		String sql = "Select _id,idWord from Word where idLesson="
				+ Constants.lessonid + " order by RANDOM() limit 1";
		String wordid = "";
		Cursor crand = app.myDbHelper.MyDB().rawQuery(sql, null);
		try {
			if (crand.getCount() > 0) {
				crand.moveToFirst();
				wordid = crand.getString(crand.getColumnIndex("idWord"));
				return wordid;
			} else {
				return wordid;
			}
		} finally {
			crand.close();
		}
	}

	/**
	 * Replaces Constants.lessonidlist with all lesson ids as strings in ascending order; onResume
	 * and onSwipe navigate by index in this list.
	 */
	public void fetchalllessonid() {
		Constants.lessonidlist = new ArrayList<String>();
		String sql = "Select _id,idLesson from Lesson order by idLesson asc";
		Cursor cl = app.myDbHelper.MyDB().rawQuery(sql, null);
		try {
			if (cl.getCount() > 0) {
				while (cl.moveToNext()) {
					Constants.lessonidlist.add(cl.getString(cl
							.getColumnIndex("idLesson")));
				}
			}
		} finally {
			cl.close();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try {

			// View positions are only valid after layout, which is why they are taken on focus
			// change and why both menus wait for p1.
			int[] location = new int[2];
			int[] loclv = new int[2];
			menuicon.getLocationOnScreen(location);
			lv_wordlist.getLocationOnScreen(loclv);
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
	 * Left menu popup: width is two thirds of the screen, height is the screen minus the top bar
	 * and 60px. A 1080x1920 screen with a 150px bar gives 720x1710, shown at x 5 and at the list's
	 * top y.
	 */
	private void showPopup(final Activity context, Point p) {
		int screenheight = getScreenheight();
		int screenwidth = getScreenwidth();

		int popupWidth = screenwidth * 2 / 3;
		int popupHeight = screenheight - (topbar.getMeasuredHeight() + 60);

		System.out.println("Topbar----->" + topbar.getMeasuredHeight());
		// Inflate the popup_layout.xml
		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = layoutInflater.inflate(R.layout.popup_layout,
				viewGroup);

		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);
		int OFFSET_X = 5;

		// Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());
		// Displaying the popup at the specified location, + offsets.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);

		try {

			popuplv = (ListView) layout.findViewById(R.id.list_slide);
			popuplv.setAdapter(new SliderAdapter(context));
			popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					// Each row index opens one screen and finishes this activity; index 8 shares
					// the app and keeps this activity open.
					if (position == 0) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this, LessonPickerActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 1) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this, LessonWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 2) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this, MyWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 3) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this, FailedWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 4) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this, ProgressActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();

					}
					if (position == 5) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this, AlertActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 6) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this, SettingsActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 7) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this, HelpActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 9) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this, DonateActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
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
	 * Right menu popup, same size as the left one, with x at half the screen width minus 80px; a
	 * 1080px wide screen puts it at 460.
	 */
	private void showPopupRightMenu(final Activity context, Point p) {
		int screenheight = getScreenheight();
		int screenwidth = getScreenwidth();

		int OFFSET_X = 80;

		int popupWidth = screenwidth * 2 / 3;
		int popupHeight = screenheight - (topbar.getMeasuredHeight() + 60);

		// Inflate the popup_layout.xml
		LinearLayout viewGroup = (LinearLayout) context
				.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View layout = layoutInflater.inflate(R.layout.popup_layout,
				viewGroup);

		// Creating the PopupWindow
		final PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);

		// Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());
		// Displaying the popup at the specified location, + offsets.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, getScreenwidth() / 2
				- OFFSET_X, p.y);

		try {

			popuplv = (ListView) layout.findViewById(R.id.list_slide);

			// With a video link the menu has an extra video row, so rows 4 to 9 map differently.
			// With a link: 4 video, 6 single-word, 7 double-word, 8 phrase, 9 verse. Without one:
			// 5 single-word, 6 double-word, 7 phrase, 8 verse. Row 0, and row 5 when a link
			// exists, start nothing.
			if (Constants.youtubelink.equals(""))
				popuplv.setAdapter(new RightMenuSliderAdapter(context));
			else
				popuplv.setAdapter(new RightMenuYoutubeSliderAdapter(context));
			popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {

					if (position == 1) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this, LessonWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}

					if (position == 2) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this, GrammerActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}

					if (position == 3) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this,
								WordRivisionActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}

					if (position == 4 && !Constants.youtubelink.equals("")) {
						Intent browserIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(Constants.youtubelink));
						// The video link opens in whatever app handles ACTION_VIEW, and the menu
						// and this activity stay open.
						startActivity(browserIntent);
					}

					if (position == 5 && Constants.youtubelink.equals("")) {
						Intent connectIntent = new Intent(
								LessonWordActivity.this,
								SingleWordExerciseActivity.class);
						connectIntent.putExtra("previntent",
								"LessonWordActivity");
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}

					if (position == 6) {
						if (!Constants.youtubelink.equals("")) {
							Intent connectIntent = new Intent(
									LessonWordActivity.this,
									SingleWordExerciseActivity.class);
							connectIntent.putExtra("previntent",
									"LessonWordActivity");
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright,
									R.anim.slideouttoleft);
							popup.dismiss();
							finish();
						} else {
							Intent connectIntent = new Intent(
									LessonWordActivity.this,
									DoubleWordExerciseActivity.class);
							connectIntent.putExtra("previntent",
									"LessonWordActivity");
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright,
									R.anim.slideouttoleft);
							popup.dismiss();
							finish();
						}
					}
					if (position == 7) {
						if (!Constants.youtubelink.equals("")) {
							Intent connectIntent = new Intent(
									LessonWordActivity.this,
									DoubleWordExerciseActivity.class);
							connectIntent.putExtra("previntent",
									"LessonWordActivity");
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright,
									R.anim.slideouttoleft);
							popup.dismiss();
							finish();
						} else {
							Intent connectIntent = new Intent(
									LessonWordActivity.this,
									PhraseActivity.class);

							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright,
									R.anim.slideouttoleft);
							popup.dismiss();
							finish();
						}
					}
					if (position == 8) {
						if (!Constants.youtubelink.equals("")) {
							Intent connectIntent = new Intent(
									LessonWordActivity.this,
									PhraseActivity.class);
							connectIntent.putExtra("previntent",
									"LessonWordActivity");
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright,
									R.anim.slideouttoleft);
							popup.dismiss();
							finish();
						} else {
							Intent connectIntent = new Intent(
									LessonWordActivity.this,
									VerseTranslationActivity.class);
                            // Stores prevlink 1 before opening the verse screen; the with-link
                            // branch below does the same.
                            editor.putInt("prevlink",1);
                            editor.commit();
							startActivity(connectIntent);
							overridePendingTransition(R.anim.slideinfromright,
									R.anim.slideouttoleft);
							popup.dismiss();
							finish();
						}
					}

					if (position == 9 && !Constants.youtubelink.equals("")) {

						Intent connectIntent = new Intent(
								LessonWordActivity.this,
								VerseTranslationActivity.class);
						connectIntent.putExtra("previntent",
								"LessonWordActivity");
                        editor.putInt("prevlink",1);
                        editor.commit();
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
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
	 * Returns the theme's action bar height in pixels, or 0 when the theme does not define
	 * actionBarSize.
	 */
	public int actionbarheight() {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		return actionBarHeight;

	}

	@SuppressLint("NewApi")
	public int getScreenheight() {

		int Measuredheight = 0;
		Point size = new Point();
		WindowManager w = getWindowManager();

		// API 13 added Display.getSize; older versions fall back to the deprecated getHeight, and
		// getScreenwidth branches the same way.
		if (Build.VERSION.SDK_INT >= 13) {
			w.getDefaultDisplay().getSize(size);

			Measuredheight = size.y;
		} else {
			Display d = w.getDefaultDisplay();

			Measuredheight = d.getHeight();
		}
		return Measuredheight;

	}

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
	public boolean dispatchTouchEvent(MotionEvent me) {

		// The gesture filter sees each touch first, and super still dispatches it so list
		// scrolling and clicks keep working.
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	/**
	 * Right swipe moves to the previous entry in lessonidlist, left swipe to the next. A move
	 * stores the id under "Lessonid" and restarts this activity, which reads it back in onCreate.
	 * With ids ["1","2","3"] and index 1, right opens "1" and left opens "3" if 3 is not above
	 * lastlessonid.
	 */
	@Override
	public void onSwipe(int direction) {
		editor = sharedPref.edit();
		String str = "";

		switch (direction) {
		case SimpleGestureFilter.SWIPE_RIGHT:
			str = "==>Swipe Right " + Constants.lessonindex;
			System.out.println(str);

			// No move at index 0, the first lesson.
			if (Constants.lessonindex > 0) {
				Constants.lessonid = Constants.lessonidlist
						.get(Constants.lessonindex - 1);

				System.out.println("==> " + Constants.lessonid);
				if (Integer.parseInt(Constants.lessonid) >= 1) {
					editor.putString("Lessonid", Constants.lessonid);
					editor.commit();
					Intent connectIntent = new Intent(
							LessonWordActivity.this,
							LessonWordActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromleft,
							R.anim.slideouttoright);
					// Finishing after the start leaves only the new instance, so lesson switches
					// do not pile up on the back stack.
					finish();
				} else {
					Constants.lessonid = Constants.lessonidlist
							.get(Constants.lessonindex + 1);
					editor.putString("Lessonid", Constants.lessonid);
					editor.commit();
				}

			}

			break;
		case SimpleGestureFilter.SWIPE_LEFT:
			str = "==>Swipe Left " + Constants.lessonindex;
			System.out.println(str);

			// Only moves while a next index exists. The target id must not exceed lastlessonid,
			// which fetchlessonid sets in onResume. Otherwise lessonid stays the current lesson.
			if (Constants.lessonindex < Constants.lessonidlist.size() - 1) {
				Constants.lessonid = Constants.lessonidlist
						.get(Constants.lessonindex + 1);

				if (Integer.parseInt(Constants.lessonid) <= lastlessonid) {
					editor.putString("Lessonid", Constants.lessonid);
					editor.commit();
					Intent connectIntent = new Intent(
							LessonWordActivity.this,
							LessonWordActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright,
							R.anim.slideouttoleft);
					finish();
				} else {
					Constants.lessonid = Constants.lessonidlist
							.get(Constants.lessonindex);
					editor.putString("Lessonid", Constants.lessonid);
					editor.commit();
				}

			}
			break;

		}

	}

	@Override
	public void onDoubleTap() {

	}

	/**
	 * The chooser targets plain-text ACTION_SEND with the share text. Extra labeled intents for
	 * packages whose names contain "android.email", "facebook", "twitter" or "message" are added
	 * through EXTRA_INITIAL_INTENTS. Matching is by substring, so any package containing those
	 * words is included.
	 */
	public void shareapp() {

		getResources();

		PackageManager pm = getPackageManager();

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		String sharetext="Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic";
		sendIntent.putExtra(Intent.EXTRA_TEXT, sharetext);
		Intent openInChooser = Intent.createChooser(sendIntent, "Share Via");

		// Lists every app that accepts the plain-text send, so the chooser's extra entries are
		// matched by package name.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);

		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a
			// LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;

			if (packageName.contains("android.email")) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				// The email entry uses the message/rfc822 type and passes the text through
				// Html.fromHtml.
				intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(sharetext));
				intent.setType("message/rfc822");
				intent.setPackage(packageName);
				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));
			} else if (packageName.contains("facebook")) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName,
						ri.activityInfo.name));
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, sharetext);

				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));

			} else if (packageName.contains("twitter")) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, sharetext);
				intent.setClassName(packageName, ri.activityInfo.name);
				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));
			} else if (packageName.contains("message")) {
				Toast.makeText(this, "Hello", Toast.LENGTH_LONG).show();

				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.putExtra("sms_body", "HIIIII");
				intent.setClassName(packageName, ri.activityInfo.name);
				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));
			}
		}

		// convert intentList to array
		LabeledIntent[] extraIntents = intentList
				.toArray(new LabeledIntent[intentList.size()]);

		// The labeled intents appear in the chooser next to its normal targets.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);

		startActivity(openInChooser);
	}

	/**
	 * Stops the audio service only when this instance started it, and closes the word list, word
	 * detail and verse cursors.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopAudioService();
		if (cursor != null)
			cursor.close();
		if (worddetailcursor != null)
			worddetailcursor.close();
		if (versercursor != null)
			versercursor.close();
	}

	/**
	 * Sums TotalQuestionsPassed over the user's type 1 exercises for the lesson and divides by the
	 * lesson's word count. 7 passed of 20 words stores "7/20" and returns 35. A non-numeric or
	 * null value makes parseInt throw.
	 */
	public int percentwordlearned() {
		int totques = 0;
		int totqueslearn = 0;
		float percerlp1 = 0;
		int percerlp = 0;
		String sql = "select _id,TotalQuestionsPassed from UserExercise where idExercise in"
				+ "(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=1)";
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);
		try {
			if (cwl.getCount() > 0) {
				while (cwl.moveToNext()) {
					totqueslearn = totqueslearn
							+ Integer.parseInt(cwl.getString(cwl
									.getColumnIndex("TotalQuestionsPassed")));

				}
			}
		} finally {
			cwl.close();
		}

		String sql1 = "Select _id from Word where idLesson="
				+ Constants.lessonid;
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);
		try {
			totques = cwlp.getCount();
		} finally {
			cwlp.close();
		}
		System.out.println("===>" + totques + "===>" + totqueslearn);

		Constants.singleexval = totqueslearn + "/" + totques;
		// Float division: with no words, 0/0 is NaN and Math.round returns 0, while a positive
		// count over 0 is Infinity and rounds to Integer.MAX_VALUE.
		percerlp1 = ((float) totqueslearn / totques) * 100;
		percerlp = Math.round(percerlp1);
		System.out.println("====>" + percerlp);
		return percerlp;
	}

	/**
	 * Ratio of correct type 2 answers to type 2 exercise items for the lesson; 3 of 8 gives 37.5,
	 * which Math.round turns into 38. It also stores "3/8" in Constants.doubleexval.
	 */
	public int percentdoublewordlearned() {
		int totqueslearn = 0;
		String sql = "select _id from DoubleExerciseAnswer where idExercise in"
				+ "(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=2) and isCorrect='Y'";
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);

		try {
			if (cwl.getCount() > 0) {
				totqueslearn = cwl.getCount();
			}
		} finally {
			cwl.close();
		}
		String sql1 = "Select _id from ExerciseDoubleWord where idExercise in(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=2)";
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);
		int totques;
		try {
			totques = cwlp.getCount();
		} finally {
			cwlp.close();
		}

		System.out.println("===>" + totques + "===>" + totqueslearn);

		Constants.doubleexval = totqueslearn + "/" + totques;
		float percerlp1 = 0;
		int percerlp = 0;
		percerlp1 = ((float) totqueslearn / totques) * 100;
		percerlp = Math.round(percerlp1);

		return percerlp;
	}

	/**
	 * Same ratio for type 3 phrase exercises, correct answers from PhraseExerciseAnswer against
	 * ExercisePhrase items.
	 */
	public int percentphraselearned() {
		int totqueslearn = 0;
		String sql = "select _id from PhraseExerciseAnswer where idExercise in"
				+ "(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=3) and isCorrect='Y'";
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);
		try {
			if (cwl.getCount() > 0) {
				totqueslearn = cwl.getCount();
			}
		} finally {
			cwl.close();
		}
		String sql1 = "Select _id from ExercisePhrase where idExercise in(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=3)";
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);

		int totques;

		try {
			totques = cwlp.getCount();
		} finally {
			cwlp.close();
		}

		System.out.println("===>" + totques + "===>" + totqueslearn);

		Constants.phraseexval = totqueslearn + "/" + totques;
		float percerlp1 = 0;
		int percerlp = 0;
		percerlp1 = ((float) totqueslearn / totques) * 100;
		percerlp = Math.round(percerlp1);

		return percerlp;
	}

	/**
	 * Same ratio for type 4 verse exercises, using the is_correct column of
	 * tmp_verseExerciseanswer against ExerciseVerse items.
	 */
	public int percentverselearned() {
		int totqueslearn = 0;
		String sql = "select _id from tmp_verseExerciseanswer where idExercise in"
				+ "(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=4) and is_correct='Y'";
		Cursor cwl = app.myDbHelper.MyDB().rawQuery(sql, null);
		try {
			if (cwl.getCount() > 0) {
				totqueslearn = cwl.getCount();
			}
		} finally {
			cwl.close();
		}
		String sql1 = "Select _id from ExerciseVerse where idExercise in(select idExercise from Exercise where idLesson="
				+ Constants.lessonid + " and Type=4)";
		Cursor cwlp = app.myDbHelper.MyDB().rawQuery(sql1, null);

		int totques;
		try {
			totques = cwlp.getCount();
		} finally {
			cwlp.close();
		}

		System.out.println("===>" + totques + "===>" + totqueslearn);

		Constants.verseexval = totqueslearn + "/" + totques;
		float percerlp1 = 0;
		int percerlp = 0;
		percerlp1 = ((float) totqueslearn / totques) * 100;
		percerlp = Math.round(percerlp1);
		return percerlp;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Activity start and stop reports to Google Analytics are paired in onStart and onStop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	/**
	 * Receives the service's display events on the main thread, so it can update the list and
	 * button directly.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updateSoundUI(intent);

		}
	};

	private void soundBroadcastInitiate() {
		// Registered on every resume and unregistered in onPause, so events arrive only while this
		// screen is in the foreground.
		registerReceiver(broadcastReceiver, new IntentFilter(
				"com.learnquran.broadcasttest.displayevent"));
	}

	/**
	 * onComplete false marks an error, whose text is shown as a toast; a missing nextWordId
	 * becomes -1, which clears the highlight.
	 */
	private void updateSoundUI(Intent intent) {
		Boolean onCompletion = intent.getBooleanExtra("onComplete", false);
		int nextWordId = intent.getIntExtra("nextWordId", -1);
		updateAudioWordList(nextWordId);

		if (!onCompletion) {
			String error = intent.getStringExtra("error");
			showToast(error);
		}
	}

	/**
	 * Sets the adapter's highlighted row. -1 deselects the play button; any other value scrolls to
	 * that row. The cast holds because every adapter this activity sets is a WordListAdapters.
	 */
	private void updateAudioWordList(int nextWordId) {
		((WordListAdapters) lv_wordlist_adapter).selectedAudioPosition = nextWordId;

		if (nextWordId == -1) {
			btnAudioPlayer.setSelected(false);
		} else {
			lv_wordlist.smoothScrollToPosition(nextWordId);
		}
		lv_wordlist_adapter.notifyDataSetChanged();
	}

	/**
	 * When isStoragePermissionGranted returns false nothing is shown. For one word the user
	 * chooses between syncing that word or the whole lesson; for the whole lesson a confirmation
	 * is asked.
	 */
	public void downLoadAudioFile(final String wordId, final int count,
			final boolean isWholeLesson) {
		if (isStoragePermissionGranted()) {

			if (!isWholeLesson) {
				UIAlerts.showAlertWithOption(
						LessonWordActivity.this,
						"Sync whole lesson audio or this word only ?",
						"Word Only",
						"All",
						isWordOnly(wordId),
						wholeLessonAudio(wordId, count),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
			} else {

				UIAlerts.showAlertWithOption(LessonWordActivity.this,
						"Sync lesson audio?", "All", "Cancel",
						wholeLessonAudio(wordId, count),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}, null);

			}
		}
	}

	/**
	 * Listener that syncs only this word by passing a count of 1 to AudioFileBackground.
	 */
	private DialogInterface.OnClickListener isWordOnly(final String wordId) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				audioSync = new AudioFileBackground(LessonWordActivity.this,
						wordId,
						Constants.lessonid, 1,
						((WordListAdapters) lv_wordlist_adapter).getLessonWordIds());
				audioSync.execute();
				dialog.cancel();
			}
		};
	}

	/**
	 * Listener that syncs audio for count words of the lesson, using the adapter's lesson word
	 * ids.
	 */
	private DialogInterface.OnClickListener wholeLessonAudio(
			final String wordId, final int count) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				audioSync = new AudioFileBackground(LessonWordActivity.this,
						wordId,
						Constants.lessonid, count,
						((WordListAdapters) lv_wordlist_adapter).getLessonWordIds());
				audioSync.execute();
				dialog.cancel();
			}

		};
	}

	/**************
	 * Methods for backgroud Audio Service
	 ********************/

	public void startAudioService(int wordId, boolean isCompleteLessionAudio,
			ArrayList<String> lessonWordId) {
		// The service gets the lesson id, all word ids, whether to play the whole lesson, and the
		// number of list rows.
		audioServiceIntent = new Intent(this, BackgroundAudioService.class);
		audioServiceIntent.putExtra("lessonid", Constants.lessonid);
		audioServiceIntent.putExtra("whole_lesson_id", lessonWordId);
		audioServiceIntent.putExtra("isCompleteLessonAudio",
				isCompleteLessionAudio);
		audioServiceIntent.putExtra("wordidCount",
				lv_wordlist_adapter.getCount());
		startService(audioServiceIntent);
	}

	/**
	 * Does nothing when this activity never started the service.
	 */
	public void stopAudioService() {
		if (audioServiceIntent != null)
			stopService(audioServiceIntent);
	}

	public void refreshAudioUi() {
		// Stopping the service first keeps it from sending highlight updates after the UI is
		// reset.
		stopAudioService();
		updateAudioWordList(-1);
	}

	/**
	 * Stops any playback, clears the highlight, then asks to sync the whole lesson starting from
	 * word id "0".
	 */
	private View.OnClickListener onBtnAudioDataRefreshListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			refreshAudioUi();
			downLoadAudioFile("0", lv_wordlist_adapter.getCount(), true);

		}

	};

	private View.OnClickListener onBtnAudioPlayerListner = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// The check stops the service first, so when playing, a second tap ends playback and
			// then clears the highlight. With no audio file present, the check has already offered
			// a download and nothing plays.
			if (isWordAudioAvailable(true, "0")) {

				if (!btnAudioPlayer.isSelected()) {
					// Highlights row 0 and starts whole-lesson playback from the first word.
					btnAudioPlayer.setSelected(true);
					updateAudioWordList(0);
					startAudioService(0, true,
							((WordListAdapters) lv_wordlist_adapter).getLessonWordIds());
				} else
					updateAudioWordList(-1);
			}
		}
	};

	/**
	 * For a whole lesson, true as soon as any word's file exists; with 10 words and a file for the
	 * third, the loop stops after three checks. When no file is found it offers a download before
	 * returning false.
	 */
	public boolean isWordAudioAvailable(boolean wholeLessonAudio, String wordId) {
		stopAudioService();

		boolean isFileExist = false;

		if (wholeLessonAudio) {
			for (int i = 0; i < lv_wordlist_adapter.getCount(); ++i) {
				String lessonWordId = ((WordListAdapters) lv_wordlist_adapter).getLessonWordIds().get(i);

				String audioFilePath = Utils.getAudioFilePath(
						Integer.parseInt(Constants.lessonid), lessonWordId);

				if (Utils.isAudioFileExist(audioFilePath)) {
					isFileExist = true;
					break;
				}
			}
		} else {
			String audioFilePath = Utils.getAudioFilePath(
					Integer.parseInt(Constants.lessonid), wordId);
			if (Utils.isAudioFileExist(audioFilePath))
				isFileExist = true;
		}
		if (!isFileExist)
			downLoadAudioFile(wordId, lv_wordlist_adapter.getCount(),
					wholeLessonAudio);

		return isFileExist;

	}

	@Override
	public void onEventListener() {
		// Cancels a running sync task and removes the loading indicator; exceptions are logged
		// instead of thrown.
		try {
			if (audioSync != null)
				audioSync.cancel(true);

			removeLoading();
		} catch (Exception e) {
			Log.d("QuranicApp", e.getMessage());
		}
	}

}
