/*
 * Shows one story, picked by the "CurrentPosition" extra from a story list passed in the launching
 * Intent, as a styled screen. onCreate reads the saved text size, then fills the title, author,
 * thumbnail and date views. It rewrites the story HTML into a full page for the WebView and wires
 * the share, bookmark, zoom and navigation buttons. changeData then colours the screen by topic.
 * All listeners share the fields arLiSTB, position, fontsize and sContent, so a refresh through
 * setData swaps the list and rebuilds the page that later zoom clicks reload.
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

import com.squareup.picasso.Picasso;

import india.com.R;
import india.com.constants.Constants;
import india.com.constants.SetTracker;
import india.com.constants.Utility;
import india.com.models.ItemModelStory;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Every view here is bound once in onCreate, and the listeners read the fields at click time
 * rather than values captured when they were created.
 */
public class ArticleDetail extends Activity {

	LinearLayout back;
	RelativeLayout header,header1;
	ImageView iThumbnail, iTwitter, iFacebook, iFav, iMinus, iPlus, share,
			home, refresh;
	ImageView settings, iWhatsApp;
	TextViewPlus  author;
	TextViewPlusBold tStoryTitle;
	TextViewPlus tDate;
	WebView wvStoryContent;
	HorizontalScrollView hscrollview;
	String sStoryTopic;
	/**
	 * onCreate replaces this with the Intent's list and setData replaces it with the database
	 * result; every view and listener reads arLiSTB.get(position), so position must be a valid
	 * index in whichever list is current.
	 */
	ArrayList<ItemModelStory> arLiSTB = new ArrayList<ItemModelStory>();
	LayoutInflater inflater;
	LinearLayout imgViewHolder;
	RelativeLayout text_bg;

	/**
	 * Used both as the unitless CSS font-size and as the WebView text zoom percent. The minus
	 * button acts only while it is above 30 and the plus button only while it is below 55, each
	 * moving it by 5, so from 41 the steps are 36, 31, 26 downward and 46, 51, 56 upward.
	 */
	int fontsize = 41;

	/**
	 * Holds the complete wrapped HTML page last built, so the zoom buttons can reload it without
	 * rebuilding; the CSS font-size inside it stays at the value it had when the page was built.
	 */
	String sContent;
	Context context;

	int posi;
	
	SharedPreferences customSharedPreference;
	
	

	/**
	 * Non-greedy match from an opening iframe tag to the nearest closing tag; without DOTALL the
	 * dot does not cross line breaks, so only iframes written on one line are matched.
	 */
	String regExpIFrameCutter = "\\<iframe.*?>.*?\\</iframe>";

	/**
	 * Matches a center element and everything inside it on one line, so the whole block is
	 * removed, not just the tags.
	 */
	String regExpImageCutter = "\\<center>.*?\\</center>";
	String ImageCutter = "";

	RelativeLayout detai_full_page;

	int position;

	float initialX, initialY;

	/**
	 * Matches width=300, width="300" or width='50%' (optional quotes, optional percent); the page
	 * build replaces every such attribute with width=100% so images fit the screen width.
	 */
	String regImageWidthSize = "width=[\"']?\\d+%?[\"']?";
	/**
	 * Matches height attributes in the same forms; every match is forced to height="200".
	 */
	String regImageHeightSize = "height=[\"']?\\d+%?[\"']?";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",Context.MODE_PRIVATE);
		setContentView(R.layout.detail_new);
		
		// A size saved earlier by the zoom buttons overrides the default of 41.
		fontsize=customSharedPreference.getInt("text_size_pref", fontsize);
		sStoryTopic = this.getIntent().getExtras().getString("StoryTopic");
		arLiSTB = this.getIntent().getParcelableArrayListExtra("list");
		ActionBar actionbar = getActionBar();
		
		actionbar.hide();
		
