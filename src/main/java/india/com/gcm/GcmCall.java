/*
 * registerGCM runs the device and manifest checks first. It then either asks the push service for
 * a new id, or sends an existing id that the server has not acknowledged to ServerUtilities on a
 * new thread. The two static flags keep repeated calls in one process from issuing duplicate
 * requests.
 */
package india.com.gcm;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

/**
 * Starts push registration: asks the push service for an id when there is none, or hands an id
 * the app's server does not have yet to ServerUtilities.
 */
public final class GcmCall {

	// Both are per process: WelcomeActivity and HomeActivity each call registerGCM on every
	// launch, and the second call may come before the first one's id or server answer.
	private static boolean registrationRequested = false;
	private static volatile boolean serverRegistrationRunning = false;

	/**
	 * The push service's answer reaches GCMIntentService.onRegistered, which registers the new id
	 * on the server. Throws what GCMRegistrar's checks throw when push is not available.
	 */
	public static synchronized void registerGCM(Context context) {
		GCMRegistrar.checkDevice(context);
		GCMRegistrar.checkManifest(context);
		final String regId = GCMRegistrar.getRegistrationId(context);
		// An empty id means none is stored yet. The request is sent at most once per process, even
		// if no answer comes back.
		if (regId.equals("")) {
			if (!registrationRequested) {
				registrationRequested = true;
				GCMRegistrar.register(context, CommonUtilities.SENDER_ID);
			}
		} else if (!GCMRegistrar.isRegisteredOnServer(context) && !serverRegistrationRunning) {
			serverRegistrationRunning = true;
			// The thread can outlive the calling Activity, so it holds the application context
			// instead.
			final Context appContext = context.getApplicationContext();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						ServerUtilities.register(appContext, regId);
					} finally {
						// The flag is cleared in finally, so a registration that failed or threw
						// lets a later call try again.
						serverRegistrationRunning = false;
					}
				}
			}).start();
		}
	}
}
