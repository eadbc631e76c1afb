/*
 * Stand-in for the old GCM client library's GCMBaseIntentService, which no registry serves. A
 * replacement, not the library: it reads the intents GCMBroadcastReceiver passes on and calls
 * the app's callbacks. A registration id is stored (GCMRegistrar's preferences) before
 * onRegistered; on unregistration, onUnregistered gets the old id and the id and the
 * "registered on server" flag are cleared after it returns.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class GCMBaseIntentService extends IntentService {

	private static final String TAG = "GCMBaseIntentService";

	/** The senders are not used here: GCMRegistrar.register is given them itself. */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	/** Nothing here calls it: the stand-in never sends a recoverable error. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			// A sticky restart delivers no intent.
			return;
		}
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
			String regId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
			String unregistered = intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED);
			String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
			if (regId != null) {
				GCMRegistrar.setRegistrationId(context, regId);
				onRegistered(context, regId);
			} else if (unregistered != null) {
				String oldId = GCMRegistrar.getRegistrationId(context);
				onUnregistered(context, oldId);
				GCMRegistrar.clearRegistration(context);
			} else if (error != null) {
				// Every error goes to onError here, while the library passes SERVICE_NOT_AVAILABLE
				// to onRecoverableError and retries with backoff.
				onError(context, error);
			}
		} else if (GCMRegistrar.ACTION_RECEIVE.equals(action)) {
			// Other message types reach onMessage here, and a missing or unparsable total gives 0,
			// while the library skips both cases.
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				onDeletedMessages(context, totalDeleted(intent));
			} else {
				onMessage(context, intent);
			}
		} else {
			Log.w(TAG, "unknown action " + action);
		}
	}

	private static int totalDeleted(Intent intent) {
		Object total = intent.getExtras().get("total_deleted");
		if (total instanceof Number) {
			return ((Number) total).intValue();
		}
		try {
			return Integer.parseInt(String.valueOf(total));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
