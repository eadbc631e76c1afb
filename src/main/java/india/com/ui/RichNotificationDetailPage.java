/*
 * Shows a list of stories, passed in through the launching intent, as swipeable pages, each with a
 * title, thumbnail, cleaned HTML body in a WebView, and share and bookmark buttons. onCreate reads
 * the topic, story list and start index from the extras, colours the header by topic, wires the
 * buttons and pager listener, then calls setList to attach the adapter at the start index. The
 * field position is shared: the intent sets it, the pager listener updates it, and setList and the
 * tracker read it. onResume and onPause report foreground entry and exit to comScore as a pair.
 */
package india.com.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.squareup.picasso.Picasso;

import india.com.R;
import india.com.constants.Constants;
import india.com.constants.SetTracker;
import india.com.constants.Utility;
import india.com.internet.WaitForInternetCallback;
import india.com.models.ItemModelStory;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RichNotificationDetailPage extends Activity {

	private ViewPager mFlipView;
	/**
	 * Replaced in onCreate by the intent's "list" extra; the adapter holds the same list
	 * reference, so both read the same stories.
	 */
	ArrayList<ItemModelStory> arLiSTB = new ArrayList<ItemModelStory>();

	AlertDialog alert;
	CardviewAdapter card;
	String sStoryTopic = "Trending";
	Handler customHandler = new Handler();
	RelativeLayout progress;
	boolean isRefreshing = false;
	int counter = 1;
	int total_size = 0;
	boolean isOnloading = false;
	/**
	 * Index of the current page; starts at the intent's "CurrentPosition" (default 0) and follows
	 * the pager afterwards.
	 */
	int position = 0;
	RelativeLayout header1;
	RelativeLayout detai_full_page;
	LinearLayout backButton;
	ImageView settingsButton;
	SharedPreferences customSharedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_detail_page);
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				Context.MODE_PRIVATE);
		/**
		 * HIDES OUR ACTION BAR
		 */
		getActionBar().hide();

		/**
		 * HERE WE ARE FETCHING VALUES PASSED BY THE PREVIOUS FRAGMENT , PAGE ,
		 * ACTIVITY FROM WHERE THIS PAGE IS BEING CALLED
		 */

		sStoryTopic = getIntent().getExtras().getString("StoryTopic");
		// The intent must carry extras with "StoryTopic", or getExtras() or the later equals calls
		// in changeData fail with a NullPointerException.
		arLiSTB = getIntent().getParcelableArrayListExtra("list");
		position = getIntent().getIntExtra("CurrentPosition", 0);

		/**
		 * SET TRACKER
		 */
		try {
			// Wrapped in try because a missing list or an out-of-range position would throw here;
			// tracking is skipped rather than stopping the page from opening.
			SetTracker.setTracker(sStoryTopic + " RichNotification Detail ",
					"page opened",
					"RichNotification Detail " + sStoryTopic + " "
							+ arLiSTB.get(position).getStitle());
			SetTracker.setTrackerAppsFlyer(this, " RichNotification Detail");
		} catch (Exception e) {

		}

		backButton = (LinearLayout) findViewById(R.id.back);
		settingsButton = (ImageView) findViewById(R.id.settings);
		settingsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent iSettings = new Intent(RichNotificationDetailPage.this,
						SettingsActivity.class);
				startActivity(iSettings);
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mFlipView = (ViewPager) findViewById(R.id.flip_view);
		mFlipView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int page, float positionOffset,
					int positionOffsetPixels) {
				// Fires many times during a drag with the index of the leftmost visible page, so
				// position can briefly point at the page being left.
				position = page;
			}

			public void onPageSelected(int page) {
				position = page;
				try {
					SetTracker.setTracker(
							sStoryTopic + " RichNotification Detail ",
							"page opened",
							"RichNotification Detail " + sStoryTopic + " "
									+ arLiSTB.get(position).getStitle());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		progress = (RelativeLayout) findViewById(R.id.progressBar1);
		header1 = (RelativeLayout) findViewById(R.id.header1);
		// Must run after header1 is looked up, since it sets that view's background.
		changeData();

		progress.setVisibility(View.GONE);
		// swallow touches on the progress overlay
		progress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Runs last because it needs mFlipView and progress to be bound; it also sets the pager to
		// the starting position read from the intent.
		setList();
	}

	void setList() {
		// The layout id passed here is not used by the constructor; each page's layout is chosen
		// inside instantiateItem.
		card = new CardviewAdapter(this, R.layout.article_detail_fragment,
				arLiSTB, sStoryTopic);
		mFlipView.setAdapter(card);
		mFlipView.setCurrentItem(position);

		progress.setVisibility(View.GONE);

	}

	/**
	 * Returns false both when the checker reports no connection and when building or running the
	 * checker throws.
	 */
	boolean chkConnection() {
		WaitForInternetCallback internetChecker;
		boolean answer = false;
		try {
			internetChecker = new WaitForInternetCallback(
					RichNotificationDetailPage.this);
			answer = internetChecker.checkConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return answer;
	}

	/**
	 * COLOURS THE HEADER ACCORDING TO THE STORY TOPIC
	 */
	void changeData() {

		// Reads the topic from the intent again rather than sStoryTopic; any topic not listed
		// falls through to the last colour.
		String cat = getIntent().getStringExtra("StoryTopic");

		if (cat.equals("Trending")) {
			header1.setBackgroundColor(Color.parseColor("#2776dc"));
		} else if (cat.equals("Apple")) {
			header1.setBackgroundColor(Color.parseColor("#b4008e"));
		} else if (cat.equals("Showbiz")) {
			header1.setBackgroundColor(Color.parseColor("#840cb1"));
		} else if (cat.equals("Sports")) {
			header1.setBackgroundColor(Color.parseColor("#eb6e00"));
		} else if (cat.equals("Social Web")) {
			header1.setBackgroundColor(Color.parseColor("#ed3c46"));
		} else if (cat.equals("Technology")) {
			header1.setBackgroundColor(Color.parseColor("#00c4b4"));
		} else if (cat.equals("Travel")) {
			header1.setBackgroundColor(Color.parseColor("#ffbc09"));
		} else if (cat.equals("Health")) {
			header1.setBackgroundColor(Color.parseColor("#8ec100"));
		} else {
			header1.setBackgroundColor(Color.parseColor("#790f0f"));
		}

	}

	/**
	 * Called once per page from the adapter; paints that page's full background and picks the
	 * title-strip drawable for the topic, with the final else as the fallback for unknown topics.
	 */
	void changeData(RelativeLayout text_bg, RelativeLayout detai_full_page) {
		String cat = getIntent().getStringExtra("StoryTopic");

		if (cat.equals("Trending")) {

			detai_full_page.setBackgroundColor(Color.parseColor("#2776dc"));
			text_bg.setBackgroundResource(R.drawable.topstory_txt);

		} else if (cat.equals("Apple")) {

			detai_full_page.setBackgroundColor(Color.parseColor("#b4008e"));
			text_bg.setBackgroundResource(R.drawable.stream_txt);

		} else if (cat.equals("Showbiz")) {

			detai_full_page.setBackgroundColor(Color.parseColor("#840cb1"));
			text_bg.setBackgroundResource(R.drawable.showbiz_txt);

		} else if (sStoryTopic.equals("Sports")) {

			detai_full_page.setBackgroundColor(Color.parseColor("#eb6e00"));
			text_bg.setBackgroundResource(R.drawable.sports_txt);

		} else if (sStoryTopic.equals("Social Web")) {

			detai_full_page.setBackgroundColor(Color.parseColor("#ed3c46"));
			text_bg.setBackgroundResource(R.drawable.top_n_txt);

		} else if (sStoryTopic.equals("Technology")) {
			detai_full_page.setBackgroundColor(Color.parseColor("#00c4b4"));
			text_bg.setBackgroundResource(R.drawable.tech_txt);

		} else if (sStoryTopic.equals("Travel")) {

			detai_full_page.setBackgroundColor(Color.parseColor("#ffbc09"));
			text_bg.setBackgroundResource(R.drawable.travel_txt);

		} else if (sStoryTopic.equals("Health")) {

			detai_full_page.setBackgroundColor(Color.parseColor("#8ec100"));
			text_bg.setBackgroundResource(R.drawable.health_txt);

		} else {

			detai_full_page.setBackgroundColor(Color.parseColor("#790f0f"));
			text_bg.setBackgroundResource(R.drawable.india_txt);
		}
	}

	/**
	 * Builds one page view per story on demand. The view fields below are overwritten on every
	 * instantiateItem call, so they point at the most recently built page; the click listeners
	 * capture the final objSTB instead, so each page's buttons act on their own story.
	 */
	public class CardviewAdapter extends PagerAdapter {
		Context context;
		ArrayList<ItemModelStory> arLiSTB;
		LayoutInflater mInflater;
		TextViewPlusBold tStoryTitle;
		WebView wvStoryContent;
		String sContent;
		/**
		 * Used twice: as the unitless CSS font-size in the HTML head and as the WebView text zoom
		 * percentage.
		 */
		int fontsize = 41;
		ImageView iThumbnail;
		String topic;

		ImageView facebook, twitter, whatsapp, share, insert;
		SharedPreferences customSharedPreference;
		RelativeLayout text_bg, detai_full_page;
		/**
		 * Java's '.' does not match line breaks without DOTALL, so these patterns only remove
		 * iframe or center blocks that sit on a single line.
		 */
		String regExpIFrameCutter = "\\<iframe.*?>.*?\\</iframe>";
		String regExpImageCutter = "\\<center>.*?\\</center>";
		String ImageCutter = "";
		/**
		 * Matches width=651, width="651" or width='80%'; the height pattern works the same way.
		 */
		String regImageWidthSize = "width=[\"']?\\d+%?[\"']?";
		String regImageHeightSize = "height=[\"']?\\d+%?[\"']?";

		public CardviewAdapter(Context context, int resourceId,
				ArrayList<ItemModelStory> arLiSTB, String topic) {
			this.context = context;
			this.arLiSTB = arLiSTB;
			this.topic = topic;
		}

		@Override
		public Object instantiateItem(final ViewGroup container,
				final int position) {
			final ItemModelStory objSTB = arLiSTB.get(position);
			this.mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			customSharedPreference = context.getSharedPreferences(
					"myCustomSharedPrefs", Context.MODE_PRIVATE);
			View convertView = null;
			// Both branches inflate the same layout, so night mode does not change the page layout
			// here.
			if (customSharedPreference.getString("nightmode", "no").equals(
					"no")) {
				convertView = this.mInflater.inflate(
						R.layout.article_detail_fragment, container, false);
			} else {
				convertView = this.mInflater.inflate(
						R.layout.article_detail_fragment, container, false);
			}
			tStoryTitle = (TextViewPlusBold) convertView
					.findViewById(R.id.tStoryTitle_RowStoryDetails);
			text_bg = (RelativeLayout) convertView
					.findViewById(R.id.text_bg_title);
			detai_full_page = (RelativeLayout) convertView
					.findViewById(R.id.detail_page_full);

			changeData(text_bg, detai_full_page);
			iThumbnail = (ImageView) convertView
					.findViewById(R.id.iThumb_RowStoryDetails);
			wvStoryContent = (WebView) convertView
					.findViewById(R.id.wvStoryContent_RowStoryDetails);

			wvStoryContent.setBackgroundColor(Color.parseColor("#00000000"));
			wvStoryContent.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
			// JavaScript is on for the story HTML; file access is off for the WebView.
			wvStoryContent.getSettings().setJavaScriptEnabled(true);
			wvStoryContent.getSettings().setAllowFileAccess(false);
			wvStoryContent.setWebChromeClient(new WebChromeClient());
			facebook = (ImageView) convertView.findViewById(R.id.facebook);
			twitter = (ImageView) convertView.findViewById(R.id.twitter);
			whatsapp = (ImageView) convertView.findViewById(R.id.whatsapp);
			share = (ImageView) convertView.findViewById(R.id.share);
			insert = (ImageView) convertView.findViewById(R.id.insert);

			tStoryTitle.setText(objSTB.getStitle().toUpperCase().trim());
			try {
				// An empty thumbnail URL shows the bundled logo. Otherwise Picasso loads the
				// image, using the logo as placeholder and on error. A null URL throws at trim and
				// is caught below, setting the logo as background.
				if (objSTB.getSthumburl().trim().equals("")) {
					iThumbnail.setImageResource(R.drawable.indialogo);
				} else {

					Picasso.with(context).load(objSTB.getSthumburl().trim())
							.placeholder(R.drawable.indialogo)
							.error(R.drawable.indialogo).into(iThumbnail);
				}

			} catch (Exception e) {
				iThumbnail.setBackgroundResource(R.drawable.indialogo);
			}

			// A bookmark is keyed by story title: a non-zero result means a row with this title
			// already exists.
			if (IndiaApplication.db.isAvailable_BOOKMARK(objSTB.getStitle()) != 0) {

				insert.setBackgroundResource(R.drawable.bookmark_selected);
			} else {
				insert.setBackgroundResource(R.drawable.b);
				if (customSharedPreference.getString("nightmode", "no")
						.equalsIgnoreCase("no")) {
					tStoryTitle.setTextColor(Color.parseColor("#ffffff"));
				} else {

					tStoryTitle.setTextColor(Color.parseColor("#ffffff"));
				}

			}
			// HTML clean-up runs in order: drop single-line iframes, empty "<p</p>" fragments and
			// every "justify" text; then strip images; then default sizes; then drop center
			// blocks; then normalise width and height.
			sContent = arLiSTB.get(position).getScontent()
					.replaceAll(regExpIFrameCutter, "");
			sContent = sContent.replaceAll("<p</p>", "");
			sContent = sContent.replaceAll("justify", "");
			// When the thumbnail URL also appears in the body, every img tag is removed, not just
			// that one, so the image already shown as the thumbnail is not repeated.
			if (!arLiSTB.get(position).getSthumburl().trim().equals("") && sContent.contains(arLiSTB.get(position).getSthumburl())) {
				sContent = sContent.replaceAll("(<(/)img>)|(<img.+?>)", "");
			}
			// Runs before the width and height rewrites, so the inserted width="651" later becomes
			// width=100% and the height stays "200". It is skipped entirely if any element in the
			// body already has width=".
			if (!sContent.contains("width=\"")) {
				sContent = sContent.replace("<img ",
						"<img width=\"651\" height=\"200\"");
			}
			sContent = sContent.replaceAll(regExpImageCutter, "");
			sContent = sContent.replaceAll(regImageWidthSize, "width=100%");
			sContent = sContent
					.replaceAll(regImageHeightSize, "height=\"200\"");

			// The body text is styled white with a bundled asset font, matching the transparent
			// WebView over the coloured page background.
			String htmlHead = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;"
					+ "src: url(\"file:///android_asset/lato_regular.ttf\")}"
					+ "body {font-family: MyFont;font-size: "
					+ fontsize
					+ ";color:white;text-decoration:none;text-align:left} a:link {color:#ffffff} a:visited {color: #ffffff}"
					+ "</style></head><body>";

			String htmlFoot = "</body></html>";
			sContent = htmlHead + sContent + htmlFoot;
			WebSettings settings = wvStoryContent.getSettings();

			settings.setTextZoom(fontsize);
			// A null base URL means link clicks go through the WebViewClient set below rather than
			// loading relative to a site.
			wvStoryContent.loadDataWithBaseURL(null, sContent, "text/html",
					"UTF-8", null);

			wvStoryContent.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					// Every link the page tries to open starts the Webview activity with the url,
					// the topic and the tracking label. Returning true keeps this page's WebView
					// on the story content.
					Intent intent = new Intent(view.getContext()
							.getApplicationContext(), Webview.class);
					intent.putExtra("url", url);
					intent.putExtra("cat", sStoryTopic);
					intent.putExtra("track", "Article");
					view.getContext().startActivity(intent);
					return true; // indicates WE are handling it
				}
			});

			facebook.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Utility.shareOnFacebook(context, objSTB.getStitle(),
							objSTB.getSlink());
				}
			});

			twitter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Utility.shareTwitter(context, objSTB.getStitle(),
							objSTB.getSlink());

				}
			});

			whatsapp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Utility.shareWhatsapp(context, objSTB.getStitle(),
							objSTB.getSlink());
				}
			});

			share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent i = new Intent(Intent.ACTION_SEND);
					i.setType("text/plain");
					// The chooser text joins the story link, a fixed app credit and
					// Constants.PLAY_STORE_URL, with spaces between them.
					i.putExtra(Intent.EXTRA_SUBJECT, "Read: "
							+ objSTB.getStitle());
					i.putExtra(
							Intent.EXTRA_TEXT,
							objSTB.getSlink() + " " + "Shared by NewsBuddy "
									+ "Android App" + " " + Constants.PLAY_STORE_URL);
					context.startActivity(Intent.createChooser(i,
							"Share this article via"));

				}
			});

			insert.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Toggles the bookmark. When none exists, the story is saved with its date
					// converted to India time; otherwise the row for this title is deleted and the
					// icon reset.
					if (IndiaApplication.db.isAvailable_BOOKMARK(objSTB
							.getStitle()) == 0) {

						try {

							// Parses dates such as "Mon, 3 Jun ... 10:00:00 +0000"; the parsed
							// offset decides the instant.
							DateFormat utcFormat = new SimpleDateFormat(
									"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

							utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

							// The output drops seconds and zone, so 10:00:00 +0000 is stored as
							// 15:30 (UTC+5:30).
							DateFormat indianFormat = new SimpleDateFormat(
									"EEE, d MMM yyyy HH:mm");

							indianFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

							// If the story date does not match the pattern, parse throws, the
							// catch below logs it, and nothing is saved or changed on screen.
							Date date = utcFormat.parse(objSTB.getSdate());
							String indianDate = indianFormat.format(date);

							// The icon and toast change only when the insert reports success.
							if (IndiaApplication.db.insertRow_BOOKMARK(
									objSTB.getStitle(), indianDate,
									objSTB.getScontent(), objSTB.getSthumburl(),
									objSTB.getSlink(), objSTB.getSauthor(),
									objSTB.getSguid(), topic,objSTB.getSVideoURL())) {

								v.setBackgroundResource(R.drawable.bookmark_selected);
								Toast.makeText(context,
										"Saved for offline reading",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						v.setBackgroundResource(R.drawable.b);
						IndiaApplication.db.deleteBookmark(objSTB.getStitle());
						Toast.makeText(context,
								"removed from offline reading",
								Toast.LENGTH_SHORT).show();
					}
				}
			});

			((ViewPager) container).addView(convertView);
			return convertView;
		}

		@Override
		public int getCount() {
			return arLiSTB.size();
		}

		public Object getItem(int position) {
			return arLiSTB.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Assumes the object returned by instantiateItem, the inflated root, is a
			// RelativeLayout; the cast throws for any other root type.
			return view == ((RelativeLayout) object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((RelativeLayout) object);

		}
	}

	/**
	 * EVENTS HANDLING FOR DEVICE'S KEYBOARD PRESS EVENTS
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the activity on key release, and the event is still passed to the
			// superclass.
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * THIS APP LIFE CYCLE METHOD CALLS COMSCORE TRACKER TO TRACK USE DURATION
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Paired with onExitForeground in onPause so that time spent on this screen is
			// measured; analytics failures are logged and ignored.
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
}
