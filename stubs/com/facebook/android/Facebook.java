/*
 * Stand-in for the old Facebook Android SDK (com.facebook.android.Facebook), which no registry
 * serves. A replacement, not the SDK: there is no Facebook here, so dialog() opens nothing and
 * tells the listener so through onFacebookError; it never reports a post as done.
 */
package com.facebook.android;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Facebook {

	private static final String TAG = "Facebook";

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		Log.w(TAG, "no Facebook dialog \"" + action + "\" for app " + appId);
		listener.onFacebookError(new FacebookError("Facebook is not available"));
	}

	public static interface DialogListener {

		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
