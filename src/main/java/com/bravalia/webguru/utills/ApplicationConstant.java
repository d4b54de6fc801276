/*
 * Is the process's Application object. On start it points the four sync URLs in Constants at the
 * server root saved for the user's translation. It also holds one shared database helper, created
 * on first request, and a cache of analytics trackers keyed by name.
 */
package com.bravalia.webguru.utills;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: holds the database helper and the analytics trackers.
 */
public class ApplicationConstant extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	/**
	 * Stays null until ReadyApplicationDatabase is first called, so code that uses it, such as
	 * AlarmReceiver, calls that method first.
	 */
	public DataBaseHelper myDbHelper;
	private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	@Override
	public void onCreate() {
		super.onCreate();
		// The saved translation decides which server root the syncs go to.
		Constants.baseUrl = Utils.getBaseUrl(getApplicationContext());
		// These must be rebuilt here because the values in Constants were computed from the
		// default baseUrl when that class loaded.
		Constants.syncdataurl = Constants.baseUrl + "sync/getAllData";
		Constants.syncjsondataurl = Constants.baseUrl + "sync/getjsonresponse";
		Constants.synclessondataurl = Constants.baseUrl + "sync/getAllLessonData";
		Constants.synclessonjsondataurl = Constants.baseUrl + "sync/getLessonjsonresponse";
	}

	/**
	 * Creates the helper only once. Later calls keep the first helper, whatever context they pass.
	 */
	public void ReadyApplicationDatabase(Context context) {
		if (myDbHelper == null) {
			myDbHelper = new DataBaseHelper(context);
		}
	}

	/**
	 * Synchronized so that two threads asking for the same tracker at once cannot both create one,
	 * and each TrackerName gets a single tracker whose name is the enum's name.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(trackerId.name()));
		}
		return mTrackers.get(trackerId);
	}
}
