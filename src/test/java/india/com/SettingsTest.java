/*
 * Exercises SettingsActivity against the test feed server and the app's preferences. The first
 * test covers how the All box and the single-category boxes exclude each other. It also checks how
 * the checked categories end up in the register and unregister posts for a preset GCM regId. The
 * second test covers clearing the cache, the store links (including the web fallback when no store
 * app exists), sharing, saved articles and help.
 */
package india.com;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import feedserver.FeedServer;
import india.com.constants.Constants;
import india.com.ui.Bookmark;
import india.com.ui.HelpActivity;
import india.com.ui.HomeActivity;
import india.com.ui.IndiaApplication;
import india.com.ui.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

	/**
	 * Turns the server's recorded registrations for one regId into strings of the form "path
	 * categories". Unregister posts carry one category param, and register posts carry a
	 * comma-joined categories param. For example, a register of sports and health reads
	 * "/gcm/register.php sports,health".
	 */
	private static List<String> postsFor(String regId) {
		List<String> posts = new ArrayList<String>();
		for (FeedServer.Registration r : server.registrations())
			if (regId.equals(r.params.get("regId")))
				posts.add(r.path + " " + (r.path.contains("unregister") ? r.params.get("category") : r.params.get("categories")));
		return posts;
	}

	@Test
	public void checkboxesFollowTheirRulesAndRegisterTheChosenCategories() {
		// Presets a regId in the GCM preference file so that the settings screen has an id to send
		// with its posts.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gcm", 0).edit().putString("regId", "settings-reg").commit();
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = controller.get();
		CheckBox all = settings.findViewById(R.id.all_Settings);
		CheckBox sports = settings.findViewById(R.id.sports_Settings);
		CheckBox health = settings.findViewById(R.id.health_Settings);
		SharedPreferences prefs = settings.getSharedPreferences("myNotificationPreferences", 0);
		assertTrue(all.isChecked());

		// While All is checked, a single category cannot be chosen: the click leaves sports
		// unchecked and shows the help toast.
		sports.performClick();
		assertFalse(sports.isChecked());
		assertEquals(Constants.HELP_TEXT_SETTINGS, ShadowToast.getTextOfLatestToast());

		// Unchecking All first lets single categories be chosen. A checked category is stored
		// under its name, and an unchecked one as a single space.
		all.performClick();
		sports.performClick();
		health.performClick();
		assertEquals("sports", prefs.getString("catSports", ""));
		assertEquals(" ", prefs.getString("catAll", ""));
		// Pausing is what sends the register post with the checked categories. The post arrives
		// asynchronously, so the test polls for it.
		controller.pause();
		waitFor(() -> postsFor("settings-reg").contains("/gcm/register.php sports,health"));

		controller.resume();
		// After the resume, unchecking one category sends an unregister post for that category
		// alone and resets its preference to a space.
		sports.performClick();
		waitFor(() -> postsFor("settings-reg").contains("/gcm/unregister.php sports"));
		assertEquals(" ", prefs.getString("catSports", ""));

		// Checking All again clears the single boxes and their preferences, and stores "all".
		all.performClick();
		assertFalse(health.isChecked());
		assertEquals("all", prefs.getString("catAll", ""));
		assertEquals(" ", prefs.getString("catHealth", ""));
	}

	@Test
	public void clearCacheStoreShareSavedArticlesAndHelp() {
		SettingsActivity settings = start(SettingsActivity.class, null);
		BookmarkTest.save("Saved story", "Sports", "");
		SharedPreferences custom = settings.getSharedPreferences("myCustomSharedPrefs", 0);
		// A stored text size gives the cache clear something in this preference file to wipe.
		custom.edit().putInt("text_size_pref", 50).commit();

		settings.findViewById(R.id.tClearCache_Settings).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work queued by the dialog's positive button before checking that bookmarks and
		// custom preferences are empty and Home has been restarted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, IndiaApplication.db.getCount_BOOKMARK());
		assertTrue(custom.getAll().isEmpty());
		Intent home = shadowOf(settings).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

		settings.findViewById(R.id.tRateUs_Settings).performClick();
		assertEquals("market://details?id=india.com", shadowOf(settings).getNextStartedActivity().getDataString());

		// with no store app the update button falls back to the store's web link
		shadowOf(settings.getApplication()).checkActivities(true);
		// With checkActivities on, a start whose intent no activity resolves throws. So the market
		// intent fails and only the registered web link can open.
		shadowOf(settings.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PLAY_STORE_URL)), new ResolveInfo());
		settings.findViewById(R.id.tUpdateApp_Settings).performClick();
		assertEquals(Constants.PLAY_STORE_URL, shadowOf(settings).getNextStartedActivity().getDataString());
		// Turned off again so that the later clicks record their intents without needing a
		// resolver.
		shadowOf(settings.getApplication()).checkActivities(false);

		settings.findViewById(R.id.tShareApp_Settings).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
		settings.findViewById(R.id.saved_articles).performClick();
		assertEquals(Bookmark.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.help_Settings).performClick();
		Intent help = shadowOf(settings).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		// Help opened from settings carries type 0, while the first-launch help carries type 1.
		assertEquals(0, help.getIntExtra("type", -1));
	}
}
