/*
 * Points the GCM library's broadcast receiver at india.com.ui.GCMIntentService as the service that
 * handles incoming intents.
 */
package india.com.ui;

import android.content.Context;

public class GCMBroadcastReceiver extends
		com.google.android.gcm.GCMBroadcastReceiver {

	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return "india.com.ui.GCMIntentService";
	}

}
