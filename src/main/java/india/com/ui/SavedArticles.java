/*
 * Shows one bookmarked article from a list of items passed in the intent, picking the item whose
 * trimmed title equals the "title" extra. onCreate reads the stored night mode and text size,
 * binds the views, and fills the title, author, date and thumbnail. It then cleans the article
 * body, wraps it in a styled HTML page and loads it into the WebView. Share, zoom and link
 * handlers all read the chosen item through the shared position index. changeData runs last and
 * colours the header and page from the item's category, so it relies on header1 and text_bg being
 * bound first.
 */
package india.com.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import india.com.models.ItemModel;

import java.util.List;

/*
 * Activity to display a single bookmarked article, picked by its title
 * from the list passed in the intent.
 */
public class SavedArticles extends Activity {

	/**
	 * Used twice: as the CSS font-size in the page head and as the WebView text zoom percentage.
	 * It stays 40 only when no "text_size_pref" value is stored, and the plus and minus buttons
	 * change it in steps of 5.
	 */
	int fontsize = 40;
	SharedPreferences customSharedPreference;
	RelativeLayout header1;
	LayoutInflater inflater;

	int posi;

	RelativeLayout detai_full_page;

	Context context;
	TextViewPlus author;

	RelativeLayout text_bg;

	WebView wvStoryContent;
	TextViewPlusBold tStoryTitle;

	ImageView iThumbnail, iFacebook, iTwitter, iWhatsApp, iMinus, iPlus, iFav;
	TextViewPlus tDate;
	ImageView home, refresh, settings, share;

	/**
	 * Removes whole iframe elements from the body; the lazy .*? stops at the first closing tag, so
	 * each frame is cut on its own.
	 */
	String regExpIFrameCutter = "\\<iframe.*?>.*?\\</iframe>";
	String regExpImageCutter = "\\<center>.*?\\</center>";

	String ImageCutter = "";
	/**
	 * These match width and height attributes whether quoted or not, with or without a percent
	 * sign; for example width="640" and width=80% both match.
	 */
	String regImageWidthSize = "width=[\"']?\\d+%?[\"']?";
	String regImageHeightSize = "height=[\"']?\\d+%?[\"']?";

	String sHTML, sContent;

	/**
	 * Holds the "nightmode" preference, and "no" selects the first style block; any other stored
	 * value selects the second.
	 */
	String nightMode = "";

	LinearLayout back;

	/**
	 * Index into itemModelList of the displayed article; every listener and changeData read the
	 * item through it.
	 */
	int position;

	String title = "";

