/*
 * Binds a list of story items to card rows, one row per item, tinting each row by the adapter's
 * topic string and wiring its tap handlers. getView reuses a recycled row through the ViewHolder
 * kept in the row's tag, then fills in the title, the thumbnail via Picasso, the bookmark icon and
 * a description rendered from HTML. Every listener captures the item and position of the current
 * bind and is attached again on each bind, so a recycled row never acts on an older item.
 * Bookmarks are read, inserted and deleted through IndiaApplication.db using the story title as
 * the lookup value, and "more" opens ArticleDetailPage with a copy of the whole list and the
 * tapped position.
 */
package india.com.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import india.com.R;
import india.com.constants.Constants;
import india.com.constants.Utility;
import india.com.models.ItemModelStory;
import india.com.ui.ArticleDetailPage;
import india.com.ui.IndiaApplication;
import india.com.ui.TextViewPlus;
import india.com.ui.TextViewPlusBold;
import india.com.ui.VideoDetail;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CardviewAdapter extends BaseAdapter {

	Context context;
	/**
	 * Backing list, stored by reference in the constructor; getCount, getItem and getView index it
	 * directly, so any position passed in must be within its size.
	 */
	ArrayList<ItemModelStory> arLiSTB;
	/**
	 * Fetched again on every getView call and read only for the "nightmode" setting.
	 */
	SharedPreferences customSharedPreference;
	/**
	 * Compared with exact, case-sensitive equals in changebg and getView, so it must not be null;
	 * it also goes to the detail screen and into each bookmark row.
	 */
	String topic;

	/**
	 * Keeps references only; later changes the caller makes to the list are what getCount and
	 * getView see.
	 */
	public CardviewAdapter(Context context, int resource,
			ArrayList<ItemModelStory> arLiSTB, String topic) {

		this.context = context;
		this.arLiSTB = arLiSTB;
		this.topic = topic;

	}

	/**
	 * Sets the title strip v to a topic drawable and the row container v1 to a topic colour; any
	 * topic that matches no branch, including a different case such as "sports", gets the last
	 * branch's drawable and colour.
	 */
	void changebg(View v, View v1) {

		if (topic.equals("Trending")) {
			v.setBackgroundResource(R.drawable.topstory_txt);
			v1.setBackgroundColor(Color.parseColor("#2776dc"));
		} else if (topic.equals("Showbiz")) {
			v.setBackgroundResource(R.drawable.showbiz_txt);
			v1.setBackgroundColor(Color.parseColor("#840cb1"));
		} else if (topic.equals("Sports")) {
			v.setBackgroundResource(R.drawable.sports_txt);
			v1.setBackgroundColor(Color.parseColor("#eb6e00"));
		} else if (topic.equals("Social Web")) {
			v.setBackgroundResource(R.drawable.top_n_txt);
			v1.setBackgroundColor(Color.parseColor("#ed3c46"));
		} else if (topic.equals("Apple")) {
			v.setBackgroundResource(R.drawable.stream_txt);
			v1.setBackgroundColor(Color.parseColor("#b4008e"));
		} else if (topic.equals("Technology")) {
			v.setBackgroundResource(R.drawable.tech_txt);
			v1.setBackgroundColor(Color.parseColor("#00c4b4"));
		} else if (topic.equals("Travel")) {
			v.setBackgroundResource(R.drawable.travel_txt);
			v1.setBackgroundColor(Color.parseColor("#ffbc09"));
		} else if (topic.equals("Health")) {
			v.setBackgroundResource(R.drawable.health_txt);
			v1.setBackgroundColor(Color.parseColor("#8ec100"));
		} else {
			v.setBackgroundResource(R.drawable.india_txt);
			v1.setBackgroundColor(Color.parseColor("#790f0f"));
		}

	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Read before the view is reused, so everything bound below belongs to this position.
		final ItemModelStory objSTB = arLiSTB.get(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Private preferences file shared by name with the rest of the app; the lookup happens on
		// each bind.
		customSharedPreference = context.getSharedPreferences(
				"myCustomSharedPrefs", Context.MODE_PRIVATE);

		ViewHolder holder;
		final ViewHolder tempHolder;

		// Only a fresh row pays for inflation and the findViewById lookups; a recycled row gets
		// its holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.new_design, null);
			holder = new ViewHolder();

			holder.tStoryTitle = (TextViewPlusBold) convertView
					.findViewById(R.id.tStoryTitle_RowStoryDetails);
			holder.text_bg = (RelativeLayout) convertView.findViewById(R.id.text_bg_title);
			holder.bg_full = (LinearLayout) convertView.findViewById(R.id.ll_color);
			holder.description = (TextViewPlus) convertView
					.findViewById(R.id.description);
			holder.iThumbnail = (ImageView) convertView
					.findViewById(R.id.iThumb_RowStoryDetails);
			holder.more = (TextViewPlus) convertView.findViewById(R.id.more);
			holder.videoPlay = (ImageView) convertView.findViewById(R.id.video_play);
			// Set again by the topic check on every bind, so the state chosen here is overwritten
			// straight away.
			holder.videoPlay.setVisibility(View.GONE);

			holder.facebook = (ImageView) convertView.findViewById(R.id.facebook);
			holder.twitter = (ImageView) convertView.findViewById(R.id.twitter);
			holder.whatsapp = (ImageView) convertView.findViewById(R.id.whatsapp);
			holder.share = (ImageView) convertView.findViewById(R.id.share);
			holder.insert = (ImageView) convertView.findViewById(R.id.insert);

			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		// Final copy so the anonymous listeners below can change this row's bookmark icon.
		tempHolder = holder;

		// set bg color of title as per category selected

		changebg(holder.text_bg, holder.bg_full);

		// The play button is only shown for the "Apple" topic; the else branch hides it again on
		// rows recycled from another bind.
		if (topic.equals("Apple")) {
			holder.videoPlay.setVisibility(View.VISIBLE);
		} else {
			holder.videoPlay.setVisibility(View.GONE);
		}

		// Uppercased with the default locale and then trimmed; a null title throws here.
		holder.tStoryTitle.setText(objSTB.getStitle().toUpperCase().trim());

		try {

			// A blank or all-space URL shows the logo with no network request; a null URL throws
			// from trim and lands in the catch below.
			if (objSTB.getSthumburl().trim().equals("")) {
				holder.iThumbnail.setImageResource(R.drawable.indialogo);
			} else {
				// Picasso shows the logo while loading and keeps it if the load fails.
				Picasso.with(context).load(objSTB.getSthumburl().trim())
						.placeholder(R.drawable.indialogo)
						.error(R.drawable.indialogo).into(holder.iThumbnail);
			}
		} catch (Exception e) {

			holder.iThumbnail.setBackgroundResource(R.drawable.indialogo);
		}

		// shows bookmark image on selection.

		if (IndiaApplication.db.isAvailable_BOOKMARK(objSTB.getStitle()) != 0) {
			// A non-zero result from the title lookup means the story is already bookmarked.
			holder.insert.setBackgroundResource(R.drawable.bookmark_selected);

		} else {
			holder.insert.setBackgroundResource(R.drawable.b);

			if (customSharedPreference.getString("nightmode", "no")
					.equalsIgnoreCase("no")) {

				// Light Theme
				holder.tStoryTitle.setTextColor(Color.parseColor("#ffffff"));

			} else {
				holder.tStoryTitle.setTextColor(Color.parseColor("#ffffff"));

			}

		}

		// The handler repeats the topic test, so a tap only opens VideoDetail for "Apple", with
		// the item's trimmed video URL as "url".
		holder.videoPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (topic.equals("Apple")) {
					Intent i = new Intent(context, VideoDetail.class);
					i.putExtra("url", objSTB.getSVideoURL().trim());
					context.startActivity(i);
				}

			}
		});

		holder.more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The copy goes to putParcelableArrayListExtra, which takes an ArrayList of
				// Parcelable items, so ItemModelStory has to implement Parcelable.
				ArrayList<ItemModelStory> stories = new ArrayList<ItemModelStory>();

				for (int a = 0; a < arLiSTB.size(); a++) {
					stories.add(arLiSTB.get(a));
				}

				Bundle bundle = new Bundle();
				// position is valid in the copy because it holds the same items in the same order.
				bundle.putSerializable("CurrentPosition", position);
				// Position and topic travel as serializable values in a Bundle that is merged into
				// the intent's extras.
				bundle.putSerializable("StoryTopic", topic);

				Intent ii = new Intent(context, ArticleDetailPage.class);
				ii.putParcelableArrayListExtra("list", stories);
				ii.putExtras(bundle);
				context.startActivity(ii);
			}
		});

		holder.facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The share helpers get the title and link captured at bind time.
				Utility.shareOnFacebook(context, objSTB.getStitle(),
						objSTB.getSlink());
			}
		});

		holder.twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.shareTwitter(context, objSTB.getStitle(),
						objSTB.getSlink());
			}
		});

		holder.whatsapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.shareWhatsapp(context, objSTB.getStitle(),
						objSTB.getSlink());
			}
		});

		holder.share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				// The subject is empty; the body is "Read: " plus the title, a newline, the link,
				// then the promo text and Constants.PLAY_STORE_URL.
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						"Read: "+objSTB.getStitle() + "\n"+objSTB.getSlink()+" Shared by NewsBuddy Android App "+Constants.PLAY_STORE_URL);
						
				// The chooser lets the user pick the target app on each share.
				context.startActivity(Intent.createChooser(sendIntent,
						"Share this article via"));
			}

		}); 

		holder.insert.setOnClickListener(new View.OnClickListener() {// Book marks

					@Override
					public void onClick(View v) {
						// The icon is switched to selected before the lookup, so a tap gives
						// instant feedback. The delete branch sets it back, and so does a failed
						// parse or insert.
						tempHolder.insert
								.setBackgroundResource(R.drawable.bookmark_selected);

						// Zero means no bookmark for this title, so the tap adds one; otherwise it
						// removes it.
						if (IndiaApplication.db
								.isAvailable_BOOKMARK(objSTB.getStitle()) == 0) {

							String outputDateStr;

							try {
								// The offset in the input string fixes the instant, and the output
								// is written in Asia/Kolkata time, five and a half hours ahead of
								// UTC. An input time of 10:00:00 +0000 is stored as 15:30, with
								// seconds dropped. The feed's day and month names are English
								// whatever the device language; the output uses the device's.
								DateFormat inputFormat = new SimpleDateFormat(
										"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
								inputFormat.setTimeZone(TimeZone
										.getTimeZone("UTC"));

								DateFormat outputFormat = new SimpleDateFormat(
										"EEE, d MMM yyyy HH:mm");
								outputFormat.setTimeZone(TimeZone
										.getTimeZone("Asia/Kolkata"));

								// A date that does not match the input pattern throws
								// ParseException here. The catch logs it and sets the icon back, so
								// nothing is saved and no toast appears.
								Date date = inputFormat.parse(objSTB.getSdate());
								outputDateStr = outputFormat.format(date);

								// The row stores the reformatted date, not the raw feed date,
								// along with the adapter's topic; a false result puts the
								// unselected icon back and shows no toast.
								if (IndiaApplication.db
										.insertRow_BOOKMARK(
												objSTB.getStitle(),
												outputDateStr,
												objSTB.getScontent(),
												objSTB.getSthumburl(),
												objSTB.getSlink(),
												objSTB.getSauthor(),
												objSTB.getSguid(), topic,
												objSTB.getSVideoURL())) {
									Toast.makeText(context,"Saved for offline reading", Toast.LENGTH_SHORT)
											.show();
								} else
									tempHolder.insert.setBackgroundResource(R.drawable.b);

							} catch (Exception e) {
								tempHolder.insert.setBackgroundResource(R.drawable.b);
								e.printStackTrace();
							}

						} else { // reverts back if already insert image is
									// already selected

							IndiaApplication.db.deleteBookmark(objSTB.getStitle());
							// The icon is reset and the toast shown right after deleteBookmark
							// returns, whatever that call does.
							tempHolder.insert
									.setBackgroundResource(R.drawable.b);
							Toast.makeText(context,
									"removed from offline reading",
									Toast.LENGTH_SHORT).show();

						}
					}
				});
		// Content passes through GimmeLine and then textFetchFinal before Html.fromHtml turns it
		// into styled text.
		holder.description.setText(Html.fromHtml(Utility.textFetchFinal(Utility.GimmeLine(objSTB.getScontent()))));

		return convertView;
	}

	// to get number of articles
	@Override
	public int getCount() {
		// Row count is the live list size, so it follows the caller's changes to the list.
		return arLiSTB.size();
	}

	// to get article at specific item
	@Override
	public Object getItem(int position) {
		return arLiSTB.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids move when items are added or removed.
		return position;
	}

	// for caching and recycling the view - e.g article
	private class ViewHolder {

		/**
		 * Filled once when the row is inflated; text_bg and bg_full take the topic colours, insert
		 * is the bookmark toggle and more opens the detail page.
		 */
		TextViewPlusBold tStoryTitle;
		TextViewPlus description;
		RelativeLayout text_bg;
		LinearLayout bg_full;
		ImageView iThumbnail;
		ImageView facebook;
		ImageView whatsapp;
		ImageView twitter;
		ImageView insert;
		ImageView share;
		TextViewPlus more;
		ImageView videoPlay;

	}

}
