/*
 * Stand-in for the base activity of the YouTube Android Player API, which no registry serves. A
 * replacement, not the API: a plain Activity. The app also calls onConfigurationChanged on a bare
 * instance it makes with new and never starts; that call does nothing instead of reaching
 * Activity code that expects an attached activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Forwards no lifecycle calls to player views, unlike the API's base activity.
 */
public class YouTubeBaseActivity extends Activity {

	public YouTubeBaseActivity() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (getBaseContext() == null) {
			// Never attached: there is no window or fragment state to update.
			return;
		}
		super.onConfigurationChanged(newConfig);
	}
}
