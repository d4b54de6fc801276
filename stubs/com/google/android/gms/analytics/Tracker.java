// Stand-in for the Google Play services analytics tracker. It keeps the screen name and
// drops every hit it is given.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	private String screenName;

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
	}
}
