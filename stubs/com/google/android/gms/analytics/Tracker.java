/*
 * Stand-in for the Google Analytics tracker of play-services, which no registry serves. A
 * replacement, not the library: hits are only logged, nothing is sent. Get one with the public
 * no-arg constructor, new Tracker().
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private static final String TAG = "Tracker";

	private String screenName;

	public Tracker() {
	}

	/** null clears the screen name. */
	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		// The screen name is only logged, never added to the hit.
		Log.d(TAG, "hit (screen " + screenName + "): " + hit);
	}
}
