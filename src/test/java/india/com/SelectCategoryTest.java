/*
 * Checks that SelectCategory starts with only its defaults checked and stores each category as
 * "show" or "hide" in categoryPrefs when saved. Saving is expected to open HomeActivity and finish
 * the screen. A second start is expected to restore the stored choices.
 */
package india.com;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import org.junit.Test;

import india.com.ui.HomeActivity;
import india.com.ui.SelectCategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectCategoryTest extends AppTest {

	@Test
	public void choicesAreSavedShownAgainAndSaveOpensHome() {
		SelectCategory select = start(SelectCategory.class, new Intent());
		assertTrue(((CheckBox) select.findViewById(R.id.top_stories)).isChecked());
		// Each click toggles a box that starts unchecked. World is never clicked, so it is
		// expected to be saved as "hide".
		select.findViewById(R.id.sports).performClick();
		select.findViewById(R.id.stream).performClick();
		select.findViewById(R.id.save).performClick();
		SharedPreferences prefs = select.getSharedPreferences("categoryPrefs", 0);
		assertEquals("show", prefs.getString("sports", ""));
		assertEquals("show", prefs.getString("stream", ""));
		assertEquals("hide", prefs.getString("world", ""));
		assertEquals(HomeActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
		assertTrue(select.isFinishing());

		// A fresh instance must read the stored choices back: sports stays checked and india stays
		// unchecked.
		SelectCategory again = start(SelectCategory.class, new Intent());
		assertTrue(((CheckBox) again.findViewById(R.id.sports)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.india)).isChecked());
	}
}
