/*
 * Shows a lesson's grammar notes as HTML in a web view and offers two popup menus for moving to
 * other screens. onCreate readies the application database, loads the lesson row picked by
 * Constants.lessonid, and stores four completion percentages for that lesson in shared Constants
 * fields, each worked out from exercise and answer tables. onWindowFocusChanged records the screen
 * positions that both menu click handlers need, so neither menu opens until the window has gained
 * focus at least once. Most menu entries start another activity and finish this one, one entry
 * builds a share chooser, and Google Analytics hears of screen views, starts and stops.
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
import android.net.Uri;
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
import com.bravalia.webguru.adapters.RightMenuYoutubeSliderAdapter;
import com.bravalia.webguru.adapters.SliderAdapter;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;

import java.util.ArrayList;
import java.util.List;

public class GrammerActivity extends Activity {

	WebView grammertv;
	ImageView menuicon;
	ListView popuplv;
	Cursor cursor ;
	RelativeLayout mainbody;
	RelativeLayout rightmenuicon;
	/**
	 * Screen positions filled in by onWindowFocusChanged: p is the top-left of the left menu icon
	 * and p1 the top-left of the main body. Both menu handlers pass p1, and they do nothing while
	 * it is still null.
	 */
	Point p;
	Point p1;
	ApplicationConstant app;
	RelativeLayout topbar;
	String screentitle;
	TextView tvlessonname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they would return null.
		setContentView(R.layout.activity_grammer);

		 app = (ApplicationConstant) getApplication();
			
		// The database has to be ready before fetchgrammerdetail and the percent methods run their
		// queries through app.myDbHelper.
		app.ReadyApplicationDatabase(getApplicationContext());
		
		topbar = (RelativeLayout) findViewById(R.id.top_bar);
		mainbody=(RelativeLayout) findViewById(R.id.mainbody);
		menuicon = (ImageView) findViewById(R.id.leftmenu);
		rightmenuicon=(RelativeLayout) findViewById(R.id.rightmenu);
		grammertv= (WebView) findViewById(R.id.tvgrammertext);
		tvlessonname=(TextView) findViewById(R.id.tvlessonname);
		Constants.screenTitle="LESSON";
		// Runs after grammertv and tvlessonname are looked up, because it writes into both.
		fetchgrammerdetail();
		 try
		 {
			
		// The four results go into static Constants fields in this order. If one query throws, for
		// example on a non-numeric passed count, the later ones are skipped and keep whatever
		// values they held before.
		Constants.singleexpercent=percentwordlearned();
		Constants.doubleexpercent=percentdoublewordlearned();
		Constants.phraseexpercent=percentphraselearned();
		Constants.verseexpercent=percentverselearned();
		
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
		 }
		
		menuicon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (p1 != null) {

					showPopup(GrammerActivity.this, p1);

			 }
				
			}
		});
		
		rightmenuicon.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				System.out.println("------------>Rightmenuclicked");
				if (p1 != null) {
					showPopupRightMenu(GrammerActivity.this, p1);
				}

			}
		});
		
		
		// Google Analytics code
      	try {
       	    ApplicationConstant application = (ApplicationConstant) getApplication();
       	    Tracker t = application.getTracker(ApplicationConstant.TrackerName.APP_TRACKER);
       	  
       	    // The screen name is set on the shared tracker before the view hit is built and sent.
       	    // Any failure here is shown as a long toast with the exception message instead of
       	    // stopping the activity.
       	    t.setScreenName("Lesson Grammer");

       	    t.send(new HitBuilders.AppViewBuilder().build());
       	    System.out.println(".............Grammer tracker initialized ..............");
       	   } catch (Exception e) {
       	    Toast.makeText(getApplicationContext(),"Error"+e.getMessage(),Toast.LENGTH_LONG).show();
       	   }
		
	}

	
	public void fetchgrammerdetail()
	{
		
		// The lesson id is joined into the SQL text. Only the first matching row is read, and no
		// match leaves the title and the web view untouched.
		String sql="Select _id,grammer,Title from Lesson where idLesson=" + Constants.lessonid;
		Cursor grammercursor= app.myDbHelper.MyDB().rawQuery(sql, null);
		
		if(grammercursor!=null && grammercursor.moveToFirst())
		{
			// The title view shows the lesson's Title column after a fixed prefix, so a Title of
			// "Nouns" displays as "GRAMMAR-Nouns".
			tvlessonname.setText("GRAMMAR-"+grammercursor.getString(grammercursor.getColumnIndex("Title")));
			String mime = "text/html";
			String encoding = "utf-8";
			grammertv.getSettings().setJavaScriptEnabled(true);
			// The grammer column holds the HTML markup itself. It is loaded with no base URL and
			// UTF-8 encoding, and JavaScript was switched on just before so any scripts in that
			// markup can run.
			grammertv.loadDataWithBaseURL(null, grammercursor.getString(grammercursor.getColumnIndex("grammer")), mime, encoding,null);
			
		 }
		
		grammercursor.close();
		
	}
	
	
	
