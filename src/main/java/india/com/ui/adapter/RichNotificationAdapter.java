/*
 * Shows story items as card rows and opens RichNotificationDetailPage for the "more" action, with
 * each row tinted by the topic the adapter was built with. getView recycles rows through a
 * ViewHolder kept in each row's tag, binds the title, a Picasso thumbnail, the bookmark state and
 * an HTML description, and attaches new listeners each time. Each handler closes over the story
 * and position of its bind, so a recycled row's buttons act on the story it now shows.
 * IndiaApplication.db is the shared store behind the bookmark toggle, with the story title used
 * for lookup and delete.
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
import india.com.ui.IndiaApplication;
import india.com.ui.RichNotificationDetailPage;
import india.com.ui.TextViewPlus;
import india.com.ui.TextViewPlusBold;
import india.com.ui.VideoDetail;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RichNotificationAdapter extends BaseAdapter {

	Context context;
	/**
	 * Held by reference; every index passed to getCount, getItem and getView is resolved against
	 * this list.
	 */
	ArrayList<ItemModelStory> arLiSTB;
	/**
	 * Reassigned inside getView on each call and used only for the night-mode flag.
	 */
	SharedPreferences customSharedPreference;
	/**
	 * Must be non-null, because changebg and getView call equals on it; it is also sent to the
	 * detail page and saved with bookmarks.
	 */
	String topic;

	/**
	 * The list is not copied, so edits the caller makes are reflected in the rows.
	 */
	public RichNotificationAdapter(Context context, int resource,
			ArrayList<ItemModelStory> arLiSTB, String topic) {

		this.context = context;
		this.arLiSTB = arLiSTB;
		this.topic = topic;

	}

	/**
	 * Both views are recoloured on each bind, and topics outside the listed names, or in another
	 * letter case, fall to the last branch's drawable and colour.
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
		final ItemModelStory objSTB = arLiSTB.get(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Preferences are looked up by file name each time a row is bound.
		customSharedPreference = context.getSharedPreferences(
				"myCustomSharedPrefs", Context.MODE_PRIVATE);

		ViewHolder holder;
		final ViewHolder tempHolder;

		// Inflation and view lookups only run for a new row; reused rows get the holder from their
		// tag.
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
		// Final alias for the click listeners that switch this row's bookmark icon.
		tempHolder = holder;

		// set bg color of title as per category selected

		changebg(holder.text_bg, holder.bg_full);

		// Only the "Apple" topic shows the play button; the else branch hides it again on recycled
		// rows.
		if (topic.equals("Apple")) {
			holder.videoPlay.setVisibility(View.VISIBLE);
		} else {
			holder.videoPlay.setVisibility(View.GONE);
		}

		// Default-locale uppercase, then trim; throws if the title is null.
		holder.tStoryTitle.setText(objSTB.getStitle().toUpperCase().trim());

		try {

			if (objSTB.getSthumburl().trim().equals("")) {
				// Cancels any load still pending for this recycled ImageView, so it cannot replace
				// the logo set on the next line.
				Picasso.with(context).cancelRequest(holder.iThumbnail);
				holder.iThumbnail.setImageResource(R.drawable.indialogo);
			} else {
				// The logo is the placeholder during the load and stays if the load fails.
				Picasso.with(context).load(objSTB.getSthumburl().trim())
						.placeholder(R.drawable.indialogo)
						.error(R.drawable.indialogo).into(holder.iThumbnail);
			}
		} catch (Exception e) {

			holder.iThumbnail.setBackgroundResource(R.drawable.indialogo);
		}

		// shows bookmark image on selection.

		if (IndiaApplication.db.isAvailable_BOOKMARK(objSTB.getStitle()) != 0) {
			// Non-zero means a bookmark with this title exists.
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

		holder.videoPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the "Apple" topic starts VideoDetail, passing the trimmed video URL under
				// "url".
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

				// putParcelableArrayListExtra needs an ArrayList whose items are Parcelable, which
				// is why the items are copied into a new list.
				ArrayList<ItemModelStory> stories = new ArrayList<ItemModelStory>();

				for (int a = 0; a < arLiSTB.size(); a++) {
					stories.add(arLiSTB.get(a));
				}

				Bundle bundle = new Bundle();
				// The tapped position and topic are carried as serializable values in the Bundle.
				bundle.putSerializable("CurrentPosition", position);
				bundle.putSerializable("StoryTopic", topic);

				Intent ii = new Intent(context, RichNotificationDetailPage.class);
				ii.putParcelableArrayListExtra("list", stories);
				ii.putExtras(bundle);
				context.startActivity(ii);
			}
		});

		holder.facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Title and link are the ones captured when this row was bound.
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
				// No subject is sent; the text is "Read: " with the title, a newline, the link,
				// the promo text and Constants.PLAY_STORE_URL.
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						"Read: "+objSTB.getStitle() + "\n"+objSTB.getSlink()+" Shared by NewsBuddy Android App "+Constants.PLAY_STORE_URL);
						
				context.startActivity(Intent.createChooser(sendIntent,
						"Share this article via"));
			}

		}); 

		holder.insert.setOnClickListener(new View.OnClickListener() {// Book marks

					@Override
					public void onClick(View v) {
						// Selected is shown before the lookup. The delete branch resets it, and so
						// does a failed parse or insert.
						tempHolder.insert
								.setBackgroundResource(R.drawable.bookmark_selected);

						// A zero count takes the insert path; any other count deletes the
						// bookmark.
						if (IndiaApplication.db
								.isAvailable_BOOKMARK(objSTB.getStitle()) == 0) {

							String outputDateStr;

							try {
								// The string's own offset decides the instant, and output is in
								// Asia/Kolkata time, five and a half hours ahead of UTC. For
								// example, 10:00:00 +0000 becomes 15:30, without seconds. The feed's
								// day and month names are English; the output uses the device's.
								DateFormat inputFormat = new SimpleDateFormat(
										"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
								inputFormat.setTimeZone(TimeZone
										.getTimeZone("UTC"));

								DateFormat outputFormat = new SimpleDateFormat(
										"EEE, d MMM yyyy HH:mm");
								outputFormat.setTimeZone(TimeZone
										.getTimeZone("Asia/Kolkata"));

								// A mismatched date throws ParseException. The catch logs it and
								// resets the icon, so no row is stored and no toast is shown.
								Date date = inputFormat.parse(objSTB.getSdate());
								outputDateStr = outputFormat.format(date);

								// Saves the Kolkata-time date string, not the raw feed value, plus
								// the adapter's topic; if it returns false the icon goes back to
								// unselected with no toast.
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
								} else {
									tempHolder.insert.setBackgroundResource(R.drawable.b);
								}

							} catch (Exception e) {
								e.printStackTrace();
								tempHolder.insert.setBackgroundResource(R.drawable.b);
							}

						} else { // reverts back if already insert image is
									// already selected

							IndiaApplication.db.deleteBookmark(objSTB.getStitle());
							// Reset and toast follow deleteBookmark without looking at its
							// outcome.
							tempHolder.insert
									.setBackgroundResource(R.drawable.b);
							Toast.makeText(context,
									"removed from offline reading",
									Toast.LENGTH_SHORT).show();

						}
					}
				});
		// The content is run through GimmeLine, then textFetchFinal, then rendered by
		// Html.fromHtml.
		holder.description.setText(Html.fromHtml(Utility.textFetchFinal(Utility.GimmeLine(objSTB.getScontent()))));

		return convertView;
	}

	// to get number of articles
	@Override
	public int getCount() {
		// The count reads the live list size.
		return arLiSTB.size();
	}

	// to get article at specific item
	@Override
	public Object getItem(int position) {
		return arLiSTB.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids change when the list changes.
		return position;
	}

	// for caching and recycling the view - e.g article
	private class ViewHolder {

		/**
		 * Assigned once at inflation; insert toggles the bookmark, more opens the detail page, and
		 * text_bg and bg_full carry the topic colours.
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
