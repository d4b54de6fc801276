/*
 * Shows a screen with three tabs. Each tab hosts PickerGridActivity for one level, told apart by
 * the "levelno" extra (1, 2 or 3), and a top bar carries a close icon and a left menu icon.
 * onCreate builds the tabs through createTabView and wires up the listeners. onWindowFocusChanged
 * then records where the menu icon and main body sit on screen, and the menu click uses the body
 * position to open a slide-out popup in showPopup. The popup's list either moves to another screen
 * or calls shareapp. onStart and onStop report this screen's visibility to the analytics library.
 */
package com.obtera.arabic;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.util.DisplayMetrics;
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
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bravalia.webguru.adapters.SliderAdapter;
import com.bravalia.webguru.utills.ApplicationConstant;
import com.bravalia.webguru.utills.Constants;

import java.util.ArrayList;
import java.util.List;

public class LessonPickerActivity extends TabActivity {

    /**
     * List inside the side-menu popup; it is reassigned each time showPopup runs.
     */
    ListView popuplv;
    RelativeLayout mainbody,topbar;
    /**
     * Screen coordinates filled in by onWindowFocusChanged. bodyPoint stays null until that first
     * runs, which is why the menu click checks it.
     */
    Point menuPoint,bodyPoint;
    ImageView menuicon,ivcross;
    RelativeLayout rightmenuicon;
    String screentitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_picker);

        topbar = (RelativeLayout) findViewById(R.id.top_bar);
        mainbody = (RelativeLayout)findViewById(R.id.mainbody);
        menuicon=(ImageView) findViewById(R.id.leftmenu);
        rightmenuicon = (RelativeLayout) findViewById(R.id.rightmenu);
        // This is a static field on Constants, so it replaces any title another screen stored
        // there before.
        Constants.screenTitle = "CHOOSE LESSON";

        ivcross = (ImageView) findViewById(R.id.ivcross);

        // The close icon opens LessonWordActivity with a right-to-left slide and finishes this
        // screen, so it is not left on the back stack.
        ivcross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent connectIntent = new Intent(LessonPickerActivity.this, LessonWordActivity.class);
                startActivity(connectIntent);
                overridePendingTransition(R.anim.slideinfromright,R.anim.slideouttoleft);
                finish();
            }
        });
        // TabActivity supplies the host from the layout. Each tab below pairs a custom indicator
        // view with an Intent for PickerGridActivity that carries the level number as the
        // "levelno" extra.
        TabHost tabHost = getTabHost();

        // Tab for LEVEL1
        TabSpec level1spec = tabHost.newTabSpec("Level 1");
        View tabview = createTabView(tabHost.getContext(), "Level 1");

        level1spec.setIndicator(tabview);
         Intent level1Intent = new Intent(this, PickerGridActivity.class);
        level1Intent.putExtra("levelno", 1);
        level1spec.setContent(level1Intent);

        // Tab for LEVEL2
        TabSpec level2spec = tabHost.newTabSpec("Level 2");
        View tabview2 = createTabView(tabHost.getContext(), "Level 2");
        level2spec.setIndicator(tabview2);
        Intent level2Intent = new Intent(this, PickerGridActivity.class);
        level2Intent.putExtra("levelno", 2);
        level2spec.setContent(level2Intent);

        // Tab for LEVEL3
        TabSpec level3spec = tabHost.newTabSpec("Level 3");
        View tabview3 = createTabView(tabHost.getContext(), "Level 3");
        level3spec.setIndicator(tabview3);
        Intent level3Intent = new Intent(this, PickerGridActivity.class);
        level3Intent.putExtra("levelno", 3);
        level3spec.setContent(level3Intent);

        // Adding all TabSpec to TabHost
        tabHost.addTab(level1spec);
        tabHost.addTab(level2spec);
        tabHost.addTab(level3spec);

        // Until onWindowFocusChanged has run, bodyPoint is null and the click is ignored rather
        // than opening a popup with no position.
        menuicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   if(bodyPoint !=null){
                        showPopup(LessonPickerActivity.this,bodyPoint);}
            }
        });

        // Sends a screen view to the app tracker. Any failure is shown as a long toast instead of
        // crashing onCreate, for example a ClassCastException if the Application is not an
        // ApplicationConstant.
        try {
            Tracker t = ((ApplicationConstant) getApplication())
                    .getTracker(ApplicationConstant.TrackerName.APP_TRACKER);
            t.setScreenName("Lesson Picker");
            t.send(new HitBuilders.AppViewBuilder().build());
            System.out.println(".............Lesson picker tracker initialized ..............");
        } catch (Exception err) {
            Toast.makeText(getApplicationContext(),
                    "Error" + err.getMessage(), Toast.LENGTH_LONG).show();
        }
    }








    /**
     * Inflates the tabs_bg layout and sizes its background so that three tabs fit across the
     * screen. The width in dp is the screen width divided by density, then by 3, then times 0.9,
     * and is converted back to pixels. For a 1080 px screen at density 3 that is 360 dp, then 120,
     * then 108 dp, which becomes 324 px.
     */
    private static View createTabView(final Context context, final String text) {

        View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
        LinearLayout layout = (LinearLayout)view.findViewById(R.id.tabBackground);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layout.getLayoutParams();
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        float screenHeightdp = displaymetrics.heightPixels / displaymetrics.density;
        int width1 = context.getResources().getDisplayMetrics().widthPixels;
        float dpweight = 0.0F;
        float screen= width1 / displaymetrics.density;

        // Each of the three tabs takes 90% of a third of the screen width (in whole dp)
        dpweight=screen/3;
        dpweight= (float) (dpweight*0.90);
        // The int cast drops the fraction before conversion. For a 411.4 dp wide screen, 137.13 ×
        // 0.9 = 123.42, which is used as 123 dp.
        int pxfromDpi = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,(int) dpweight,context.getResources().getDisplayMetrics());
        params.width=pxfromDpi;
        layout.setLayoutParams(params);

        TextView tv = (TextView)view.findViewById(R.id.tabsText);
        // The label fills the tab with weight 1 and a 1 px margin on each side, with 10 px side
        // padding, and is centered both ways.
        LinearLayout.LayoutParams lp3 = new LinearLayout.
                LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, 1.0f);
        lp3.setMargins(1, 0, 1, 0);
        tv.setLayoutParams(lp3);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setPadding(10, 0, 10, 0);
        tv.setText(text);

        return view;
    }


    /**
     * Runs when the window gains or loses focus, by which time layout is done and
     * getLocationOnScreen gives real positions. Both points are rebuilt on every call, so they
     * follow layout changes. Exceptions, such as a view lookup having returned null, are only
     * printed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
        int location[] = new int[2];
        int loclv[] = new int[2];
        menuicon.getLocationOnScreen(location);
        mainbody.getLocationOnScreen(loclv);
        bodyPoint = new Point();

        bodyPoint.x =loclv[0];
        bodyPoint.y=loclv[1];
        menuPoint = new Point();
        menuPoint.x = location[0];
        menuPoint.y = location[1];
    } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the side menu as a focusable PopupWindow. It is two thirds of the screen wide and as
     * tall as the screen minus the top bar's measured height and 60 px. For example, a 1080 × 1920
     * screen with a 168 px bar gives 720 × 1692. It sits 5 px from the left at the y of p, which
     * is the top of the main body.
     */
    private void showPopup(final Activity context, Point p) {
        int screenheight = getScreenheight();
        int screenwidth = getScreenwidth();
        int popupWidth = screenwidth * 2 / 3;
        int popupHeight = ((screenheight) - (topbar.getMeasuredHeight()+60));
        System.out.println("Topbar----->"+topbar.getMeasuredHeight());

        // Inflate the popup_layout.xml
        LinearLayout viewGroup = (LinearLayout) context
                .findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        // When R.id.popup exists in the activity, inflate attaches the layout to it and returns
        // that group. Otherwise it returns the new popup layout itself.
        View layout = layoutInflater.inflate(R.layout.popup_layout,
                viewGroup);

        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth(popupWidth);
        popup.setHeight(popupHeight);
        popup.setFocusable(true);
        // A focusable popup with a non-null background can be dismissed by Back or by a touch
        // outside it.
        popup.setBackgroundDrawable(new BitmapDrawable());

        // Small offset from the left edge of the screen
        int OFFSET_X = 5;
        // With NO_GRAVITY, the x and y offsets are measured from the window's top-left corner.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, OFFSET_X, p.y);

        try{
            // Rows come from SliderAdapter and each row position maps to a fixed destination
            // below. Changing the row order in the adapter means updating these indexes too.
            popuplv = (ListView)layout.findViewById(R.id.list_slide);
            popuplv.setAdapter(new SliderAdapter(context));
            popuplv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
                    if (position ==0) {
                        Intent connectIntent = new Intent(LessonPickerActivity.this, LessonPickerActivity.class);
                        startActivity(connectIntent);
                        overridePendingTransition(R.anim.slideinfromright,R.anim.slideouttoleft);
                        // Dismissing before finish keeps the popup from outliving its activity's
                        // window.
                        popup.dismiss();
                        finish();
                    }

                    if (position == 1) {
                        Intent connectIntent = new Intent(LessonPickerActivity.this, LessonWordActivity.class);
                        startActivity(connectIntent);
                        overridePendingTransition(R.anim.slideinfromright,R.anim.slideouttoleft);
                        popup.dismiss();
                        finish();
                    }

                    if (position == 2) {
                        Intent connectIntent = new Intent(LessonPickerActivity.this, MyWordActivity.class);
                        startActivity(connectIntent);
                        overridePendingTransition(R.anim.slideinfromright,R.anim.slideouttoleft);
                        popup.dismiss();
                        finish();
                    }

                    if (position == 3) {
                        Intent connectIntent = new Intent(LessonPickerActivity.this, FailedWordActivity.class);
                        startActivity(connectIntent);
                        overridePendingTransition(R.anim.slideinfromright,R.anim.slideouttoleft);
                        popup.dismiss();
                        finish();
                    }

                    if (position == 4) {
                        Intent connectIntent = new Intent(LessonPickerActivity.this, ProgressActivity.class);
                        startActivity(connectIntent);
                        overridePendingTransition(R.anim.slideinfromright,R.anim.slideouttoleft);
                        popup.dismiss();
                        finish();
                    }
                    if (position == 5) {
                        Intent connectIntent = new Intent(LessonPickerActivity.this, AlertActivity.class);
                        startActivity(connectIntent);
                        overridePendingTransition(R.anim.slideinfromright,R.anim.slideouttoleft);
                        popup.dismiss();
                        finish();
                    }

                    if (position == 6) {
                        Intent connectIntent = new Intent(LessonPickerActivity.this, SettingsActivity.class);
                        startActivity(connectIntent);
                        overridePendingTransition(R.anim.slideinfromright,R.anim.slideouttoleft);
                        popup.dismiss();
                        finish();
                    }

                    if (position == 7) {
                        Intent connectIntent = new Intent(LessonPickerActivity.this, HelpActivity.class);
                        startActivity(connectIntent);
                        overridePendingTransition(R.anim.slideinfromright,R.anim.slideouttoleft);
                        popup.dismiss();
                        finish();
                    }
                    if (position == 9) {
                        Intent connectIntent = new Intent(LessonPickerActivity.this, DonateActivity.class);
                        startActivity(connectIntent);
                        overridePendingTransition(R.anim.slideinfromright,R.anim.slideouttoleft);
                        popup.dismiss();
                        finish();
                    }
                    if (position == 8) {
                        // Sharing keeps this activity alive, so only the popup is dismissed.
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
     * Resolves the theme's actionBarSize attribute to pixels. It returns 0 when the theme does not
     * define that attribute.
     */
    public int actionbarheight(){
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv,true)){
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    @SuppressLint("NewApi")
    public int getScreenheight() {
        final Point point = new Point();
        int Measuredheight ;
        WindowManager w = getWindowManager();

        // Display.getSize needs API 13 (HONEYCOMB_MR2), hence the version check and the NewApi
        // suppression. Older versions fall back to the deprecated getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            w.getDefaultDisplay().getSize(point);
            Measuredheight = point.y;

        } else {
            Display d = w.getDefaultDisplay();
            Measuredheight = d.getHeight();

        }
        return Measuredheight;
    }

    @SuppressLint("NewApi")
    public int getScreenwidth(){
        final Point point = new Point();
        int Measuredwidth ;
        WindowManager w = getWindowManager();

        // Same version split as getScreenheight, returning the x size instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            w.getDefaultDisplay().getSize(point);
            Measuredwidth = point.x;

        } else {
            Display d = w.getDefaultDisplay();
            Measuredwidth = d.getWidth();

        }
        return Measuredwidth;
    }

    /**
     * Builds a system chooser for a plain-text share of a fixed message with a store link. It then
     * queries every activity that accepts that ACTION_SEND intent. For packages whose names
     * contain one of three substrings, it adds a separately built intent as an extra chooser entry
     * through EXTRA_INITIAL_INTENTS. Each LabeledIntent reuses the resolved app's label and icon.
     */
    public void shareapp(){

        Resources resources = getResources();
        Intent sendintent;
        Intent openInChooser;
        PackageManager pm = getPackageManager();
        sendintent = new Intent(android.content.Intent.ACTION_SEND);
        sendintent.setType("text/plain");
        sendintent.putExtra(Intent.EXTRA_TEXT, "Salam, I have found a useful app for learning Quranic Arabic that helps in understanding the Holy Quran as we read. https://play.google.com/store/apps/details?id=com.obtera.arabic");
        openInChooser = Intent.createChooser(sendintent, "Share Via");
        List<ResolveInfo> resInfo = pm.queryIntentActivities(sendintent,0);
        List<LabeledIntent> intentList = new ArrayList<>();
        for(int i = 0;i<resInfo.size();i++){
            ResolveInfo ri = resInfo.get(i);
            String packageName = ri.activityInfo.packageName;
            // Mail packages get the message passed through Html.fromHtml with the rfc822 type,
            // restricted to that package by setPackage.
            if(packageName.contains("android.email")){
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("Salam, " +
                        "I have found a useful app for learning Quranic Arabic that " +
                        "helps in understanding the Holy Quran as we read. " +
                        "https://play.google.com/store/apps/details?id=com.obtera.arabic"));
                intent.setType("message/rfc822");
                intent.setPackage(packageName);
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }else if(packageName.contains("facebook")){

                // This branch targets the exact resolved activity by ComponentName and starts it
                // in a new task, resetting that task if needed.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Salam, " +
                        "I have found a useful app for learning Quranic Arabic that " +
                        "helps in understanding the Holy Quran as we read. " +
                        "https://play.google.com/store/apps/details?id=com.obtera.arabic");
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }else if(packageName.contains("twitter")){
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                intent.putExtra(Intent.EXTRA_TEXT, "Salam, " +
                        "I have found a useful app for learning Quranic Arabic that " +
                        "helps in understanding the Holy Quran as we read. " +
                        "https://play.google.com/store/apps/details?id=com.obtera.arabic");
                // setClassName pins the intent to the specific resolved activity.
                intent.setClassName(packageName, ri.activityInfo.name);
                intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
            }
        }
        // If no package matched, the array is empty and the chooser shows only its normal targets.
        Parcelable[] extraIntents = intentList.toArray(new Parcelable[intentList.size()]);
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        startActivity(openInChooser);
    }

    /**
     * Paired with onStop so the analytics library can track when this screen is visible. The two
     * calls must stay balanced.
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
