/*
 * Reports whether the device is online, and if so whether the active network is Wi-Fi.
 */
package com.bravalia.webguru.utills;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	// 0 when there is no connection
	public static int getConnectivityStatus(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			// Returns 1 for Wi-Fi, 2 for any other connected network type, and 0 when there is no
			// active network or it is not connected.
			return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
		}
		return 0;
	}
}
