/*
 * Runs the settings screen. It loads saved counts, column side and font size from the "MyPreffile"
 * preferences into the views and writes them back after checking them. It switches the translation
 * language by changing Constants.baseUrl and starting a full sync, empties user tables after a
 * confirmation dialog, and schedules four daily repeating alarms. It also opens left and right
 * slide-out menus that move to other screens. Shared state includes sharedPref and its editor,
 * static Constants fields that other methods read later, and p1, which must be set by a window
 * focus change before either menu can open. setDefaultAlarm must set Constants.alarmtype before
 * each setAlarm call, because setAlarm chooses its branch from that field.
 */
package com.obtera.arabic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bravalia.webguru.adapters.RightMenuSliderAdapter;
import com.bravalia.webguru.adapters.SliderAdapter;
import com.bravalia.webguru.data.ExerciseSyncData;
import com.bravalia.webguru.utills.AlarmReceiver;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;
import com.bravalia.webguru.utills.Constants.TRANSLATION;
import com.bravalia.webguru.utills.NetworkUtil;
import com.bravalia.webguru.utills.UIAlerts;
import com.bravalia.webguru.utills.Utils;
import com.obtera.arabic.Interface.OnEventInterface;

import java.io.BufferedReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class SettingsActivity extends BaseActivity implements OnEventInterface{
	Button btndeldata,btnsettingsave,btndelwords,btnLangChange;
	SharedPreferences sharedPref;
	SharedPreferences.Editor editor;
	EditText etmywordex,etfailedwordex;
	ImageView menuicon;
	ImageView rightmenuicon;
	RadioGroup rdgradiocolumn;
	RadioButton rdbtn;
	Button btnsyncdata;
	RelativeLayout mainbody;
	/**
	 * All four fields hold the same system service; setAlarm uses a different one for each alarm
	 * type, and the PendingIntent's request code is what keeps the alarms apart.
	 */
	AlarmManager alarmManager1, alarmManager2, alarmManager3, alarmManager4;
	private BufferedReader br = null;
	JSONArray mylessons = null;
	JSONArray help = null;
	JSONArray verses = null;
	private ArrayList<ExerciseSyncData> myList = new ArrayList<ExerciseSyncData>();
	Cursor cursor;	
	ApplicationConstant app;
	private PopupWindow pwindo;
	String screentitle;		
	/**
	 * p1 is the top-left of mainbody and p is the top-left of menuicon, both in screen pixels.
	 * onWindowFocusChanged fills them in, and both menus take their y position from p1.
	 */
	Point p,p1;
	ListView popuplv;
	RelativeLayout topbar;
	/**
	 * Download progress values that the sync button sets back to 0.00 before each full sync.
	 */
	double allDataDownloadStatus = 0.00,allLessonDownloadStatus = 0.00;

	
	/**
	 * Preview labels that show the chosen font size. The Arabic label is always drawn 8sp smaller
	 * than the translation label.
	 */
	private TextView tvArabicTextFont,tvTranslationTextFont;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		sharedPref = getSharedPreferences("MyPreffile",Context.MODE_PRIVATE);
		editor=sharedPref.edit();
		app=((ApplicationConstant) getApplication());
		// The application database is prepared here because deletedata, deleteallmyword and the
		// random-word queries all use app.myDbHelper.
		app.ReadyApplicationDatabase(getApplicationContext());
		topbar=(RelativeLayout)findViewById(R.id.top_bar);
		mainbody = (RelativeLayout)findViewById(R.id.mainbody);
		menuicon = (ImageView)findViewById(R.id.leftmenu);
		rightmenuicon = (ImageView)findViewById(R.id.rightmenu);
		btndeldata = (Button)findViewById(R.id.btn_del_data);
		btndelwords = (Button)findViewById(R.id.btn_del_words);
		btnsettingsave = (Button)findViewById(R.id.btnsettingsave);
		btnsyncdata= (Button)findViewById(R.id.btn_sync);
		btnLangChange = (Button)findViewById(R.id.btnLangChange);
		etmywordex = (EditText)findViewById(R.id.etmywordex);
		etfailedwordex = (EditText)findViewById(R.id.etfailedwordex);
		rdgradiocolumn = (RadioGroup)findViewById(R.id.rdgradiocolumn);	
		alarmManager1 = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmManager2 = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmManager3 = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmManager4 = (AlarmManager)getSystemService(ALARM_SERVICE);
		
		// This runs after sharedPref is assigned because it reads the saved font size.
		setupFontSize();
		
		Constants.screenTitle="SETTINGS";
		btnsyncdata.setText("Download & Update Lessons");
		// When nothing has been saved yet, both exercise counts start at "15".
		etmywordex.setText(sharedPref.getString("mywordexcnt", "15"));
		etfailedwordex.setText(sharedPref.getString("failedwordcnt", "15"));
		// A case-insensitive match on "left" checks the left button, and any other stored value,
		// including the default "right", checks the right one. savevaluepref stores the radio
		// button's label text, so this test depends on that label reading "left".
		if(sharedPref.getString("columnposition", "right").equalsIgnoreCase("left"))
			rdgradiocolumn.check(R.id.rdcolumnleft);
		else
			rdgradiocolumn.check(R.id.rdcolumnRight);
		
		menuicon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// p1 stays null until the window first gains focus, so a tap before then does
				// nothing.
				if(p1!=null){
					showPopup(SettingsActivity.this,p1);	
				}
			}
		});
		rightmenuicon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(p1!=null){
					showPopupRightMenu(SettingsActivity.this,p1);
				}
			}
		});
		btnsyncdata.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any nonzero status counts as connected. Only status 0 shows the no-connection
				// message, and the status is fetched a second time for that test.
				if (NetworkUtil.getConnectivityStatus(SettingsActivity.this) != 0) {
					allDataDownloadStatus=0.00;
					allLessonDownloadStatus=0.00;
					// The sync only starts when connected, and the progress values are reset first
					// so it counts from zero.
					syncAllData(true);
				} else if (NetworkUtil.getConnectivityStatus(SettingsActivity.this) == 0) {
					showNoConnectionMsg();
				}
			}
		});
		setBtnLangChangeListener();
		btndeldata.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The delete only happens after the user taps "Yes". Tapping "No" just closes the
				// dialog and leaves the tables unchanged.
				new AlertDialog.Builder(SettingsActivity.this)
			    .setTitle("Confirm Delete...")
			    .setMessage("Are you sure you want delete all user data?")
			    .setNegativeButton("No", new DialogInterface.OnClickListener()
			    {
			        @Override
			        public void onClick(DialogInterface dialog, int which)
			        {
			        	dialog.cancel();
			        }
			    })
			     .setPositiveButton("Yes", new DialogInterface.OnClickListener()
			     {
			         @Override
			         public void onClick(DialogInterface dialog, int which)
			         {
			         	deletedata();
			         	dialog.cancel();
			         }
			     })
			    .create()
			    .show();
				
			}
		});
		
		
		
		// Same confirmation pattern as the data delete. Here "Yes" only clears the my-word flag
		// and keeps the word rows.
		btndelwords.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				new AlertDialog.Builder(SettingsActivity.this)
			    .setTitle("Confirm Delete...")
			    .setMessage("Are you sure you want delete all my words?")
			    .setNegativeButton("No", new DialogInterface.OnClickListener()
			    {
			        @Override
			        public void onClick(DialogInterface dialog, int which)
			        {
			        	dialog.cancel();
			        }
			    })
			     .setPositiveButton("Yes", new DialogInterface.OnClickListener()
			     {
			         @Override
			         public void onClick(DialogInterface dialog, int which)
			         {
			        	 deleteallmyword();
			         	dialog.cancel();
			         }
			     })
			    .create()
			    .show();
				
			}
		});
		
		// Saving only happens when this button is pressed; edits in the text fields and radio
		// group are not stored until then.
		btnsettingsave.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				savevaluepref();
			}
		});
		
		try
		{
			// If analytics setup fails, the exception is caught and shown as a toast, and the rest
			// of the screen keeps working.
			Tracker t=((ApplicationConstant) getApplication()).getTracker(ApplicationConstant.TrackerName.APP_TRACKER);
			t.setScreenName("Settings"); 
			t.send(new HitBuilders.AppViewBuilder().build());
			System.out.println(".............Settings tracker initialized ..............");
		}
		catch(Exception ex)
		{
			Toast.makeText(getApplicationContext(), "Error"+ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * Refreshed from the saved language each time the language popup opens. The popup's button
	 * listeners read it later to decide whether a sync is needed.
	 */
	String currentLang = TRANSLATION.ENGLISH.toString();
	
	/**
	 * Builds a two-button popup: the first button is labelled Urdu and the second English. The
	 * button for the current language is highlighted, and tapping either one dismisses the popup.
	 */
	private void setBtnLangChangeListener(){
		btnLangChange.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (NetworkUtil.getConnectivityStatus(SettingsActivity.this) != 0) {
						LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
						// The confirm_screen layout is reused for this popup, and its score line
						// is hidden below.
						View layout = inflater.inflate(R.layout.confirm_screen,(ViewGroup) findViewById(R.id.confirm_element));
						Button secondButton=(Button)layout.findViewById(R.id.confirm_no_btn);
						secondButton.setText(TRANSLATION.ENGLISH.toString());
						Button firstButton=(Button)layout.findViewById(R.id.confirm_yes_btn);
						firstButton.setText(TRANSLATION.URDU.toString());
						currentLang  = Utils.getCurrentTranslationLangName(SettingsActivity.this);
						
						// Any language other than English highlights the first (Urdu) button.
						if(!currentLang.equalsIgnoreCase(TRANSLATION.ENGLISH.toString())){
							firstButton.setBackground(getResources().getDrawable(R.drawable.rounded_background_theme_selected));
							secondButton.setBackground(getResources().getDrawable(R.drawable.rounded_background_theme));
						} else {
							firstButton.setBackground(getResources().getDrawable(R.drawable.rounded_background_theme));
							secondButton.setBackground(getResources().getDrawable(R.drawable.rounded_background_theme_selected));
						}
						
						TextView tvconfirm_score1=(TextView)layout.findViewById(R.id.tvconfirm_score1);
						TextView tvconfirm_score=(TextView)layout.findViewById(R.id.tvconfirm_score);
						tvconfirm_score1.setVisibility(View.GONE);
						tvconfirm_score.setText("Your current language is "+currentLang+". Do you want to change your language?");
						int wdp=(int) (getResources().getDimension(R.dimen.popupwidth));
						// The height is the popupheight dimension divided by 1.8; for example,
						// 360px gives a 200px popup.
						int hdp=(int) (getResources().getDimension(R.dimen.popupheight)/1.8);
						pwindo = new PopupWindow(layout, wdp,hdp, true);
						// The popup is shown 100 ms later through a Handler, and only if pwindo is
						// still set when the delay ends.
						new Handler().postDelayed(new Runnable() {
				            public void run() {
				            	if(pwindo!=null)
				            		pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
					            }
				         },100L);
						
						
					firstButton.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {	
								pwindo.dismiss();
								
								// Choosing the language already in use just closes the popup.
								// Otherwise false is passed, which asks for Urdu.
								if(!currentLang.equalsIgnoreCase(TRANSLATION.URDU.toString())){
									syncDataOfTranslation(false);
								}
							}
						});
						
						
					secondButton.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {	
								pwindo.dismiss();
								
								if(!currentLang.equalsIgnoreCase(TRANSLATION.ENGLISH.toString())){
									syncDataOfTranslation(true);
								}
							}
						});			
					} else if (NetworkUtil.getConnectivityStatus(SettingsActivity.this) == 0) {
						showNoConnectionMsg();
					}
				
			}
		});

	
	}
	
	/**
	 * isEnglish chooses both the language named in the prompt and the values applied when the user
	 * confirms. Cancel closes the prompt and changes nothing.
	 */
	public void syncDataOfTranslation(final boolean isEnglish){
		
		String langToChange = TRANSLATION.ENGLISH.toString();
		if(!isEnglish){
			langToChange = TRANSLATION.URDU.toString();
		}
		UIAlerts.showAlertWithOption(SettingsActivity.this, "Sync All Data in "+langToChange+" translation?", "Sync", "Cancel",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												
												// The base URL is switched first, so
												// updateServerCalls and syncAllData run after it
												// already has its new value. The language is saved
												// as an int with commit before the sync starts.
												if(isEnglish){
													Constants.baseUrl = Constants.baseUrlEng;
													updateServerCalls();
													editor.putInt("current_language_translation", Constants.TRANSLATION.ENGLISH.getIntValue());
													editor.commit();
													// The preview label changes along with the language:
													// "Word" for English and a fixed non-English word
													// for the other branch, the same text setupFontSize
													// uses.
													tvTranslationTextFont.setText("Word");
												} else {
													Constants.baseUrl = Constants.baseUrlUrdu;
													updateServerCalls();
													editor.putInt("current_language_translation", Constants.TRANSLATION.URDU.getIntValue());
													editor.commit();
													tvTranslationTextFont.setText("لفظ");
												}
												// syncAllData is called with no argument here,
												// unlike the sync button, which passes true.
												syncAllData();
												dialog.cancel();
												
											}

										},
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												dialog.cancel();

											}

										},null);

	}
	
	/**
	 * Each movement of the bar writes the new size to preferences right away with commit, so the
	 * size is kept even if Save is never pressed.
	 */
	private OnSeekBarChangeListener seekbarFontChangeListener = new OnSeekBarChangeListener(){

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// The bar's progress is an offset from 26sp; for example, progress 4 gives 30sp for
			// the translation label and 22sp for the Arabic label.
			int size = progress+26;
			editor.putInt("default_word_font_size",size);
			editor.commit();
			
			tvTranslationTextFont.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
			
			tvArabicTextFont.setTextSize(TypedValue.COMPLEX_UNIT_SP,size-8);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
	};
	
	/**
	 * Does the reverse of the bar listener: it reads the saved size and sets progress to size
	 * minus 26, so the default of 26 puts the bar at 0.
	 */
	private void setupFontSize() {
		SeekBar seekBar = (SeekBar) findViewById(R.id.seekbarFont);
		tvArabicTextFont = (TextView)findViewById(R.id.txtFontSizeArabic);
		tvTranslationTextFont = (TextView)findViewById(R.id.txtFontSizeTranslation);
		seekBar.setOnSeekBarChangeListener(seekbarFontChangeListener);
		
		// The default of 26 matches the listener's base, so a fresh install shows progress 0.
		int savedFontSize = sharedPref.getInt("default_word_font_size",26);
		tvTranslationTextFont.setTextSize(TypedValue.COMPLEX_UNIT_SP,savedFontSize);
		
		tvArabicTextFont.setTextSize(TypedValue.COMPLEX_UNIT_SP,savedFontSize-8);
		
		// The listener is attached before this call, so setProgress may call it with fromUser
		// false; it then stores the same size again.
		seekBar.setProgress(savedFontSize-26);
		
		// A language other than English swaps the translation preview to the same fixed
		// non-English label that syncDataOfTranslation sets.
		if(!Utils.getCurrentTranslationLangName(this).equalsIgnoreCase(TRANSLATION.ENGLISH.toString()))
			tvTranslationTextFont.setText("لفظ");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Both counts are parsed separately, and each failure shows its own toast. Nothing is written
	 * unless both parse, so one bad field blocks saving the other field and the column choice.
	 */
	public void savevaluepref()
	{
		boolean isallright=true;
		String mywordcount = etmywordex.getText().toString();
		String failedwordcount = etfailedwordex.getText().toString();
		int mywordc=0;
		int faildwordc=0;
		
		// This local editor hides the field of the same name; the result is the same because both
		// come from sharedPref.
		SharedPreferences.Editor editor=sharedPref.edit();
		try
		{
			// Integer.parseInt rejects empty text and decimals, but accepts a leading minus sign,
			// so negative counts pass.
			mywordc=Integer.parseInt(mywordcount);
		}
		catch(NumberFormatException ex)
		{
			isallright=false;
			Toast.makeText(SettingsActivity.this, "Please enter number in my word exercise!", Toast.LENGTH_LONG).show();
		}
		
		try
		{
			faildwordc=Integer.parseInt(failedwordcount);
		}
		catch(NumberFormatException ex)
		{
			isallright=false;
			Toast.makeText(SettingsActivity.this, "Please enter number in failed word exercise!", Toast.LENGTH_LONG).show();
		}
	
		
		// The saved column value is the checked button's label text, which onCreate later compares
		// with "left".
		int selectedId = rdgradiocolumn.getCheckedRadioButtonId();	
		rdbtn = (RadioButton)findViewById(selectedId);
		String rdvalue = rdbtn.getText().toString();
		System.out.println("===>"+mywordcount+"====>"+failedwordcount+"====>"+rdvalue);
		if(isallright)
		{
			// The parsed numbers are stored back as strings, so "007" is saved as "7".
			editor.putString("mywordexcnt", ""+mywordc);
			editor.putString("failedwordcnt", ""+faildwordc);
			editor.putString("columnposition", rdvalue);
			editor.commit();
			Toast.makeText(getApplicationContext(), "Setting Saved!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Has four blocks, each run only while its "chkN_off" preference is still empty; the block
	 * then sets it to "No", so each alarm is scheduled at most once. The first three also need
	 * content to exist: a word in the current lesson, a failed word, or a my-word.
	 */
	@Override
	public void setDefaultAlarm() {
		Calendar cal;
		// Constants.alarmtype is set before each setAlarm call because setAlarm picks its branch
		// from that field, not from the request code.
		if(!getrandwordid().equals("") && sharedPref.getString("chk1_off", "").equals("")){
			Constants.alarmtype="currentlesson";
		int hourOfDay = 8;
		int minute = 0;
		Calendar current = Calendar.getInstance();				
	    cal = Calendar.getInstance();
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DATE), hourOfDay, minute, 0);
		// If 8:00 today is now or already past, the date moves to tomorrow. A lenient Calendar
		// rolls a day past month end over, so the 31st plus one becomes the 1st of the next month.
		if (cal.compareTo(current) <= 0) {
			int d=cal.get(Calendar.DATE)+1;
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					d, hourOfDay, minute, 0);
			setAlarm(cal,1);
		} else {
			setAlarm(cal,1);
		}
		// The time is stored without zero padding, so 8:00 is saved as "8:0".
		editor.putString("alarmtime1", hourOfDay+":"+minute);
		editor.putString("chk1_off", "No");
		editor.commit();}
		// The null check is needed because this query reads idWord from the left-joined Word
		// table, which is null when the UserWord row has no matching Word.
		String randomFailedWords = fetchFailedWordrandom();
		if(randomFailedWords!=null && !randomFailedWords.equals("") && sharedPref.getString("chk2_off", "").equals("")){
			Constants.alarmtype="failedword";
			int hourOfDay = 12;
			int minute = 0;
			Calendar current = Calendar.getInstance();				
		    cal = Calendar.getInstance();
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DATE), hourOfDay, minute, 0);
			if (cal.compareTo(current) <= 0) {
				int d=cal.get(Calendar.DATE)+1;
				cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						d, hourOfDay, minute, 0);
				setAlarm(cal,2);
			} else {
				setAlarm(cal,2);
			}
			editor.putString("alarmtime2", hourOfDay+":"+minute);
			editor.putString("chk2_off", "No");
			editor.commit();}
		if(!fetchmyWordrandom().equals("") && sharedPref.getString("chk3_off", "").equals("")){
			Constants.alarmtype="myword";
			int hourOfDay = 16;
			int minute = 0;
			Calendar current = Calendar.getInstance();				
		    cal = Calendar.getInstance();
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DATE), hourOfDay, minute, 0);
			if (cal.compareTo(current) <= 0) {
				int d=cal.get(Calendar.DATE)+1;
				cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						d, hourOfDay, minute, 0);
				setAlarm(cal,3);
			} else {
				setAlarm(cal,3);
			}
			editor.putString("alarmtime3", hourOfDay+":"+minute);
			editor.putString("chk3_off", "No");
			editor.commit();	}
		// The fourth alarm has no content check and depends only on its own preference key.
		if(sharedPref.getString("chk4_off", "").equals(""))
		{Constants.alarmtype="nowork";
		int hourOfDay = 10;
		int minute = 0;
		Calendar current = Calendar.getInstance();				
	    cal = Calendar.getInstance();
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DATE), hourOfDay, minute, 0);
		if (cal.compareTo(current) <= 0) {
			int d=cal.get(Calendar.DATE)+1;
			cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					d, hourOfDay, minute, 0);
			setAlarm(cal,4);
		} else {
			setAlarm(cal,4);
		}
		editor.putString("alarmtime4", hourOfDay+":"+minute);
		editor.putString("chk4_off", "No");
		editor.commit();}
	}
	/**
	 * Sends a broadcast to AlarmReceiver with an "alarmtype" extra. setDefaultAlarm passes request
	 * codes 1 to 4. An alarmtype value that matches none of the four branches schedules nothing.
	 */
	public void setAlarm(Calendar targetCal,int REQUEST_CODE) {		
		Intent intent = new Intent(this, AlarmReceiver.class);

		if(Constants.alarmtype.equals("currentlesson"))
		{
			intent.putExtra("alarmtype", "currentlesson");

			// PendingIntent matching ignores extras, and the flags are 0, so an existing
			// PendingIntent with the same request code is reused with its earlier extras.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getBaseContext(), REQUEST_CODE, intent, 0);
			// 1000*60*60*24 = 86,400,000 ms (one day). That fits in an int before it is widened to
			// long.
			long timeintervalmills = 1000 * 60 * 60 * 24;
			alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP,
					targetCal.getTimeInMillis(), timeintervalmills, pendingIntent);
		}
		else if(Constants.alarmtype.equals("failedword"))
		{
			intent.putExtra("alarmtype", "failedword");

			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getBaseContext(), REQUEST_CODE, intent, 0);			
			
			long timeintervalmills = 1000 * 60 * 60 * 24;
			alarmManager2.setRepeating(AlarmManager.RTC_WAKEUP,
					targetCal.getTimeInMillis(), timeintervalmills,
					pendingIntent);
			Toast.makeText(this, "alram is set for failed word", Toast.LENGTH_SHORT).show();
		}
		else if(Constants.alarmtype.equals("myword"))
		{
			intent.putExtra("alarmtype", "myword");

			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getBaseContext(), REQUEST_CODE, intent, 0);

			long timeintervalmills = 1000 * 60 * 60 * 24;
			alarmManager3.setRepeating(AlarmManager.RTC_WAKEUP,
					targetCal.getTimeInMillis(), timeintervalmills,
					pendingIntent);
			
			Toast.makeText(this, "alram is set for my word", Toast.LENGTH_SHORT).show();
		}
		else if(Constants.alarmtype.equals("nowork"))
		{
			intent.putExtra("alarmtype", "nowork");

			PendingIntent pendingIntent = PendingIntent.getBroadcast(
					getBaseContext(), REQUEST_CODE, intent, 0);

			long timeintervalmills = 1000 * 60 * 60 * 24;
			alarmManager4.setRepeating(AlarmManager.RTC_WAKEUP,
					targetCal.getTimeInMillis(), timeintervalmills,
					pendingIntent);
		}
	}
	/**
	 * Runs when the window gains or loses focus, and each run recomputes both points. Positions
	 * are read here because views have been laid out by then, while in onCreate they would still
	 * be zero.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try{
			int[] location = new int[2];
			int[] loclv = new int[2];	
			menuicon.getLocationOnScreen(location);
			mainbody.getLocationOnScreen(loclv);
			// p1 holds mainbody's on-screen position; the menus use its y so they open just below
			// the top bar.
			p1 = new Point();
			p1.x = loclv[0];
	    	p1.y = loclv[1];
			p = new Point();
			p.x = location[0];
			p.y = location[1];	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}		
	}	
	
	
	//popup for left menu
	private void showPopup(Activity context, Point p) {
		// Example on a 1080x1920 screen with a 150px top bar: the menu is 720px wide and
		// 1920-(150+60)=1710px tall. It is shown at x=5 and at the y of the point passed in.
		int screenheight=getScreenheight();
		int screenwidth= getScreenwidth();
		
		//left margin for popup menu
		int OFFSET_X = 5;
		int popupWidth =screenwidth*2/3 ;
		int popupHeight = (screenheight-(topbar.getMeasuredHeight()+60));
		System.out.println("Topbar----->"+topbar.getMeasuredHeight());
		// Inflate the popup_layout.xml
		LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
		// Creating the PopupWindow
		PopupWindow popup = new PopupWindow(context);
		popup.setContentView(layout);
		popup.setWidth(popupWidth);
		popup.setHeight(popupHeight);
		popup.setFocusable(true);				
		// A background drawable is set because older platform versions need one for touches
		// outside a focusable popup to dismiss it.
		popup.setBackgroundDrawable(new BitmapDrawable());
		// Displaying the popup at the specified location, + offsets.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);

		try {
			popuplv = (ListView)layout.findViewById(R.id.list_slide);			
			popuplv.setAdapter(new SliderAdapter(context));
			popuplv.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) {
					
					// List positions map to fixed screens in the order SliderAdapter supplies
					// them. Each move finishes this activity, so Back does not return here.
					// Position 6 opens a new settings screen in place of this one.
					if(position==0)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,LessonPickerActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
				
					
					if(position==1)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,LessonWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					
					if(position==2)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,MyWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}	
					if(position==3)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,FailedWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					
					if(position==4)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,ProgressActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if(position==5)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,AlertActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if(position==6)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,SettingsActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if(position==7)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,HelpActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if(position==9)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,DonateActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					// Sharing keeps this activity open and only closes the menu.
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
	
	
	/**
	 * Uses half the screen width and places the popup at x equal to that width, so it covers the
	 * right half; on a 1080px screen it is 540px wide starting at x=540.
	 */
	private void showPopupRightMenu(Activity context, Point p) {
		int screenheight=getScreenheight();
		int screenwidth= getScreenwidth();
		
		int popupWidth =screenwidth/2 ;
		int popupHeight = (screenheight-(topbar.getMeasuredHeight()+60));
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
		popup.setBackgroundDrawable(new BitmapDrawable());
		// Displaying the popup at the specified location, + offsets.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, popupWidth, p.y);

		try {
			popuplv = (ListView)layout.findViewById(R.id.list_slide);			
			popuplv.setAdapter(new RightMenuSliderAdapter(context));
			popuplv.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,
						long arg3) {
					
					// Only positions 1, 3, 5, 6 and 8 open a screen; a tap on any other row does
					// nothing and leaves the menu open.
					if(position==1)
					{

						Intent connectIntent = new Intent(SettingsActivity.this,LessonPickerActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
															
					if(position==3)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,WordRivisionActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					
					if(position==5)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,SingleWordExerciseActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}	
					if(position==6)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,DoubleWordExerciseActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}	
					if(position==8)
					{
						Intent connectIntent = new Intent(SettingsActivity.this,VerseTranslationActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}						
				}
			});

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public int actionbarheight()
	{
		int actionBarHeight=0;
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
		    actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}
	/**
	 * API 13 and later read the size through getSize; older versions fall back to
	 * Display.getHeight. Both read the default display.
	 */
	@SuppressLint("NewApi") public int getScreenheight()
	{
		int Measuredheight=0;
		Point size  = new Point();
		WindowManager w = getWindowManager();		
		if(Build.VERSION.SDK_INT>=13)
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
	 * Same approach as getScreenheight, but returns the width.
	 */
	@SuppressLint("NewApi") public int getScreenwidth()
	{
		int Measuredwidth=0;
		Point size  = new Point();
		WindowManager w = getWindowManager();		
		if(Build.VERSION.SDK_INT>=13)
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
	 * Builds a chooser for a plain-text share. It then adds extra LabeledIntent entries, through
	 * EXTRA_INITIAL_INTENTS, for installed packages whose names contain one of three substrings.
	 */
	public void shareapp()
	{
		getResources();
		
		final PackageManager pm = getPackageManager();
		
		 Intent sendIntent = new Intent(Intent.ACTION_SEND);
	        sendIntent.setType("text/plain");		    
	        sendIntent.putExtra(Intent.EXTRA_TEXT,"Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
	        Intent openInChooser = Intent.createChooser(sendIntent, "Share Via");
		   
	        // Only activities that can handle the plain-text send intent are listed, so the extra
	        // entries are a subset of the normal share targets.
	        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
	        List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
	        for (int i = 0; i < resInfo.size(); i++) {
	            // Repackage social share targets in a LabeledIntent
	            ResolveInfo ri = resInfo.get(i);
	            String packageName = ri.activityInfo.packageName;
	            // Matching targets are found by substring of the package name. An email package
	            // gets a labeled message/rfc822 intent with the text as parsed HTML.
	            if(packageName.contains("android.email")) {
	                Intent intent = new Intent(Intent.ACTION_SEND);
	            	intent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml("Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic"));
	                intent.setType("message/rfc822");
	                intent.setPackage(packageName);
	                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
	            }
	            else if(packageName.contains("facebook")) {
	                // This target gets an explicit component with launcher category and new-task
	                // flags, then the send action and text; the text is plain here, not parsed
	                // HTML.
	                Intent intent = new Intent();
	                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
	                intent.addCategory(Intent.CATEGORY_LAUNCHER);
	                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	              	                
	                intent.setAction(Intent.ACTION_SEND);
	                intent.setType("text/plain");
	            	intent.putExtra(Intent.EXTRA_TEXT,"Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
	                
	                
	                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
	            }
	            else if(packageName.contains("twitter")) {
	                // setClassName aims the intent at the exact activity that was resolved, not
	                // just its package.
	                Intent intent = new Intent(Intent.ACTION_SEND);
	                intent.setType("text/plain");
	            	intent.putExtra(Intent.EXTRA_TEXT,"Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
	                intent.setClassName(packageName, ri.activityInfo.name);
	                
	                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
	            }
	        }
	        
	        // convert intentList to array
	       
	        LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);
	        
	        // Targets added as initial intents are shown in the chooser alongside its own list.
	        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);        
	        startActivity(openInChooser);
	}
	public void deletedata()
	{
		 
		// A null where-clause removes every row. Every user table, scores included, is emptied,
		// not only rows for one lesson.
		long rowsDeleted=app.myDbHelper.MyDB().delete("UserWord", null, null);
		 rowsDeleted=app.myDbHelper.MyDB().delete("UserExercise", null, null);
		 rowsDeleted=app.myDbHelper.MyDB().delete("UserLesson", null, null);
		 rowsDeleted=app.myDbHelper.MyDB().delete("tmp_SinglewordExercise", null, null);
		 rowsDeleted=app.myDbHelper.MyDB().delete("tmp_doublewordExercise", null, null);
		 rowsDeleted=app.myDbHelper.MyDB().delete("tmp_phraseExercise", null, null);		 
		 rowsDeleted=app.myDbHelper.MyDB().delete("tmp_verseExercise", null, null);
		 rowsDeleted=app.myDbHelper.MyDB().delete("tmp_FailedSinglewordExercise", null, null);
		 rowsDeleted=app.myDbHelper.MyDB().delete("DoubleExerciseAnswer", null, null);
		 rowsDeleted=app.myDbHelper.MyDB().delete("PhraseExerciseAnswer", null, null);
		 rowsDeleted=app.myDbHelper.MyDB().delete("verseExerciseAnswer", null, null);
		 rowsDeleted=app.myDbHelper.MyDB().delete("tmp_verseExerciseanswer", null, null);
		 
		 // The success toast is shown whatever the delete counts are, including when every table
		 // was already empty.
		 Toast.makeText(SettingsActivity.this, "Delete All Data Successfully Completed!", Toast.LENGTH_LONG).show();
		
	}
	
	/**
	 * Clears the my-word flag on every UserWord row without removing rows, so other per-word
	 * fields such as isFailed stay as they were.
	 */
	public void deleteallmyword()
	{
		 
		ContentValues contentvalue=new ContentValues();		 
		 contentvalue.put("isMyWord", "N");	
		 long rowsUpdated=app.myDbHelper.MyDB().update("UserWord", contentvalue, null, null);
		 Toast.makeText(SettingsActivity.this, "Delete All My Words Successfully Completed!", Toast.LENGTH_LONG).show();
		
	}
	/**
	 * Returns the idWord of one random word flagged as a my-word, or "" when there are none.
	 */
	public String fetchmyWordrandom()
	{
		String wordId="";
		// The WHERE test on a UserWord column drops Word rows that have no UserWord match, so this
		// left join returns only matched rows.
		String sql="select word._id,word.idWord from Word left join " +
				"UserWord on Word.idWord=UserWord.idWord " +
				"where UserWord.isMyWord='Y' " +
				"order by RANDOM() limit 1";
		
		Cursor crand=app.myDbHelper.MyDB().rawQuery(sql, null);
		if(crand.getCount()>0)
		{
			crand.moveToFirst();
			wordId=crand.getString(crand.getColumnIndex("idWord"));
		}
		crand.close();
		return wordId;
	}
	
	/**
	 * Returns "" when no word is marked failed. It can return null when the failed UserWord row
	 * has no matching Word, because idWord comes from Word.
	 */
	public String fetchFailedWordrandom()
	{
		String wordId="";
		String sql="select word._id,word.idWord from UserWord left join Word on UserWord.idWord=Word.idWord where UserWord.isFailed='Y' order by RANDOM() limit 1";		
		Cursor crand=app.myDbHelper.MyDB().rawQuery(sql, null);
		if(crand.getCount()>0)
		{
			crand.moveToFirst();
			wordId=crand.getString(crand.getColumnIndex("idWord"));
		}
		crand.close();
		return wordId;
	}
	
	/**
	 * Picks one random word from the lesson in Constants.lessonid. It returns "" when that lesson
	 * has no words, and setDefaultAlarm then skips the first alarm.
	 */
	public String getrandwordid()
	{
		String wordId="";
		// The lesson id is joined straight into the SQL text, so it has to hold a value that
		// SQLite accepts as a number.
		String sql="Select _id,idWord from Word where idLesson="+Constants.lessonid+" order by RANDOM() limit 1";
		Cursor crand=app.myDbHelper.MyDB().rawQuery(sql, null);
		
		if(crand.getCount()>0)
		{
			crand.moveToFirst();
			wordId=crand.getString(crand.getColumnIndex("idWord"));
		}
		crand.close();
		
		return wordId;
	}
	
	
	/**
	 * When the event fires, this screen stops the all-data download running in the background.
	 */
	@Override
	public void onEventListener() {
		stopAllDataDownloadBackgroundTask();
		
	}
	/**
	 * Analytics start and stop are reported in matching lifecycle callbacks, so each visible
	 * period of this screen is reported as one session.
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
