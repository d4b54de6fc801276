/*
 * Shows a non-cancelable loading dialog whose icon steps through the letters of a fixed string
 * every 500 ms, driven by a Timer whose task posts each change to the UI thread. When built as
 * stoppable, it also shows a progress bar, a percentage text switcher and a stop button whose
 * clicks go to an OnEventInterface callback, by default the hosting activity. The constructor
 * sizes every view through the activity's ratio helpers and starts the timer last. mProgress and
 * mSwitcher are set only on the stoppable path, so setProgress needs a dialog built that way.
 */
package com.bravalia.webguru.utills;

import android.app.Dialog;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.obtera.arabic.BaseActivity;
import com.obtera.arabic.Interface.OnEventInterface;
import com.obtera.arabic.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingDialog extends Dialog {

    private BaseActivity mMainActivity = null;
    /**
     * Letters are shown in index order, and changeLetter wraps after index 9, so this string needs
     * at least ten characters.
     */
    private String loadingText = "LEARNQURAN";
    private TextView ivLoadingIcon = null;
    /**
     * Index of the letter on screen; it is briefly -1 after index 9 so that the next pre-increment
     * lands on 0.
     */
    private int pointer = 0;
    private Timer timer = null;

    private ProgressBar mProgress;
    private int mProgressStatus = 0;
    private TextSwitcher mSwitcher;

    private OnEventInterface onLoadingStopCallBack;

    /**
     * title is a string resource id, noOfLettersInList becomes the progress bar's maximum, and
     * isStopable decides whether the progress controls and stop button appear.
     */
    public LoadingDialog(BaseActivity activity, int title, int noOfLettersInList, boolean isStopable) {
        super(activity);

        mMainActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading);
        getWindow().setBackgroundDrawableResource(R.drawable.loadingroundedcorners);
        setCancelable(false);

        LinearLayout llLoadingContainer = (LinearLayout) findViewById(R.id.llLoadingContainer);


        /*            STOPABLE PROGRESS BAR              */
        if (isStopable) {
            // This has to follow setContentView, because the setup methods look up views in the
            // inflated layout.
            setupDialogProgressStatus(noOfLettersInList);
        }
        /*            STOPABLE PROGRESS BAR              */

        llLoadingContainer.setPadding(mMainActivity.getHorizontalRatio(10), mMainActivity.getVerticalRatio(10), mMainActivity.getHorizontalRatio(10), mMainActivity.getVerticalRatio(10));

        ivLoadingIcon = (TextView) findViewById(R.id.ivLoadingIcon);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mMainActivity.getHorizontalRatio(50), mMainActivity.getVerticalRatio(50));
        params.setMargins(0, 0, mMainActivity.getHorizontalRatio(10), 0);
        ivLoadingIcon.setLayoutParams(params);
        ivLoadingIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMainActivity.getTextRatio(34));
        ivLoadingIcon.setText(String.valueOf(loadingText.charAt(pointer)));

        timer = new Timer();
        TextView tvLoadingTxt1 = (TextView) findViewById(R.id.tvLoadingTxt1);
        tvLoadingTxt1.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMainActivity.getTextRatio(17));
        tvLoadingTxt1.setText(mMainActivity.getString(title));
        TextView tvLoadingTxt2 = (TextView) findViewById(R.id.tvLoadingTxt2);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params1.setMargins(0, mMainActivity.getHorizontalRatio(5), 0, 0);
        tvLoadingTxt2.setLayoutParams(params1);
        tvLoadingTxt2.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMainActivity.getTextRatio(14));
        // The timer starts only after ivLoadingIcon holds its first letter, because the first tick
        // writes to that view.
        startAnimation();
    }

    private void setupDialogProgressStatus(int noOfLettersInList) {
        setupProgressBar(noOfLettersInList);
        setupStopBtn();
        setupPercentageStatus();
    }

    private void setupPercentageStatus() {
        mSwitcher = (TextSwitcher) findViewById(R.id.textswitcher);
        mSwitcher.setVisibility(View.VISIBLE);

        mSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // Create a new TextView
                TextView t = new TextView(mMainActivity);
                t.setGravity(Gravity.BOTTOM);
                t.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

                if (Build.VERSION.SDK_INT >= 23) {
                    // Both branches resolve the same color resource; the SDK check only picks
                    // which lookup call is used.
                    t.setTextColor(ContextCompat.getColor(mMainActivity, R.color.whiteBackground));
                } else {
                    t.setTextColor(mMainActivity.getResources().getColor(R.color.whiteBackground));
                }
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMainActivity.getTextRatio(18));

                return t;
            }
        });

        Animation in = AnimationUtils.loadAnimation(mMainActivity, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(mMainActivity, android.R.anim.fade_out);
        mSwitcher.setInAnimation(in);
        mSwitcher.setOutAnimation(out);
        // Shows "0%" as soon as the dialog opens, before any setProgress call.
        updateCounter(0);
    }

    private void setupProgressBar(int noOfLettersInList) {
        mProgress = (ProgressBar) findViewById(R.id.loading_progress_bar);
        mProgress.setProgress(0);
        // setProgress divides by this maximum, so noOfLettersInList must be non-zero.
        mProgress.setMax(noOfLettersInList);
        mProgress.setVisibility(View.VISIBLE);
    }

    private void setupStopBtn() {
        Button btnStop = (Button) findViewById(R.id.btnStop);
        btnStop.setOnClickListener(onBtnStopListener);
        btnStop.setVisibility(View.VISIBLE);

        // Casting the activity means a host that does not implement OnEventInterface fails here
        // with ClassCastException; setOnLoadingStopCallBack can replace the callback later.
        onLoadingStopCallBack = (OnEventInterface) mMainActivity;
    }

    private View.OnClickListener onBtnStopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onLoadingStopCallBack.onEventListener();
        }
    };

    public void setProgress(int progress) {
        mProgress.setProgress(progress);
        // Integer math truncates: with max 40 and progress 10 this gives 25, shown as "25%"; with
        // max 3 and progress 1 it gives 33.
        updateCounter(progress * 100 / mProgress.getMax());
    }

    private void changeLetter() {
        // Timer tasks run on a background thread, so the view update is posted to the main thread;
        // the Thread object is used only as a Runnable and is never started.
        mMainActivity.runOnUiThread(new Thread() {
            @Override
            public void run() {
                ivLoadingIcon.setText(String.valueOf(loadingText.charAt(++pointer)));
                // The constructor shows index 0, and ticks then show 1 through 9. Resetting to -1
                // makes the next tick show index 0 again.
                if (pointer == 9) {
                    pointer = -1;
                }
            }
        });
    }

    private void startAnimation() {
        // The first tick comes after 500 ms, then one every 500 ms at a fixed rate.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                changeLetter();
            }
        }, 500, 500);
    }

    @Override
    public void dismiss() {
        try {
            // The timer stops in any case; dismissal is skipped while the activity is finishing.
            // Exceptions are printed and swallowed.
            timer.cancel();
            if (mMainActivity != null && !mMainActivity.isFinishing()) {
                // timer is cleared only when the window is actually dismissed, so a later dismiss
                // call hits a null timer and ends in the catch block.
                timer = null;
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OnEventInterface getOnLoadingStopCallBack() {
        return onLoadingStopCallBack;
    }

    /**
     * Replaces the callback that the stop button calls, overriding the activity set in
     * setupStopBtn.
     */
    public void setOnLoadingStopCallBack(OnEventInterface onLoadingStopCallBack) {
        this.onLoadingStopCallBack = onLoadingStopCallBack;
    }

    private void updateCounter(int percentage) {
        // The TextSwitcher fades the old percentage out and the new one in, using the animations
        // set in setupPercentageStatus.
        mSwitcher.setText(String.valueOf(percentage) + "%");
    }
}