		// Defaults to 0, the first story, when the extra is absent.
		position = this.getIntent().getIntExtra("CurrentPosition", 0);
		
		
		// Any exception from the tracking calls is swallowed so that analytics cannot stop the
		// screen from opening.
		try 
		{
			SetTracker.setTracker(sStoryTopic + " Article Detail "
					, "page opened", "Article Detail "+sStoryTopic+" "+
					arLiSTB.get(position).getStitle());
			SetTracker.setTrackerAppsFlyer(ArticleDetail.this, " Article Detail");
		}
		catch (Exception e) {
		}
		
		
		header1=(RelativeLayout)findViewById(R.id.rl);
		
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		home = (ImageView) findViewById(R.id.home);
		// Hidden, but the listener stays attached; FLAG_ACTIVITY_CLEAR_TOP returns to an existing
		// HomeActivity and finishes the activities above it.
		home.setVisibility(View.GONE);
		home.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent ii = new Intent(ArticleDetail.this, HomeActivity.class);
				ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(ii);
			}
		});

		refresh = (ImageView) findViewById(R.id.refresh);
		refresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reloads the topic's stories from the database and redraws the story at the same
				// position.
				setData();
			}
		});
		settings = (ImageView) findViewById(R.id.settings);
		
		settings.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ArticleDetail.this, SettingsActivity.class);
				i.putExtra("sStoryTopic", sStoryTopic);
				startActivity(i);
			}
		});
		
		
		text_bg = (RelativeLayout) findViewById(R.id.text_bg_title);
		// Story details layout

		wvStoryContent = (WebView) findViewById(R.id.wvStoryContent_RowStoryDetails);
		
		// Fully transparent, so the topic colour set by changeData shows through behind the white
		// CSS text.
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

		// These settings are applied before the first loadDataWithBaseURL below, so they are in
		// effect for the first render.
		wvStoryContent.getSettings().setPluginState(PluginState.ON_DEMAND);
		wvStoryContent.getSettings().setJavaScriptEnabled(true);
		wvStoryContent.getSettings().setAllowFileAccess(true);

		wvStoryContent.setWebChromeClient(new WebChromeClient());

		author.setText(arLiSTB.get(position).getSauthor());

		// Picasso shows the logo while loading and on a failed load; the catch covers exceptions
		// thrown before the request starts, such as a null thumbnail URL reaching trim().
		try {
			Picasso.with(context)
					.load(arLiSTB.get(position).getSthumburl().trim())
					.placeholder(R.drawable.indialogo)
					.error(R.drawable.indialogo).into(iThumbnail);
		} catch (Exception e) {
			iThumbnail.setBackgroundResource(R.drawable.indialogo);
		}

		tStoryTitle.setText(arLiSTB.get(position).getStitle().toUpperCase()
				.trim());
		try {
			
			tDate.setVisibility(View.VISIBLE);

			DateFormat utcFormat = new SimpleDateFormat(
					"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
			utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

			DateFormat indianFormat = new SimpleDateFormat(
					"EEE, d MMM yyyy HH:mm");
			indianFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
			// The Z in the pattern reads the offset written in the string, and the result is then
			// formatted for Asia/Kolkata, so a time of 10:00:00 +0000 is shown as 15:30.
			Date timestamp = utcFormat.parse(arLiSTB.get(position).getSdate());

			String output = indianFormat.format(timestamp);
			// drop the leading day name ("Mon, ")
			tDate.setText(output.substring(4));

		} catch (ParseException e) {
			// A malformed date leaves the date view visible with whatever text the layout gave it;
			// a null date string instead makes parse throw NullPointerException, which hides the
			// view below.
			e.printStackTrace();
		} catch (NullPointerException e) {
			tDate.setText("");
			tDate.setVisibility(View.GONE);
		}

		String htmlHead, htmlTail;

		// strip iframes and normalise images for display in the WebView
		sContent = arLiSTB.get(position).getScontent()
				.replaceAll(regExpIFrameCutter, "");
		
		
		
		

		// Removes every occurrence of the text "justify", so an inline text-align:justify loses
		// its value and the body's left alignment applies.
		sContent = sContent
				.replaceAll("<p</p>", "")
				.replaceAll("justify", "");
		// When the story body already contains the thumbnail URL, every img tag is stripped, since
		// that picture is already shown in iThumbnail above the text.
		if (!arLiSTB.get(position).getSthumburl().trim().equals("")
				&& sContent.contains(arLiSTB.get(position).getSthumburl())) {
			sContent = sContent.replaceAll("(<(/)img>)|(<img.+?>)", "");
		}
		// Only when no width=" appears anywhere is each "<img " given a fixed size; the inserted
		// width="651" is then rewritten to width=100% by the width step below.
		if(!sContent.contains("width=\""))
		{
			sContent = sContent.replace("<img ", "<img width=\"651\" height=\"200\"");
		}
				

		sContent = sContent.replaceAll(regExpImageCutter, "");
		sContent = sContent.replaceAll(regImageWidthSize, "width=100%");
		sContent = sContent.replaceAll(regImageHeightSize, "height=\"200\"");

		// The page uses a font from the app assets, white text and white links, and takes fontsize
		// as its body font-size.
		htmlHead = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/lato_regular.ttf\")}body {font-family: MyFont;font-size: "
				+ fontsize
				+ ";color:white;text-decoration:none;text-align:left} a:link {color:#ffffff} a:visited {color: #ffffff}</style></head><body>";
		htmlTail = "</body></html>";

		sContent = htmlHead + sContent + htmlTail;

		WebSettings settings1 = wvStoryContent.getSettings();
		// Text zoom is a percentage of the default size, so 41 renders text at 41 percent before
		// the CSS size applies.
		settings1.setTextZoom(fontsize);

		// A null base URL means the page has no base URL, so any relative link in the story cannot
		// resolve against a site.
		wvStoryContent.loadDataWithBaseURL(null, sContent, "text/html",
				"UTF-8", null);

		// open links in the in-app Webview activity instead of the browser
		wvStoryContent.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				Intent intent = new Intent(view.getContext().getApplicationContext(), Webview.class);
				intent.putExtra("url", url);
				intent.putExtra("cat", sStoryTopic);
				intent.putExtra("track", "Article");
				view.getContext().startActivity(intent);
				return true;

			}

		});

		// social networking icon listeners
		iTwitter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shares the current story's title and link; because position and arLiSTB are read
				// at click time, this follows a list swapped in by setData.
				Utility.shareTwitter(ArticleDetail.this,
						arLiSTB.get(position).getStitle(), arLiSTB.get(position)
								.getSlink());
			}
		});

		iFacebook.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.shareOnFacebook(ArticleDetail.this, arLiSTB.get(position).getStitle(),
						arLiSTB.get(position).getSlink());
			}
		});
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plain-text share built from the title, the link and Constants.PLAY_STORE_URL;
				// the chooser lets the user pick the app each time.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				
				sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"");
				sendIntent.putExtra(
						android.content.Intent.EXTRA_TEXT,
						"Read: " + arLiSTB.get(position).getStitle() + "\n"
								+ arLiSTB.get(position).getSlink() + " Shared by NewsBuddy Android App "+Constants.PLAY_STORE_URL);
				startActivity(Intent.createChooser(sendIntent,
						"Share this article via"));
			}
		});

		iWhatsApp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.shareWhatsapp(ArticleDetail.this, arLiSTB.get(position)
						.getStitle(), arLiSTB.get(position).getSlink());
			}
		});
		iMinus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check is made before subtracting, so the last allowed step goes from 31 to
				// 26.
				if (fontsize > 30) {
					textSmaller();
				} else {
					Toast.makeText(ArticleDetail.this, "Minimum zoom reached",
							2000).show();
				}
			}

			private void textSmaller() {
				final WebSettings settings = wvStoryContent.getSettings();

				// The new size is saved before it is applied, so the next opening of any article
				// starts at this size.
				fontsize -= 5;
				saveTextPreferences();
				settings.setTextZoom(fontsize);

				// Reloads the unchanged sContent; only the text zoom differs, because the CSS
				// font-size in the page was fixed when it was built.
				wvStoryContent.loadDataWithBaseURL(
						"http://news.example/", sContent, "text/html",
						"UTF-8", "");

			}
		});
		iPlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// From 51 one more step is allowed, reaching 56, after which this branch is
				// refused.
				if (fontsize < 55) {

					final WebSettings settings = wvStoryContent.getSettings();

					fontsize += 5;
					saveTextPreferences();
					settings.setTextZoom(fontsize);

					wvStoryContent.loadDataWithBaseURL(
							"http://news.example/", sContent, "text/html",
							"UTF-8", "");

				} else {

					Toast.makeText(ArticleDetail.this, "Maximum zoom reached",
							2000).show();
				}
			}
		});

		// Bookmarks are keyed by story title; a nonzero result means the title is already saved,
		// and the icon reflects that.
		if (IndiaApplication.db.isAvailable_BOOKMARK(arLiSTB.get(position)
				.getStitle()) != 0) {

			iFav.setBackgroundResource(R.drawable.bookmark_selected);

		} else {
			
			iFav.setBackgroundResource(R.drawable.b);

		}

		iFav.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The database is queried again on each click, so the toggle follows the stored
				// state rather than the icon.
				if (IndiaApplication.db.isAvailable_BOOKMARK(arLiSTB.get(
						position).getStitle()) == 0)

				{
					try {
						DateFormat utcFormat = new SimpleDateFormat(
								"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
						utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

						DateFormat indianFormat = new SimpleDateFormat(
								"EEE, d MMM yyyy HH:mm");
						indianFormat
								.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
						// The stored date keeps the full Kolkata form, including the day name that
						// the on-screen date drops.
						Date timestamp = utcFormat.parse(arLiSTB.get(position)
								.getSdate());

						String output = indianFormat.format(timestamp);

						// The icon and toast change only when the insert reports success; any
						// exception, including a failed date parse, saves nothing and shows no
						// message.
						if (IndiaApplication.db
								.insertRow_BOOKMARK(
										arLiSTB.get(position).getStitle(),
										output, arLiSTB
												.get(position).getScontent(),
										arLiSTB.get(position).getSthumburl(),
										arLiSTB.get(position).getSlink(),
										arLiSTB.get(position).getSauthor(),
										arLiSTB.get(position).getSguid(),
										sStoryTopic, arLiSTB.get(position)
												.getSVideoURL()))

						{

							v.setBackgroundResource(R.drawable.bookmark_selected);
							Toast.makeText(ArticleDetail.this, "Saved for offline reading", Toast.LENGTH_SHORT)
							.show();

						}

					} catch (Exception e) {

						e.printStackTrace();
					}

				} else {

					// Deletes by title, which removes whichever saved row has the same title.
					IndiaApplication.db.deleteBookmark(arLiSTB.get(position)
							.getStitle());
					iFav.setBackgroundResource(R.drawable.b);

					Toast.makeText(ArticleDetail.this, "removed from saved articles", Toast.LENGTH_SHORT)
							.show();

				}

			}
		});

		imgViewHolder = (LinearLayout) findViewById(R.id.imageview_holder);

		// Must run after header1 and text_bg are bound above, since it recolours them.
		changeData();

	}

	
	
	

	private void saveTextPreferences()
    {
        // commit() writes synchronously, so the size is stored before the next onCreate reads
        // text_size_pref.
        SharedPreferences.Editor editor =  customSharedPreference.edit();
        editor.putInt("text_size_pref", fontsize);
        editor.commit();
    }
	
	
	
	
	// change colors according to the story topic
	void changeData() {

		// cat and sStoryTopic come from the same "StoryTopic" extra, so the branches that test
		// either one see the same value; any topic not listed falls to the final branch.
		String cat = getIntent().getStringExtra("StoryTopic");
		detai_full_page = (RelativeLayout) findViewById(R.id.detail_page_full);

		if (cat.equals("Trending")) {

			header1.setBackgroundColor(Color.parseColor("#2776dc"));
			detai_full_page.setBackgroundColor(Color.parseColor("#2776dc"));
			text_bg.setBackgroundResource(R.drawable.topstory_txt);
		} else if (cat.equals("Apple")) {

			// Only this topic shows the play button, which opens VideoDetail with the current
			// story's trimmed video URL read at click time.
			ImageView video_play = (ImageView) findViewById(R.id.video_play);
			video_play.setVisibility(View.VISIBLE);
			video_play.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i = new Intent(ArticleDetail.this,
							VideoDetail.class);
					i.putExtra("url", arLiSTB.get(position).getSVideoURL()
							.trim());
					startActivity(i);
				}
			});
			header1.setBackgroundColor(Color.parseColor("#b4008e"));
			

			detai_full_page.setBackgroundColor(Color.parseColor("#b4008e"));
			text_bg.setBackgroundResource(R.drawable.stream_txt);
		} else if (cat.equals("Showbiz")) {

			header1.setBackgroundColor(Color.parseColor("#840cb1"));
			detai_full_page.setBackgroundColor(Color.parseColor("#840cb1"));
			text_bg.setBackgroundResource(R.drawable.showbiz_txt);

		} else if (sStoryTopic.equals("Sports")) {
			header1.setBackgroundColor(Color.parseColor("#eb6e00"));
			detai_full_page.setBackgroundColor(Color.parseColor("#eb6e00"));
			text_bg.setBackgroundResource(R.drawable.sports_txt);
		} else if (sStoryTopic.equals("Social Web")) {
			header1.setBackgroundColor(Color.parseColor("#ed3c46"));
			detai_full_page.setBackgroundColor(Color.parseColor("#ed3c46"));
			text_bg.setBackgroundResource(R.drawable.top_n_txt);
		} else if (sStoryTopic.equals("Technology")) {
			header1.setBackgroundColor(Color.parseColor("#00c4b4"));
			detai_full_page.setBackgroundColor(Color.parseColor("#00c4b4"));
			text_bg.setBackgroundResource(R.drawable.tech_txt);
		} else if (sStoryTopic.equals("Travel")) {
			header1.setBackgroundColor(Color.parseColor("#ffbc09"));
			detai_full_page.setBackgroundColor(Color.parseColor("#ffbc09"));
			text_bg.setBackgroundResource(R.drawable.travel_txt);
		} else if (sStoryTopic.equals("Health")) {
			header1.setBackgroundColor(Color.parseColor("#8ec100"));
			detai_full_page.setBackgroundColor(Color.parseColor("#8ec100"));
			text_bg.setBackgroundResource(R.drawable.health_txt);
		}

		else {
			header1.setBackgroundColor(Color.parseColor("#790f0f"));
			detai_full_page.setBackgroundColor(Color.parseColor("#790f0f"));
			text_bg.setBackgroundResource(R.drawable.india_txt);

		}

	}

	// reload the stories of the topic from the database and show the current one again
	void setData() {

		// Replaces the list passed in the Intent; position is reused as an index into the new
		// list, so it must stay within that list's size.
		arLiSTB = IndiaApplication.db.retriveAll(sStoryTopic);

		author.setText(arLiSTB.get(position).getSauthor());

		try {
			Picasso.with(context)
					.load(arLiSTB.get(position).getSthumburl().trim())
					.placeholder(R.drawable.indialogo)
					.error(R.drawable.indialogo).into(iThumbnail);
		} catch (Exception e) {
			iThumbnail.setBackgroundResource(R.drawable.indialogo);
		}

		tStoryTitle.setText(arLiSTB.get(position).getStitle().toUpperCase()
				.trim());
		try {
			
			tDate.setVisibility(View.VISIBLE);

			DateFormat utcFormat = new SimpleDateFormat(
					"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
			utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

			DateFormat indianFormat = new SimpleDateFormat(
					"EEE, d MMM yyyy HH:mm");
			indianFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
			Date timestamp = utcFormat.parse(arLiSTB.get(position).getSdate());

			String output = indianFormat.format(timestamp);
			tDate.setText(output.substring(4));

		} catch (ParseException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			tDate.setText("");
			tDate.setVisibility(View.GONE);
		}

		String htmlHead, htmlTail;

		sContent = arLiSTB.get(position).getScontent()
				.replaceAll(regExpIFrameCutter, "");
		sContent = sContent
				.replaceAll("<p</p>", "")
				.replaceAll("justify", "");
		if (!arLiSTB.get(position).getSthumburl().trim().equals("")
				&& sContent.contains(arLiSTB.get(position).getSthumburl())) {
			sContent = sContent.replaceAll("(<(/)img>)|(<img.+?>)", "");
		}
		if(!sContent.contains("width=\""))
		{
			sContent = sContent.replace("<img ", "<img width=\"651\" height=\"200\"");
		}
		sContent = sContent.replaceAll(regExpImageCutter, "");
		sContent = sContent.replaceAll(regImageWidthSize, "width=100%");
		sContent = sContent.replaceAll(regImageHeightSize, "height=\"200\"");
		
		// Same page build as in onCreate, but the font face comes from titilliumregular.ttf, and
		// the result replaces sContent for later zoom reloads.
		htmlHead = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/titilliumregular.ttf\")}body {font-family: MyFont;font-size: "
				+ fontsize
				+ ";color:white;text-decoration:none;text-align:left} a:link {color:#ffffff} a:visited {color: #ffffff}</style></head><body>";
		htmlTail = "</body></html>";

		sContent = htmlHead + sContent + htmlTail;

		WebSettings settings1 = wvStoryContent.getSettings();
		settings1.setTextZoom(fontsize);

		// The WebViewClient set in onCreate stays attached, so links on the rebuilt page still
		// open the Webview activity.
		wvStoryContent.loadDataWithBaseURL(null, sContent, "text/html",
				"UTF-8", null);
	}

}
