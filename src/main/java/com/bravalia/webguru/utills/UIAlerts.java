/*
 * Shows confirmation prompts to the user, but only when a network connection is present; otherwise
 * both methods show a short no-network toast instead. showAlertWithOption builds a standard dialog
 * whose set of buttons depends on which handlers are null. showCustomAlert inflates a custom
 * confirm layout into a popup window. The caller's listeners carry out whatever each button means.
 */
package com.bravalia.webguru.utills;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obtera.arabic.R;

public class UIAlerts {
	public static void showAlertWithOption(Context context, String message,
			String negText, String posText,DialogInterface.OnClickListener negativeClickHandler,DialogInterface.OnClickListener PositiveClickHandler,DialogInterface.OnClickListener CancelClickHandler) {
		
		// A connectivity status of 0 is treated as no network, matching the toast in the else
		// branch.
		if (NetworkUtil.getConnectivityStatus(context) != 0) {
		// With no cancel handler only the negative and positive buttons appear; this branch is
		// also taken when both the cancel and positive handlers are null.
		if(CancelClickHandler==null){
			new AlertDialog.Builder(context)
			.setTitle("Confirm Sync...")
			.setMessage(message)
			.setNegativeButton(negText,negativeClickHandler)
			.setPositiveButton(posText,PositiveClickHandler)
			.create().show();	
		}else if(PositiveClickHandler==null){
			// Reached only when a cancel handler exists but the positive one is null: the positive
			// button is left out and a neutral Cancel button is shown.
			new AlertDialog.Builder(context)
			.setTitle("Confirm Sync...")
			.setMessage(message)
			.setNegativeButton(negText,negativeClickHandler)
			.setNeutralButton("Cancel", CancelClickHandler).create().show();
		}else{
			// Both handlers present gives three buttons; the title is the same fixed text in every
			// branch.
			new AlertDialog.Builder(context)
			.setTitle("Confirm Sync...")
			.setMessage(message)
			.setNegativeButton(negText,negativeClickHandler)
			.setNeutralButton("Cancel", CancelClickHandler)
			.setPositiveButton(posText, PositiveClickHandler).create()
					.show();
		}
			
		}else if (NetworkUtil.getConnectivityStatus(context) == 0) {
			Toast.makeText(context, "No Network Connection!!!",
					Toast.LENGTH_SHORT).show();
		}
	}
	
		public static void showCustomAlert(Context context, String message,
			String negText, String posText,
			View.OnClickListener negativeClickHandler, View.OnClickListener PositiveClickHandler) {
		
		// The cast requires the context to be an Activity, which is needed to find the root view
		// used while inflating.
		final Activity activity = (Activity) context;
		if (NetworkUtil.getConnectivityStatus(context) != 0) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
			View layout = layoutInflater.inflate(R.layout.confirm_screen,  
			                               (ViewGroup) activity.findViewById(R.id.confirm_element));
			Button btn = (Button) layout.findViewById(R.id.confirm_no_btn);
			btn.setText(negText);
			Button yesButton = (Button) layout.findViewById(R.id.confirm_yes_btn);
			yesButton.setText(posText);
			yesButton.setBackground(context.getResources().getDrawable(R.drawable.rounded_background_theme_selected));
			btn.setBackground(context.getResources().getDrawable(R.drawable.rounded_background_theme));
			TextView tvScore = (TextView) layout.findViewById(R.id.tvconfirm_score1);
			// The layout's score line is hidden and its sub-text line carries the message instead.
			tvScore.setVisibility(View.GONE);
			TextView tvScoreSubText = (TextView) layout.findViewById(R.id.tvconfirm_score);
			tvScoreSubText.setText(message);
            
			// set width and height from the dimension resources
			int wdp = (int) context.getResources().getDimension(R.dimen.popupwidth);
			// The height is half the popupheight dimension, e.g. 400 px gives 200.
			int hdp = (int) context.getResources().getDimension(R.dimen.popupheight) / 2;
			// The last argument makes the popup focusable, so it receives touches and key events
			// while shown.
			final PopupWindow pwindo = new PopupWindow(layout, wdp, hdp, true);
			// display the popup in the center of the layout
			final View activityview = layout;
			// The Handler binds to the calling thread's looper, so this method must run on a
			// thread that has one, normally the UI thread; the popup appears 100 ms later.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					pwindo.showAtLocation(activityview, Gravity.CENTER, 0, 0);
				}
			}, 100L);
			
			// Listeners are attached before the delayed show runs, because the posted Runnable can
			// only run on this thread after the method returns.
			yesButton.setOnClickListener(PositiveClickHandler);
			btn.setOnClickListener(negativeClickHandler);
			
		} else if (NetworkUtil.getConnectivityStatus(context) == 0) {
			Toast.makeText(context, "No Network Connection!!!", Toast.LENGTH_SHORT).show();
		}
	}
}