/**
 * Called by the framework when focus is gained or lost. The locations are measured here and not in
 * onCreate, because views have no screen position until layout has happened. p1 is rebuilt on
 * every call, whatever the value of hasFocus.
 */
public void onWindowFocusChanged (boolean hasFocus) {

		
		try {
			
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

		} catch (Exception e) {

			e.printStackTrace();
		}

}	

private void showPopup(Activity context, Point p) {

	// Sizes the popup from the display. With a 1080 by 1920 screen and a 150 px top bar, the width
	// is 1080*2/3 = 720 (integer arithmetic) and the height is 1920 - (150 + 60) = 1710.
	int screenheight=getScreenheight();
	int screenwidth=getScreenwidth();
	int popupWidth =screenwidth * 2/3;
	int popupHeight=screenheight-(topbar.getMeasuredHeight()+60);
	
	System.out.println("Topbar----->"+topbar.getMeasuredHeight());
	
	// Inflate the popup_layout.xml
	LinearLayout viewGroup = (LinearLayout) context
			.findViewById(R.id.popup);
	LayoutInflater layoutInflater = (LayoutInflater) context
			.getSystemService(LAYOUT_INFLATER_SERVICE);
	// The popup layout is inflated into the R.id.popup group when the current content view has
	// one. inflate then returns that parent, so the lookups below run against it.
	View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);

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

	// Fill the menu list and handle item clicks.
	try {
		popuplv=(ListView)layout.findViewById(R.id.list_slide);
		popuplv.setAdapter(new SliderAdapter(context));
		
		 popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		      @Override
		      public void onItemClick(AdapterView<?> parent, View view, int position,
		          long id) {
		        
		        // Positions map to screens in the order of SliderAdapter's rows: 0 lesson picker,
		        // 1 lesson words, 2 my words, 3 failed words, 4 progress, 5 alerts, 6 settings, 7
		        // help, 8 share, 9 donate. Any change to that adapter's order has to be mirrored
		        // here.
		        if (position == 0) {
					Intent connectIntent = new Intent(GrammerActivity.this,
							LessonPickerActivity.class);
					// Every navigation entry uses the same slide transition, dismisses the popup
					// and then finishes this activity, so back navigation does not return to the
					// grammar screen.
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
					popup.dismiss();
					finish();
				}

				if (position == 1) {
					Intent connectIntent = new Intent(GrammerActivity.this,
							LessonWordActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
					popup.dismiss();
					finish();
				}

				if (position == 2) {
					Intent connectIntent = new Intent(GrammerActivity.this,
							MyWordActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
					popup.dismiss();
					finish();
				}
				
				if (position == 3) {
					Intent connectIntent = new Intent(GrammerActivity.this,
							FailedWordActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
					popup.dismiss();
					finish();
				}
				
				if (position == 4) {
					Intent connectIntent = new Intent(GrammerActivity.this,
							ProgressActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
					popup.dismiss();
					finish();
				}
				if (position == 5) {
					Intent connectIntent = new Intent(GrammerActivity.this,
							AlertActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
					popup.dismiss();
					finish();
				}
				if (position == 6) {
					Intent connectIntent = new Intent(GrammerActivity.this,
							SettingsActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
					popup.dismiss();
					finish();
				}
				
				if (position == 7) {
					Intent connectIntent = new Intent(GrammerActivity.this,
							com.obtera.arabic.HelpActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
					popup.dismiss();
					finish();
				}
				
				if (position == 9) {
					Intent connectIntent = new Intent(GrammerActivity.this,
							DonateActivity.class);
					startActivity(connectIntent);
					overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
					popup.dismiss();
					finish();
				}
				
				if (position == 8) {
					// Share keeps this activity open and only closes the popup, since the chooser
					// returns here.
					shareapp();
					popup.dismiss();
				}
		        
		      }
		    });

		} catch (Exception e) {
			
			e.printStackTrace();
		}
	
}
	
private void showPopupRightMenu(Activity context, Point p) {
	
	int screenheight=getScreenheight();
	int screenwidth=getScreenwidth();
	int popupWidth =screenwidth * 2/3;
	int popupHeight=screenheight-(topbar.getMeasuredHeight()+60);

	// Pins the right-hand menu near the right side. With a 720 px wide popup it starts at x = 600,
	// so only 120 px of the popup lies left of that point and the rest extends to the right of it.
	int OFFSET_X = popupWidth-120;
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

	// Displaying the popup at the specified location, + offsets.
	popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);

	// Fill the menu list and handle item clicks; item positions shift when a video link exists.
	try {
		popuplv=(ListView)layout.findViewById(R.id.list_slide);
		
		// A non-empty video link selects the adapter with an extra row, and that extra row moves
		// every exercise entry one position down. The handler below checks the same condition to
		// stay in step with the adapter.
		if(Constants.youtubelink.equals("")) {
			popuplv.setAdapter(new RightMenuSliderAdapter(context));
		}else{
			popuplv.setAdapter(new RightMenuYoutubeSliderAdapter(context));
		}
		
		 popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		      @Override
		      public void onItemClick(AdapterView<?> parent, View view, int position,
		          long id) {
		        	
		         // Position 0 has no handler. Position 2 starts a new instance of this same
		         // activity and finishes the current one, so the grammar page reloads.
		         if (position == 1) {
		        	Intent connectIntent = new Intent(GrammerActivity.this,
		        	LessonWordActivity.class);
		        	startActivity(connectIntent);
		        	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
		        	popup.dismiss();
		        	finish();
		         }
		        	
		         if (position == 2) {
		        	Intent connectIntent = new Intent(GrammerActivity.this,
		        	GrammerActivity.class);
		        	startActivity(connectIntent);
		        	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
		        	popup.dismiss();
		        	finish();
		         }
		        	
		         if(position==3){
		        	Intent connectIntent = new Intent(GrammerActivity.this,
		        	WordRivisionActivity.class);
		        	startActivity(connectIntent);
		        	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
		        	popup.dismiss();
		        	finish();
		         }
		        	// Position 4 opens the video link in a viewer such as a browser when one is
		        	// set. The popup stays open and this activity is not finished, so the user
		        	// comes back here.
		        	if(position==4)
		        	{
		        		if (!Constants.youtubelink.equals("")) {
		        			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
		        					Uri.parse(Constants.youtubelink));
		        			startActivity(browserIntent);
		        		}
		        	}
		        	
		   // Without a video link the single-word exercise sits at position 5. With one, position
		   // 5 does nothing and the same exercise moves to position 6.
		   if(position==5) { 
		        	if(Constants.youtubelink.equals("")){
		        		Intent connectIntent = new Intent(GrammerActivity.this,
		        				SingleWordExerciseActivity.class);
		        		// The extra names LessonWordActivity as the previous screen even though
		        		// the launch comes from here, so the exercise screen treats its caller as
		        		// the lesson word list.
		        		connectIntent.putExtra("previntent", "LessonWordActivity");
		        		startActivity(connectIntent);
		        		overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft);
		        		popup.dismiss();
		        		finish();
		        	}
		   }
		        	
		        	
		     if (position == 6) {
		        		
		        		if(!Constants.youtubelink.equals("")){
		        			Intent connectIntent = new Intent(GrammerActivity.this,
		        					SingleWordExerciseActivity.class);
		        			connectIntent.putExtra("previntent", "LessonWordActivity");
		        			startActivity(connectIntent);
		        			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
		        			popup.dismiss();
		        			finish();
		        		}else {
		        			Intent connectIntent = new Intent(GrammerActivity.this,
		        					DoubleWordExerciseActivity.class);
		        			connectIntent.putExtra("previntent", "LessonWordActivity");
		        			startActivity(connectIntent);
		        			overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
		        			popup.dismiss();
		        			finish();
		        		}
		        		
		        	 }
		        	
		  
		 // Trace with a link set: 6 single-word, 7 double-word, 8 phrase, 9 verse. Without a link:
		 // 5 single-word, 6 double-word, 7 phrase, 8 verse, and 9 does nothing. In the no-link
		 // branches the phrase and verse screens get no previntent extra.
		 if (position == 7) {
		        	
		        	if(!Constants.youtubelink.equals("")){
		        		Intent connectIntent = new Intent(GrammerActivity.this,
		        				DoubleWordExerciseActivity.class);
		        	 connectIntent.putExtra("previntent", "LessonWordActivity");
		        	 startActivity(connectIntent);
		        	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
		        	popup.dismiss();
		        	finish();
		        }else {
		        	Intent connectIntent = new Intent(GrammerActivity.this,
		        	PhraseActivity.class);
		 
		        	startActivity(connectIntent);
		        	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
		        	popup.dismiss();
		        	finish();
		        }  
		        	}
		 
		 if (position == 8) {
		        	
		        	if(!Constants.youtubelink.equals("")){
		        		Intent connectIntent = new Intent(GrammerActivity.this,
		        				PhraseActivity.class);
		        		connectIntent.putExtra("previntent", "LessonWordActivity");
		        		startActivity(connectIntent);
		        		overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
		        		popup.dismiss();
		        		finish();
		        }else {
		        	Intent connectIntent = new Intent(GrammerActivity.this,
		        	VerseTranslationActivity.class);
		 
		        	startActivity(connectIntent);
		        	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
		        	popup.dismiss();
		        	finish();
		        }        	
		        	}
		 
			if (position == 9) {
		        	
		        	if(!Constants.youtubelink.equals("")){
		        	Intent connectIntent = new Intent(GrammerActivity.this,
		        	VerseTranslationActivity.class);
		        	connectIntent.putExtra("previntent", "LessonWordActivity");
		        	startActivity(connectIntent);
		        	overridePendingTransition(R.anim.slideinfromright, R.anim.slideouttoleft); 
		        	popup.dismiss();
		        	finish();
		        }
				}
		        	
		        }
	
		    });

		} catch (Exception e) {
			e.printStackTrace();
		}
	
}
	
