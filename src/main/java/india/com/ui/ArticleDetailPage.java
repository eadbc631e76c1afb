/*
 * Shows a list of stories as swipeable full-screen pages, starting at the story whose index
 * arrives in the launching intent along with the list and a topic name. onCreate reads those
 * extras, colours the header by topic, wires the back and settings buttons, and hands the list to
 * CardviewAdapter. The adapter builds each page: it rewrites the story's HTML body, wraps it in a
 * styled page and loads it into a WebView, and sets share and bookmark listeners that read and
 * write IndiaApplication.db by story title. The position field is updated by the pager listener
 * and read when each page view is tracked, and comScore is told when the screen enters or leaves
 * the foreground.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ArticleDetailPage extends Activity { 
	 private ViewPager mFlipView;
	 RelativeLayout header1,detai_full_page;
	 CardviewAdapter card;
	 RelativeLayout progress;
	 ArrayList<ItemModelStory> arLiSTB = new ArrayList<ItemModelStory>();
	 String sStoryTopic ="Trending";
	 Handler customHandler = new Handler();
	 boolean isRefreshing=false;
	 int counter = 1;
	 int total_size=0;
	 boolean isOnloading =false;
	 /**
	  * Index of the page shown, first taken from the intent and later overwritten by both pager
	  * callbacks.
	  */
	 int position =0;
	 SharedPreferences customSharedPreference;
	 ImageView settings;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_detail_page);
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				Context.MODE_PRIVATE);
		getActionBar().hide();
		 // getExtras() returns null for an intent with no extras, so the launcher must put
		 // "StoryTopic" in the intent or this line throws.
		 sStoryTopic = getIntent().getExtras().getString("StoryTopic");
		 arLiSTB = getIntent().getParcelableArrayListExtra("list");
		 position = getIntent().getIntExtra("CurrentPosition", 0);
		
		// Any tracking failure is swallowed here, including an index out of range for the list, so
		// a bad position does not stop the screen from opening.
		try {
			SetTracker.setTracker(sStoryTopic+" Article Detail ","page opened", "Article Detail "+sStoryTopic+" "+arLiSTB.get(position).getStitle());
			SetTracker.setTrackerAppsFlyer(this,  " Article Detail");
		}catch (Exception e) 
		{}
		 back = (LinearLayout) findViewById(R.id.back);
		settings =(ImageView)findViewById(R.id.settings);
		settings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent iSettings=new Intent(ArticleDetailPage.this, SettingsActivity.class);
				startActivity(iSettings); 
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	    mFlipView = (ViewPager) findViewById(R.id.flip_view);
	    // Each settled page is tracked again with its own title, so swiping through three stories
	    // sends three "page opened" events.
	    mFlipView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				ArticleDetailPage.this.position = position;
				try {
					SetTracker.setTracker(sStoryTopic+" Article Detail ","page opened", "Article Detail "+sStoryTopic+" "+arLiSTB.get(ArticleDetailPage.this.position).getStitle());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				 // During a drag this fires many times with the index of the leftmost visible
				 // page, so the field can briefly hold the neighbour's index until onPageSelected
				 // settles it.
				 ArticleDetailPage.this.position = position; 
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	    
	    progress = (RelativeLayout)findViewById(R.id.progressBar1);
	    header1 = (RelativeLayout)findViewById(R.id.header1);
	    // Must run after header1 is assigned on the line above, because changeData writes straight
	    // into it.
	    changeData();
	    progress.setVisibility(View.GONE);
	    // swallow taps while the progress overlay is shown
	    progress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
	    setList();
	}  
	void setList() 
	{
		card = new CardviewAdapter(this, R.layout.article_detail_fragment,arLiSTB,sStoryTopic);
		mFlipView.setAdapter(card); 
		// The current item is set after the adapter, because before that the pager has no pages to
		// move to.
		mFlipView.setCurrentItem(position);
		progress.setVisibility(View.GONE);
	}
	LinearLayout back;
	/**
	 * Returns false both when there is no connection and when the check itself throws.
	 */
	boolean chkConnection()
	{
		boolean isConnected = false;
		try 
		{
			WaitForInternetCallback cd = new WaitForInternetCallback(this);
			isConnected = cd.checkConnection();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return isConnected;
	}

	/**
	 * Picks the header colour by exact, case-sensitive match on the topic extra. For example
	 * "Sports" gives #eb6e00, while "sports" or any unknown topic falls to #790f0f. A missing
	 * topic makes equals throw.
	 */
	void changeData() 
	{
		String cat = getIntent().getStringExtra("StoryTopic");
		 if(cat.equals("Trending")) {
			 header1.setBackgroundColor(Color.parseColor("#2776dc"));
		 } else if(cat.equals("Apple")) {
			 header1.setBackgroundColor(Color.parseColor("#b4008e"));
		 } else if(cat.equals("Showbiz")) {
			 header1.setBackgroundColor(Color.parseColor("#840cb1"));
		 } else if(cat.equals("Sports")) {
			 header1.setBackgroundColor(Color.parseColor("#eb6e00"));
		 } else if(cat.equals("Social Web")) {
			 header1.setBackgroundColor(Color.parseColor("#ed3c46"));
		 } else if(cat.equals("Technology")) {
			 header1.setBackgroundColor(Color.parseColor("#00c4b4"));
		 } else if(cat.equals("Travel")) {
			 header1.setBackgroundColor(Color.parseColor("#ffbc09"));
		 } else if(cat.equals("Health")) {
			 header1.setBackgroundColor(Color.parseColor("#8ec100"));
		 }else{
			 header1.setBackgroundColor(Color.parseColor("#790f0f"));
		 }
	}
	/**
	 * Same topic table, but it colours a page and chooses its title background drawable. The first
	 * three tests read the intent extra and the rest read sStoryTopic, which onCreate set from
	 * that same extra.
	 */
	void changeData(RelativeLayout text_bg, RelativeLayout detai_full_page) 
	{
		String cat = getIntent().getStringExtra("StoryTopic");
		 if(cat.equals("Trending")) {
			 detai_full_page.setBackgroundColor(Color.parseColor("#2776dc"));
			 text_bg.setBackgroundResource(R.drawable.topstory_txt);
		 } else if(cat.equals("Apple")) {
			 detai_full_page.setBackgroundColor(Color.parseColor("#b4008e"));
			 text_bg.setBackgroundResource(R.drawable.stream_txt);
		 } else if(cat.equals("Showbiz")) {
			 detai_full_page.setBackgroundColor(Color.parseColor("#840cb1"));
			 text_bg.setBackgroundResource(R.drawable.showbiz_txt);
		 } else if(sStoryTopic.equals("Sports")) {
			 detai_full_page.setBackgroundColor(Color.parseColor("#eb6e00"));
			 text_bg.setBackgroundResource(R.drawable.sports_txt);
			 
		 } else if(sStoryTopic.equals("Social Web")) {
			 detai_full_page.setBackgroundColor(Color.parseColor("#ed3c46"));
			 text_bg.setBackgroundResource(R.drawable.top_n_txt);
			 
		 } else if(sStoryTopic.equals("Technology")) {
			 detai_full_page.setBackgroundColor(Color.parseColor("#00c4b4"));
			 text_bg.setBackgroundResource(R.drawable.tech_txt);
		 } else if(sStoryTopic.equals("Travel")) {
			 detai_full_page.setBackgroundColor(Color.parseColor("#ffbc09"));
			 text_bg.setBackgroundResource(R.drawable.travel_txt);
		 } else if(sStoryTopic.equals("Health")) {
			 detai_full_page.setBackgroundColor(Color.parseColor("#8ec100"));
			 text_bg.setBackgroundResource(R.drawable.health_txt);
		 }else{
			 detai_full_page.setBackgroundColor(Color.parseColor("#790f0f"));
			 text_bg.setBackgroundResource(R.drawable.india_txt);
		 }
		
	}
	 AlertDialog alert;

	 /**
	  * Back finishes the activity and still passes the event on to the superclass.
	  */
	 @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	        switch (keyCode) { 
	        case KeyEvent.KEYCODE_BACK:
	        	finish();
	            break; 
	        } 
	        return super.onKeyUp(keyCode, event);
	    }
	 

		/**
		 * Paired with onPause so comScore counts only the time this screen is in front. Errors are
		 * printed and ignored.
		 */
		@Override
		public void onResume() 
		{
			super.onResume();
			try {
				comScore.onEnterForeground();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPause() 
		{
			super.onPause();
			try {
				comScore.onExitForeground();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	/**
	 * Inner, non-static class, so it can call the activity's changeData and read sStoryTopic
	 * directly.
	 */
	public class CardviewAdapter extends  PagerAdapter 
	{
		 	Context context;
		 	SharedPreferences customSharedPreference;
		    LayoutInflater mInflater;
		    ArrayList<ItemModelStory> arLiSTB = new ArrayList<ItemModelStory>();
		    /**
		     * These view fields are overwritten on every instantiateItem. Because the pager builds
		     * neighbouring pages ahead of time, they point at whichever page was built last, not
		     * at the one on screen.
		     */
		    TextViewPlusBold tStoryTitle;
		    RelativeLayout text_bg;
		    RelativeLayout detai_full_page;
		    WebView wvStoryContent;
			ImageView insert;
			ImageView iThumbnail;
			ImageView facebook;
			ImageView twitter;
			ImageView whatsapp;
			ImageView share;
			String topic;
			/**
			 * Used twice: as a unitless CSS font-size and as the WebView text zoom percentage.
			 */
			int fontsize = 41;
			/**
			 * Non-greedy, and "." does not match newlines by default, so an iframe whose tags sit
			 * on different lines survives the cut.
			 */
			String regExpIFrameCutter = "\\<iframe.*?>.*?\\</iframe>";
			/**
			 * Centered blocks are cut with the same one-line limit.
			 */
			String regExpImageCutter = "\\<center>.*?\\</center>";
			String ImageCutter = "";
			/**
			 * The two patterns match width= or height= followed by a number, optionally with % and
			 * quotes, e.g. width='480' or height=300.
			 */
			String sContent,regImageWidthSize="width=[\"']?\\d+%?[\"']?",regImageHeightSize="height=[\"']?\\d+%?[\"']?";
		    
		    public CardviewAdapter( Context context,int textViewResourceId,ArrayList<ItemModelStory> arLiSTB,String topic){
		        this.context = context;
		        // Keeps the caller's list object itself, so getCount follows that list.
		        this.arLiSTB=arLiSTB;
		        this.topic = topic;
		    }
		    @Override
		 	public Object instantiateItem(ViewGroup container, int position) {
		        View layout; 
		        // Captured by the share and bookmark listeners. Each listener acts on its own
		        // page's story, not on the current position.
		        final ItemModelStory objSTB = arLiSTB.get(position);
	            mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	            customSharedPreference = context.getSharedPreferences("myCustomSharedPrefs",Context.MODE_PRIVATE);
	            if(customSharedPreference.getString("nightmode", "no").equals("no"))
	            {
	            	layout = mInflater.inflate(R.layout.article_detail_fragment, container, false);
	            }
	            else
	            {
	            	layout = mInflater.inflate(R.layout.article_detail_fragment, container, false);  
	            }
              tStoryTitle = (TextViewPlusBold) layout.findViewById(R.id.tStoryTitle_RowStoryDetails);
              text_bg = (RelativeLayout)layout.findViewById(R.id.text_bg_title);
              detai_full_page = (RelativeLayout)layout.findViewById(R.id.detail_page_full);
              // Gives this page the topic colour and title drawable.
              changeData(text_bg,detai_full_page);
              iThumbnail = (ImageView) layout.findViewById(R.id.iThumb_RowStoryDetails);
              wvStoryContent = (WebView) layout.findViewById(R.id.wvStoryContent_RowStoryDetails);
              // The WebView is made fully transparent so the topic-coloured page behind it shows
              // through.
              wvStoryContent.setBackgroundColor(Color.parseColor("#00000000"));
              wvStoryContent.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
             
              // JavaScript runs for embedded content, while all file-URL access is turned off.
              wvStoryContent.getSettings().setJavaScriptEnabled(true);
              wvStoryContent.getSettings().setAllowFileAccess(false);
              wvStoryContent.getSettings().setAllowFileAccessFromFileURLs(false);
              wvStoryContent.getSettings().setAllowUniversalAccessFromFileURLs(false);
              wvStoryContent.setWebChromeClient(new WebChromeClient());
              facebook =(ImageView)layout.findViewById(R.id.facebook);
  			  twitter =(ImageView)layout.findViewById(R.id.twitter);
  			  whatsapp =(ImageView)layout.findViewById(R.id.whatsapp);
  			  share =(ImageView)layout.findViewById(R.id.share);
  			  insert = (ImageView)layout.findViewById(R.id.insert);
	                    
              tStoryTitle.setText(objSTB.getStitle().toUpperCase().trim());
              // An empty thumbnail URL shows the logo. Otherwise Picasso loads the URL with the
              // logo as placeholder and error image. An exception here, such as a null URL, sets
              // the logo as the background instead.
              try
	          {
	              if(objSTB.getSthumburl().trim().equals("")) 
	              {
	                  iThumbnail.setImageResource(R.drawable.indialogo); 
	              }
	              else
	              {
	                  Picasso.with(context).load(objSTB.getSthumburl().trim()).placeholder(R.drawable.indialogo).error(R.drawable.indialogo).into(iThumbnail);
	              }
	           } catch (Exception e) 
	          {
	                  iThumbnail.setBackgroundResource(R.drawable.indialogo);
	          }
	           
             
 			 // A non-zero result means a bookmark with this exact title is stored, so the icon
 			 // starts in the saved state.
 			 if (IndiaApplication.db.isAvailable_BOOKMARK(objSTB.getStitle()) != 0) 
 				 insert.setBackgroundResource(R.drawable.bookmark_selected);
 			 else 
 			 {
 				 insert.setBackgroundResource(R.drawable.b); 
 				if(customSharedPreference.getString("nightmode", "no").equalsIgnoreCase("no"))
					 tStoryTitle.setTextColor(Color.parseColor("#ffffff")); 
 				else
 					tStoryTitle.setTextColor(Color.parseColor("#ffffff"));
 			 }
             // The clean-up runs in a fixed order. Iframes go first. Then the literal "<p</p>"
             // goes, and every occurrence of "justify" is removed, including in the article text.
             sContent = arLiSTB.get(position).getScontent().replaceAll(regExpIFrameCutter, ImageCutter);
 			 sContent = sContent.replaceAll("<p</p>","");
 			 sContent = sContent.replaceAll("justify","");
 			 // If the story has a thumbnail and the body repeats its URL, every img tag is
 			 // dropped, since the thumbnail is already shown above the text.
 			 if(!objSTB.getSthumburl().trim().equals("") && sContent.contains(arLiSTB.get(position).getSthumburl()))
 				sContent = sContent.replaceAll("(<(/)img>)|(<img.+?>)", "");
 			 // When no width=" appears anywhere, every img gets width 651 and height 200. The
 			 // width rule below then turns 651 into 100%, so that fixed width never reaches the
 			 // page.
 			 if(!sContent.contains("width=\""))
 				sContent=sContent.replace("<img ", "<img width=\"651\" height=\"200\"");
 			 // Center blocks are cut after the img changes, so images inside them are removed
 			 // together with the rest of the block.
 			 sContent=sContent.replaceAll(regExpImageCutter, ImageCutter);
 			 // The pattern takes "width=" and its number, quoted or not. For example, width="651"
 			 // or width="1024" becomes width=100%, which fits images to the page width.
 			 sContent=sContent.replaceAll(regImageWidthSize,"width=100%");
 			 // Every height value becomes 200; e.g. height='480' ends as height="200".
 			 sContent=sContent.replaceAll(regImageHeightSize,"height=\"200\"");
 			// The page text is white on a transparent background, with the font taken from the
 			// app's assets.
 			String htmlHead = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/lato_regular.ttf\")}body {font-family: MyFont;font-size: "+ fontsize+";color:white;text-decoration:none;text-align:left} a:link {color:#ffffff} a:visited {color: #ffffff}</style></head><body>";
 		     String htmlTail = "</body></html>";
 		     sContent = htmlHead + sContent + htmlTail; 	     
 		     WebSettings settings =wvStoryContent.getSettings();
 		     // 41 here means text drawn at 41% of its normal size, on top of the CSS size above.
 		     settings.setTextZoom(fontsize); 
 			 // A null base URL makes the WebView treat the page as about:blank.
 			 wvStoryContent.loadDataWithBaseURL(null, sContent, "text/html", "UTF-8", null);
 			// Set after loading starts, and still in force when the reader taps a link.
 			wvStoryContent.setWebViewClient(new MyWebViewClient());
 			 facebook.setOnClickListener(new View.OnClickListener() {
	                  @Override
	                public void onClick(View v) {
		                    Utility.shareOnFacebook(context, objSTB.getStitle(), objSTB.getSlink());
	                 }
	             });
	             twitter.setOnClickListener(new View.OnClickListener() {
	                 @Override
	                 public void onClick(View v) {
	                     Utility.shareTwitter(context, objSTB.getStitle(), objSTB.getSlink());
	                 }
	             });
	             whatsapp.setOnClickListener(new View.OnClickListener() {
	                 @Override
	                 public void onClick(View v) {
	                     Utility.shareWhatsapp(context, objSTB.getStitle(), objSTB.getSlink());
	                 }
	             });
	             share.setOnClickListener(new View.OnClickListener() {
	                 @Override
	                 public void onClick(View v) { 
	                	 Intent i = new Intent(Intent.ACTION_SEND);
		                 i.setType("text/plain");
		                 i.putExtra(Intent.EXTRA_SUBJECT, "Read: " +objSTB.getStitle());
		                 // The shared text is the story link followed by the app's store URL.
		                 i.putExtra(Intent.EXTRA_TEXT, objSTB.getSlink() + " Shared by NewsBuddy Android App "+ Constants.PLAY_STORE_URL);
		                 context.startActivity(Intent.createChooser(i,"Share this article via"));
	                  }
	             });
	             insert.setOnClickListener(new View.OnClickListener() {
	     			@Override
	     			public void onClick(View v) 
	     			{
	     				// Toggles by title: if none is stored the story is saved, otherwise it is
	     				// deleted and the icon reverts. The "Saved" toast appears only when the
	     				// insert reports success.
	     				if (IndiaApplication.db.isAvailable_BOOKMARK(objSTB.getStitle()) == 0) 
	     				{
	     					try
	     					{
	     						// The source date is parsed as UTC and stored in Asia/Kolkata
	     						// time, e.g. 10:00 UTC is saved as 15:30. The feed's day and month
	     						// names are English whatever the device's locale. A parse failure
	     						// is caught, nothing is saved and no toast appears.
	     						SimpleDateFormat utc = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
	     					    utc.setTimeZone(TimeZone.getTimeZone("UTC"));
	     					    // No locale is given, so day and month names follow the device's
	     					    // default locale.
	     					    SimpleDateFormat ist = new SimpleDateFormat("EEE, d MMM yyyy HH:mm");
	     					    ist.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
	     					    Date date;
	     					    String indianDate;
	     						date = utc.parse(objSTB.getSdate());
	     						indianDate =ist.format(date);
	     						
	     						// Stores the raw story body, not the cleaned HTML, together with
	     						// the converted date and the adapter's topic.
	     						boolean isInserted=IndiaApplication.db.insertRow_BOOKMARK(objSTB.getStitle(), indianDate, objSTB.getScontent(), objSTB.getSthumburl(),objSTB.getSlink(),objSTB.getSauthor(),objSTB.getSguid(),topic,objSTB.getSVideoURL());
	     						if(isInserted) 
	     						{
	     							v.setBackgroundResource(R.drawable.bookmark_selected); 
	     							Toast.makeText(context, "Saved for offline reading", Toast.LENGTH_SHORT).show();
	     						}
	     					}
	     					catch(Exception e)
	     					{
	     						e.printStackTrace();
	     					}
	     				}
	     				else
	     				{
	     					v.setBackgroundResource(R.drawable.b);
	     					// Deletion is by title, so any other story with the same title is
	     					// removed as well.
	     					IndiaApplication.db.deleteBookmark(objSTB.getStitle());
	     					Toast.makeText(context, "removed from offline reading", Toast.LENGTH_SHORT).show();
	     				}
	     				
	     			}
	     		}); 
		   
		        ((ViewPager) container).addView(layout);  
		        // The root view itself is the key object the pager passes back to isViewFromObject
		        // and destroyItem.
		        return layout;
			}
		 	 // opens links from the article body in the in-app browser
		 	 private class MyWebViewClient extends WebViewClient 
			   {
				    /**
				     * Returning true stops the WebView from navigating. Every link instead starts
				     * the Webview activity with the url, the activity's topic and the "Article"
				     * track label.
				     */
				    @Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) 
				    {
				    	Intent intent = new Intent(view.getContext().getApplicationContext(), Webview.class);
		                intent.putExtra("url", url);
		                intent.putExtra("cat", sStoryTopic);
		                intent.putExtra("track", "Article");
		                view.getContext().startActivity(intent);
		                return true;
				    }
		   }   
		    @Override
		    public int getCount() { 
		        // One page per story in the list.
		        return arLiSTB.size();
		    }

		    public Object getItem(int position) {
		        return arLiSTB.get(position);
		    }

		    public long getItemId(int position) {
		        return position;
		    }
		    @Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Both this and destroyItem cast to RelativeLayout, so the root of
				// article_detail_fragment must be a RelativeLayout or they throw
				// ClassCastException.
				return arg0 == ((RelativeLayout)arg1);
			} 
		 	/**
		 	 * Pages the pager drops are removed here and rebuilt from scratch, with their HTML
		 	 * cleaned again, when the reader returns to them.
		 	 */
		 	@Override
		 	public void destroyItem(ViewGroup container, int position, Object object) {
		 		((ViewPager) container).removeView((RelativeLayout)object); 
		 	}
		}
   	 
}
