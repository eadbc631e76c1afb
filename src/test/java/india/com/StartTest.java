package india.com;

import android.app.Activity;

import org.junit.Test;

import india.com.ui.HelpActivity;
import india.com.ui.HomeActivity;
import india.com.ui.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

	@Test
	public void firstLaunchShowsHelpThenHomeAndSecondLaunchGoesHome() {
		WelcomeActivity welcome = start(WelcomeActivity.class, null);
		Activity help = follow(welcome);
		assertTrue(help instanceof HelpActivity);
		assertEquals(1, help.getIntent().getIntExtra("type", 0));
		assertTrue(welcome.isFinishing());

		help.findViewById(R.id.ok_btn).performClick();
		assertTrue(follow(help) instanceof HomeActivity);
		assertTrue(help.isFinishing());

		WelcomeActivity second = start(WelcomeActivity.class, null);
		assertEquals(HomeActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}
}