/**
 * Reads the theme's action bar size and converts it from a dimension to pixels for the current
 * display metrics. It returns 0 when the theme does not define that attribute.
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
public  int getScreenheight()
{
	Point size=new Point();
	
	WindowManager w= getWindowManager();
	
	int Measuredheight;
	
	// API level 13 and later fill a Point through Display.getSize. Older levels fall back to
	// Display.getHeight, which is why the method carries the NewApi suppression.
	if (Build.VERSION.SDK_INT >= 13)
	{
	    w.getDefaultDisplay().getSize(size);
	    Measuredheight =size.y;
	   
	}
	else
	{
		Display d=w.getDefaultDisplay();
		Measuredheight =d.getHeight();
	}
	
	return Measuredheight;
	
}

@SuppressLint("NewApi")
public  int getScreenwidth()
{

	Point size=new Point();
	
	WindowManager w= getWindowManager();
	
	int Measuredwidth;
	
	// The same version split as getScreenheight, returning the x size instead.
	if (Build.VERSION.SDK_INT >= 13)
	{
	    w.getDefaultDisplay().getSize(size);
	    Measuredwidth =size.x;
	}
	else
	{
		Display d=w.getDefaultDisplay();
		Measuredwidth =d.getWidth();
	}
	
	return Measuredwidth;
	
}

/**
 * Builds a share chooser for plain text, carrying the message. Email, Facebook and Twitter
 * activities are added as extra labelled choices, each with the app's own label and icon.
 */
