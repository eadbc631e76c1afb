/*
 * Walks the launch like a user, starting at WelcomeActivity and following each activity the
 * current one starts. It prints and dismisses the help screen when that appears, and when nothing
 * more is started, prints the last screen once its progress bar stops showing.
 */
package india.com;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import india.com.ui.HelpActivity;
import india.com.ui.WelcomeActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: Robolectric launches the manifest's launcher, WelcomeActivity, and
 * this prints each screen that shows and the text on it. Run by the README's start command.
 */
public class AppStart extends AppTest {

	@Test
	public void run() {
		Activity screen = start(WelcomeActivity.class, null);
		// peekNextStartedActivity only looks, and follow then takes the same intent, so the loop
		// ends when a screen starts nothing further.
		while (shadowOf(screen).peekNextStartedActivity() != null) {
			screen = follow(screen);
			if (screen instanceof HelpActivity) {
				print(screen);
				// The OK click makes the help screen start the screen after it.
				screen.findViewById(R.id.ok_btn).performClick();
			}
		}
		// Copied into a final local so the lambda can capture it.
		final Activity home = screen;
		waitFor(() -> home.findViewById(R.id.progressBar1).getVisibility() != View.VISIBLE);
		print(home);
	}

	private static void print(Activity screen) {
		System.out.println("== Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
