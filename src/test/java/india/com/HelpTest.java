/*
 * Robolectric test of the help tour: a six-page ViewPager with a row of indicator dots whose
 * colours follow the current page. An OK text shows only on the last page and finishes the screen
 * when tapped.
 */
package india.com;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import india.com.ui.HelpActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HelpTest extends AppTest {

	/**
	 * Reads a dot's colour from its ColorDrawable background. White marks the current page and
	 * grey marks the others.
	 */
	private static int dot(ViewGroup indicator, int i) {
		return ((ColorDrawable) indicator.getChildAt(i).getBackground()).getColor();
	}

	@Test
	public void sixPagesIndicatorFollowsLastPageShowsTextAndOkCloses() {
		HelpActivity help = start(HelpActivity.class, new Intent().putExtra("type", 0));
		ViewPager pager = help.findViewById(R.id.pager);
		ViewGroup indicator = help.findViewById(R.id.indicator_latest);
		View okText = help.findViewById(R.id.ok_text);
		assertEquals(6, pager.getAdapter().getCount());
		// swiping through the tour shows six different placeholders
		Set<Integer> placeholders = new HashSet<>();
		// Collects the placeholder colour of every page the pager has built. Six different colours
		// means no page repeats another page's image.
		for (int i = 0; i < 6; i++) {
			pager.setCurrentItem(i);
			for (int c = 0; c < pager.getChildCount(); c++)
				placeholders.add(((ColorDrawable) ((ImageView) pager.getChildAt(c)).getDrawable()).getColor());
		}
		assertEquals(6, placeholders.size());
		pager.setCurrentItem(0);
		assertEquals(6, indicator.getChildCount());
		assertEquals(Color.WHITE, dot(indicator, 0));

		pager.setCurrentItem(2);
		assertEquals(Color.WHITE, dot(indicator, 2));
		assertEquals(Color.GRAY, dot(indicator, 0));
		assertEquals(View.GONE, okText.getVisibility());

		pager.setCurrentItem(5);
		// On the last page, index 5, the OK text appears while the ok button stays gone.
		assertEquals(View.VISIBLE, okText.getVisibility());
		assertEquals(View.GONE, help.findViewById(R.id.ok_btn).getVisibility());
		okText.performClick();
		assertTrue(help.isFinishing());
	}
}
