/*
 * Stand-in for the initialization result of the YouTube Android Player API, which no registry
 * serves. A replacement, not the API: the stand-in view never fails, so nothing here produces a
 * result; the one value says the player service is missing.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {

	SERVICE_MISSING;

	/** Nothing the user can do brings a player service here. */
	public boolean isUserRecoverableError() {
		// The API counts SERVICE_MISSING as user-recoverable and offers to install the app.
		return false;
	}

	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("The video player is not available")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
