/*
 * Lets the user set, show and turn off four daily repeating alarms, one per slot: current lesson,
 * failed words, own words, and a fourth slot with no word check. It also offers two slide-out
 * navigation menus and a share chooser. onCreate loads each slot's saved time and Off state from
 * shared preferences into the text fields and checkboxes, then setDefaultAlarm schedules first-run
 * defaults. Tapping a field opens TimePickerFragment, whose onTimeSet schedules the alarm through
 * setAlarm and saves the time; ticking an Off box saves "00:00" and calls cancelAlarm. The static
 * Constants.alarmtype tells setAlarm, cancelAlarm and the fragment which slot to act on, so it
 * must be set before each of those calls.
 */
package com.obtera.arabic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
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
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bravalia.webguru.adapters.RightMenuSliderAdapter;
import com.bravalia.webguru.adapters.SliderAdapter;
import com.bravalia.webguru.utills.AlarmReceiver;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Slot state lives in three places that must stay in step: the on-screen field and Off checkbox,
 * the "alarmtimeN" and "chkN_off" preference keys, and the alarm registered under request code N,
 * where N is the slot number 1 to 4.
 */
public class AlertActivity extends FragmentActivity
{
	ImageView menuicon,rightmenuicon;
	/**
	 * p holds the screen position of the left menu icon and p1 that of the main body; both are
	 * filled in by onWindowFocusChanged, and the menu icon clicks do nothing while p1 is still
	 * null.
	 */
	Point p,p1;
	String screentitle;
	/**
	 * The preferences file holding each slot's saved time and Off flag.
	 */
	SharedPreferences sharedPref;
	/**
	 * Editor shared by onCreate's field listeners and setDefaultAlarm; the checkbox handlers
	 * replace it with a fresh editor before writing.
	 */
	SharedPreferences.Editor editor;
	/**
	 * List view of whichever popup menu was opened last.
	 */
	ListView popuplv;
	RelativeLayout topbar,mainbody;
	/**
	 * Application object that owns the database helper used by the three random-word queries and
	 * the analytics tracker.
	 */
	ApplicationConstant app;
	