public void shareapp()
{
    getResources();

    PackageManager pm = getPackageManager();
    Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    sendIntent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");


    final Intent openInChooser = Intent.createChooser(sendIntent, "Share Via");

    // Lists the activities that accept plain-text ACTION_SEND. The list is fetched once, before
    // the loop.
    List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
    List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();
    for (int i = 0; i < resInfo.size(); i++) {
        // Extract the label, append it, and repackage it in a LabeledIntent
        ResolveInfo ri = resInfo.get(i);
        String packageName = ri.activityInfo.packageName;
        // A labelled intent with the text, the email MIME type and the package.
        if(packageName.contains("android.email")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
   
        	// For email the text is passed through Html.fromHtml and the type is set to
        	// message/rfc822, so the send is aimed at mail handlers within that one package.
        	intent.putExtra(android.content.Intent.EXTRA_TEXT,Html.fromHtml("Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic")); 
            intent.setType("message/rfc822");
            intent.setPackage(packageName);
            intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
        } else if(packageName.contains("facebook")) {
          
        	Intent intent = new Intent();
            // The Facebook entry names the exact resolved activity and adds launcher-style flags.
            // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
            intent.setComponent(new ComponentName(packageName,ri.activityInfo.name));
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
 
            intentList.add(new LabeledIntent(intent, packageName, ri
                    .loadLabel(pm), ri.icon));
        }  
        else if(packageName.contains("twitter"))	
        {
        	Intent intent = new Intent(Intent.ACTION_SEND);
        	intent.setType("text/plain");
        	intent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
        	// setClassName pins the intent to the activity that was resolved for the twitter
        	// package.
        	intent.setClassName(packageName, ri.activityInfo.name);
            intentList.add(new LabeledIntent(intent, packageName, ri
                    .loadLabel(pm), ri.icon));
        	
        }
    }

    // convert intentList to array
    LabeledIntent[] extraIntents = intentList
            .toArray(new LabeledIntent[intentList.size()]);

    // The labelled intents are handed to the chooser as initial choices, each shown with its app's
    // own label and icon.
    openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
    startActivity(openInChooser);
  
}

