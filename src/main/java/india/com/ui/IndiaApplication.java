/*
 * onCreate runs before any screen, so db is already assigned when activities use it.
 */
package india.com.ui;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import india.com.db.NewDBAdapter;

import java.sql.SQLException;

/**
 * The application object: holds the one database adapter every screen uses, opened once at
 * start, and the one analytics tracker.
 */
public class IndiaApplication extends Application {

	public static NewDBAdapter db;
	private static Tracker mTracker;

	@Override
	public void onCreate() {
		super.onCreate();
		db = new NewDBAdapter(this);
		try {
			// If open throws, the stack trace is printed and db keeps the adapter that failed to
			// open.
			db.open();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created on first use and then shared.
	 */
	public static synchronized Tracker tracker() {
		// synchronized keeps two first callers from each creating a Tracker.
		if (mTracker == null) {
			mTracker = new Tracker();
		}
		return mTracker;
	}
}
