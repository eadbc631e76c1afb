/*
 * Shows a swipeable help walkthrough with a page indicator and an OK control. The "type" extra
 * from the launching intent decides whether OK opens HomeActivity or simply closes the screen. On
 * the page at index 5, a text OK replaces the image OK and hides the indicator. The screen opening
 * is reported to the trackers, and comScore is told when it enters or leaves the foreground.
 */
package india.com.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.comscore.analytics.comScore;

import india.com.R;
import india.com.constants.SetTracker;
import india.com.ui.adapter.CustomPagerAdapter;

public class HelpActivity extends FragmentActivity {
	CustomPagerAdapter mCustomPagerAdapter;
	ViewPager mViewPager;
	Pagerlayout pageIndicator;
	ImageView ok;
	TextView okText;
	Handler customHandler = new Handler();
	ActionBar actionBar;
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		actionBar = getActionBar();
		// Defaults to 0 when the extra is absent, and 0 means OK only closes the screen.
		type = getIntent().getIntExtra("type", 0);
		actionBar.hide();
		ok = (ImageView) findViewById(R.id.ok_btn);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 1 starts HomeActivity with CLEAR_TOP, which drops activities above an
				// existing HomeActivity instead of stacking a new one on them.
				if (type == 1) {
					Intent ii = new Intent(getApplicationContext(), HomeActivity.class);
					ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(ii);
					finish();
				} else {
					finish();
				}
			}
		});
		okText = (TextView) findViewById(R.id.ok_text);
		okText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Duplicates the image button's logic, so a change to one must be made to both.
				if (type == 1) {
					Intent ii = new Intent(getApplicationContext(), HomeActivity.class);
					ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(ii);
					finish();
				} else {
					finish();
				}
			}
		});
		mCustomPagerAdapter = new CustomPagerAdapter(this);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(mCustomPagerAdapter);
		mViewPager.setCurrentItem(0);

		pageIndicator = (Pagerlayout) findViewById(R.id.indicator_latest);
		// The indicator is bound after the adapter is set, so it can read the page count.
		pageIndicator.setViewPager(mViewPager);
		pageIndicator.notifyDataSetChanged();
		// Keeps up to three pages on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(3);

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				pageIndicator.notifyDataSetChanged();
				// The last page shows the text button instead of the image button and indicator
				if (position == 5) {
					okText.setVisibility(View.VISIBLE);
					ok.setVisibility(View.GONE);
					pageIndicator.setVisibility(View.GONE);
				} else {
					okText.setVisibility(View.GONE);
					ok.setVisibility(View.VISIBLE);
					pageIndicator.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Tracker failures are swallowed so the help screen still opens.
		try {
			SetTracker.setTracker("Help", "page opened", "Help screen");
			SetTracker.setTrackerAppsFlyer(this, "Help");
		} catch (Exception e) {
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Paired with onExitForeground in onPause so comScore counts only visible time.
			comScore.onEnterForeground();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			comScore.onExitForeground();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Home closes the screen without checking type, so it never opens HomeActivity.
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