	List<ItemModel> itemModelList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				Context.MODE_PRIVATE);
		nightMode = customSharedPreference.getString("nightmode", "no");
		setContentView(R.layout.detail_new);

		fontsize = customSharedPreference.getInt("text_size_pref", fontsize);

		title = getIntent().getExtras().getString("title");

		itemModelList = getIntent().getParcelableArrayListExtra("list");

		// There is no break, so if several titles match, the last one wins; if none match,
		// position stays 0 and the first item is shown.
		for (int i = 0; i < itemModelList.size(); i++) {
			if (title.equals(itemModelList.get(i).getTitle().trim())) {
				position = i;
			}
		}

		ActionBar bar = getActionBar();
		bar.hide();

		/*
		 * Page-view tracking
		 */
		try {
			// Wrapped in an empty catch so that a tracking failure never stops the screen from
			// being set up.
			SetTracker.setTracker("Bookmark Article Detail",
					"page opened", "Bookmark Article Detail screen "
							+ itemModelList.get(position).getTitle());
			SetTracker.setTrackerAppsFlyer(SavedArticles.this,
					"Bookmark Article Detail");
		} catch (Exception e) {
		}

		header1 = (RelativeLayout) findViewById(R.id.rl);

		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		refresh = (ImageView) findViewById(R.id.refresh);
		// Refresh and home are hidden, but home still gets a click handler below.
		refresh.setVisibility(View.GONE);

		home = (ImageView) findViewById(R.id.home);
		home.setVisibility(View.GONE);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent ii = new Intent(SavedArticles.this, HomeActivity.class);
				// With CLEAR_TOP, an existing HomeActivity in the task is brought forward and the
				// activities above it are closed, instead of a new copy being stacked.
				ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(ii);
			}
		});

		settings = (ImageView) findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SavedArticles.this,
						SettingsActivity.class);
				startActivity(i);
			}
		});

		text_bg = (RelativeLayout) findViewById(R.id.text_bg_title);

		wvStoryContent = (WebView) findViewById(R.id.wvStoryContent_RowStoryDetails);
		// A fully transparent background lets the category colour that changeData sets on the page
		// show through the article text.
		wvStoryContent.setBackgroundColor(Color.parseColor("#00000000"));

		author = (TextViewPlus) findViewById(R.id.author);
		iThumbnail = (ImageView) findViewById(R.id.iThumb_RowStoryDetails);
		tStoryTitle = (TextViewPlusBold) findViewById(R.id.tStoryTitle_RowStoryDetails);
		iTwitter = (ImageView) findViewById(R.id.iTwitter_RowStoryDetails);
		iFacebook = (ImageView) findViewById(R.id.iFacebook_RowStoryDetails);
		iWhatsApp = (ImageView) findViewById(R.id.iWhatsApp_RowStoryDetails);
		share = (ImageView) findViewById(R.id.share);
		iMinus = (ImageView) findViewById(R.id.iMinus_RowStoryDetails);
		iPlus = (ImageView) findViewById(R.id.iPlus_RowStoryDetails);
		iFav = (ImageView) findViewById(R.id.iFav_RowStoryDetails);
		iFav.setVisibility(View.GONE);
		tDate = (TextViewPlus) findViewById(R.id.tDate_RowStoryDetails);

		wvStoryContent.getSettings()
				.setPluginState(WebSettings.PluginState.ON_DEMAND);
		wvStoryContent.getSettings().setJavaScriptEnabled(true);
		wvStoryContent.getSettings().setAllowFileAccess(true);
		wvStoryContent.setWebChromeClient(new WebChromeClient());

		author.setText(itemModelList.get(position).getAuthor());

		try {
			// Picasso shows the placeholder while loading and the same drawable on error; the
			// catch only covers exceptions thrown before loading starts, such as a null path
			// failing at trim().
			Picasso.with(SavedArticles.this)
					.load(itemModelList.get(position).getThumbNailPath().trim())
					.placeholder(R.drawable.indialogo)
					.error(R.drawable.indialogo).into(iThumbnail);
		} catch (Exception e) {
			iThumbnail.setBackgroundResource(R.drawable.indialogo);
		}

		tStoryTitle.setText(itemModelList.get(position).getTitle().toUpperCase()
				.trim());
		tDate.setText(itemModelList.get(position).getPublishDate());

		// The body is cleaned in a fixed order: remove iframes, give unsized images a size, remove
		// center blocks, then normalise every width and height.
		sContent = itemModelList.get(position).getBody()
				.replaceAll(regExpIFrameCutter, "");
		if (!sContent.contains("width=\"")) {
			sContent = sContent.replace("<img ",
					"<img width=\"651\" height=\"200\"");
		}
		sContent = sContent.replaceAll(regExpImageCutter, "");
		// Example: <img width="640" height="480" src=...> becomes <img width=100% height="200"
		// src=...>, so images fill the page width at a fixed height.
		sContent = sContent.replaceAll(regImageWidthSize, "width=100%");
		sContent = sContent.replaceAll(regImageHeightSize, "height=\"200\"");

		// Both heads set white body text. The "no" branch uses the lato asset font and white link
		// colours; the other uses the bariol asset font.
		if (nightMode.equalsIgnoreCase("no")) {
			String htmlHead = "<html><head>" + "<style type=\"text/css\">"
					+ "@font-face {" + "font-family: MyFont;"
					+ "src: url(\"file:///android_asset/lato_regular.ttf\")"
					+ "}" + "body {" + "font-family: MyFont;" + "font-size: "
					+ fontsize + ";" + "color:white;" + "text-decoration:none;"
					+ "text-align:left}" + " a:link {color:#ffffff}"
					+ " a:visited {color: #ffffff}" + "</style>"
					+ "</head><body>";
			String htmlTail = "</body></html>";
			sHTML = htmlHead + sContent + htmlTail;
		} else {
			String htmlHead = "<html><head>" + "<style type=\"text/css\">"
					+ "@font-face {" + "font-family: MyFont;"
					+ "src: url(\"file:///android_asset/bariol_regular-webfont.ttf\")"
					+ "}" + "body {" + "font-family: MyFont;" + "font-size:"
					+ fontsize + ";" + " color:white;" + "}" + "</style>"
					+ "</head><body>";
			String htmlTail = "</body></html>";
			sHTML = htmlHead + sContent + htmlTail;
		}
		WebSettings settings = wvStoryContent.getSettings();
		// setTextZoom takes a percentage, so the default of 40 renders text at 40% of normal size
		// on top of the CSS font-size.
		settings.setTextZoom(fontsize);
		wvStoryContent.loadDataWithBaseURL(null, sHTML, "text/html", "UTF-8",
				null);
		// Every link tap in the article opens the Webview activity with the URL, the item's
		// category and the "Article" tag. Returning true keeps this WebView on the article page.
		wvStoryContent.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent(view.getContext()
						.getApplicationContext(), Webview.class);
				intent.putExtra("url", url);
				intent.putExtra("cat", itemModelList.get(position).getCategory());
				intent.putExtra("track", "Article");
				view.getContext().startActivity(intent);
				return true;
			}
		});

		// click listeners
		iTwitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.shareTwitter(SavedArticles.this, itemModelList.get(position)
						.getTitle(), itemModelList.get(position).getLink());
			}
		});

		iFacebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.shareOnFacebook(SavedArticles.this, itemModelList.get(position)
						.getTitle(), itemModelList.get(position).getLink());
			}
		});

		iWhatsApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Utility.shareWhatsapp(SavedArticles.this, itemModelList.get(position)
						.getTitle(), itemModelList.get(position).getLink());
			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "");
				// The subject is left empty; the body is "Read: ", the title, a newline, the
				// article link and the store URL from Constants.
				i.putExtra(Intent.EXTRA_TEXT, "Read: "
						+ itemModelList.get(position).getTitle() + "\n"
						+ itemModelList.get(position).getLink()
						+ " Shared by NewsBuddy Android App "
						+ Constants.PLAY_STORE_URL);
				startActivity(Intent.createChooser(i, "Share this article via"));

			}
		});

		iMinus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shrinking is allowed only above 30. Starting from 40 it goes 35, then 30, and at
				// 30 the toast appears; a stored odd value such as 32 would still step down to 27.
				if (fontsize > 30) {
					textSmaller();
				} else {
					Toast.makeText(SavedArticles.this, "Minimum zoom reached", Toast.LENGTH_SHORT)
							.show();
				}
			}

			private void textSmaller() {
				WebSettings settings = wvStoryContent.getSettings();

				fontsize -= 5;

				saveTextPreferences();

				settings.setTextZoom(fontsize);
				// sHTML is not rebuilt, so the CSS font-size keeps the value from onCreate, and
				// only the text zoom changes when the page reloads.
				wvStoryContent.loadDataWithBaseURL("http://newsportal.example/", sHTML,
						"text/html", "UTF-8", "");
			}
		});

		iPlus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Growth is allowed only below 55. From 40 it goes 45, 50, 55, and at 55 the toast
				// appears.
				if (fontsize < 55) {
					WebSettings settings = wvStoryContent.getSettings();

					fontsize += 5;

					saveTextPreferences();

					settings.setTextZoom(fontsize);
					wvStoryContent.loadDataWithBaseURL("http://newsportal.example/", sHTML,
							"text/html", "UTF-8", "");
				} else {
					Toast.makeText(SavedArticles.this, "Maximum zoom reached", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// Must stay after header1 and text_bg are bound above, because changeData sets their
		// backgrounds.
		changeData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Paired with onExitForeground in onPause so the analytics session tracks when this
			// screen is visible; failures are only printed.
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
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * commit() writes synchronously. The next time this screen opens, onCreate reads the value
	 * back into fontsize.
	 */
	private void saveTextPreferences() {
		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putInt("text_size_pref", fontsize);
		editor.commit();
	}

	/**
	 * Maps the item's category to one colour applied to both the header and the full page, plus a
	 * matching title background drawable. Names are compared exactly and with case.
	 */
	void changeData() {
		String cat = itemModelList.get(position).getCategory();

		detai_full_page = (RelativeLayout) findViewById(R.id.detail_page_full);

		if (cat != null) {
			if (cat.equals("Trending")) {
				header1.setBackgroundColor(Color.parseColor("#2776dc"));
				detai_full_page.setBackgroundColor(Color.parseColor("#2776dc"));
				text_bg.setBackgroundResource(R.drawable.topstory_txt);
			} else if (cat.equals("Showbiz")) {
				header1.setBackgroundColor(Color.parseColor("#840cb1"));
				detai_full_page.setBackgroundColor(Color.parseColor("#840cb1"));
				text_bg.setBackgroundResource(R.drawable.showbiz_txt);
			} else if (cat.equals("Sports")) {
				header1.setBackgroundColor(Color.parseColor("#eb6e00"));
				detai_full_page.setBackgroundColor(Color.parseColor("#eb6e00"));
				text_bg.setBackgroundResource(R.drawable.sports_txt);
			} else if (cat.equals("Technology")) {
				header1.setBackgroundColor(Color.parseColor("#00c4b4"));
				detai_full_page.setBackgroundColor(Color.parseColor("#00c4b4"));
				text_bg.setBackgroundResource(R.drawable.tech_txt);
			} else if (cat.equals("Travel")) {
				header1.setBackgroundColor(Color.parseColor("#ffbc09"));
				detai_full_page.setBackgroundColor(Color.parseColor("#ffbc09"));
				text_bg.setBackgroundResource(R.drawable.travel_txt);
			} else if (cat.equals("Health")) {
				header1.setBackgroundColor(Color.parseColor("#8ec100"));
				detai_full_page.setBackgroundColor(Color.parseColor("#8ec100"));
				text_bg.setBackgroundResource(R.drawable.health_txt);
			} else if (cat.equals("Social Web")) {
				header1.setBackgroundColor(Color.parseColor("#ed3c46"));
				detai_full_page.setBackgroundColor(Color.parseColor("#ed3c46"));
				text_bg.setBackgroundResource(R.drawable.top_n_txt);
			} else {
				// Any category not listed above, including different casing, gets this default
				// styling.
				header1.setBackgroundColor(Color.parseColor("#790f0f"));
				detai_full_page.setBackgroundColor(Color.parseColor("#790f0f"));
				text_bg.setBackgroundResource(R.drawable.india_txt);
			}
		} else {
			// A null category is styled the same as "Trending".
			header1.setBackgroundColor(Color.parseColor("#2776dc"));
			detai_full_page.setBackgroundColor(Color.parseColor("#2776dc"));
			text_bg.setBackgroundResource(R.drawable.topstory_txt);
		}
	}
}