	/**
	 * Static so TimePickerFragment, a static nested class, can read and write the four time fields
	 * directly; each holds "HH:MM", and "00:00" means the slot has no alarm.
	 */
	static EditText etcurrentlesson,etfailed,etmyword,etnowork;
	CheckBox chkbox1off, chkbox2off, chkbox3off, chkbox4off,chkbox18am,chkbox18pm,chkbox28am,chkbox28pm,chkbox38am,chkbox38pm,chkbox48am,chkbox48pm;
	/**
	 * One manager per slot; all four come from the same ALARM_SERVICE lookup, and setAlarm and
	 * cancelAlarm use the one that matches the slot.
	 */
	AlarmManager alarmManager1,alarmManager2,alarmManager3,alarmManager4;
	/**
	 * Builds the screen state from preferences, schedules first-run defaults and wires the
	 * listeners; setDefaultAlarm needs the views and sharedPref assigned before it runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alert);

		app = (ApplicationConstant) getApplication();
		// Prepares the application database before any of the random-word queries below run
		// against it.
		app.ReadyApplicationDatabase(getApplicationContext());

		topbar= (RelativeLayout) findViewById(R.id.top_bar);
		mainbody= (RelativeLayout) findViewById(R.id.mainbody);
		menuicon=(ImageView) findViewById(R.id.leftmenu);
		rightmenuicon= (ImageView) findViewById(R.id.rightmenu);
		// Every screen reading these keys must use the same file name.
		sharedPref=getSharedPreferences("MyPreffile", Context.MODE_PRIVATE);
		editor = sharedPref.edit();

		chkbox1off=(CheckBox) findViewById(R.id.chk1_off);
		etcurrentlesson=(EditText) findViewById(R.id.etcurrentlesson);
		
		etfailed=(EditText) findViewById(R.id.etfailed);
		etmyword=(EditText) findViewById(R.id.etmyword);
		etnowork=(EditText) findViewById(R.id.etnowork);
		
		chkbox2off=(CheckBox) findViewById(R.id.chk2_off);
		chkbox3off=(CheckBox) findViewById(R.id.chk3_off);
		chkbox4off=(CheckBox) findViewById(R.id.chk4_off);
		
		Constants.screenTitle="ALERTS";

		alarmManager1 = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager2 = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager3 = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager4 = (AlarmManager) getSystemService(ALARM_SERVICE);
		
		Calendar c = Calendar.getInstance();
		String datetext=c.get(Calendar.DAY_OF_MONTH)+"/"+(c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.YEAR);
		
		// Stored times are unpadded "H:M" because onTimeSet writes hourOfDay+":"+minute, so each
		// of these blocks pads both parts to two digits; for example "8:5" becomes "08:05", while
		// "00:00" means unset and is shown as it is.
		String lessontext = sharedPref.getString("alarmtime1", "00:00");
		if (lessontext.equalsIgnoreCase("00:00")) 
		{
			etcurrentlesson.setText(lessontext);
		}
		else 
		{
			String strtext = "";
			String[] str = lessontext.split(":");

			// Parts above 9 already have two digits; values 0 to 9 get a leading zero.
			if (Integer.parseInt(str[0]) > 9) {
				strtext = strtext + str[0];
			} else {
				strtext = strtext + "0" + str[0];
			}

			if (Integer.parseInt(str[1]) > 9) {
				strtext = strtext + ":" + str[1];
			} else {
				strtext = strtext + ":0" + str[1];
			}

			etcurrentlesson.setText(strtext);
		}
		// A missing key reads as "checked", so a slot with nothing saved starts with its Off box
		// ticked; onTimeSet and setDefaultAlarm store "No" to untick it.
		String checked=sharedPref.getString("chk1_off", "checked");
		if(checked.equalsIgnoreCase("checked"))
		{
			chkbox1off.setChecked(true);
		}
		else
		{
			chkbox1off.setChecked(false);
		}
		
		
		// Same loading and padding as slot 1, for the failed-words time under "alarmtime2".
		String failedtext = sharedPref.getString("alarmtime2", "00:00");
		if (failedtext.equalsIgnoreCase("00:00")) 
		{
			etfailed.setText(failedtext);
		}
		else 
		{
			String strtext = "";
			String[] str = failedtext.split(":");

			if (Integer.parseInt(str[0]) > 9) {
				strtext = strtext + str[0];
			} else {
				strtext = strtext + "0" + str[0];
			}

			if (Integer.parseInt(str[1]) > 9) {
				strtext = strtext + ":" + str[1];
			} else {
				strtext = strtext + ":0" + str[1];
			}

			etfailed.setText(strtext);
		}
		// Same Off-box rule as slot 1: only the stored value "checked", in any letter case, ticks
		// the box.
		String checked2=sharedPref.getString("chk2_off", "checked");
		if(checked2.equalsIgnoreCase("checked"))
		{
			chkbox2off.setChecked(true);
		}
		else
		{
			chkbox2off.setChecked(false);
		}
		
		// Same loading and padding for the own-words time under "alarmtime3".
		String mywordtext = sharedPref.getString("alarmtime3", "00:00");
		if (mywordtext.equalsIgnoreCase("00:00")) 
		{
			etmyword.setText(mywordtext);
		}
		else 
		{
			String strtext = "";
			String[] str = mywordtext.split(":");

			if (Integer.parseInt(str[0]) > 9) {
				strtext = strtext + str[0];
			} else {
				strtext = strtext + "0" + str[0];
			}

			if (Integer.parseInt(str[1]) > 9) {
				strtext = strtext + ":" + str[1];
			} else {
				strtext = strtext + ":0" + str[1];
			}

			etmyword.setText(strtext);
		}
		
		String checked3=sharedPref.getString("chk3_off", "checked");
		if(checked3.equalsIgnoreCase("checked"))
		{
			chkbox3off.setChecked(true);
		}
		else
		{
			chkbox3off.setChecked(false);
		}
		
		
		// Same loading and padding for the fourth slot's time under "alarmtime4".
		String nowordtext = sharedPref.getString("alarmtime4", "00:00");
		if (nowordtext.equalsIgnoreCase("00:00")) 
		{
			etnowork.setText(nowordtext);
		}
		else 
		{
			String strtext = "";
			String[] str = nowordtext.split(":");

			if (Integer.parseInt(str[0]) > 9) {
				strtext = strtext + str[0];
			} else {
				strtext = strtext + "0" + str[0];
			}

			if (Integer.parseInt(str[1]) > 9) {
				strtext = strtext + ":" + str[1];
			} else {
				strtext = strtext + ":0" + str[1];
			}

			etnowork.setText(strtext);
		}
		String checked4=sharedPref.getString("chk4_off", "checked");
		if(checked4.equalsIgnoreCase("checked"))
		{
			chkbox4off.setChecked(true);
		}
		else
		{
			chkbox4off.setChecked(false);
		}
		
		// Runs after the fields and checkboxes are loaded because it overwrites the fields and
		// checkboxes of the slots it schedules. It also leaves Constants.alarmtype set to the last
		// slot it scheduled.
		setDefaultAlarm();
		
		// Both menu icons wait for p1, which is only known once the window has first gained focus;
		// taps before that are ignored.
		menuicon.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(p1!=null)
				showPopup(AlertActivity.this, p1);
			}
		});
		rightmenuicon.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(p1!=null)
				showPopupRightMenu(AlertActivity.this, p1);
			}
		});
		// Opens the picker for slot 1 only if the lesson in Constants.lessonid has at least one
		// word; the returned id is only tested for emptiness. Constants.alarmtype is set first
		// because the fragment reads it both in onCreateDialog and again in onTimeSet.
		etcurrentlesson.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(!getrandwordid().equals(""))
				{
					Constants.alarmtype="currentlesson";
					editor.putString("currentlesssonname", Constants.currentlesssonname);
					editor.commit();
					
					DialogFragment newFragment = new TimePickerFragment();
			        newFragment.show(getSupportFragmentManager(), "timePicker");
				}
				else
				{
					Toast.makeText(getApplicationContext(), "There is no word in current lesson!", Toast.LENGTH_LONG).show();
				}
				
			}
		});
		
		// Slot 2 needs at least one word flagged isFailed='Y' before the picker opens.
		etfailed.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(!fetchFailedWordrandom().equals(""))
				{
					Constants.alarmtype="failedword";
					editor.putString("currentlesssonname", Constants.currentlesssonname);
					editor.commit();
					
					DialogFragment newFragment = new TimePickerFragment();
			        newFragment.show(getSupportFragmentManager(), "timePicker");
				}
				else
				{
					Toast.makeText(getApplicationContext(), "There is no word added in failed words!", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Slot 3 needs at least one word flagged isMyWord='Y' before the picker opens.
		etmyword.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(!fetchmyWordrandom().equals(""))
				{
					Constants.alarmtype="myword";
					editor.putString("currentlesssonname", Constants.currentlesssonname);
					editor.commit();
					
					DialogFragment newFragment = new TimePickerFragment();
			        newFragment.show(getSupportFragmentManager(), "timePicker");
				}
				else
				{
					Toast.makeText(getApplicationContext(), "There is no word added in my words!", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Slot 4 opens the picker without checking for any word.
		etnowork.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Constants.alarmtype="nowork";
				editor.putString("currentlesssonname", Constants.currentlesssonname);
				editor.commit();
				
				DialogFragment newFragment = new TimePickerFragment();
		        newFragment.show(getSupportFragmentManager(), "timePicker");
			}
		});
		
		// Sends one screen-view hit for this screen; any failure here is shown as a toast instead
		// of stopping onCreate.
		try {

			Tracker t = ((ApplicationConstant) getApplication()).getTracker(ApplicationConstant.TrackerName.APP_TRACKER);
			t.setScreenName("Alert");
			t.send(new HitBuilders.AppViewBuilder()
			.build());
			System.out.println(".............Alert tracker initialized ..............");

		} catch (Exception e) {
			Toast.makeText(this.getApplicationContext(), "Error"+e.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}
	
	/**
	 * Turns slot 1 off when its box becomes ticked: the field and saved time go back to "00:00",
	 * the Off flag is saved and the alarm with request code 1 is cancelled. Unticking does nothing
	 * here; an alarm only comes back when a new time is picked.
	 */
	public void OnCheckbox1Clicked(View view)
	{
		boolean checked = ((CheckBox) view).isChecked();
		switch (view.getId())
		{
		
			case R.id.chk1_off:
				if (checked==true)
				{
					// cancelAlarm branches on Constants.alarmtype, so it must be set to this slot
					// before the call.
					Constants.alarmtype="currentlesson";
					etcurrentlesson.setText("00:00");
					// commit writes the preferences synchronously, so they are saved before the
					// alarm is cancelled.
					editor=sharedPref.edit();
					editor.putString("chk1_off", "checked");
					editor.putString("alarmtime1", "00:00");
					editor.commit();
					cancelAlarm(1);
				}
				break;
			}

	}
	/**
	 * Same as OnCheckbox1Clicked for slot 2, with the "failedword" type and request code 2.
	 */
	public void OnCheckbox2Clicked(View view)
	{
		boolean checked = ((CheckBox) view).isChecked();
		switch (view.getId())
		{
		
			case R.id.chk2_off:
				if (checked==true)
				{
					Constants.alarmtype="failedword";
					etfailed.setText("00:00");
					editor=sharedPref.edit();
					editor.putString("chk2_off", "checked");
					editor.putString("alarmtime2", "00:00");
					editor.commit();
					cancelAlarm(2);
				}
				break;
			}

	}
	/**
	 * Same as OnCheckbox1Clicked for slot 3, with the "myword" type and request code 3.
	 */
	public void OnCheckbox3Clicked(View view)
	{
		boolean checked = ((CheckBox) view).isChecked();
		switch (view.getId())
		{
		
			case R.id.chk3_off:
				if (checked==true)
				{
					Constants.alarmtype="myword";
					etmyword.setText("00:00");
					editor=sharedPref.edit();
					editor.putString("chk3_off", "checked");
					editor.putString("alarmtime3", "00:00");
					editor.commit();
					cancelAlarm(3);
				}
				break;
			}

	}
	/**
	 * Same as OnCheckbox1Clicked for slot 4, with the "nowork" type and request code 4.
	 */
	public void OnCheckbox4Clicked(View view)
	{
		boolean checked = ((CheckBox) view).isChecked();
		switch (view.getId())
		{
		
			case R.id.chk4_off:
				if (checked==true)
				{
					Constants.alarmtype="nowork";
					etnowork.setText("00:00");
					editor=sharedPref.edit();
					editor.putString("chk4_off", "checked");
					editor.putString("alarmtime4", "00:00");
					editor.commit();
					cancelAlarm(4);
				}
				break;
			}

	}