/**
 * Adds up the passed counts from UserExercise for the lesson's type 1 exercises and divides the
 * sum by the number of Word rows in the lesson. For example, passed counts of 7 and 5 over 40
 * words give 12/40*100 = 30. Nothing caps the result at 100.
 */
public int percentwordlearned()
{   int totqueslearn=0;
	String sql="select _id,TotalQuestionsPassed from UserExercise where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=1)";
	Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
	try{
	if(cwl.getCount()>0)
	{
		// Starting before the first row, moveToNext visits each row once. An empty result leaves
		// the sum at 0.
		while(cwl.moveToNext())
		{
			// Passed counts are stored as text and parsed, so a non-numeric or null value throws
			// here. onCreate catches that, and the finally below still closes the cursor.
			int tmpques=Integer.parseInt(cwl.getString(cwl.getColumnIndex("TotalQuestionsPassed")));
			totqueslearn=totqueslearn+tmpques;
			
		}
		
	}
	}finally {
		cwl.close();
	}
	String sql1="Select _id from Word where idLesson="+Constants.lessonid;
	Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null);
	int totques=cwlp.getCount();
	
	System.out.println("===>"+totques+"===>"+totqueslearn);
    // Float division handles the zero cases. With no words and nothing passed, 0/0 is NaN and
    // Math.round gives 0. With no words but a positive sum, the result is Infinity and Math.round
    // gives Integer.MAX_VALUE.
    float percerlp1=(((float)totqueslearn/totques)*100);
    int percerlp=Math.round(percerlp1); 
    System.out.println("====>"+percerlp);
    
    cwlp.close();
	
	return percerlp;
}
	
