/*
 * checkConnection asks the system ConnectivityManager for the active network on every call, so the
 * answer reflects that moment and nothing is cached.
 */
package india.com.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network right now. Safe to call from worker threads.
 */
public class WaitForInternetCallback {

	private Context context;

	public WaitForInternetCallback(Context context) {
		this.context = context;
	}

	/**
	 * True when the active network is connected; false when there is none.
	 */
	public boolean checkConnection() {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
