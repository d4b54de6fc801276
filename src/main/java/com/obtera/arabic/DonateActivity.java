package com.obtera.arabic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * "CAN I HELP?": a page saying how the user can help. Back returns to the screen that opened it.
 */
public class DonateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tvhelp = new TextView(this);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		tvhelp.setPadding(padding, padding, padding, padding);
		tvhelp.setTextSize(18);
		tvhelp.setText("CAN I HELP?\n\nYou can help by sharing this app with your family and friends, "
				+ "by rating it, and by remembering us in your prayers.");
		setContentView(tvhelp);
	}
}
