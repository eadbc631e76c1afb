/*
 * Stand-in for comScore's analytics SDK (its old static comScore class), which no registry
 * serves. A replacement, not the SDK: nothing is measured or sent; each call is only logged.
 */
package com.comscore.analytics;

import android.util.Log;

public class comScore {

	private static final String TAG = "comScore";

	public static void onEnterForeground() {
		Log.d(TAG, "enter foreground");
	}

	public static void onExitForeground() {
		Log.d(TAG, "exit foreground");
	}
}
