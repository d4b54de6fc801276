// Stand-in for the third-party rate-this-app dialog library. It counts launches in its own
// preferences file and, from the third launch on, asks once for a rating until it is answered.
package com.kobakei.ratethisapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {

	private static final String PREFS_NAME = "rate_this_app";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_ANSWERED = "answered";
	private static final int LAUNCHES_BEFORE_ASKING = 3;

	private static Callback callback;

	public interface Callback {
		void onYesClicked();

		void onNoClicked();

		void onCancelClicked();
	}

	public static void setCallback(Callback cb) {
		callback = cb;
	}

	/**
	 * Counts one launch and shows the dialog when enough launches have passed and no answer is
	 * stored yet. The dialog needs an activity, so any other context only counts.
	 */
	public static void showRateDialogIfNeeded(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		if (prefs.getBoolean(KEY_ANSWERED, false)) {
			return;
		}
		int launches = prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1;
		prefs.edit().putInt(KEY_LAUNCH_COUNT, launches).apply();
		if (launches < LAUNCHES_BEFORE_ASKING || !(context instanceof Activity)
				|| ((Activity) context).isFinishing()) {
			return;
		}
		new AlertDialog.Builder(context)
				.setTitle("Rate this app")
				.setMessage("If you enjoy this app, please take a moment to rate it.")
				.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
						if (callback != null) {
							callback.onYesClicked();
						}
						try {
							context.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + context.getPackageName())));
						} catch (Exception e) {
							// No store app to open; the answer is still kept.
						}
					}
				})
				.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
						if (callback != null) {
							callback.onNoClicked();
						}
					}
				})
				.setNeutralButton("Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onCancelClicked();
						}
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (callback != null) {
							callback.onCancelClicked();
						}
					}
				})
				.show();
	}
}
