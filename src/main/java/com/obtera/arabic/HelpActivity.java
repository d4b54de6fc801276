/*
 * Shows the help page and the app's two navigation menus. onCreate readies the application
 * database, then fetchHelpDetail reads the Help table: the first row's Title goes into the header
 * and its RichText HTML into the WebView. onWindowFocusChanged records where the menu icon and
 * main body sit on screen. The two menu icons open their popups only after that position has been
 * recorded. Each popup is a list whose row positions map to activities; picking one starts that
 * activity and finishes this one, except the share row, which opens a chooser through shareapp.
 * onStart and onStop report this activity's start and stop to the analytics library.
 */
package com.obtera.arabic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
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
import android.webkit.WebView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the static Constants.screenTitle to HELP in onCreate, so that value is shared state visible
 * outside this class.
 */
public class HelpActivity extends BaseActivity {

	ImageView menuicon, rightmenuicon;
	ListView popuplv;
	RelativeLayout topbar, mainbody;
	/**
	 * Both points stay null until onWindowFocusChanged first runs. The click handlers check
	 * mainBodyLocation, so taps that come earlier do nothing.
	 */
	Point menuLocation, mainBodyLocation;
	String screentitle;
	TextView helpheader;
	WebView helptv;
	/**
	 * fetchHelpDetail reaches the database through app.myDbHelper, so this must be assigned and
	 * ReadyApplicationDatabase called before any query.
	 */
	ApplicationConstant app;
	Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		app = (ApplicationConstant) getApplication();
		// Initialize database for the application
		app.ReadyApplicationDatabase(getApplicationContext());
		topbar = (RelativeLayout) this.findViewById(R.id.top_bar);
		mainbody = (RelativeLayout) this.findViewById(R.id.mainbody);
		menuicon = (ImageView) this.findViewById(R.id.leftmenu);
		rightmenuicon = (ImageView) this.findViewById(R.id.rightmenu);
		helptv = (WebView) this.findViewById(R.id.tvhelptext);
		helpheader = (TextView) this.findViewById(R.id.tvheadername);
		Constants.screenTitle = "HELP";
		// Must run after app is assigned, the database is readied and helptv and helpheader are
		// found, because it queries through app and writes into both views.
		fetchHelpDetail();
		menuicon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// mainBodyLocation supplies the popup's vertical position, so the popup is skipped
				// rather than shown with a null point.
				if (mainBodyLocation != null) {
					showPopup(HelpActivity.this, mainBodyLocation);
				}
			}
		});
		rightmenuicon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mainBodyLocation != null) {
					showPopupRightMenu(HelpActivity.this, mainBodyLocation);
				}
			}
		});
		// Report this screen to the analytics tracker
		try {
			// A failure to get the tracker or to send the screen hit is shown as a long toast, so
			// onCreate still finishes and the page stays usable.
			Tracker t = ((ApplicationConstant) getApplication())
					.getTracker(ApplicationConstant.TrackerName.APP_TRACKER);
			t.setScreenName("Help");
			t.send(new HitBuilders.AppViewBuilder().build());
			System.out
					.println(".............Help tracker initialized ..............");

		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Error" + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	// Load help details for the application
	public void fetchHelpDetail() {
		// Passed to loadDataWithBaseURL together with a null base URL, so the HTML is rendered
		// from the string alone, with no base for relative links.
		String mime = "text/html", encoding = "utf-8";
		String sql = "Select _id,idHelp,Title,RichText from Help";
		// The query has no WHERE or ORDER BY, so the first row is whatever order SQLite returns.
		// The cursor is closed on both the empty and the filled path.
		Cursor helpcursor = app.myDbHelper.MyDB().rawQuery(sql, null);
		// Only the first row of the Help table is displayed. Any further rows are never read.
		// Before the first sync the table is empty and the page stays blank.
		if (!helpcursor.moveToFirst()) {
			helpcursor.close();
			return;
		}
		// JavaScript is enabled only when a row exists, letting scripts inside the stored RichText
		// HTML run. Both column names are in the SELECT list, so getColumnIndex finds them.
		helptv.getSettings().setJavaScriptEnabled(true);
		helptv.loadDataWithBaseURL(null, helpcursor.getString(helpcursor
				.getColumnIndex("RichText")), mime, encoding, null);
		helpheader.setText(helpcursor.getString(helpcursor
				.getColumnIndex("Title")));
		helpcursor.close();
	}

	// To capture location of menu and mainbody
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		try {
			// getLocationOnScreen fills each array as {x, y} in screen pixels. This runs on every
			// focus change, whether focus is gained or lost, so the points are refreshed each
			// time. If an exception is thrown before the assignments, the previous values are
			// kept.
			int[] location = new int[2];
			int[] loclv = new int[2];
			menuicon.getLocationOnScreen(location);
			mainbody.getLocationOnScreen(loclv);
			mainBodyLocation = new Point();
			mainBodyLocation.x = loclv[0];
			mainBodyLocation.y = loclv[1];
			menuLocation = new Point();
			menuLocation.x = location[0];
			menuLocation.y = location[1];
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Function for displayin popup containing list of links for vocabulary
	private void showPopup(final Activity context, Point location) {
		int popupWidth;
		int screenheight = getScreenheight();
		int screenwidth = getScreenwidth();
		// Example: a 1080 by 1920 screen with a 150 px top bar gives a popup 720 px wide and 1920
		// - (150 + 60) = 1710 px tall.
		popupWidth = screenwidth * 2 / 3;
		int popupHeight = screenheight - (topbar.getMeasuredHeight() + 60);
		System.out.println("Topbar----->" + topbar.getMeasuredHeight());

		// Inflate the popup_layout.xml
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

		// Small offset from the left edge of the screen
		int OFFSET_X = 5;

		// Clear the default translucent background
		popup.setBackgroundDrawable(new BitmapDrawable());

		// Displaying the popup near the left edge, at the given vertical position.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, location.y);

		// The popup is already on screen when this runs. An exception here is only printed, which
		// can leave an open popup with no list contents or click handling.
		try {
			// Getting a reference to the list, and attaching the OnItemClickListener
			popuplv = (ListView) layout.findViewById(R.id.list_slide);
			popuplv.setAdapter(new SliderAdapter(context));
			popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The numbers are row positions in the list filled by SliderAdapter. The
					// checks are separate ifs, but the positions differ, so at most one branch
					// runs per tap. Position 7 starts a fresh HelpActivity and finishes this one,
					// which reloads the page.
					if (position == 0) {
						Intent connectIntent = new Intent(HelpActivity.this,
								LessonPickerActivity.class);
						startActivity(connectIntent);
						// Called right after startActivity and before finish, so the slide
						// animation applies to this switch.
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 1) {
						Intent connectIntent = new Intent(HelpActivity.this,
								LessonWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 2) {
						Intent connectIntent = new Intent(HelpActivity.this,
								MyWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 3) {
						Intent connectIntent = new Intent(HelpActivity.this,
								FailedWordActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 4) {
						Intent connectIntent = new Intent(HelpActivity.this,
								ProgressActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 5) {
						Intent connectIntent = new Intent(HelpActivity.this,
								AlertActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 6) {
						Intent connectIntent = new Intent(HelpActivity.this,
								SettingsActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 7) {
						Intent connectIntent = new Intent(HelpActivity.this,
								HelpActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 9) {
						Intent connectIntent = new Intent(HelpActivity.this,
								DonateActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					// Unlike the other rows, sharing dismisses the popup without finishing, so the
					// help page is still there when the chooser closes.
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

	// Function for displayin popup containing the right menu links
	private void showPopupRightMenu(final Activity context, Point location) {
		int popupWidth;
		int screenheight = getScreenheight();
		int screenwidth = getScreenwidth();
		// Example: on a 1080 px wide screen the popup is 540 px wide and is placed at x = 540, so
		// it covers the right half up to the edge.
		popupWidth = screenwidth / 2;
		int popupHeight = screenheight - (topbar.getMeasuredHeight() + 60);

		// Inflate the popup_layout.xml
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

		// Displaying the popup on the right half, at the given vertical position.
		popup.showAtLocation(layout, Gravity.NO_GRAVITY, popupWidth,
				location.y);

		try {
			// Getting a reference to the list, and attaching the OnItemClickListener
			popuplv = (ListView) layout.findViewById(R.id.list_slide);
			popuplv.setAdapter(new RightMenuSliderAdapter(context));
			popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only positions 1, 3, 5, 6 and 8 of the RightMenuSliderAdapter list act. A
					// tap on any other row does nothing and leaves the popup open.
					if (position == 1) {
						Intent connectIntent = new Intent(HelpActivity.this,
								LessonPickerActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 3) {
						Intent connectIntent = new Intent(HelpActivity.this,
								WordRivisionActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 5) {
						Intent connectIntent = new Intent(HelpActivity.this,
								SingleWordExerciseActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 6) {
						Intent connectIntent = new Intent(HelpActivity.this,
								DoubleWordExerciseActivity.class);
						startActivity(connectIntent);
						overridePendingTransition(R.anim.slideinfromright,
								R.anim.slideouttoleft);
						popup.dismiss();
						finish();
					}
					if (position == 8) {
						Intent connectIntent = new Intent(HelpActivity.this,
								VerseTranslationActivity.class);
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

	// To capture Actionbar height on device
	public int actionbarheight() {
		// Stays 0 when the theme does not define actionBarSize; otherwise the dimension is
		// converted to pixels for the current display metrics.
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
					getResources().getDisplayMetrics());
		return actionBarHeight;
	}

	// To capture screen height
	@SuppressLint("NewApi")
	public int getScreenheight() {
		int Measuredheight;
		Point size = new Point();
		WindowManager w = getWindowManager();
		// Display.getSize exists only from API 13, which is why SuppressLint is there. Older
		// devices fall back to getHeight. Both paths return pixels of the default display.
		if (Build.VERSION.SDK_INT >= 13) {
			w.getDefaultDisplay().getSize(size);
			Measuredheight = size.y;
		} else {
			Display d = w.getDefaultDisplay();
			Measuredheight = d.getHeight();
		}
		return Measuredheight;
	}

	// To capture screen width
	@SuppressLint("NewApi")
	public int getScreenwidth() {
		int Measuredwidth;
		Point size = new Point();
		WindowManager w = getWindowManager();
		// Same version split as getScreenheight, reading x instead of y.
		if (Build.VERSION.SDK_INT >= 13) {
			w.getDefaultDisplay().getSize(size);
			Measuredwidth = size.x;
		} else {
			Display d = w.getDefaultDisplay();
			Measuredwidth = d.getWidth();
		}
		return Measuredwidth;
	}

	/**
	 * Builds a chooser over all text/plain senders, carrying the share text. Packages whose names
	 * contain the matched substrings get a tailored intent with the share text.
	 */
	public void shareapp() {
		getResources();
		PackageManager pm = getPackageManager();
		// This generic text/plain intent drives both the chooser's own list of targets and the
		// package query below.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
		String chooseTitle = "Share Via";
		// Because the chooser wraps emailIntent, every text/plain sender still appears. The
		// tailored intents added later go in as extra initial entries.
		Intent openInChooser = Intent.createChooser(emailIntent, chooseTitle);
		// Flags 0 returns every activity that can handle the text/plain send, which the loop then
		// filters by package name.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(emailIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;

			// A matching email package gets a labelled intent with the text, an rfc822 type and
			// that package.
			if (packageName.contains("android.email")) {
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				// Html.fromHtml turns the plain message into a Spanned, which putExtra stores as a
				// CharSequence rather than a String.
				intent
						.putExtra(
								Intent.EXTRA_TEXT,
								Html.fromHtml("Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic"));
				intent.setType("message/rfc822");
				intent.setPackage(packageName);
				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));
			} else if (packageName.contains("facebook")) {

				Intent intent = new Intent();
				// Names the exact resolved activity as the component. The launcher category and
				// the new-task flags are added to the same intent before it is turned into a send
				// action.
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
						"Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read.https://play.google.com/store/apps/details?id=com.obtera.arabic");
				// setClassName aims the intent at the specific activity found by the query, not at
				// any matching handler in that package.
				intent.setClassName(packageName, ri.activityInfo.name);

				intentList.add(new LabeledIntent(intent, packageName, ri
						.loadLabel(pm), ri.icon));
			}
		}

		// convert intentList to array
		LabeledIntent[] extraIntents = intentList
				.toArray(new LabeledIntent[intentList.size()]);

		// With no matching packages the array is empty, and the chooser shows only its own
		// targets.
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);

	}

	// Track app open event for Google analytics
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so each visible period of this screen is
		// reported as one start and one stop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	// Track app close event for Google analytics
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

}