/**
 * Counts the answers marked 'Y' for the lesson's type 2 exercises and divides that count by the
 * number of double-word items in those exercises. For example, 3 correct out of 8 gives 37.5,
 * which Math.round takes up to 38.
 */
public int percentdoublewordlearned()
{   int totqueslearn=0;
	String sql="select _id from DoubleExerciseAnswer where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=2) and isCorrect='Y'";
	Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
	if(cwl.getCount()>0)
	{
			// The getCount check changes nothing, because a count of 0 would already leave
			// totqueslearn at 0.
			totqueslearn=cwl.getCount();
			
	}
		
	String sql1="Select _id from ExerciseDoubleWord where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=2)";
	Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null);
	int totques=cwlp.getCount();
	
	System.out.println("===>"+totques+"===>"+totqueslearn);
    float percerlp1=(((float)totqueslearn/totques)*100);
    int percerlp=Math.round(percerlp1); 
    cwl.close();
    cwlp.close();
	return percerlp;
}


/**
 * Works the same way as percentdoublewordlearned, but for type 3 exercises, using
 * PhraseExerciseAnswer and ExercisePhrase.
 */
public int percentphraselearned()
{   int totqueslearn=0;
	
	String sql="select _id from PhraseExerciseAnswer where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=3) and isCorrect='Y'";
	Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
	if(cwl.getCount()>0)
	{
			totqueslearn=cwl.getCount();
			
	}
		
	String sql1="Select _id from ExercisePhrase where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=3)";
	Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null);
	int totques=cwlp.getCount();
	
	System.out.println("===>"+totques+"===>"+totqueslearn);
    // As in the other percent methods, 5 correct out of 20 phrases gives 25, and zero phrases give
    // 0 or Integer.MAX_VALUE after rounding.
    float percerlp1=(((float)totqueslearn/totques)*100);
    int percerlp=Math.round(percerlp1); 
    cwl.close();
    cwlp.close();
	
	return percerlp;
}

/**
 * The same count ratio for type 4 verse exercises. The correctness flag in tmp_verseExerciseanswer
 * is the is_correct column, not isCorrect.
 */
public int percentverselearned()
{   int totqueslearn=0;
	
	String sql="select _id from tmp_verseExerciseanswer where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=4) and is_correct='Y'";
	Cursor cwl=app.myDbHelper.MyDB().rawQuery(sql, null);
	if(cwl.getCount()>0)
	{
			totqueslearn=cwl.getCount();
			
	}
		
	String sql1="Select _id from ExerciseVerse where idExercise in(select idExercise from Exercise where idLesson="+Constants.lessonid+" and Type=4)";
	Cursor cwlp=app.myDbHelper.MyDB().rawQuery(sql1, null);
	int totques=cwlp.getCount();
	
	System.out.println("===>"+totques+"===>"+totqueslearn);
    float percerlp1=(((float)totqueslearn/totques)*100);
    int percerlp=Math.round(percerlp1); 
    cwl.close();
    cwlp.close();
	
	return percerlp;
}



@Override
protected void onStart() {
 
	super.onStart();

	// Reports the start of this activity to Google Analytics. It is paired with reportActivityStop
	// in onStop so each visible session is bounded.
	GoogleAnalytics.getInstance(this).reportActivityStart(this);
  
}

@Override
protected void onStop() {

	super.onStop();
	
	GoogleAnalytics.getInstance(this).reportActivityStop(this);
}
	
}
