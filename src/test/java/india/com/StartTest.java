/*
 * Follows the launch path from WelcomeActivity: the first launch shows HelpActivity (type 1) and
 * then Home, and a later launch goes straight to Home. A second test raises NewDBAdapter's
 * DATABASE_VERSION through reflection and reruns the application's onCreate on the existing data,
 * expecting the upgraded tables to start empty and refill.
 */
package india.com;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import india.com.db.NewDBAdapter;
import india.com.ui.HelpActivity;
import india.com.ui.HomeActivity;
import india.com.ui.IndiaApplication;
import india.com.ui.WelcomeActivity;

import static india.com.HomeTest.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

	@Test
	public void firstLaunchShowsHelpThenHomeAndSecondLaunchGoesHome() {
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		Activity help = follow(welcome);
		assertTrue(help instanceof HelpActivity);
		// Type 1 marks the help shown on first launch.
		assertEquals(1, help.getIntent().getIntExtra("type", 0));
		assertTrue(welcome.isFinishing());

		help.findViewById(R.id.ok_btn).performClick();
		assertTrue(follow(help) instanceof HomeActivity);
		assertTrue(help.isFinishing());

		// The first launch has already run, so Welcome is expected to start Home at once.
		WelcomeActivity second = start(WelcomeActivity.class, null);
		assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anUpdateThatRaisesTheDatabaseVersionStartsWithFreshTables() throws Exception {
		// Loads Home once so the trending story is stored before the version changes.
		card(launchHome(), "TRENDING STORY 1 PAGE 1");
		Field version = NewDBAdapter.class.getDeclaredField("DATABASE_VERSION");
		version.setAccessible(true);
		// Raising the version to 2 makes the reopened database differ from the stored one. The
		// finally block puts 1 back so later tests start at the old version.
		version.setInt(null, 2);
		try {
			// Closes the current connection before onCreate opens the database again at the new
			// version.
			IndiaApplication.db.close();
			RuntimeEnvironment.getApplication().onCreate(); // the updated app starts on the existing install
			// The upgraded Trending table is expected to be empty, and Home is expected to fetch
			// the story again.
			assertEquals(0, IndiaApplication.db.retriveAll("Trending").size());
			card(launchHome(), "TRENDING STORY 1 PAGE 1");
		} finally {
			version.setInt(null, 1);
		}
	}
}
