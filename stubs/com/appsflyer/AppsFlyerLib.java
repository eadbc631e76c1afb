/*
 * Stand-in for AppsFlyer's old static SDK (AppsFlyerLib), which no registry serves. A
 * replacement, not the SDK: nothing is sent; the key and each event are only logged.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

	private static final String TAG = "AppsFlyerLib";

	private static String appsFlyerKey;

	public static void setAppsFlyerKey(String key) {
		appsFlyerKey = key;
		Log.d(TAG, "key set");
	}

	public static void sendTracking(Context context) {
		Log.d(TAG, "launch tracked for " + context.getPackageName()
				+ (appsFlyerKey == null ? " (no key set)" : ""));
	}

	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.d(TAG, "event " + eventName + ": " + eventValues);
	}
}
