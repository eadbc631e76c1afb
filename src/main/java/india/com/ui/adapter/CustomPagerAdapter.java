/*
 * instantiateItem builds an ImageView for a position, adds it to the container and returns the
 * view itself as the page key, and destroyItem removes that view again. isViewFromObject depends
 * on the key being the view.
 */
package india.com.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The six pages of the help screen, each a plain image view built in code that shows its own
 * placeholder colour. HelpActivity treats position 5 as the last page.
 */
public class CustomPagerAdapter extends PagerAdapter {

	private static final int PAGE_COUNT = 6;

	/**
	 * Indexed by position, so it needs at least PAGE_COUNT entries.
	 */
	private static final int[] PAGE_COLORS = { 0xFF1565C0, 0xFF2E7D32, 0xFFEF6C00, 0xFF6A1B9A, 0xFFF9A825, 0xFF00838F };

	private Context mContext;

	public CustomPagerAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the page view as its own
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(mContext);
		page.setScaleType(ImageView.ScaleType.FIT_CENTER);
		page.setImageDrawable(new ColorDrawable(PAGE_COLORS[position]));
		container.addView(page, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
