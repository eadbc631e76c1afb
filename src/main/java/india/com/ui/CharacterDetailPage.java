/*
 * Shows one stored character article on a full-screen detail page. onCreate reads the StoryTopic
 * extra and loads the item from IndiaApplication.db. It fills in the author, thumbnail, uppercased
 * title and a date converted from UTC to Asia/Kolkata. It then cleans the article HTML with
 * several regex passes, wraps it in a styled page and loads it into a transparent WebView. The
 * shared field fontsize drives both the inline CSS and the WebView text zoom; the plus and minus
 * buttons step it by 5, persist it through saveTextPreferences and reload the stored sContent. The
 * share, bookmark, settings and refresh handlers all read the objSTB loaded here, and changeData
 * runs last to colour the page by topic.
 */
package india.com.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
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
import india.com.models.ItemModelCharacter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CharacterDetailPage extends Activity {
	WebView wvStoryContent;
	ImageView iThumbnail, iWhatsApp, iTwitter, iFacebook, iMinus, iPlus, iFav,
			share;
	int posi;
	LayoutInflater inflater;
	LinearLayout back, imgViewHolder;
	RelativeLayout header, header1, detai_full_page;
	ImageView home, settings, refresh;
	TextViewPlus tDate, author;
	float initialX, initialY;
	String sContent, sStoryTopic;
	/**
	 * Starts as an empty instance; onCreate and setData replace it with the row fetched for
	 * sStoryTopic before any handler reads it.
	 */
	ItemModelCharacter objSTB = new ItemModelCharacter();
	TextViewPlusBold tStoryTitle;
	SharedPreferences customSharedPreference;
	Context context;
	/**
	 * Used both as the CSS font-size in the page head and as the WebView text zoom percentage; the
	 * stored text_size_pref replaces this default of 41 on every open.
	 */
	int fontsize = 41;
	HorizontalScrollView hscrollview;
	/**
	 * Removes whole iframe elements; without DOTALL, '.' does not match newlines, so only iframes
	 * written on a single line are removed.
	 */
	String regExpIFrameCutter = "\\<iframe.*?>.*?\\</iframe>";
	/**
	 * Same single-line rule: every center block is dropped together with its contents.
	 */
	String regExpImageCutter = "\\<center>.*?\\</center>";
	String ImageCutter = "";
	/**
	 * Matches a width attribute with optional quotes and an optional percent sign, e.g.
	 * width="651", width='50%' or width=300; each match is rewritten to width=100%.
	 */
	String regImageWidthSize = "width=[\"']?\\d+%?[\"']?";
	/**
	 * Height counterpart of the width pattern; every match becomes height="200".
	 */
	String regImageHeightSize = "height=[\"']?\\d+%?[\"']?";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Same preference file and key that saveTextPreferences writes, so a size chosen on one
		// article carries over to the next one opened.
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				Activity.MODE_PRIVATE);

		setContentView(R.layout.detail_new);
		fontsize = customSharedPreference.getInt("text_size_pref", fontsize);
		// Precondition: the launching Intent must carry extras with StoryTopic; it is the only
		// lookup key for the article and also picks the colours in changeData.
		sStoryTopic = getIntent().getExtras().getString("StoryTopic");
		objSTB = IndiaApplication.db.retriveAllCharacter(sStoryTopic);
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		// Tracking failures are swallowed, so an analytics error cannot stop the page from
		// opening.
		try {
			SetTracker.setTracker("Charecter Article Detail", "page opened",
					"character article detail " + sStoryTopic + " " + objSTB.getStitle());

			// Apps Flyer analytics
			SetTracker.setTrackerAppsFlyer(this, "Charecter Article Detail");

		} catch (Exception e) {
		}
		header1 = (RelativeLayout) findViewById(R.id.rl);
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		home = (ImageView) findViewById(R.id.home);
		// The home button is hidden, so its listener only runs if the view is made visible again.
		home.setVisibility(View.GONE);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent ii = new Intent(CharacterDetailPage.this,
						HomeActivity.class);
				ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(ii);

			}
		});
		refresh = (ImageView) findViewById(R.id.refresh);
		refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Refresh re-reads the same topic from the database and rebuilds the text and
				// HTML, but does not rerun changeData or re-check the bookmark icon.
				setData();
			}
		});
		settings = (ImageView) findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(CharacterDetailPage.this,
						SettingsActivity.class);
				i.putExtra("sStoryTopic", sStoryTopic);
				startActivity(i);
			}
		});
		wvStoryContent = (WebView) findViewById(R.id.wvStoryContent_RowStoryDetails);
		// Fully transparent, so the topic colour set in changeData shows behind the article text.
		wvStoryContent.setBackgroundColor(Color.parseColor("#00000000"));
		author = (TextViewPlus) findViewById(R.id.author);
		iThumbnail = (ImageView) findViewById(R.id.iThumb_RowStoryDetails);
		share = (ImageView) findViewById(R.id.share);
		tStoryTitle = (TextViewPlusBold) findViewById(R.id.tStoryTitle_RowStoryDetails);
		iTwitter = (ImageView) findViewById(R.id.iTwitter_RowStoryDetails);
		iFacebook = (ImageView) findViewById(R.id.iFacebook_RowStoryDetails);
		iWhatsApp = (ImageView) findViewById(R.id.iWhatsApp_RowStoryDetails);
		iMinus = (ImageView) findViewById(R.id.iMinus_RowStoryDetails);
		iPlus = (ImageView) findViewById(R.id.iPlus_RowStoryDetails);
		iFav = (ImageView) findViewById(R.id.iFav_RowStoryDetails);
		tDate = (TextViewPlus) findViewById(R.id.tDate_RowStoryDetails);
		wvStoryContent.getSettings().setPluginState(PluginState.ON_DEMAND);
		wvStoryContent.getSettings().setJavaScriptEnabled(true);
		wvStoryContent.getSettings().setAllowFileAccess(true);
		wvStoryContent.setWebChromeClient(new WebChromeClient());
		author.setText(objSTB.getSauthor());
		try {
			// A null thumbnail URL throws on trim and lands in the catch, which sets the logo as
			// the background instead; Picasso itself shows the same logo while loading and on load
			// errors.
			Picasso.with(context).load(objSTB.getSthumburl().trim())
					.placeholder(R.drawable.indialogo).error(R.drawable.indialogo)
					.into(iThumbnail);
		} catch (Exception e) {
			iThumbnail.setBackgroundResource(R.drawable.indialogo);
		}
		// HTML entities in the title are decoded after it is uppercased; setData shows the same
		// title without uppercasing.
		tStoryTitle.setText(Html
				.fromHtml(objSTB.getStitle().trim().toUpperCase()));
		try {
			tDate.setVisibility(View.VISIBLE);

			// Stored dates are parsed as RFC 822 style strings in UTC and re-rendered in
			// Asia/Kolkata without seconds; substring(4) strips the weekday and comma, leaving a
			// leading space. A ParseException leaves the date view visible with its layout text,
			// while a null date hides it.
			DateFormat utcFormat = new SimpleDateFormat(
					"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
			utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			DateFormat indianFormat = new SimpleDateFormat(
					"EEE, d MMM yyyy HH:mm");
			indianFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
			Date date = utcFormat.parse(objSTB.getSdate());
			String output = indianFormat.format(date);
			tDate.setText(output.substring(4));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			tDate.setText("");
			tDate.setVisibility(View.GONE);
		}

		// Cleaning runs in order: iframes go first, then the literal '<p</p>' fragments, then
		// every occurrence of the word 'justify' anywhere in the text.
		sContent = objSTB.getScontent().replaceAll(regExpIFrameCutter, "");
		sContent = sContent.replaceAll("<p</p>", "").replaceAll("justify", "");
		// The check only sees double-quoted widths. The inserted width="651" height="200" is
		// rewritten by the two regex passes below to width=100% and height="200", so images
		// without a size end up at full width.
		if (!sContent.contains("width=\""))
			sContent = sContent.replace("<img ",
					"<img width=\"651\" height=\"200\""); // gives img tags a default size
				
		sContent = sContent.replaceAll(regExpImageCutter, "");
		sContent = sContent.replaceAll(regImageWidthSize, "width=100%");
		sContent = sContent.replaceAll(regImageHeightSize, "height=\"200\"");

		// fontsize is written without a unit, e.g. 'font-size: 41;', and the font loads from the
		// app's assets through a file URL.
		String htmlHead = "<html><head>"
				+ "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/lato_regular.ttf\")}body {font-family: MyFont;font-size: "
				+ fontsize
				+ ";color:white;text-decoration:none;text-align:left} a:link {color:#ffffff} a:visited {color: #ffffff}</style></head><body>";
		String htmlTail = "</body></html>";
		sContent = htmlHead + sContent + htmlTail;
		WebSettings mWebSettings = wvStoryContent.getSettings();
		// Text zoom is a percentage, so the same number also scales the rendered text, e.g. 41
		// means 41% of normal size.
		mWebSettings.setTextZoom(fontsize);
		wvStoryContent.loadDataWithBaseURL(null, sContent, "text/html",
				"UTF-8", null);
		// Set after the first load call. Returning true stops the WebView from navigating; every
		// tapped link instead opens the Webview activity with the url, the topic as cat and track
		// set to Article.
		wvStoryContent.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent = new Intent(view.getContext()
						.getApplicationContext(), Webview.class);
				intent.putExtra("url", url);
				intent.putExtra("cat", sStoryTopic);
				intent.putExtra("track", "Article");
				view.getContext().startActivity(intent);
				return true;
			}
		});

		iTwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Utility.shareTwitter(CharacterDetailPage.this,
						objSTB.getStitle(), objSTB.getSlink());

			}
		});
		iFacebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Utility.shareOnFacebook(CharacterDetailPage.this,
						objSTB.getStitle(), objSTB.getSlink());
			}
		});
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sends the subject 'Read: <title>' and the article link plus the store URL,
				// through a chooser, to any app that accepts plain text.
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read: "
						+ objSTB.getStitle());
				i.putExtra(android.content.Intent.EXTRA_TEXT, objSTB.getSlink()
						+ " Shared by Example News Android App " + Constants.PLAY_STORE_URL);
				context.startActivity(Intent.createChooser(i,
						"Share this article via"));

			}
		});
		iWhatsApp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Utility.shareWhatsapp(CharacterDetailPage.this,
						objSTB.getStitle(), objSTB.getSlink());

			}
		});
		iMinus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Shrinks in steps of 5 while the size is above 30: from the default 41 the values
				// go 36, 31, 26, then a toast appears, so the smallest reachable value is 26.
				if (fontsize > 30)
					textSmaller();
				else
					Toast.makeText(CharacterDetailPage.this,
							"Minimum zoom reached", 2000).show();

			}

			// Persists the new size, applies it as text zoom and reloads sContent with a fixed
			// base URL; the CSS inside sContent keeps the size it was built with, so only the zoom
			// changes.
			private void textSmaller() {
				WebSettings mWebSettings = wvStoryContent.getSettings();
				fontsize -= 5;
				saveTextPreferences();
				mWebSettings.setTextZoom(fontsize);

				wvStoryContent.loadDataWithBaseURL("http://news.example/",
						sContent, "text/html", "UTF-8", "");
			}
		});
		iPlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Grows in steps of 5 while the size is below 55: 41, 46, 51, 56, then a toast
				// appears, so the largest reachable value from the default is 56.
				if (fontsize < 55) {
					WebSettings mWebSettings = wvStoryContent.getSettings();
					fontsize += 5;
					saveTextPreferences();
					mWebSettings.setTextZoom(fontsize);
					wvStoryContent.loadDataWithBaseURL("http://news.example/",
							sContent, "text/html", "UTF-8", "");
				} else
					Toast.makeText(CharacterDetailPage.this,
							"Maximum zoom reached", 2000).show();
			}
		});
		// A nonzero result from isAvailable_BOOKMARK means the title is already saved; bookmarks
		// are looked up, inserted and deleted by title.
		if (IndiaApplication.db.isAvailable_BOOKMARK(objSTB.getStitle()) != 0) {
			iFav.setBackgroundResource(R.drawable.bookmark_selected);
		} else {
			iFav.setBackgroundResource(R.drawable.b);
		}

		iFav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles the bookmark: an absent title is inserted with its date in the full
				// Asia/Kolkata format, weekday included, and a present one is deleted. If the date
				// fails to parse or insertRow_BOOKMARK returns false, nothing changes on screen
				// and no toast appears.
				if (IndiaApplication.db
						.isAvailable_BOOKMARK(objSTB.getStitle()) == 0)
					// not present
					try {
						DateFormat utcFormat = new SimpleDateFormat(
								"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
						utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
						DateFormat indianFormat = new SimpleDateFormat(
								"EEE, d MMM yyyy HH:mm");
						indianFormat.setTimeZone(TimeZone
								.getTimeZone("Asia/Kolkata"));
						Date date = utcFormat.parse(objSTB.getSdate());
						String output = indianFormat.format(date);

						if (IndiaApplication.db.insertRow_BOOKMARK(
								objSTB.getStitle(), output,
								objSTB.getScontent(), objSTB.getSthumburl(),
								objSTB.getSlink(), objSTB.getSauthor(),
								objSTB.getSguid(), sStoryTopic,
								objSTB.getsVideoURL())) {

							// v is iFav here, so both branches update the same icon.
							v.setBackgroundResource(R.drawable.bookmark_selected);
							Toast.makeText(CharacterDetailPage.this,
									"Saved for offline reading",
									Toast.LENGTH_SHORT).show();

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				else {
					IndiaApplication.db.deleteBookmark(objSTB.getStitle());
					iFav.setBackgroundResource(R.drawable.b);
					Toast.makeText(CharacterDetailPage.this,
							"removed from saved articles", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		imgViewHolder = (LinearLayout) findViewById(R.id.imageview_holder);
		// Runs after all views are bound, because it colours header1 and tStoryTitle, which are
		// found above.
		changeData();
	}

	private void saveTextPreferences() {
		Editor prefsPrivateEditor = customSharedPreference.edit();
		prefsPrivateEditor.putInt("text_size_pref", fontsize);
		// commit writes synchronously, so the next onCreate reads the new value.
		prefsPrivateEditor.commit();
	}

	/**
	 * Chooses the colours and title background by topic. The first three checks read the
	 * StoryTopic extra again and the rest read sStoryTopic, which came from the same extra. Any
	 * unlisted topic falls through to the last branch, and a missing extra throws here.
	 */
	void changeData() {
		String cat = getIntent().getStringExtra("StoryTopic");
		detai_full_page = (RelativeLayout) findViewById(R.id.detail_page_full);
		if (cat.equals("Trending")) {
			header1.setBackgroundColor(Color.parseColor("#2776dc"));
			detai_full_page.setBackgroundColor(Color.parseColor("#2776dc"));
			tStoryTitle.setBackgroundResource(R.drawable.topstory_txt);
		} else if (cat.equals("Apple")) {
			// Only the Apple topic shows the video button; tapping it passes the trimmed video URL
			// to VideoDetail.
			ImageView video_play = (ImageView) findViewById(R.id.video_play);
			video_play.setVisibility(View.VISIBLE);

			video_play.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent i = new Intent(CharacterDetailPage.this,
							VideoDetail.class);
					i.putExtra("url", objSTB.getsVideoURL().trim());
					startActivity(i);
				}

			}

			);
			header1.setBackgroundColor(Color.parseColor("#b4008e"));
			detai_full_page.setBackgroundColor(Color.parseColor("#b4008e"));
			tStoryTitle.setBackgroundResource(R.drawable.stream_txt);
		} else if (cat.equals("Showbiz")) {
			header1.setBackgroundColor(Color.parseColor("#840cb1"));
			detai_full_page.setBackgroundColor(Color.parseColor("#840cb1"));
			tStoryTitle.setBackgroundResource(R.drawable.showbiz_txt);
		} else if (sStoryTopic.equals("Sports")) {
			header1.setBackgroundColor(Color.parseColor("#eb6e00"));
			detai_full_page.setBackgroundColor(Color.parseColor("#eb6e00"));
			tStoryTitle.setBackgroundResource(R.drawable.sports_txt);

		} else if (sStoryTopic.equals("Technology")) {
			header1.setBackgroundColor(Color.parseColor("#00c4b4"));
			detai_full_page.setBackgroundColor(Color.parseColor("#00c4b4"));
			tStoryTitle.setBackgroundResource(R.drawable.tech_txt);
		} else if (sStoryTopic.equals("Travel")) {
			header1.setBackgroundColor(Color.parseColor("#ffbc09"));
			detai_full_page.setBackgroundColor(Color.parseColor("#ffbc09"));
			tStoryTitle.setBackgroundResource(R.drawable.travel_txt);
		} else if (sStoryTopic.equals("Health")) {
			header1.setBackgroundColor(Color.parseColor("#8ec100"));
			detai_full_page.setBackgroundColor(Color.parseColor("#8ec100"));
			tStoryTitle.setBackgroundResource(R.drawable.health_txt);
		} else if (sStoryTopic.equals("Social Web")) {
			header1.setBackgroundColor(Color.parseColor("#ed3c46"));
			detai_full_page.setBackgroundColor(Color.parseColor("#ed3c46"));
			tStoryTitle.setBackgroundResource(R.drawable.top_n_txt);
		} else {
			header1.setBackgroundColor(Color.parseColor("#790f0f"));
			detai_full_page.setBackgroundColor(Color.parseColor("#790f0f"));
			tStoryTitle.setBackgroundResource(R.drawable.india_txt);
		}
	}

	/**
	 * Repeats onCreate's binding for refresh, but leaves the title in its stored case and uses a
	 * different asset font in the CSS. The listeners keep reading objSTB, so they see the reloaded
	 * row.
	 */
	void setData() {
		objSTB = IndiaApplication.db.retriveAllCharacter(sStoryTopic);
		author.setText(objSTB.getSauthor());
		try {
			Picasso.with(context).load(objSTB.getSthumburl().trim())
					.placeholder(R.drawable.indialogo).error(R.drawable.indialogo)
					.into(iThumbnail);
		} catch (Exception e) {
			iThumbnail.setBackgroundResource(R.drawable.indialogo);
		}
		tStoryTitle.setText(Html.fromHtml(objSTB.getStitle().trim()));
		try {
			tDate.setVisibility(View.VISIBLE);

			DateFormat utcFormat = new SimpleDateFormat(
					"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
			utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			DateFormat indianFormat = new SimpleDateFormat(
					"EEE, d MMM yyyy HH:mm");
			indianFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
			Date date = utcFormat.parse(objSTB.getSdate());
			String output = indianFormat.format(date);
			tDate.setText(output.substring(4));
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			tDate.setText("");
			tDate.setVisibility(View.GONE);
		}

		sContent = objSTB.getScontent().replaceAll(regExpIFrameCutter, "");
		sContent = sContent.replaceAll("<p</p>", "").replaceAll("justify", "");
		if (!sContent.contains("width=\""))
			sContent = sContent.replace("<img ",
					"<img width=\"651\" height=\"200\""); // gives img tags a default size
		sContent = sContent.replaceAll(regExpImageCutter, "");
		sContent = sContent.replaceAll(regImageWidthSize, "width=100%");
		sContent = sContent.replaceAll(regImageHeightSize, "height=\"200\"");
		String htmlHead = "<html><head>"
				+ "<style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/titilliumregular.ttf\")}body {font-family: MyFont;font-size: "
				+ fontsize
				+ ";color:white;text-decoration:none;text-align:left} a:link {color:#ffffff} a:visited {color: #ffffff}</style></head><body>";
		String htmlTail = "</body></html>";
		sContent = htmlHead + sContent + htmlTail;
		WebSettings mWebSettings = wvStoryContent.getSettings();
		mWebSettings.setTextZoom(fontsize);
		wvStoryContent.loadDataWithBaseURL(null, sContent, "text/html",
				"UTF-8", null);

	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// Tells comScore the page entered the foreground; onPause sends the matching exit so
			// the two calls stay paired.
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
