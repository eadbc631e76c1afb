/*
 * Stand-in for the old GCM client library's GCMRegistrar, which no registry serves. A
 * replacement, not the library: there is no push service here. register() makes up a
 * registration id ("stand-in-" and a random UUID) and hands it to the app the way the service
 * would, as a com.google.android.c2dm.intent.REGISTRATION broadcast to the app's own package;
 * the app's GCMBaseIntentService stores it when it handles that broadcast. The id and the
 * "registered on server" flag live in the SharedPreferences file "com.google.android.gcm".
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {

	private static final String TAG = "GCMRegistrar";

	public static final String PREFERENCES = "com.google.android.gcm";

	private static final String PROPERTY_REG_ID = "regId";

	private static final String PROPERTY_ON_SERVER = "onServer";

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

	static final String EXTRA_REGISTRATION_ID = "registration_id";

	static final String EXTRA_UNREGISTERED = "unregistered";

	static final String EXTRA_ERROR = "error";

	private GCMRegistrar() {
	}

	/** Every device counts as able to receive pushes here. */
	public static void checkDevice(Context context) {
	}

	/** The manifest is not checked here. */
	public static void checkManifest(Context context) {
	}

	/** The stored id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		// The id is kept across app updates here, while the library drops it once the app version
		// changes.
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		// The sender ids are ignored and may be empty, while the library throws
		// IllegalArgumentException when none are given.
		String regId = "stand-in-" + UUID.randomUUID();
		Log.d(TAG, "registering with a made-up id " + regId);
		Intent intent = registrationIntent(context);
		intent.putExtra(EXTRA_REGISTRATION_ID, regId);
		context.sendBroadcast(intent);
	}

	public static void unregister(Context context) {
		Log.d(TAG, "unregistering");
		Intent intent = registrationIntent(context);
		intent.putExtra(EXTRA_UNREGISTERED, context.getPackageName());
		context.sendBroadcast(intent);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		// The flag never lapses here, unlike the library's, which expires after a set lifespan.
		return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	/** Called by GCMBaseIntentService when a registration arrives. */
	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	/** Called by GCMBaseIntentService after onUnregistered: drops the id and the server flag. */
	static void clearRegistration(Context context) {
		prefs(context).edit().remove(PROPERTY_REG_ID).remove(PROPERTY_ON_SERVER).commit();
	}

	private static Intent registrationIntent(Context context) {
		Intent intent = new Intent(ACTION_REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.addCategory(context.getPackageName());
		return intent;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
