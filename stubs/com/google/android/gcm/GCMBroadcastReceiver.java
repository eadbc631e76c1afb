/*
 * Stand-in for the old GCM client library's GCMBroadcastReceiver, which no registry serves. A
 * replacement, not the library: it passes each push broadcast it gets (RECEIVE or REGISTRATION,
 * with its extras) on to the app's intent service, named by getGCMIntentServiceClassName.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent.getAction());
		if (intent.getExtras() != null) {
			service.putExtras(intent.getExtras());
		}
		service.setClassName(context, getGCMIntentServiceClassName(context));
		// Started without the wake lock the library takes, and no broadcast result is set.
		context.startService(service);
	}

	protected String getGCMIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}
}
