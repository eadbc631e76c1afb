/*
 * register and unregister each build an ordered parameter map and send it through post, which
 * returns only the HTTP status. A 200 is recorded with GCMRegistrar.setRegisteredOnServer, and
 * GcmCall reads that flag to decide whether to register again. register also reads the user's
 * notification choices through getCategories.
 */
package india.com.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the app's own push server which registration id gets which categories of push. Makes a
 * network call, so it must run off the UI thread. Failures are logged, never thrown.
 */
public final class ServerUtilities {

	private static final String TAG = "ServerUtilities";

	// The keys SettingsActivity stores in "myNotificationPreferences"; " " means off.
	private static final String[] CATEGORY_KEYS = { "catAll", "catTopstories",
			"catSports", "catEntertainment", "catVideo", "catTechnology",
			"catHealth", "catIndia", "catSocialweb", "catTravel" };

	/**
	 * Posts regId and the chosen categories (comma-joined) to SERVER_URL. A 200 answer marks the
	 * id as registered on the server.
	 */
	public static void register(Context context, String regId) {
		// With no id there is nothing to register, so nothing is sent and the server flag stays as
		// it was.
		if (regId == null || regId.equals("")) {
			return;
		}
		// LinkedHashMap keeps insertion order, so the posted body always lists regId first.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("regId", regId);
		params.put("categories", getCategories(context));
		try {
			if (post(CommonUtilities.SERVER_URL, params) == HttpURLConnection.HTTP_OK) {
				// Any other status, or an IOException, leaves the flag unchanged, so GcmCall's
				// next registerGCM sends the id again.
				GCMRegistrar.setRegisteredOnServer(context, true);
			}
		} catch (IOException e) {
			Log.e(TAG, "register failed: " + e);
		}
	}

	/**
	 * Posts regId and the category to drop to UNREGISTER_URL. An empty cat drops the id from every
	 * category, and a 200 answer then marks it as no longer registered on the server.
	 */
	public static void unregister(Context context, String regId, String cat) {
		if (regId == null || regId.equals("")) {
			return;
		}
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("regId", regId);
		// A null cat is sent as an empty string and counts as "drop everything".
		params.put("category", cat == null ? "" : cat);
		try {
			if (post(CommonUtilities.UNREGISTER_URL, params) == HttpURLConnection.HTTP_OK
					&& (cat == null || cat.equals(""))) {
				GCMRegistrar.setRegisteredOnServer(context, false);
			}
		} catch (IOException e) {
			Log.e(TAG, "unregister failed: " + e);
		}
	}

	/**
	 * The stored category values that are switched on, comma-joined. Before SettingsActivity has
	 * saved anything, "all" counts as on, as SettingsActivity itself sets it on its first visit.
	 */
	private static String getCategories(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				"myNotificationPreferences", Context.MODE_PRIVATE);
		StringBuilder categories = new StringBuilder();
		for (String key : CATEGORY_KEYS) {
			// Example: if catAll is unset, catSports holds "sports" and every other key holds " ",
			// the result is "all,sports". Keys contribute in CATEGORY_KEYS order.
			String value = prefs.getString(key, key.equals("catAll") ? "all" : " ");
			// Blank or all-space values mean off. If every category is off, categories is posted
			// as an empty string.
			if (value == null || value.trim().equals("")) {
				continue;
			}
			if (categories.length() > 0) {
				categories.append(',');
			}
			categories.append(value);
		}
		return categories.toString();
	}

	/**
	 * Sends params as an application/x-www-form-urlencoded POST and returns the response code.
	 */
	private static int post(String endpoint, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Only values are URL-encoded, because the keys are the fixed names that register and
			// unregister put in.
			body.append(param.getKey()).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		// Fixed-length streaming needs the byte count, not the character count, since one UTF-8
		// character can take several bytes.
		byte[] bytes = body.toString().getBytes("UTF-8");

		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// This must equal the number of bytes written, and it must be set before
			// getOutputStream opens the connection.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			// This blocks until the answer arrives. A connect or read that passes 15 s throws a
			// SocketTimeoutException, an IOException that reaches the caller.
			return conn.getResponseCode();
		} finally {
			// Runs even when writing or reading throws, so the connection is always released.
			conn.disconnect();
		}
	}
}