	/**
	 * Records screen positions once the window has focus, since views have no on-screen location
	 * before layout; p1, the top-left of the main body, is where both popups are placed
	 * vertically.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try
		{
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
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	//Popup
	private void showPopup(final Activity context, Point p) 
	{
		// Opens the left menu as a focusable popup two thirds of the screen wide, 5 px from the
		// left edge, with its top at p.y. Its height leaves room for the top bar plus 60 px: on a
		// 1080x1920 screen with a 150 px top bar it is 720 wide and 1920-(150+60)=1710 high.
		int screenheight=getScreenheight();
		int screenwidth=getScreenwidth();

		int popupWidth = screenwidth*2/3;
		int popupHeight =  screenheight-(topbar.getMeasuredHeight()+60);
		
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

		// Small horizontal offset from the left edge of the screen.
		int OFFSET_X = 5;

		// Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup at the offset, level with the given point.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);

		
		try {
			// Each row position opens one screen. The order of the rows comes from SliderAdapter,
			// so changing that order means changing these position checks too.
			popuplv = (ListView) layout.findViewById(R.id.list_slide);
			popuplv.setAdapter(new SliderAdapter(context));
			popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				
				public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) 
				{
					// Every navigation row starts its screen, plays the slide transition,
					// dismisses the popup and finishes this activity, so this screen is not left
					// underneath the new one.
					if (position==0)
					{

						Intent connectIntent = new Intent(AlertActivity.this,LessonPickerActivity.class);
						startActivity(connectIntent);
						
						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}
					if (position==1)
					{

						Intent connectIntent = new Intent(AlertActivity.this,LessonWordActivity.class);
						startActivity(connectIntent);
						
						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}

					if (position==2)
					{
						Intent connectIntent = new Intent(AlertActivity.this,MyWordActivity.class);
						startActivity(connectIntent);

						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}
					
					if (position==3)
					{
						Intent connectIntent = new Intent(AlertActivity.this,FailedWordActivity.class);
						startActivity(connectIntent);
						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}					
				
					if (position==4)
					{
						Intent connectIntent = new Intent(AlertActivity.this,ProgressActivity.class);
						startActivity(connectIntent);
						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}
					
					if (position==5)
					{
						// Position 5 restarts this same screen, which reloads every slot from
						// preferences.
						Intent connectIntent = new Intent(AlertActivity.this,AlertActivity.class);
						startActivity(connectIntent);
						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}
					
					if (position==6)
					{
						Intent connectIntent = new Intent(AlertActivity.this,SettingsActivity.class);
						startActivity(connectIntent);
						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}
					if (position==7)
					{
						Intent connectIntent = new Intent(AlertActivity.this,HelpActivity.class);
						startActivity(connectIntent);
						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}
					if (position==9)
					{
						Intent connectIntent = new Intent(AlertActivity.this,DonateActivity.class);
						startActivity(connectIntent);
						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}
					// Position 8 shares instead of navigating, so this activity stays open and
					// only the popup closes.
					if (position==8)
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
	 * Opens the right menu at half the screen width, placed at x = popupWidth so it fills the
	 * right half; on a 1080 px wide screen it is 540 wide and starts at x 540. Its top and height
	 * follow the same rule as the left menu.
	 */
	private void showPopupRightMenu(final Activity context, Point p) 
	{
		int screenheight=getScreenheight();
		int screenwidth=getScreenwidth();

		int popupWidth = screenwidth/2;
		int popupHeight =  screenheight-(topbar.getMeasuredHeight()+60);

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


		// Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup on the right half, level with the given point.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, popupWidth, p.y);

		try {
			popuplv = (ListView) layout.findViewById(R.id.list_slide);
			popuplv.setAdapter(new RightMenuSliderAdapter(context));
			popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{

				public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) 
				{
					// Only positions 3, 5, 6 and 8 of RightMenuSliderAdapter open screens; a tap
					// on any other row does nothing and leaves the popup open.
					if (position==3)
					{
						Intent connectIntent = new Intent(AlertActivity.this,WordRivisionActivity.class);
						startActivity(connectIntent);
						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}
					if (position==5)
					{
						Intent connectIntent = new Intent(AlertActivity.this,SingleWordExerciseActivity.class);
						startActivity(connectIntent);
						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}
					if (position==6)
					{
						Intent connectIntent = new Intent(AlertActivity.this,DoubleWordExerciseActivity.class);
						startActivity(connectIntent);
						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}
					if (position==8)
					{
						Intent connectIntent = new Intent(AlertActivity.this,VerseTranslationActivity.class);
						startActivity(connectIntent);
						AlertActivity.this.overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
						popup.dismiss();
						AlertActivity.this.finish();
					}					
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}


	}
	
	
		/**
		 * Returns the theme's action bar height in pixels, or 0 when the theme does not resolve
		 * actionBarSize.
		 */
		public int actionbarheight() 
		{
			int actionBarHeight = 0;
			TypedValue tv = new TypedValue();
			if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
			{
				// complexToDimensionPixelSize turns the resolved dimension into whole pixels using
				// the display metrics.
				actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
			}
			return actionBarHeight;
		}	

		/**
		 * Display height in pixels: from API 13 it comes from Display.getSize, on older versions
		 * from getHeight.
		 */
		@SuppressLint("NewApi")
		public int getScreenheight()
		{
			int Measuredheight=0;
			Point size = new Point();
			WindowManager w = this.getWindowManager();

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
		 * Display width in pixels, chosen the same way as getScreenheight.
		 */
		@SuppressLint("NewApi")
		public int getScreenwidth()
		{
			int Measuredwidth = 0;
			Point size = new Point();
			WindowManager w = this.getWindowManager();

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
		 * Opens a chooser for a plain-text share carrying the share text. Packages whose name
		 * contains "facebook" or "twitter" are added as extra labeled entries carrying the share
		 * text. A package containing "android.email" is added as a labeled rfc822 message with the
		 * same text, bound to that package.
		 */
		public void shareapp()
		{
			getResources();
			PackageManager pm = getPackageManager();
			Intent sendIntent = new Intent(Intent.ACTION_SEND);    
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
			Intent openInChooser = Intent.createChooser(sendIntent, "Share Via");
			// The query uses the plain-text send intent, so only apps that accept that kind of
			// share are scanned for the extra labeled entries.
			List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
			List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();        
			// The substring tests run in order, so a package that matches more than one gets only
			// the entry for the first match.
			for (int i = 0; i < resInfo.size(); i++) {
				// Email, Facebook and Twitter get labeled extra intents
				ResolveInfo ri = resInfo.get(i);
				String packageName = ri.activityInfo.packageName;
				if(packageName.contains("android.email"))
				{
					Intent intent = new Intent(Intent.ACTION_SEND);
					// Html.fromHtml passes the text as styled Spanned text rather than a plain
					// String.
					intent.putExtra(Intent.EXTRA_TEXT,  Html.fromHtml("Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic"));
					intent.setType("message/rfc822");
					intent.setPackage(packageName);
					// LabeledIntent carries the package's own label and icon, so the chooser entry
					// looks like that app.
					intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
				}
				else if(packageName.contains("facebook"))
				{
					// This entry names the exact activity found by the query and starts it in a
					// new task, resetting that task if needed.
					Intent intent = new Intent();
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
					// setClassName binds the intent to the exact activity the query found.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
					intent.setClassName(packageName, ri.activityInfo.name);
					intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
				}
			}
			// The array is sized to the list; with no matches it is empty and the chooser shows
			// only the apps that take the plain-text share.
			LabeledIntent[] extraIntents = intentList.toArray( new LabeledIntent[ intentList.size() ]);

			openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
			startActivity(openInChooser);
		}
		
		/**
		 * Schedules a daily repeating RTC_WAKEUP broadcast to AlarmReceiver for the slot named by
		 * Constants.alarmtype, first firing at targetCal; the intent carries that type as the
		 * "alarmtype" extra. REQUEST_CODE must be the slot number, because cancelAlarm rebuilds
		 * the PendingIntent with it. If alarmtype matches none of the four names, nothing is
		 * scheduled.
		 */
		public void setAlarm(Calendar targetCal, int REQUEST_CODE) 
		{

			Intent intent = new Intent(AlertActivity.this,AlarmReceiver.class);
			
			if(Constants.alarmtype.equals("currentlesson"))
			{
				intent.putExtra("alarmtype","currentlesson");
				
				// With flags 0, a PendingIntent that already matches (same receiver and request
				// code) is reused. Setting an alarm with it replaces the earlier one, so picking a
				// new time moves the slot's alarm instead of adding a second.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(),REQUEST_CODE ,intent, 0);
				
				// INTERVAL_DAY makes the alarm repeat every 24 hours after its first trigger.
				long timeintervalmills=AlarmManager.INTERVAL_DAY;
				alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), timeintervalmills, pendingIntent);
			}
			else if(Constants.alarmtype.equals("failedword"))
			{
				intent.putExtra("alarmtype","failedword");
				PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(),REQUEST_CODE ,intent, 0);
				
				long timeintervalmills=AlarmManager.INTERVAL_DAY;
				alarmManager2.setRepeating(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), timeintervalmills, pendingIntent);
			}
			else if(Constants.alarmtype.equals("myword"))
			{
				intent.putExtra("alarmtype","myword");
				PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(),REQUEST_CODE ,intent, 0);
				
