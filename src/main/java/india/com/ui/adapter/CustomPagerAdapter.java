package india.com.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import india.com.R;

/**
 * The six pages of the help screen, each a plain image view built in code. HelpActivity treats
 * position 5 as the last page.
 */
public class CustomPagerAdapter extends PagerAdapter {

	private static final int PAGE_COUNT = 6;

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
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(mContext);
		page.setScaleType(ImageView.ScaleType.FIT_CENTER);
		page.setImageResource(R.drawable.ic_launcher);
		container.addView(page, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
