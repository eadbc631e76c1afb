/*
 * Base for the Robolectric tests. One FeedServer is started for the whole JVM before the first
 * test class, and helpers start activities, follow the intents they start, and drive the main
 * looper while background threads work. launchHome chains start and follow. push sends a
 * broadcast, runs the service it starts and waits for a new notification.
 */
package india.com;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import feedserver.FeedServer;
import india.com.ui.GCMIntentService;
import india.com.ui.HelpActivity;
import india.com.ui.HomeActivity;
import india.com.ui.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric with its feed hosts pointed at the local feed server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Static, so every test class in the same JVM shares one server.
	 */
	protected static FeedServer server;

	@BeforeClass
	public static void startFeedServer() throws Exception {
		// The null check lets the @BeforeClass inherited by each subclass reuse the server already
		// running.
		if (server == null)
			server = FeedServer.start(0);
	}

	/** Runs the main looper until the condition holds; background tasks run on their own threads. */
	protected static void waitFor(BooleanSupplier condition) {
		// The deadline is 15 s of wall-clock time. Each round idles the main looper so results
		// posted from worker threads are delivered, then sleeps 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// A last check after the deadline, so a condition that became true during the final sleep
		// still passes; otherwise the test fails with this message.
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	/** A step of a test that may throw. */
	protected interface Step {
		void run() throws Exception;
	}

	/** Runs the step on a device set to Hindi; the feeds' dates stay in English. */
	protected static void onAHindiDevice(Step step) throws Exception {
		Locale before = Locale.getDefault();
		// Locale.setDefault is global to the JVM, and finally restores it even when the step
		// throws, so later tests see the old locale.
		Locale.setDefault(new Locale("hi", "IN"));
		try {
			step.run();
		} finally {
			Locale.setDefault(before);
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup takes the activity through create, start, resume and visible before it is
		// returned.
		return controller.setup().get();
	}

	/** Starts the activity that the given one asked for, as the system would. */
	protected static Activity follow(Activity from) {
		// getNextStartedActivity removes the intent from the queue, so each started activity is
		// followed only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", next != null);
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return start(type, next);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Plays the system's part for a GCM broadcast already sent to the app's receiver: runs the
	 * intent service that the receiver started.
	 */
	protected static void runStartedService() {
		Application app = RuntimeEnvironment.getApplication();
		// Idling first lets the broadcast reach the receiver that starts the service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertTrue("no service started", started != null);
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// handleIntent runs the service's intent handling right here on the test thread.
		Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
	}

	/** Pushes a message with the given extras (name, value, ...) and returns the notification it posts. */
	protected static StatusBarNotification push(String... extras) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The snapshot lets the new notification be told apart by its id afterwards.
		StatusBarNotification[] before = nm.getActiveNotifications();
		Intent receive = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// Extras come in name-then-value pairs; an odd count runs past the end of the array.
		for (int i = 0; i < extras.length; i += 2)
			receive.putExtra(extras[i], extras[i + 1]);
		receive.addCategory("india.com");
		RuntimeEnvironment.getApplication().sendBroadcast(receive);
		runStartedService();
		waitFor(() -> nm.getActiveNotifications().length > before.length);
		// Returns the first notification whose id was not active before the push.
		return Arrays.stream(nm.getActiveNotifications())
				.filter(n -> Arrays.stream(before).noneMatch(b -> b.getId() == n.getId())).findFirst().get();
	}

	/** Launches the app as the user does (through the help tour on a first launch) and returns Home. */
	protected static HomeActivity launchHome() {
		Activity next = follow(start(WelcomeActivity.class, null));
		if (next instanceof HelpActivity) {
			next.findViewById(R.id.ok_btn).performClick();
			next = follow(next);
		}
		return (HomeActivity) next;
	}

	/** From here on only the system chooser and a web browser are installed: other apps can't be started. */
	protected static void onlySystemApps() throws Exception {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		IntentFilter chooser = new IntentFilter(Intent.ACTION_CHOOSER);
		IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
		browser.addDataScheme("http");
		browser.addDataScheme("https");
		for (IntentFilter filter : new IntentFilter[] { chooser, browser }) {
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			ComponentName app = new ComponentName("system." + filter.getAction(0), "App");
			pm.addActivityIfNotPresent(app);
			pm.addIntentFilterForActivity(app, filter);
		}
		// With checkActivities on, starting an intent that no installed activity handles throws
		// instead of being recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
	}
}
