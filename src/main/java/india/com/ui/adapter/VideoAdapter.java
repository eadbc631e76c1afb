/*
 * Shows video stories as rows with a title, a thumbnail and a play button that opens VideoDetail
 * with the story's video URL. Each row also has Facebook, Twitter, WhatsApp and system-chooser
 * share buttons, and a bookmark toggle backed by IndiaApplication.db. getView reuses the
 * ViewHolder kept in the row's tag. It then rebinds the content, the bookmark icon and every click
 * listener on each call, so a recycled row acts on its current story. Bookmarks are both looked up
 * and removed by story title.
 */
package india.com.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import india.com.R;
import india.com.constants.Constants;
import india.com.constants.Utility;
import india.com.models.ItemModelStory;
import india.com.ui.IndiaApplication;
import india.com.ui.TextViewPlusBold;
import india.com.ui.VideoDetail;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class VideoAdapter extends BaseAdapter {

	Context context;
	ArrayList<ItemModelStory> arLiSTB;
	/**
	 * This is reloaded on every getView and is read again when the bookmark state is drawn.
	 */
	SharedPreferences customSharedPreference;

	public VideoAdapter(Context context, int resource,
			ArrayList<ItemModelStory> arLiSTB, String topic) {
		this.context = context;

		this.arLiSTB = arLiSTB;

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
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This is final so that the click listeners created below can capture the story bound at
		// this position.
		final ItemModelStory objSTB = arLiSTB.get(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		customSharedPreference = context.getSharedPreferences(
				"myCustomSharedPrefs", Context.MODE_PRIVATE);

		ViewHolder holder;
		if (convertView == null) {

			if (customSharedPreference.getString("nightmode", "no").equals(
					"no")) {
				convertView = mInflater.inflate(R.layout.video_item, null);

			} else {

				convertView = mInflater.inflate(R.layout.video_item, null);

			}
			holder = new ViewHolder();

			holder.tStoryTitle = (TextViewPlusBold) convertView
					.findViewById(R.id.tStoryTitle_RowStoryDetails);
			holder.iThumbnail = (ImageView) convertView
					.findViewById(R.id.iThumb_RowStoryDetails);
			holder.videoPlay = (ImageView) convertView
					.findViewById(R.id.video_play);
			holder.youTubeView = (WebView) convertView
					.findViewById(R.id.youtube_view);

			holder.facebook = (ImageView) convertView
					.findViewById(R.id.facebook);
			holder.twitter = (ImageView) convertView.findViewById(R.id.twitter);
			holder.whatsapp = (ImageView) convertView
					.findViewById(R.id.whatsapp);
			holder.share = (ImageView) convertView.findViewById(R.id.share);
			holder.insert = (ImageView) convertView.findViewById(R.id.insert);

			// The bookmark button is made visible only when the row is inflated, and recycled rows
			// keep that state.
			holder.insert.setVisibility(View.VISIBLE);

			holder.videoPlay.setTag(position);
			holder.youTubeView.setTag(position);

			// Each setTag call replaces the earlier tag, so the row ends up holding only the
			// ViewHolder. The recycled branch below casts that tag back.
			convertView.setTag(holder.videoPlay);
			convertView.setTag(holder.youTubeView);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// The listeners need a final reference to the holder so that they can change the bookmark
		// icon later.
		final ViewHolder tempHolder = holder;

		// If the title cannot be set, for example when it is null, the exception is dropped and
		// the row keeps whatever text it already had.
		try {
			holder.tStoryTitle.setText(Html.fromHtml(objSTB.getStitle().trim()));
		} catch (Exception e) {

		}

		try {
			// An empty URL never reaches Picasso, and the logo is set at once. Otherwise the logo
			// shows while the image loads and if loading fails.
			if (objSTB.getSthumburl().trim().equals("")) {
				holder.iThumbnail.setImageResource(R.drawable.indialogo);
			} else {
				Picasso.with(context).load(objSTB.getSthumburl().trim())
						.placeholder(R.drawable.indialogo)
						.error(R.drawable.indialogo).into(holder.iThumbnail);
			}
		} catch (Exception e) {
			holder.iThumbnail.setBackgroundResource(R.drawable.indialogo);
		}

		// A nonzero result means a bookmark with this exact title exists. Two stories that share a
		// title therefore show the same bookmark state.
		if (IndiaApplication.db.isAvailable_BOOKMARK(objSTB.getStitle()) != 0) {
			holder.insert.setBackgroundResource(R.drawable.bookmark_selected);
		} else {
			holder.insert.setBackgroundResource(R.drawable.b);
			if (customSharedPreference.getString("nightmode", "no")
					.equalsIgnoreCase("no")) {
				holder.tStoryTitle.setTextColor(Color.parseColor("#ffffff"));

			} else {
				holder.tStoryTitle.setTextColor(Color.parseColor("#ffffff"));

			}
		}

		// Listeners are set again on every bind. Otherwise a recycled row would open or share the
		// story it showed before.
		holder.videoPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(context, VideoDetail.class);
				i.putExtra("url", objSTB.getSVideoURL().trim());

				context.startActivity(i);

			}
		});

		holder.facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.shareOnFacebook(context, objSTB.getStitle(),
						objSTB.getSlink());

			}
		});
		holder.twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utility.shareTwitter(context, objSTB.getStitle(), objSTB.getSlink());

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
				// The share sheet gets plain text: "Read: " plus the title as the subject, and the
				// link followed by the Play Store URL as the body.
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Read: " + objSTB.getStitle());
				i.putExtra(Intent.EXTRA_TEXT, objSTB.getSlink()
						+ " Shared by NewsBuddy Android App "
						+ Constants.PLAY_STORE_URL);

				context.startActivity(Intent.createChooser(i,
						"Share this article via"));

			}
		});

		holder.insert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The icon switches to selected before the lookup. The insert-failure paths and
				// the delete path then set it back.
				tempHolder.insert.setBackgroundResource(R.drawable.bookmark_selected);
				// The bookmark state is checked again at click time rather than taken from bind
				// time, so repeated taps alternate between insert and delete.
				if (IndiaApplication.db.isAvailable_BOOKMARK(objSTB.getStitle()) == 0) {

					try {
						// Converts the story date from its UTC-offset form to Asia/Kolkata,
						// dropping seconds. For example, "10:00:00 +0000" becomes "15:30", which
						// is UTC+5:30. The feed's day and month names are English whatever the
						// device language.
						DateFormat utcFormat = new SimpleDateFormat(
								"EEE, d MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
						utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

						DateFormat indianFormat = new SimpleDateFormat(
								"EEE, d MMM yyyy HH:mm");
						indianFormat.setTimeZone(TimeZone
								.getTimeZone("Asia/Kolkata"));
						// Any parse or insert failure sets the icon back, so nothing is stored,
						// no toast is shown and the icon does not claim a bookmark.
						Date timestamp = utcFormat.parse(objSTB.getSdate());
						String output = indianFormat.format(timestamp);
						if (IndiaApplication.db.insertRow_BOOKMARK(
								objSTB.getStitle(), output,
								objSTB.getScontent(), objSTB.getSthumburl(),
								objSTB.getSlink(), objSTB.getSauthor(),
								objSTB.getSguid(), "Stream", objSTB.getSVideoURL())) {
							Toast.makeText(context,
									"Saved for offline reading",
									Toast.LENGTH_SHORT).show();
						} else
							tempHolder.insert.setBackgroundResource(R.drawable.b);
					} catch (Exception e) {
						tempHolder.insert.setBackgroundResource(R.drawable.b);
						e.printStackTrace();
					}
				} else {
					// Removal is keyed by title, the same key used by the lookup.
					IndiaApplication.db
							.deleteBookmark(objSTB.getStitle());
					tempHolder.insert.setBackgroundResource(R.drawable.b);
					Toast.makeText(context,
							"removed from offline reading",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		return convertView;
	}

	public class ViewHolder {
		public TextViewPlusBold tStoryTitle;
		public ImageView iThumbnail, videoPlay;

		public ImageView facebook, twitter, whatsapp, share, insert;
		public WebView youTubeView;

	}

}
