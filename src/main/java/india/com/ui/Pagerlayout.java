/*
 * The row holds one small square View per page. Because nothing listens to the pager, every update
 * goes through notifyDataSetChanged, which rebuilds the row from the adapter's count and the
 * pager's current item.
 */
package india.com.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Page indicator: one dot per page of the bound ViewPager's adapter, the current page's dot white
 * and the others grey. It only redraws on notifyDataSetChanged, so the owner calls that whenever
 * the page changes.
 */
public class Pagerlayout extends LinearLayout {

	private static final int DOT_SIZE_DP = 8;
	private static final int DOT_MARGIN_DP = 4;
	private static final int COLOR_CURRENT = Color.WHITE;
	private static final int COLOR_OTHER = Color.GRAY;

	private ViewPager mViewPager;

	public Pagerlayout(Context context) {
		super(context);
		init();
	}

	public Pagerlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		// Centring keeps the dots in the middle of the row whatever their number.
		setGravity(Gravity.CENTER);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
	}

	/**
	 * Rebuilds the dots from the pager's adapter and highlights the pager's current item. With no
	 * pager or adapter bound, shows no dots.
	 */
	public void notifyDataSetChanged() {
		// Clearing first means a smaller page count leaves no stale dots behind.
		removeAllViews();
		if (mViewPager == null) {
			return;
		}
		PagerAdapter adapter = mViewPager.getAdapter();
		if (adapter == null) {
			return;
		}
		int current = mViewPager.getCurrentItem();
		float density = getResources().getDisplayMetrics().density;
		// Converts dp to px, rounding to nearest. At density 1.5, 8 dp gives 8*1.5+0.5 = 12.5, cut
		// to 12 px; the 4 dp margin gives 6 px.
		int size = (int) (DOT_SIZE_DP * density + 0.5f);
		int margin = (int) (DOT_MARGIN_DP * density + 0.5f);
		for (int i = 0; i < adapter.getCount(); i++) {
			View dot = new View(getContext());
			dot.setBackgroundColor(i == current ? COLOR_CURRENT : COLOR_OTHER);
			LayoutParams params = new LayoutParams(size, size);
			// Left and right margins only, so two neighbouring dots sit 2*margin apart.
			params.setMargins(margin, 0, margin, 0);
			addView(dot, params);
		}
	}
}
