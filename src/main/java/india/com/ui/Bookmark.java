/*
 * Shows the bookmarked articles as pages in a flip view, one card per article, with a header
 * tinted by the category of the page in view. onCreate wires the back, settings and delete
 * controls, then getBookmarks loads the list from IndiaApplication.db and puts a CardviewAdapter
 * over it. The delete dialog replaces itemModelList with the list that deleteBookmark returns and
 * rebuilds the adapter. Each card's summary is built from GimmeLine's plain text, and its "more"
 * button calls animatedStartActivity with the card position, which indexes the activity's own
 * itemModelList. Flipping a page recolours the header through changeData and sends a tracking
 * event, while onResume and onPause report foreground state to comScore.
 */
package india.com.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.squareup.picasso.Picasso;

import india.com.R;
import india.com.constants.Constants;
import india.com.constants.SetTracker;
import india.com.constants.Utility;
import india.com.models.ItemModel;
import india.com.models.ItemModelList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.FlipView.OnFlipListener;
import se.emilsjolander.flipview.FlipView.OnOverFlipListener;
import se.emilsjolander.flipview.OverFlipMode;

/**
 * Implements both flip listeners so that it can register itself on mFlipView. Flips drive the
 * header colour and tracking, and the over-flip callback is left empty.
 */
public class Bookmark extends FragmentActivity implements
		OnFlipListener,
		OnOverFlipListener {

	private FlipView mFlipView;
	/**
	 * The page order and the delete index both refer to this list. It is replaced whole after each
	 * load or delete, so the adapter is rebuilt every time it changes.
	 */
	private List<ItemModel> itemModelList;
	CardviewAdapter card;
	LinearLayout back;
	ActionBar bar;
	TextView tv;
	LinearLayout background;
	RelativeLayout header1;
	ImageView delete;
	ImageView settings;
	SharedPreferences customSharedPreference;
	/**
	 * Kept as a field so that the No button's handler can cancel the dialog it belongs to.
	 */
	AlertDialog alert;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_new);
		// The same preferences file is opened again by the adapter, which reads its "nightmode"
		// key.
		customSharedPreference=getSharedPreferences("myCustomSharedPrefs",Context.MODE_PRIVATE);
		bar=getActionBar();
		// The system action bar is hidden, and the layout's header1 row carries the back, settings
		// and delete controls.
		bar.hide();
		tv=(TextView)findViewById(R.id.msg);
		header1=(RelativeLayout)findViewById(R.id.header1);
		mFlipView = (FlipView) findViewById(R.id.flip_view);
		mFlipView.setVisibility(View.VISIBLE);
		back =(LinearLayout)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		settings=(ImageView)findViewById(R.id.settings);
		settings.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(Bookmark.this, SettingsActivity.class);
				startActivity(i);
			}
		});
		delete=(ImageView)findViewById(R.id.delete);
		delete.setVisibility(View.VISIBLE);
		// Asks for confirmation before removing the article on the page now shown.
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Bookmark.this);
				builder.setMessage("Are you sure, you want to remove this article?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int id) {

						// The current page index picks the item from itemModelList, and its title
						// is the key passed to deleteBookmark. The list and the flip view's pages
						// must therefore stay in step.
						itemModelList = IndiaApplication.db.deleteBookmark(itemModelList.get(mFlipView.getCurrentPage()).getTitle());
						mFlipView.setVisibility(View.VISIBLE);
						// A fresh adapter is made over the returned list, because the old one
						// still holds the previous list.
						card=new CardviewAdapter(Bookmark.this,R.layout.new_home_xml,itemModelList);

						// If nothing is left, the flip view and the delete button are hidden and
						// the empty message is shown instead.
						if(itemModelList.size()==0){
							delete.setVisibility(View.GONE);

							tv.setText("No stories saved for Offline Reading");
							mFlipView.setVisibility(View.GONE);
						}
						else{
							// The adapter, listeners and rubber-band over-flip are set again in
							// the same order as in getBookmarks.
							mFlipView.setAdapter(null);
							mFlipView.setAdapter(card);
							mFlipView.setOnFlipListener(Bookmark.this);
							mFlipView.peakNext(false);
							mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
							mFlipView.setOnOverFlipListener(Bookmark.this);
						}
					}
				})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int id) {
						alert.cancel();
					}
				});
				alert = builder.create();
				alert.show();
			}
		});
		// A placeholder until getBookmarks replaces it with the stored bookmarks.
		itemModelList=new ItemModelList();
		getBookmarks();
	}

	/**
	 * Loads every bookmark. It then shows either the empty state or the flip view with a new
	 * adapter, and tints the header for the first article.
	 */
	void getBookmarks(){
		try{
			itemModelList= IndiaApplication.db.retriveAll_BOOKMARK();

			if(itemModelList.size()==0){
				mFlipView.setVisibility(View.GONE);
				tv.setText("No stories saved for Offline Reading");
				delete.setVisibility(View.GONE);
			}else{
				try{
					mFlipView.setVisibility(View.VISIBLE);
					card=new CardviewAdapter(Bookmark.this,R.layout.new_home_xml,itemModelList);
					delete.setVisibility(View.VISIBLE);
					mFlipView.setAdapter(null);
					mFlipView.setAdapter(card);
					mFlipView.setOnFlipListener(this);
					mFlipView.peakNext(false);
					mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);    	
					mFlipView.setOnOverFlipListener(this);
					// Page 0 is shown first, so the header starts in the first article's category
					// colour.
					changeData(itemModelList.get(0).getCategory());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		// When the list is empty, get(0) throws IndexOutOfBoundsException, the empty catch
		// swallows it, and no event is sent.
		try {
			SetTracker.setTracker("Bookmark Article ", "page opened",
					"Bookmark Article "+itemModelList.get(0).getTitle());	
			SetTracker.setTrackerAppsFlyer(Bookmark.this, "Bookmark Article");
		} catch (Exception e) {
		}
	}

	/**
	 * Picks the header colour by exact, case-sensitive category match. For example, "sports" in
	 * lower case falls through to the last colour, and a null category throws
	 * NullPointerException.
	 */
	void changeData(String cat){
		if(cat.equals("Trending"))
			header1.setBackgroundColor(Color.parseColor("#2776dc"));
		else if(cat.equals("Showbiz"))
			header1.setBackgroundColor(Color.parseColor("#840cb1"));
		else if(cat.equals("Sports"))
			header1.setBackgroundColor(Color.parseColor("#eb6e00"));
		else if(cat.equals("Stream"))
			header1.setBackgroundColor(Color.parseColor("#b4008e"));
		else if(cat.equals("Technology"))
			header1.setBackgroundColor(Color.parseColor("#00c4b4"));	
		else if(cat.equals("Travel"))
			header1.setBackgroundColor(Color.parseColor("#ffbc09"));	
		else if(cat.equals("Health"))
			header1.setBackgroundColor(Color.parseColor("#8ec100"));	
		else if(cat.equals("Social Web"))
			header1.setBackgroundColor(Color.parseColor("#ed3c46"));	
		else if(cat.equals("Travel"))
			header1.setBackgroundColor(Color.parseColor("#ffbc09"));	
		else
			header1.setBackgroundColor(Color.parseColor("#790f0f"));
	}

	/**
	 * Builds one card per ItemModel from the list it was given, which at construction is the
	 * activity's itemModelList.
	 */
	private class CardviewAdapter extends BaseAdapter {
		/**
		 * sContent and sHTML are scratch values, overwritten on every getView call.
		 */
		String sContent;
		String sHTML;
		Context context;
		List<ItemModel> arLiSTB;
		SharedPreferences customSharedPreference;


		public CardviewAdapter(Context context, int textViewResourceId,List<ItemModel> arLiSTB) {
			super();
			this.context = context;
			this.arLiSTB = arLiSTB;
		}

		/**
		 * Uses the same category names as changeData. It sets a drawable on v, the title area, and
		 * a colour on v1, the full card, with unknown names getting the last pair.
		 */
		void changebg(View v ,View v1,String cat){
			if(cat.equals("Trending")){
				v.setBackgroundResource(R.drawable.topstory_txt);
				v1.setBackgroundColor(Color.parseColor("#2776dc"));
			}
			else if(cat.equals("Showbiz")){
				v.setBackgroundResource(R.drawable.showbiz_txt);
				v1.setBackgroundColor(Color.parseColor("#840cb1"));
			}
			else if(cat.equals("Sports")){
				v.setBackgroundResource(R.drawable.sports_txt);
				v1.setBackgroundColor(Color.parseColor("#eb6e00"));
			}
			else if(cat.equals("Stream")){
				v.setBackgroundResource(R.drawable.stream_txt);
				v1.setBackgroundColor(Color.parseColor("#b4008e"));
			}
			else if(cat.equals("Technology")){
				v.setBackgroundResource(R.drawable.tech_txt);
				v1.setBackgroundColor(Color.parseColor("#00c4b4"));
			}	
			else if(cat.equals("Health")){
				v.setBackgroundResource(R.drawable.health_txt);
				v1.setBackgroundColor(Color.parseColor("#8ec100"));
			}	
			else if(cat.equals("Travel")){
				v.setBackgroundResource(R.drawable.travel_txt);
				v1.setBackgroundColor(Color.parseColor("#ffbc09"));
			}	
			else if(cat.equals("Social Web")){
				v.setBackgroundResource(R.drawable.top_n_txt);
				v1.setBackgroundColor(Color.parseColor("#ed3c46"));
			}	
			else{
				v.setBackgroundResource(R.drawable.india_txt);
				v1.setBackgroundColor(Color.parseColor("#790f0f"));
			}

		}

		/**
		 * Holds the views looked up once per inflated card, so that recycled cards skip
		 * findViewById.
		 */
		private class ViewHolder {
			TextViewPlusBold tStoryTitle;
			TextViewPlus description;
			ImageView iThumbnail;
			TextViewPlus more;
			ImageView twitter;
			ImageView facebook;
			ImageView whatsapp;
			ImageView videoPlay;



			RelativeLayout text_bg;
			LinearLayout bg_full;
			ImageView share;
			ImageView insert;

		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Final so that the anonymous listeners below capture this row's item and position.
			final ItemModel objSTB = arLiSTB.get(position);
			final int pos=position;

			LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			customSharedPreference=context.getSharedPreferences("myCustomSharedPrefs",Context.MODE_PRIVATE);

			// Inflates only when there is no view to recycle. Both branches inflate new_design, so
			// the nightmode value does not change the layout.
			if (convertView == null) {
				if(customSharedPreference.getString("nightmode", "no").equals("no"))
					convertView = mInflater.inflate(R.layout.new_design, null);
				else
					convertView = mInflater.inflate(R.layout.new_design, null);
				holder = new ViewHolder();

				holder.tStoryTitle = (TextViewPlusBold) convertView .findViewById(R.id.tStoryTitle_RowStoryDetails);
				holder.text_bg=(RelativeLayout)convertView .findViewById(R.id.text_bg_title);
				holder.bg_full=(LinearLayout)convertView.findViewById(R.id.ll_color);
				holder.description=(TextViewPlus) convertView.findViewById(R.id.description);
				holder.iThumbnail = (ImageView) convertView .findViewById(R.id.iThumb_RowStoryDetails);
				holder.tStoryTitle.setTag(position);
				holder.more=(TextViewPlus) convertView.findViewById(R.id.more);
				holder.videoPlay=(ImageView)convertView.findViewById(R.id.video_play);
				holder.videoPlay.setVisibility(View.GONE);

				holder.facebook=(ImageView) convertView.findViewById(R.id.facebook);
				holder.twitter=(ImageView) convertView.findViewById(R.id.twitter);
				holder.whatsapp=(ImageView) convertView.findViewById(R.id.whatsapp);
				holder.share=(ImageView)convertView.findViewById(R.id.share);

				holder.insert=(ImageView)convertView.findViewById(R.id.insert);
				// The insert control is hidden on every card on this screen.
				holder.insert.setVisibility(View.GONE);


				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Everything from here runs for new and recycled cards alike, so every per-item state
			// is set again. This covers the backgrounds, the video icon, the button text and the
			// listeners; without it a recycled card would keep the previous item's state.
			changebg(holder.text_bg,holder.bg_full,objSTB.getCategory());
			if(objSTB.getCategory().equals("Stream")){
				holder.videoPlay.setVisibility(View.VISIBLE);
				holder.more.setText("Watch Video");	
			}
			else{
				holder.videoPlay.setVisibility(View.GONE);
				holder.more.setText("Full Story");
			}

			holder.tStoryTitle.setText(objSTB.getTitle().trim().toUpperCase());	
			// Picasso shows the logo while loading and on failure. An exception here, for example
			// from a null path, falls back to the logo as the background.
			try{
				if(!objSTB.getThumbNailPath().trim().equals(""))
					Picasso.with(context).load(objSTB.getThumbNailPath().trim()).placeholder(R.drawable.indialogo).error(R.drawable.indialogo).into(holder.iThumbnail);
			}catch(Exception e){
				holder.iThumbnail.setBackgroundResource(R.drawable.indialogo);
			}

			// A thumbnail tap does something only for items whose category is exactly "Stream".
			holder.iThumbnail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(objSTB.getCategory().equals("Stream")){
						Intent i = new Intent(context,VideoDetail.class);
						i.putExtra("url", objSTB.getYoutubeUrl().trim());
						context.startActivity(i);
					}
				}
			});

			// The adapter position is passed through as an index into the activity's
			// itemModelList, which is the same list this adapter holds.
			holder.more.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					animatedStartActivity(pos);
				}
			});
			holder.facebook.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Utility.shareOnFacebook(context, objSTB.getTitle(), objSTB.getLink());
				}
			});
			holder.twitter.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Utility.shareTwitter(context, objSTB.getTitle(), objSTB.getLink());
				}
			});
			holder.whatsapp.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Utility.shareWhatsapp(context, objSTB.getTitle(), objSTB.getLink());
				}
			});
			// Offers the title and link to any app that accepts plain text, through the system
			// chooser.
			holder.share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i ;
					i= new android.content.Intent(android.content.Intent.ACTION_SEND);
					i.setType("text/plain");
					i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Read: " + objSTB.getTitle());
					i.putExtra(android.content.Intent.EXTRA_TEXT, objSTB.getLink() + " Shared by NewsBuddy Android App " + Constants.PLAY_STORE_URL);
					context.startActivity(Intent.createChooser(i, "Share this article via"));	
				}
			});
			// The summary starts from GimmeLine's plain text, cut after the first "." inclusive.
			// If there is no ".", indexOf gives -1, the cut is empty, and split yields one
			// element, so the else branch runs.
			sContent=arLiSTB.get(position).getBody();
			sContent = GimmeLine(sContent);
			sHTML="";
			String fContent= sContent.substring(0,sContent.indexOf(".")+1);
			// A first sentence of 35 to 60 space-separated words is used alone with no ellipsis. A
			// 20-word first sentence instead takes the else branch, which uses up to 60 tokens of
			// the whole body.
			if(fContent.split(" ").length>=35 && fContent.split(" ").length<=60){
				sHTML=fContent;
				// replaceAll takes regular expressions, so the parentheses are escaped, while ":"
				// and "-" are replaced by spaces rather than removed. The plain "Read" pattern
				// also matches inside words: "Reader" becomes "er".
				sHTML = sHTML
						.replaceAll("ALSO READ", "")
						.replaceAll("Also Read", "")
						.replaceAll("Read Also", "")
						.replaceAll(":", " ")
						.replaceAll("Also watch", "")
						.replaceAll("-", " ")
						.replaceAll("Also watch-.", "")			
						.replaceAll("ALSO WATCH", "")
						.replaceAll("Also Watrch-", "")
						.replaceAll("Read", "")
						.replaceAll("READ", "")
						.replaceAll("\\(", "")
						.replaceAll("\\)", "");
			}
			else{
				// Takes up to the first 60 whitespace-separated tokens of the body. A body with no
				// text, such as a picture alone, leaves sHTML empty.
				final Pattern pattern = Pattern.compile("([\\S]+\\s*){1,60}");
				final Matcher matcher = pattern.matcher( sContent );
				if (matcher.find())
					sHTML= matcher.group();
				sHTML = sHTML
						.replaceAll("ALSO READ", "")
						.replaceAll("Also Read", "")
						.replaceAll("Read Also", "")
						.replaceAll(":", " ")
						.replaceAll("Also watch", "")
						.replaceAll("-", " ")
						.replaceAll("Also watch-.", "")			
						.replaceAll("ALSO WATCH", "")
						.replaceAll("Also Watrch-", "")
						.replaceAll("Read", "")
						.replaceAll("READ", "")
						.replaceAll("\\(", "")
						.replaceAll("\\)", "");
				// Trimming before the ellipsis keeps it from following a trailing space; an empty
				// summary shows just "...".
				sHTML=sHTML.trim()+"...";
			}
			holder.description.setText(Html.fromHtml(sHTML));
			return convertView;
		}

		@Override
		public int getCount() {
			// The page count follows the list's size, so a new list needs a new adapter or a
			// refresh.
			return arLiSTB.size();
		}

		@Override
		public Object getItem(int position) {
			return arLiSTB.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position is used as the id, so ids are not stable across deletes.
			return position;
		}

	}
	/**
	 * Removes image tags and anchor tags, keeping the anchor's inner text, then lets Html.fromHtml
	 * turn the remaining markup into plain text. For example, "<p>Hi <a ...>there</a><img
	 * ...></p>" gives "Hi there" plus paragraph spacing. The patterns are non-greedy, so each tag
	 * match stops at its first ">".
	 */
	String GimmeLine(String content){
		String  withoutImages = content.replaceAll("(<(/)img>)|(<img.+?>)", "");
		// The result of this chain is not used; only image and link tags are stripped below.
		withoutImages.replaceAll("<strong>", "")
				.replaceAll("</strong>", "")
				.replaceAll("ALSO READ", "")
				.replaceAll("ALSO READ", "")
				.replaceAll("Also Read", "")
				.replaceAll("Read Also", "")
				.replaceAll(":", " ")
				.replaceAll("Also watch", "")
				.replaceAll("-", " ")
				.replaceAll("Also watch-.", "")			
				.replaceAll("ALSO WATCH", "")
				.replaceAll("Also Watrch-", "")
				.replaceAll("Read", "")
				.replaceAll("<p></p>", "")
				.replaceAll("<p</p>", "")
				.replaceAll("READ", "")
				.replaceAll("()", "")
				.replaceAll("( )", "");

		content = withoutImages.replaceAll("(<(/)img>)|(<img.+?>)", "");
		content = content.replaceAll("(<(/)a>)|(<a.+?>)", "");
		return Html.fromHtml(content).toString();
	}

	/**
	 * Opens the item at pos. The list handed to SavedArticles leaves out items whose body is
	 * "notification", ignoring case, but pos itself is an index into the full itemModelList.
	 */
	private void animatedStartActivity(int pos) {
		ArrayList<ItemModel> filtered = new ArrayList<ItemModel>();
		for (int i =0;i<itemModelList.size();i++) {
			if (!itemModelList.get(i).getBody().equalsIgnoreCase("notification")) {
				filtered.add(itemModelList.get(i));
			} 
		}
		// Notification items carry only a link, which opens in Webview with cat "notif".
		if(itemModelList.get(pos).getBody().equalsIgnoreCase("notification")){
			Intent intent = new Intent(this, Webview.class);
			intent.putExtra("url", itemModelList.get(pos).getLink());
			intent.putExtra("cat", "notif");
			intent.putExtra("track", "bookmark listing");
			startActivity(intent);	
		}
		else if(itemModelList.get(pos).getCategory().trim().equalsIgnoreCase("Stream")){
			Intent intent = new Intent(this,VideoDetail.class);
			intent.putExtra("url",itemModelList.get(pos).getYoutubeUrl().trim());
			startActivity(intent);	
		}
		else{
			// Every other item opens SavedArticles with the filtered list plus its size, the
			// position and the trimmed title. ItemModel must be Parcelable for the list extra.
			Bundle bundle = new Bundle();
			bundle.putSerializable("position", pos);
			bundle.putSerializable("listSize",filtered.size());
			bundle.putSerializable("title", itemModelList.get(pos).getTitle().trim());
			Intent intent =new Intent(this,SavedArticles.class);

			intent.putParcelableArrayListExtra("list",filtered);
			intent.putExtras(bundle);
			startActivity(intent);
		}		  
	}



	/**
	 * Required by OnOverFlipListener, and registered alongside the rubber-band mode, but nothing
	 * reacts to over-flipping.
	 */
	@Override
	public void onOverFlip(FlipView v, OverFlipMode mode,
			boolean overFlippingPrevious, float overFlipDistance,
			float flipDistancePerPage) {

	}

	/**
	 * The header colour comes from getCurrentPage, while the tracked title comes from the position
	 * argument. Tracking failures are ignored so that a flip never fails because of them.
	 */
	@Override
	public void onFlippedToPage(FlipView v, int position, long id) {
		changeData(itemModelList.get(mFlipView.getCurrentPage()).getCategory());
		try {
			SetTracker.setTracker("Bookmark Article ", "page opened",
					"Bookmark Article "+itemModelList.get(position).getTitle());	
			SetTracker.setTrackerAppsFlyer(Bookmark.this, "Bookmark Article");
		} catch (Exception e) {
		}

	}

	/**
	 * Finishes on the back key, then still passes the event on to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Close this screen on the back key
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Paired with onPause so that comScore counts only the time this screen is in front. Its
	 * errors are printed, not rethrown.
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

	/**
	 * Ends the foreground period that onResume began.
	 */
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