				long timeintervalmills=AlarmManager.INTERVAL_DAY;
				alarmManager3.setRepeating(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), timeintervalmills, pendingIntent);
			}
			else if(Constants.alarmtype.equals("nowork"))
			{
				intent.putExtra("alarmtype","nowork");
				PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(),REQUEST_CODE ,intent, 0);
				
				long timeintervalmills=AlarmManager.INTERVAL_DAY;
				alarmManager4.setRepeating(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), timeintervalmills, pendingIntent);
			}
		}

		/**
		 * Cancels the slot's alarm by rebuilding a PendingIntent with the same receiver class and
		 * request code that setAlarm used; extras take no part in that match. Constants.alarmtype
		 * only picks which manager field is used, so the caller must set it, and an unknown value
		 * cancels nothing.
		 */
		public void cancelAlarm(int REQUEST_CODE) 
		{
			Intent intent = new Intent(AlertActivity.this,AlarmReceiver.class);
			if(Constants.alarmtype.equals("currentlesson"))
			{
				intent.putExtra("alarmtype","currentlesson");
				PendingIntent sender = PendingIntent.getBroadcast(getBaseContext(), REQUEST_CODE , intent, 0);
				// And cancel the alarm.
				alarmManager1.cancel(sender);
			}
			else if(Constants.alarmtype.equals("failedword"))
			{
				intent.putExtra("alarmtype","failedword");
				PendingIntent sender = PendingIntent.getBroadcast(getBaseContext(), REQUEST_CODE , intent, 0);
				// And cancel the alarm.
				alarmManager2.cancel(sender);
			}
			else if(Constants.alarmtype.equals("myword"))
			{
				intent.putExtra("alarmtype","myword");
				PendingIntent sender = PendingIntent.getBroadcast(getBaseContext(), REQUEST_CODE , intent, 0);
				// And cancel the alarm.
				alarmManager3.cancel(sender);
			}
			else if(Constants.alarmtype.equals("nowork"))
			{
				intent.putExtra("alarmtype","nowork");
				PendingIntent sender = PendingIntent.getBroadcast(getBaseContext(), REQUEST_CODE , intent, 0);
				// And cancel the alarm.
				alarmManager4.cancel(sender);
			}
			
		}
		/**
		 * Static, as the support library requires of a fragment; it reaches the activity's fields
		 * and checkboxes through getActivity().
		 */
		@SuppressLint({ "NewApi", "ValidFragment" })
		public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener 
		{

		    // Starts the picker at the slot's saved time, or at the current time when the field
		    // shows "00:00"; for example "07:45" in the chosen field gives hour 7 and minute 45.
		    // The dialog uses the device's 12- or 24-hour setting.
		    @Override
		    public Dialog onCreateDialog(Bundle savedInstanceState) 
		    {
		        // Use the current time as the default values for the picker
		        final Calendar c = Calendar.getInstance();
		        int hour = c.get(Calendar.HOUR_OF_DAY);
		        int minute = c.get(Calendar.MINUTE);

		        if(Constants.alarmtype.equals("currentlesson"))
				{
		        	// The field holds "HH:MM" as written by this class, so splitting on ":" yields
		        	// the hour and the minute.
		        	String timehr=etcurrentlesson.getText().toString().trim();
		        	if(timehr.equalsIgnoreCase("00:00"))
					{

					}
					else 
					{
						String[] timehour=timehr.split(":");
						hour=Integer.parseInt(timehour[0]);
						minute=Integer.parseInt(timehour[1]);
					}
				}
				else if(Constants.alarmtype.equals("failedword"))
				{
					String timehr=etfailed.getText().toString().trim();
		        	if(timehr.equalsIgnoreCase("00:00"))
					{

					}
					else 
					{
						String[] timehour=timehr.split(":");
						hour=Integer.parseInt(timehour[0]);
						minute=Integer.parseInt(timehour[1]);
					}
				}
				else if(Constants.alarmtype.equals("myword"))
				{
					String timehr=etmyword.getText().toString().trim();
		        	if(timehr.equalsIgnoreCase("00:00"))
					{

					}
					else 
					{
						String[] timehour=timehr.split(":");
						hour=Integer.parseInt(timehour[0]);
						minute=Integer.parseInt(timehour[1]);
					}
				}
				else if(Constants.alarmtype.equals("nowork"))
				{
					String timehr=etnowork.getText().toString().trim();
		        	if(timehr.equalsIgnoreCase("00:00"))
					{

					}
					else 
					{
						String[] timehour=timehr.split(":");
						hour=Integer.parseInt(timehour[0]);
						minute=Integer.parseInt(timehour[1]);
					}
				}
		        
		        

		        // Create a new instance of TimePickerDialog and return it
		        return new TimePickerDialog(getActivity(), this, hour, minute,
		                DateFormat.is24HourFormat(getActivity()));
		    }

		    // Applies the picked time to the slot named by Constants.alarmtype. It shows the time
		    // padded in the field, schedules the alarm with the slot's request code, unticks the
		    // Off box, and saves the unpadded time with chkN_off set to "No". For example 7:05
		    // shows "07:05" and is stored as "7:5", which onCreate pads back to "07:05".
		    public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
		    {
		    	// The host activity supplies setAlarm, sharedPref and the checkboxes, so the
		    	// fragment must be shown from an AlertActivity.
		    	AlertActivity activity = (AlertActivity) getActivity();

		    	if(Constants.alarmtype.equals("currentlesson"))
				{
		    		String strtext = "";
					if (hourOfDay > 9) {
						strtext = strtext + hourOfDay;
					} else {
						strtext = strtext + "0" + hourOfDay;
					}

					if (minute > 9) {
						strtext = strtext + ":" + minute;
					} else {
						strtext = strtext + ":0" + minute;
					}
					
					etcurrentlesson.setText(strtext);
					
					Calendar current = Calendar.getInstance();
					Calendar cal = Calendar.getInstance();
					// Builds today's date at the picked time with seconds set to zero; the
					// milliseconds keep the value from Calendar.getInstance().
					cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE), hourOfDay, minute, 0);
					
					// A time at or before now is moved to tomorrow, and Calendar's default lenient
					// mode rolls day 31 + 1 into the 1st of the next month. For example, picking
					// 07:00 at 09:30 gives a first trigger at 07:00 tomorrow, while 18:00 stays
					// today.
					if (cal.compareTo(current) <= 0) {
					    // The set Date/Time already passed
						int d=cal.get(cal.DAY_OF_MONTH)+1;
						cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),d, hourOfDay, minute, 0);
						
					    // Both branches schedule the same way; only the date in cal differs.
					    activity.setAlarm(cal, 1);
					} else {
					    activity.setAlarm(cal, 1);
					}
					SharedPreferences.Editor editor=activity.sharedPref.edit();
					// Unticks the Off box so it matches the alarm that was just scheduled.
					activity.chkbox1off.setChecked(false);
					editor.putString("alarmtime1", hourOfDay+":"+minute);
					editor.putString("chk1_off", "No");
					editor.commit();
				}
				else if(Constants.alarmtype.equals("failedword"))
				{
					// Same steps as slot 1 for the failed-words slot, with request code 2 and the
					// "alarmtime2" and "chk2_off" keys.
					String strtext = "";
					if (hourOfDay > 9) {
						strtext = strtext + hourOfDay;
					} else {
						strtext = strtext + "0" + hourOfDay;
					}

					if (minute > 9) {
						strtext = strtext + ":" + minute;
					} else {
						strtext = strtext + ":0" + minute;
					}
					
					etfailed.setText(strtext);
					
					Calendar current = Calendar.getInstance();
					Calendar cal = Calendar.getInstance();
					cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE), hourOfDay, minute, 0);
					// Same next-day rule as slot 1.
					if (cal.compareTo(current) <= 0) {
						
					    // The set Date/Time already passed
						int d=cal.get(cal.DAY_OF_MONTH)+1;
						cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),d, hourOfDay, minute, 0);
						
						activity.setAlarm(cal, 2);
					} else {
					    activity.setAlarm(cal, 2);
					}
					SharedPreferences.Editor editor=activity.sharedPref.edit();
					activity.chkbox2off.setChecked(false);
					editor.putString("alarmtime2", hourOfDay+":"+minute);
					editor.putString("chk2_off", "No");
					editor.commit();
				}
				else if(Constants.alarmtype.equals("myword"))
				{
					// Same steps as slot 1 for the own-words slot, with request code 3 and the
					// "alarmtime3" and "chk3_off" keys.
					String strtext = "";
					if (hourOfDay > 9) {
						strtext = strtext + hourOfDay;
					} else {
						strtext = strtext + "0" + hourOfDay;
					}

					if (minute > 9) {
						strtext = strtext + ":" + minute;
					} else {
						strtext = strtext + ":0" + minute;
					}
					
					etmyword.setText(strtext);
					
					Calendar current = Calendar.getInstance();
					Calendar cal = Calendar.getInstance();
					cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE), hourOfDay, minute, 0);
					if (cal.compareTo(current) <= 0) {
						
					    // The set Date/Time already passed
						int d=cal.get(cal.DAY_OF_MONTH)+1;
						cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),d, hourOfDay, minute, 0);
						
						activity.setAlarm(cal, 3);
					} else {
					    activity.setAlarm(cal, 3);
					}
					SharedPreferences.Editor editor=activity.sharedPref.edit();
					activity.chkbox3off.setChecked(false);
					editor.putString("alarmtime3", hourOfDay+":"+minute);
					editor.putString("chk3_off", "No");
					editor.commit();
				}
				else if(Constants.alarmtype.equals("nowork"))
				{
					// Same steps as slot 1 for the fourth slot, with request code 4 and the
					// "alarmtime4" and "chk4_off" keys.
					String strtext = "";
					if (hourOfDay > 9) {
						strtext = strtext + hourOfDay;
					} else {
						strtext = strtext + "0" + hourOfDay;
					}

					if (minute > 9) {
						strtext = strtext + ":" + minute;
					} else {
						strtext = strtext + ":0" + minute;
					}
					
					etnowork.setText(strtext);
					
					Calendar current = Calendar.getInstance();
					Calendar cal = Calendar.getInstance();
					cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE), hourOfDay, minute, 0);
					if (cal.compareTo(current) <= 0) {
						
					    // The set Date/Time already passed
						int d=cal.get(cal.DAY_OF_MONTH)+1;
						cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),d, hourOfDay, minute, 0);
						
						activity.setAlarm(cal, 4);
					} else {
					    activity.setAlarm(cal, 4);
					}
					// The unpadded h:m written here is what onCreate pads on the next load.
					SharedPreferences.Editor editor=activity.sharedPref.edit();
					activity.chkbox4off.setChecked(false);
					editor.putString("alarmtime4", hourOfDay+":"+minute);
					editor.putString("chk4_off", "No");
					editor.commit();
				}
		    }
		    
		}
		
		//For fetching random word
		public String fetchmyWordrandom()
		{
			// Returns one random idWord flagged isMyWord='Y', or "" when there is none. Callers
			// only test for emptiness. The WHERE test on UserWord drops the rows that the left
			// join fills with nulls, so only words with a matching UserWord row count.
			String sql="select word._id,word.idWord from Word left join UserWord on Word.idWord=UserWord.idWord where UserWord.isMyWord='Y' order by RANDOM() limit 1";
			Cursor crand = app.myDbHelper.MyDB().rawQuery(sql, null);
			// The finally block closes the cursor on both return paths.
			try
			{
				if (crand.getCount() > 0)
				{
					crand.moveToFirst();
					return crand.getString(crand.getColumnIndex("idWord"));
				}
				else
				{
					return "";
				}
			}
			finally
			{
				crand.close();
			}
		}
		public String fetchFailedWordrandom()
		{
			// Returns one random idWord from the UserWord rows with isFailed='Y', or "" when none
			// are flagged.
			String sql="select word._id,word.idWord from UserWord left join Word on UserWord.idWord=Word.idWord where UserWord.isFailed='Y' order by RANDOM() limit 1";
			Cursor crand = app.myDbHelper.MyDB().rawQuery(sql, null);
			try 
			{
				if (crand.getCount() > 0) 
				{
					crand.moveToFirst();
					return crand.getString(crand.getColumnIndex("idWord"));
				}
				else 
				{
					return "";
				}
			}
			finally
			{
				crand.close();
			}
		}
		
		public String getrandwordid()
		{
			// Picks one random word of the lesson in Constants.lessonid, or returns "" when that
			// lesson has no words.
			String sql="Select _id,idWord from Word where idLesson="+Constants.lessonid+" order by RANDOM() limit 1";
			Cursor crand = app.myDbHelper.MyDB().rawQuery(sql, null);
			try 
			{
				if (crand.getCount() > 0) 
				{
					crand.moveToFirst();
					return crand.getString(crand.getColumnIndex("idWord"));
				}
				else 
				{
					return "";
				}
			}
			finally
			{
				crand.close();
			}
		}
		/**
		 * Schedules a default alarm for each slot whose "chkN_off" key has never been written, at
		 * 08:00, 12:00, 16:00 and 10:00 for slots 1 to 4. Here a missing key reads as "", unlike
		 * onCreate's "checked" default. Slots 1 to 3 also need a matching word, so a slot skipped
		 * for lack of words gets its default on a later visit once a word exists. Each scheduled
		 * slot then writes "No", so it is never defaulted again.
		 */
		public void setDefaultAlarm()
		{

			String checked=sharedPref.getString("chk1_off", "");
			if(!getrandwordid().equals("") && checked.equals(""))
			{
				// Set before setAlarm, which picks the slot's manager by this value.
				Constants.alarmtype="currentlesson";
				int hourOfDay=8;
				int minute=0;
				Calendar current = Calendar.getInstance();
				Calendar cal = Calendar.getInstance();
				cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE), hourOfDay, minute, 0);
				// For example at 09:30 the 08:00 time has passed, so the first trigger is 08:00
				// tomorrow; at 07:00 it stays today.
				if (cal.compareTo(current) <= 0) {
				    // The set Date/Time already passed
					int d=cal.get(cal.DAY_OF_MONTH)+1;
					cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),d, hourOfDay, minute, 0);
					
				    setAlarm(cal, 1);
				} else {
				    setAlarm(cal, 1);
				}
				// Locale.US keeps plain ASCII digits in "08:00" whatever the device locale is.
				etcurrentlesson.setText(String.format(java.util.Locale.US, "%02d:%02d", hourOfDay, minute));
				chkbox1off.setChecked(false);
				editor.putString("alarmtime1", hourOfDay+":"+minute);
				editor.putString("chk1_off", "No");
				editor.commit();
			}
			// Slot 2 gets its 12:00 default only when at least one failed word exists.
			if(!fetchFailedWordrandom().equals("") && sharedPref.getString("chk2_off", "").equals(""))
			{
				Constants.alarmtype="failedword";
				int hourOfDay=12;
				int minute=0;
				Calendar current = Calendar.getInstance();
				Calendar cal = Calendar.getInstance();
				cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE), hourOfDay, minute, 0);
				if (cal.compareTo(current) <= 0) {
				    // The set Date/Time already passed
					int d=cal.get(cal.DAY_OF_MONTH)+1;
					cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),d, hourOfDay, minute, 0);
					
					setAlarm(cal, 2);
				} else {
				    setAlarm(cal, 2);
				}
				
				// Same padding as onTimeSet; 12 and 0 give "12:00".
				String strtext = "";
				if (hourOfDay > 9) {
					strtext = strtext + hourOfDay;
				} else {
					strtext = strtext + "0" + hourOfDay;
				}

				if (minute > 9) {
					strtext = strtext + ":" + minute;
				} else {
					strtext = strtext + ":0" + minute;
				}
				
				etfailed.setText(strtext);
				chkbox2off.setChecked(false);
				
				editor.putString("alarmtime2", hourOfDay+":"+minute);
				editor.putString("chk2_off", "No");
				editor.commit();
			}
			// Slot 3 gets its 16:00 default only when at least one own word exists.
			if(!fetchmyWordrandom().equals("") && sharedPref.getString("chk3_off", "").equals(""))
			{
				Constants.alarmtype="myword";
				int hourOfDay=16;
				int minute=0;
				Calendar current = Calendar.getInstance();
				Calendar cal = Calendar.getInstance();
				cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE), hourOfDay, minute, 0);
				if (cal.compareTo(current) <= 0) {
				    // The set Date/Time already passed
					int d=cal.get(cal.DAY_OF_MONTH)+1;
					cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),d, hourOfDay, minute, 0);
					
					setAlarm(cal, 3);
				} else {
				    setAlarm(cal, 3);
				}
				
				String strtext = "";
				if (hourOfDay > 9) {
					strtext = strtext + hourOfDay;
				} else {
					strtext = strtext + "0" + hourOfDay;
				}

				if (minute > 9) {
					strtext = strtext + ":" + minute;
				} else {
					strtext = strtext + ":0" + minute;
				}
				
				etmyword.setText(strtext);
				chkbox3off.setChecked(false);
				
				editor.putString("alarmtime3", hourOfDay+":"+minute);
				editor.putString("chk3_off", "No");
				editor.commit();
			}
			// Slot 4 has no word check, so on a first run it is always scheduled at 10:00.
			String checked4=sharedPref.getString("chk4_off", "");
			if(checked4.equals(""))
			{
				Constants.alarmtype="nowork";
				int hourOfDay=10;
				int minute=0;
				Calendar current = Calendar.getInstance();
				Calendar cal = Calendar.getInstance();
				cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),cal.get(Calendar.DATE), hourOfDay, minute, 0);
				if (cal.compareTo(current) <= 0) {
				    // The set Date/Time already passed
					int d=cal.get(cal.DAY_OF_MONTH)+1;
					cal.set(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),d, hourOfDay, minute, 0);
					
					setAlarm(cal, 4);
				} else {
				    setAlarm(cal, 4);
				}
				
				etnowork.setText(String.format(java.util.Locale.US, "%02d:%02d", hourOfDay, minute));
				chkbox4off.setChecked(false);
				editor.putString("alarmtime4", hourOfDay+":"+minute);
				editor.putString("chk4_off", "No");
				editor.commit();
			}
		}
		/**
		 * Reports this activity's start to analytics; onStop reports the matching stop.
		 */
		@Override
		protected void onStart() {
			super.onStart();

			// ga code
			GoogleAnalytics.getInstance(AlertActivity.this).reportActivityStart(this);
		}

		@Override
		protected void onStop() {
			super.onStop();

			// ga code
			GoogleAnalytics.getInstance(AlertActivity.this).reportActivityStop(this);
		}	
}
