/*
 * Shows a fixed list of character articles, handed over in the launching Intent, as flippable
 * cards with a header colour chosen by category. onCreate reads the category and list from the
 * Intent, then setList binds them to a FlipView through the inner CardviewAdapter, and changeData
 * colours the header. Each card's text runs through GimmeLine and then textFetchFinal, which strip
 * markup and cut the text to about 530 characters of whole sentences. Cards offer sharing, a link
 * to the category detail page, and a bookmark toggle stored in the application database. Touches
 * go through a SimpleGestureFilter, and comScore is told when the screen enters and leaves the
 * foreground.
 */
package india.com.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.squareup.picasso.Picasso;

import india.com.R;
import india.com.constants.Constants;
import india.com.constants.SetTracker;
import india.com.constants.SimpleGestureFilter;
import india.com.constants.Utility;
import india.com.models.ItemModelCharacter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.OverFlipMode;

public class CharacterArticle extends FragmentActivity implements
		 FlipView.OnFlipListener, FlipView.OnOverFlipListener,
		SimpleGestureFilter.SimpleGestureListener {

	SharedPreferences customSharedPreference;
	AlertDialog alert;
	RelativeLayout header1;
	/**
	 * Replaced in setList by the "list" extra from the launching Intent; the adapter holds its own
	 * reference to that same list.
	 */
	ArrayList<ItemModelCharacter> arLiSTB = new ArrayList<ItemModelCharacter>();
	private SimpleGestureFilter detector;
	private FlipView mFlipView;
	RelativeLayout container, progress;
	ActionBar bar;
	SharedPreferences selectedCategory;
	CardviewAdapter card;
	ImageView m, settings;
	/**
	 * Keeps "Trending" only until onCreate overwrites it with the "cat" Intent extra.
	 */
	String sStoryTopic = "Trending";
	Handler customHandler = new Handler();
	boolean isRefreshing = false;
	int auntyFlag = 0, counter = 1, total_size = 0;
	boolean isOnloading = false;
	int inapp_value = 0, rateValue = 0, i = 0, flag_header = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.char_xml);

		// Both fields read the same preferences file, so a write through one is seen through the
		// other.
		selectedCategory = getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);

		// This runs before the Intent extra is read, so on first launch the stored category is the
		// initial "Trending", not the category passed in.
		if (selectedCategory.getString("selectedCategory", "").equals("")) {
			saveSelectedCategory();
		}

		bar = getActionBar();
		bar.hide();
		// Get category
		sStoryTopic = getIntent().getStringExtra("cat");
	
		// The detector gets every touch through dispatchTouchEvent and reports back to the empty
		// gesture callbacks below.
		detector = new SimpleGestureFilter(this, this);
		m = (ImageView) findViewById(R.id.m);
		settings = (ImageView) findViewById(R.id.set12);
		settings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent iSettings = new Intent(CharacterArticle.this,
						SettingsActivity.class);
				iSettings.putExtra("settings", "home");
				startActivity(iSettings);
			}
		});

		// Returning false lets the touch go on, so the click listener above still opens settings
		// after flag_header is set.
		settings.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});

		// The activity finishes on the first touch event (the press), without waiting for a click.
		m.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				finish();
				return false;
			}
		});
		mFlipView = (FlipView) findViewById(R.id.flip_view);
		container = (RelativeLayout) findViewById(R.id.container);
		progress = (RelativeLayout) findViewById(R.id.progressBar1);
		ImageView close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		header1 = (RelativeLayout) findViewById(R.id.header1);

		progress.setVisibility(View.GONE);
		// setList must run before changeData, and both need the views found above; header1 in
		// particular must be set first.
		setList();
		changeData(sStoryTopic);
	}

	/**
	 * Wires the FlipView to the adapter and registers this activity for flip and over-flip events,
	 * with a rubber-band effect at either end.
	 */
	void setList() {

		arLiSTB = getIntent().getParcelableArrayListExtra("list");
		card = new CardviewAdapter(this, R.layout.new_home_xml, arLiSTB,
				sStoryTopic);
		mFlipView.setAdapter(card);
		mFlipView.peakNext(false);
		mFlipView.setOnFlipListener(this);
		mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
		mFlipView.setOnOverFlipListener(this);
		progress.setVisibility(View.GONE);
		
	       // With an empty list, get(0) throws and the catch skips both tracker calls, including
	       // the AppsFlyer one.
	       try {
	        
	    	   SetTracker.setTracker("Charecter article", "page opened", "character article "+sStoryTopic+" "+arLiSTB.get(0).getStitle());
				SetTracker.setTrackerAppsFlyer(this, "Charecter Suggested article");
	       	    } catch (Exception e) {	        
	              
	        }
		
	}

	/**
	 * Turns HTML article content into plain text for a card. Image tags and anchor tags are
	 * removed, though link text is kept, and Html.fromHtml then drops the other markup.
	 */
	String GimmeLine(String content) {

		// The lazy ".+?" ends each opening image tag at its first '>', so text after the tag
		// survives.
		content = content.replaceAll("(<(/)img>)|(<img.+?>)", "");
		content.replaceAll("<strong>", "");
		content.replaceAll("</strong>", "");
		content.replaceAll("ALSO READ", "");
		content.replaceAll("ALSO READ", "");
		content.replaceAll("Also Read", "");
		content.replaceAll("Read Also", "");
		content.replaceAll(":", " ");
		content.replaceAll("Also watch", "");
		content.replaceAll("-", " ");
		content.replaceAll("Also watch-.", "");
		content.replaceAll("ALSO WATCH", "");
		content.replaceAll("Also Watrch-", "");
		content.replaceAll("Read:", "");
		content.replaceAll("Read", "");
		content.replaceAll("\\(Read", "");
		content.replaceAll("\\(Read:", "");
		content.replaceAll("<p></p>", "");
		content.replaceAll("<p</p>", "");
		content.replaceAll("READ", "");
		content.replaceAll("()", "");
		content.replaceAll("( )", "");

		content = content.replaceAll("(<(/)img>)|(<img.+?>)", "");
		content = content.replaceAll("(<(/)a>)|(<a.+?>)", "");
		

		// Converting to a String discards the spans, so textFetchFinal receives plain characters.
		return Html.fromHtml(content).toString();
	}

	/**
	 * Trims plain text to a natural break and removes "read/watch also" markers, colons, hyphens
	 * and parentheses. The first two tests call substring up to the first period, so content with
	 * no period throws there.
	 */
	String textFetch(String content) {
	String new_str;

		// Example: a first period at index 310 keeps the text through index 310, which is 311
		// characters.
		if (content.indexOf('.') >= 300 && content.indexOf('.') <= 320)
			new_str = content.substring(0,
					content.indexOf('.') + 1);
		else if ((content.substring(0, content.indexOf('.')).split(" ").length) >= 80
				&& (content.substring(0, content.indexOf('.')).split(" ").length) <= 90)
			new_str = content.substring(0,
					content.indexOf('.') + 1);
		else if (content.length() > 751) {
			// For text over 751 characters, nothing is cut; spaces are turned into newlines
			// instead.
			StringBuilder sb = new StringBuilder(content);

			// The search starts 850 characters past the last replacement (the first search starts
			// at 850), so a 2000-character text gets a newline at the first space at or after 850,
			// and another at the first space at or after that point plus 850.
			for (int i = 0; (i = sb.indexOf(" ", i + 850)) != -1;) {
				sb.replace(i, i + 1, "\n");
			}
			new_str = sb.toString();

		} else {
			new_str = content.substring(0, content.length());
		}
		// The markers are removed after the cut, so the returned text can be shorter than the
		// limits above.
		new_str = new_str.replaceAll("ALSO READ", "");
		new_str = new_str.replaceAll("Also Read", "");
		new_str = new_str.replaceAll("Read Also", "");
		new_str = new_str.replaceAll(":", " ");
		new_str = new_str.replaceAll("Also watch", "");
		new_str = new_str.replaceAll("-", " ");
		new_str = new_str.replaceAll("Also watch-.", "");
		new_str = new_str.replaceAll("ALSO WATCH", "");
		new_str = new_str.replaceAll("Also Watrch-", "");
		new_str = new_str.replaceAll("Read", "");
		new_str = new_str.replaceAll("READ", "");
		new_str = new_str.replaceAll("\\(", "");
		new_str = new_str.replaceAll("\\)", "");

		return new_str.trim();
	}

	/**
	 * Cuts text to whole sentences that fit in 530 characters. Sentences are found by splitting on
	 * periods, and each kept piece gets its period back.
	 */
	String textFetchFinal(String content) {
	String new_str;

		int first = content.indexOf(".");
		int second = content.indexOf(".",(first + 1));

		// When there are fewer than two periods, second is -1, so this branch also runs. Empty
		// input splits to one empty piece and returns ".". Otherwise a second period past 530
		// keeps only the first sentence.
		if (second <= 530) {
			String[] spitStr = content.split("\\.");

			new_str = "";
			for (int i = 0; i < spitStr.length; i++) {
				new_str = new_str + spitStr[i] + ".";

				// Example: pieces of 300 and 250 characters give 301, then 552, which is over 530,
				// so the second piece and its period are dropped and 301 characters are returned.
				// Because second is at most 530, the first piece always fits.
				if (new_str.length() > 530) {
					new_str = new_str.substring(0, new_str.length() - spitStr[i].length() - 1);
					return new_str;
				}

			}
		} else
			new_str = content.substring(0,
					content.indexOf('.') + 1);

		return new_str;
	}

	

	@Override
	public void onOverFlip(FlipView v, OverFlipMode mode,
			boolean overFlippingPrevious, float overFlipDistance,
			float flipDistancePerPage) {

	}

	@Override
	public void onFlippedToPage(FlipView v, int position, long id) {

	
	}

	/**
	 * Called only from onCreate when no category has been stored yet.
	 */
	private void saveSelectedCategory() {

		SharedPreferences.Editor editor = selectedCategory.edit();
		editor.putString("selectedCategory", sStoryTopic);
		editor.commit();
	}

	void appPreference() {

		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putInt("myapp", rateValue);
		editor.commit();
	}

	void ratePreference() {

		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putInt("myrate", 1);
		editor.commit();
	}

	
	@Override
	public void onSwipe(int direction) {

	}

	@Override
	public void onDoubleTap() {

	}
	
	 @Override
	    public void onSingleTapConfirmed() {
	     
	    }
	
	 
	
	 /**
	  * The detector sees each event before normal dispatch, and consuming is still left to the
	  * views.
	  */
	 @Override
	    public boolean dispatchTouchEvent(MotionEvent me){
	         this.detector.onTouchEvent(me);
	         return super.dispatchTouchEvent(me);
	    }

	 /**
	  * Uses the same colours as the adapter's changebg for most categories, so the header matches
	  * the cards; unknown categories get the default dark red.
	  */
	 void changeData(String cat) {
		 
			if (cat.equals("Trending")) {
				header1.setBackgroundColor(Color.parseColor("#2776dc"));
			} else if (cat.equals("Showbiz")) {
				header1.setBackgroundColor(Color.parseColor("#840cb1"));
			} else if (sStoryTopic.equals("Sports")) {
				header1.setBackgroundColor(Color.parseColor("#eb6e00"));
			} else if (sStoryTopic.equals("Apple")) {
				header1.setBackgroundColor(Color.parseColor("#b4008e"));
			} else if (sStoryTopic.equals("Technology")) {
				header1.setBackgroundColor(Color.parseColor("#00c4b4"));
			} else if (sStoryTopic.equals("Health")) {
				header1.setBackgroundColor(Color.parseColor("#8ec100"));
			} else if (sStoryTopic.equals("video")) {
				header1.setBackgroundColor(Color.parseColor("#b4008e"));
			}

			else if (cat.equals("Social Web")) {
				header1.setBackgroundColor(Color.parseColor("#ed3c46"));
			} else if (cat.equals("Travel")) {
				header1.setBackgroundColor(Color.parseColor("#ffbc09"));
			}

			else {
				header1.setBackgroundColor(Color.parseColor("#790f0f"));
			}
			
			
			
		}
	
	 
	 /**
	  * comScore foreground tracking is paired between onResume and onPause; failures are only
	  * logged so the lifecycle goes on.
	  */
	 @Override
		public void onResume() {

			super.onResume();

			try {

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
	 
	/**
	 * Binds each ItemModelCharacter to a card row. The topic is fixed at construction, so every
	 * card has the same colours.
	 */
	private class CardviewAdapter extends BaseAdapter {

		Context context;
		ArrayList<ItemModelCharacter> arLiSTB;
		String topic;
		SharedPreferences customSharedPreference;

		/**
		 * The layout resource argument is not stored; getView always inflates R.layout.new_design.
		 */
		public CardviewAdapter(Context context, int resource,
				ArrayList<ItemModelCharacter> arLiSTB, String topic) {

			this.context = context;
			this.arLiSTB = arLiSTB;
			this.topic = topic;

		}

		/**
		 * Sets both the title strip drawable and the full-card colour; any topic not listed falls
		 * back to the india drawable and dark red.
		 */
		void changebg(View v, View bg) {
			if (topic.equals("Trending")) {
				v.setBackgroundResource(R.drawable.topstory_txt);
				bg.setBackgroundColor(Color.parseColor("#2776dc"));
			} else if (topic.equals("Showbiz")) {
				v.setBackgroundResource(R.drawable.showbiz_txt);
				bg.setBackgroundColor(Color.parseColor("#840cb1"));
			} else if (topic.equals("Sports")) {
				v.setBackgroundResource(R.drawable.sports_txt);
				bg.setBackgroundColor(Color.parseColor("#eb6e00"));
			} else if (topic.equals("Social Web")) {
				v.setBackgroundResource(R.drawable.top_n_txt);
				bg.setBackgroundColor(Color.parseColor("#ed3c46"));
			} else if (topic.equals("Apple")) {
				v.setBackgroundResource(R.drawable.stream_txt);
				bg.setBackgroundColor(Color.parseColor("#b4008e"));
			} else if (topic.equals("World")) {
				v.setBackgroundResource(R.drawable.world_txt);
				bg.setBackgroundColor(Color.parseColor("#bc2020"));
			} else if (topic.equals("Whatever")) {
				v.setBackgroundResource(R.drawable.whatever_txt);
				bg.setBackgroundColor(Color.parseColor("#b4002f"));
			} else if (topic.equals("Technology")) {
				v.setBackgroundResource(R.drawable.tech_txt);
				bg.setBackgroundColor(Color.parseColor("#00c4b4"));
			} else if (topic.equals("Travel")) {
				v.setBackgroundResource(R.drawable.travel_txt);
				bg.setBackgroundColor(Color.parseColor("#ffbc09"));
			} else if (topic.equals("Health")) {
				v.setBackgroundResource(R.drawable.health_txt);
				bg.setBackgroundColor(Color.parseColor("#8ec100"));
			} else {
				v.setBackgroundResource(R.drawable.india_txt);
				bg.setBackgroundColor(Color.parseColor("#790f0f"));
			}
		}

		/**
		 * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
		 */
		private class ViewHolder {

			TextViewPlusBold tStoryTitle;
			RelativeLayout text_bg;
			LinearLayout bg_full;
			TextViewPlus description;
			ImageView iThumbnail, videoPlay, facebook, twitter, whatsapp,
					share, insert;
			TextViewPlus more;

		}

		@Override
		@SuppressLint("InflateParams")
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Final so that the click listeners capture this row's item.
			final ItemModelCharacter objSTB = arLiSTB.get(position);

			ViewHolder holder = null;

			// The preferences are reloaded on every bind so the night-mode check reads the current
			// value.
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			customSharedPreference = context.getSharedPreferences(
					"myCustomSharedPrefs", Context.MODE_PRIVATE);

			// Inflating with a null parent ignores the root's layout params, which is why
			// InflateParams is suppressed.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.new_design, null);
				holder = new ViewHolder();

				// TextView
				holder.tStoryTitle = (TextViewPlusBold) convertView
						.findViewById(R.id.tStoryTitle_RowStoryDetails);

				holder.text_bg = (RelativeLayout) convertView
						.findViewById(R.id.text_bg_title);
				
				holder.bg_full = (LinearLayout) convertView
						.findViewById(R.id.ll_color);
				
				holder.description = (TextViewPlus) convertView
						.findViewById(R.id.description);

				holder.iThumbnail = (ImageView) convertView
						.findViewById(R.id.iThumb_RowStoryDetails);

				holder.more = (TextViewPlus) convertView.findViewById(R.id.more);
				holder.videoPlay = (ImageView) convertView
						.findViewById(R.id.video_play);
				holder.videoPlay.setVisibility(View.GONE);
				holder.facebook = (ImageView) convertView
						.findViewById(R.id.facebook);
				holder.twitter = (ImageView) convertView
						.findViewById(R.id.twitter);
				holder.whatsapp = (ImageView) convertView
						.findViewById(R.id.whatsapp);
				holder.share = (ImageView) convertView.findViewById(R.id.share);
				holder.insert = (ImageView) convertView
						.findViewById(R.id.insert);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			final ViewHolder tempHolder = holder;
			changebg(holder.text_bg, holder.bg_full);
			// Both branches set visibility because a recycled row keeps whatever state its last
			// item left.
			if (topic.equals("Apple")) {
				holder.videoPlay.setVisibility(View.VISIBLE);
			} else {
				holder.videoPlay.setVisibility(View.GONE);
			}

			holder.tStoryTitle.setText(objSTB.getStitle().trim().toUpperCase());
			// An empty URL shows the logo at once. Otherwise Picasso shows the logo while loading
			// and on error. Any exception here, such as a null URL, sets the logo as the
			// background instead.
			try {
				if (objSTB.getSthumburl().trim().equals("")) {
					holder.iThumbnail.setImageResource(R.drawable.indialogo);
				} else {
					Picasso.with(context).load(objSTB.getSthumburl().trim())
							.placeholder(R.drawable.indialogo)
							.error(R.drawable.indialogo).into(holder.iThumbnail);
				}
			} catch (Exception e1) {	
				
				holder.iThumbnail.setBackgroundResource(R.drawable.indialogo);
			}

			// Bookmarks are looked up by title, so articles with the same title share one bookmark
			// state. The title colour is set only when the row is not bookmarked.
			if (IndiaApplication.db.isAvailable_BOOKMARK(objSTB.getStitle()) != 0) {
				holder.insert.setBackgroundResource(R.drawable.bookmark_selected);
			} else {
				holder.insert.setBackgroundResource(R.drawable.b);
				
				if ((customSharedPreference.getString("nightmode", "no"))
						.equalsIgnoreCase("no")) {
					holder.tStoryTitle.setTextColor(Color
							.parseColor("#ffffff"));
				} else {
					holder.tStoryTitle.setTextColor(Color
							.parseColor("#ffffff"));
				}

			}

		// Listeners are set again on every bind so they act on the item now shown, not the one a
		// recycled row held before.
		holder.more.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(CharacterArticle.this, CharacterDetailPage.class);		
					intent.putExtra("StoryTopic", sStoryTopic);
					startActivity(intent);
					
				}
			});
			holder.facebook.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Utility.shareOnFacebook(context, objSTB.getStitle(), objSTB.getSlink());
					
				}
			});
			
			holder.twitter.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Utility.shareTwitter(context, objSTB.getStitle(),objSTB.getSlink());
					
				}
			});
			
			holder.whatsapp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Utility.shareWhatsapp(context, objSTB.getStitle(), objSTB.getSlink());
					
				}
			});
			
			// Sends the title as the subject and the link plus store URL as the body through a
			// chooser, so the user picks the app.
			holder.share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					Intent i = new Intent(android.content.Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read: "
							+ objSTB.getStitle());
					i.putExtra(android.content.Intent.EXTRA_TEXT, objSTB.getSlink()
							+ " Shared by newsapp.example Android App "
							+ Constants.PLAY_STORE_URL);
					context.startActivity(Intent.createChooser(i,
							"Share this article via"));
				}
			});
			
			
			// The bookmark state is checked again at click time, so the toggle follows the
			// database, not the icon.
			holder.insert.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if (IndiaApplication.db.isAvailable_BOOKMARK(objSTB.getStitle()) == 0) {

						try {
							// The feed's "EEE" and "MMM" names are parsed in English and printed
							// in the device's default locale. A date that fails to parse goes to
							// the catch, so no row is inserted, the icon stays unmarked and no
							// toast shows.
							DateFormat utcFormat = new SimpleDateFormat(
									"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
							utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
							DateFormat indianFormat = new SimpleDateFormat(
									"EEE, d MMM yyyy HH:mm");
							indianFormat.setTimeZone(TimeZone
									.getTimeZone("Asia/Kolkata"));
							// Example: a time of 05:00:00 +0000 comes out as 10:30 in
							// Asia/Kolkata, five and a half hours ahead; the zone offset in the
							// string decides the parse.
							Date timestamp = utcFormat.parse(objSTB.getSdate());

							String output = indianFormat.format(timestamp);

							// The category saved with the bookmark is the activity's sStoryTopic,
							// and the last field is always empty here.
							boolean check = IndiaApplication.db
									.insertRow_BOOKMARK(objSTB.getStitle(),
											output,
											objSTB.getScontent(),
											objSTB.getSthumburl(),
											objSTB.getSlink(), objSTB.getSauthor(),
											objSTB.getSguid(), sStoryTopic, "");
							
							// If the insert returns false, the icon and toast stay unchanged.
							if(check){
								tempHolder.insert.setBackgroundResource(R.drawable.bookmark_selected);
								Toast.makeText(CharacterArticle.this, "Saved for offline reading", Toast.LENGTH_SHORT).show();
							}


						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {
						// The delete is not checked; the icon and toast change whatever it
						// returns.
						IndiaApplication.db.deleteBookmark(objSTB.getStitle());
						tempHolder.insert.setBackgroundResource(R.drawable.b);
						Toast.makeText(context, "removed from offline reading", Toast.LENGTH_SHORT).show();
					}
				}
			});
			
		// The plain text from GimmeLine is cut by textFetchFinal and then parsed as HTML again, so
		// entities that survived the first pass are decoded.
		holder.description
			.setText(Html.fromHtml(textFetchFinal(GimmeLine(objSTB.getScontent()))));

			return convertView;
		}

		@Override
		public int getCount() {
			return arLiSTB.size();
		}

		@Override
		public Object getItem(int position) {
			return arLiSTB.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is the id, so ids are not stable if the list is reordered.
			return position;
		}

	}
}
