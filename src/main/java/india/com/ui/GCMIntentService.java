/*
 * Turns GCM push messages into status-bar notifications and forwards registration changes to
 * ServerUtilities. onMessage picks a path by payload fields. The asynchronous tasks first fetch an
 * image where there is one, then have XMLParser process the feed URL with IndiaApplication.db
 * under a random notification id. The same id is later used to read stories back from the
 * database, to post the notification, and as the PendingIntent request code. Where a tap leads is
 * chosen in a fixed order: the video screen if the first stored story has a video URL, the Play
 * Store if the message text starts with "update", otherwise RichNotificationPage. addStoryButtons
 * can add Save and Share actions.
 */
package india.com.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.squareup.picasso.Picasso;

import india.com.R;
import india.com.gcm.NotifyActivityHandler;
import india.com.gcm.ServerUtilities;
import india.com.models.ItemModelStory;
import india.com.parser.XMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Lint's API-level check is off for the whole class, which uses bigContentView and
 * Notification.Action directly. As a GCMBaseIntentService, each GCM callback arrives on the
 * service's worker thread.
 */
@SuppressLint("NewApi")
public class GCMIntentService extends GCMBaseIntentService {
	/**
	 * The base class keeps the sender id passed here and uses it for its GCM handling.
	 */
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		// The server is told only while GCMRegistrar records this device as registered there, so a
		// device that never reached the server makes no unregister call.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUtilities.unregister(context, registrationId, "");
		}
	}

	/**
	 * This runs on the intent service's worker thread, so the blocking get() calls below do not
	 * stall the UI thread.
	 */
	@Override
	protected void onMessage(Context context, Intent intent) {
		// The payload shape picks the path: message, url and image get a picture notification;
		// message and url get a text one. A message alone, or a message with an image but no url,
		// opens the app. Without a message nothing is shown. The download and parse are waited
		// for, so the service's wake lock is held until they end.
		Bundle extras = intent.getExtras();
		// A message with no extras is dropped without a notification.
		if (extras != null) {
			String msg = extras.getString("message");
			String url = extras.getString("url");
			String imageurl = extras.getString("imageurl");
			// The strictest test must come first: if the url-only test ran first, image payloads
			// would take the text path.
			if (msg != null && url != null && imageurl != null) {
				generateImageNotification(context, msg, imageurl, url);
			} else if (msg != null && url != null) {
				try {
					// The three null arguments are ignored, since doInBackground reads only the
					// task's fields. get() waits for doInBackground, and its InterruptedException
					// or ExecutionException is only printed.
					new sendTextNotification(context, msg, url).execute(null, null, null).get();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg != null) {
				generateNotificationLaunchWithoutURL(context, msg);
			}
		}
	}

	/**
	 * Deleted-message reports are ignored, and total is unused.
	 */
	@Override
	protected void onDeletedMessages(Context context, int total) {

	}

	@Override
	public void onError(Context context, String errorId) {
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// The base class decides, and its boolean tells the library whether to retry.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Posts a text-only notification for a message with no feed URL. Both the collapsed and
	 * expanded views use the one-line notification_bar_wo_url layout.
	 */
	private void generateNotificationLaunchWithoutURL(Context context, String msg) {

		// This can be any int, including a negative one. It serves as both the notification id and
		// the request code, so two messages only replace each other if their random values happen
		// to match.
		int random = new Random().nextInt();

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_bar_wo_url);

		// The builder's title and text are hidden once contentView is replaced below. The builder
		// still supplies the small icon and auto-cancel.
		Notification notification = new Notification.Builder(this).setContentTitle("NewsBuddy").setContentText(Html.fromHtml(msg)).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true).build();

		notification.bigContentView = remoteViews;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String currentDateandTime = sdf.format(new Date());
		// Concatenation turns the Spanned into plain text, so "<b>Hi</b>" at 14:05 shows as "Hi
		// 14:05".
		remoteViews.setTextViewText(R.id.title, Html.fromHtml(msg) + "    " + currentDateandTime);

		PendingIntent intent;
		// The test runs on the markup-free, trimmed text and is case-sensitive. "<b>update</b>
		// now" matches, but "Update now" does not.
		if (Html.fromHtml(msg).toString().trim().startsWith("update")) {
			Intent resultIntent = new Intent(Intent.ACTION_VIEW);
			try {
				// Play Store app
				resultIntent.setData(Uri.parse("market://details?id=india.com"));
			} catch (ActivityNotFoundException e) {
				resultIntent.setData(Uri.parse("https://goo.gl/quT63Q\u00e2\u20ac\ufffd"));
			}

			resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The request code is the notification id, so each notification keeps its own
			// PendingIntent: ones with the same code and matching intent are one object, and
			// FLAG_UPDATE_CURRENT refreshes its extras.
			intent = PendingIntent.getActivity(context, random, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		} else {
			Intent resultIntent = new Intent(this, WelcomeActivity.class);
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent = PendingIntent.getActivity(context, random, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		notification.contentView = remoteViews;
		notification.contentIntent = intent;
		// Assigning rather than OR-ing replaces any flags the builder set, leaving only
		// auto-cancel so a tap dismisses the notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// DEFAULT_ALL adds the default sound, vibration and lights.
		notification.defaults |= Notification.DEFAULT_ALL;
		mNotificationManager.notify(random, notification);

	}

	/**
	 * Posts a notification whose image arrives later. Picasso loads imageUrl into the expanded
	 * layout after the notification is first shown, and the tap opens RichNotificationPage with
	 * url, or WelcomeActivity when url is null.
	 */
	private void generateRichNotification(final Context context, final String msg, final String imageUrl, String url) {

		final int random = new Random().nextInt();

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		final RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_with_image);
		Bitmap largeicon = BitmapFactory.decodeResource(getResources(), R.drawable.indialogo);
		final Notification notification = new Notification.Builder(this).setContentTitle("NewsBuddy").setContentText(Html.fromHtml(msg)).setSmallIcon(R.drawable.ic_launcher).setLargeIcon(largeicon).setAutoCancel(true).build();

		notification.bigContentView = remoteViews;

		remoteViews.setTextViewText(R.id.notification_title, Html.fromHtml(msg));

		// Picasso's into must run on the main thread, but this method runs on the service's worker
		// thread, so the load is posted to the main looper.
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Picasso re-posts the notification under this id once the image loads. It must
				// match the id given to notify below, or the image would appear as a second
				// notification.
				Picasso.with(context).load(imageUrl).into(remoteViews, R.id.notification_image, random, notification);
			}
		});

		PendingIntent intent;
		if (url != null) {
			Intent resultIntent = new Intent(GCMIntentService.this, RichNotificationPage.class);
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			resultIntent.putExtra("url", url);
			intent = PendingIntent.getActivity(context, random, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentView = remoteViews;
			notification.contentIntent = intent;
		} else {
			Intent resultIntent = new Intent(GCMIntentService.this, WelcomeActivity.class);
			resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent = PendingIntent.getActivity(context, random, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentView = remoteViews;
			notification.contentIntent = intent;
		}

		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_ALL;
		mNotificationManager.notify(random, notification);

	}

	private void generateImageNotification(Context context, String msg, String imageUrl, String url) {
		try {
			new sendImageNotification(context, msg, imageUrl, url).execute(null, null, null).get();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads a bitmap in the background and, on the main thread, sets it into view id of rvs.
	 * The image is only applied when onPostExecute runs.
	 */
	public class DownloadImage extends AsyncTask<String, String, String> {

		RemoteViews rvs;
		Bitmap bm;
		int count = 0;
		String url;
		int id;

		public DownloadImage(int id, RemoteViews rvs, String strurl) {
			this.rvs = rvs;
			this.url = strurl;
			this.id = id;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// Any failure leaves bm null, and onPostExecute then sets that null bitmap.
				bm = bitmapFromUrl(url);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			rvs.setImageViewBitmap(id, this.bm);

		}
	}

	/**
	 * Blocking HTTP fetch that returns whatever BitmapFactory decodes, which is null for data that
	 * is not an image. Connection and read errors surface as IOException to the caller.
	 */
	Bitmap bitmapFromUrl(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.connect();
		InputStream input = connection.getInputStream();

		return BitmapFactory.decodeStream(input);
	}

	/**
	 * Downloads the image, has XMLParser process the feed under a fresh id, then posts a standard
	 * BigPictureStyle notification that opens RichNotificationPage with the feed URL and that id.
	 */
	private class sendNotification extends AsyncTask<String, Void, Bitmap> {

		Context ctx;
		String title;
		String imgUrl;
		String feedUrl;
		int notificationId;

		public sendNotification(Context context, String title, String imgUrl, String url) {
			super();
			this.ctx = context;
			this.title = title;
			this.imgUrl = imgUrl;
			this.feedUrl = url;
		}

		Bitmap myBitmap;

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				URL url = new URL(imgUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream in = connection.getInputStream();
				myBitmap = BitmapFactory.decodeStream(in);
				// The database is opened before parsing. The id string passed here is the same one
				// put in the content intent's "id" extra.
				IndiaApplication.db.open();
				XMLParser.parseNotificationNew(ctx, "" + notificationId, IndiaApplication.db, feedUrl);
				// Any exception, including one in the parse after a good download, returns null.
				// onPostExecute reads the field myBitmap, not result, so an image decoded before a
				// failed parse is still shown.
				return myBitmap;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// execute() calls onPreExecute on the calling thread before doInBackground is queued,
			// so the id is set before the parse uses it.
			notificationId = new Random().nextInt();

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			try {

				NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
				Intent notificationIntent = new Intent(ctx, RichNotificationPage.class);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				notificationIntent.putExtra("url", feedUrl);
				notificationIntent.putExtra("id", "" + notificationId);
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The request code is the notification id, so each notification keeps its own
				// PendingIntent.
				PendingIntent intent = PendingIntent.getActivity(ctx, notificationId, notificationIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				int icon = R.drawable.ic_launcher;
				long when = System.currentTimeMillis();
				// If the download failed, myBitmap is null here and the big picture is empty.
				Notification notification = new NotificationCompat.Builder(ctx).setContentTitle(title).setContentIntent(intent)
						.setSmallIcon(icon).setWhen(when)
						.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(myBitmap)).build();
				// This ORs into the builder's flags, unlike the other paths, which assign.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				// To play default notification sound
				notification.defaults |= Notification.DEFAULT_SOUND;
				// To make phone vibrate
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				notificationManager.notify(notificationId, notification);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The image path used by onMessage: download, parse under a random id, then read back the
	 * stored stories to pick where a tap leads.
	 */
	private class sendImageNotification extends AsyncTask<String, Void, Bitmap> {

		Context ctx;
		String title;
		String imgUrl;
		String feedUrl;
		int notificationId;

		public sendImageNotification(Context context, String title, String imgUrl, String url) {
			super();
			this.ctx = context;
			this.title = title;
			this.imgUrl = imgUrl;
			this.feedUrl = url;
		}

		Bitmap myBitmap;

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				URL url = new URL(imgUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.connect();
				InputStream in = connection.getInputStream();
				myBitmap = BitmapFactory.decodeStream(in);
				// The stream and connection are released before the parse, which may take longer.
				in.close();
				connection.disconnect();
				IndiaApplication.db.open();
				XMLParser.parseNotificationNew(ctx, "" + notificationId, IndiaApplication.db, feedUrl);
				return myBitmap;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Same reason as in sendNotification: the id must exist before doInBackground runs and
			// before the lookup in onPostExecute.
			notificationId = new Random().nextInt();

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// If the lookup throws, this stays null and the video branch is skipped.
			ArrayList<ItemModelStory> arLiSTB = null;
			try {
				// Reads back what was stored under the same id string passed to
				// parseNotificationNew.
				arLiSTB = IndiaApplication.db.retriveAllNotification("" + notificationId);
			} catch (Exception e) {

			}
			try {
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// The collapsed view shows title and time on one line; the expanded view adds the
				// downloaded image.
				RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_bar_wo_url);
				RemoteViews remoteViewsBig = new RemoteViews(getPackageName(), R.layout.notification_with_image);
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				String currentDateandTime = sdf.format(new Date());
				// The small icon and auto-cancel from the builder remain, while its title and text
				// are hidden by the custom views set below.
				Notification notification = new Notification.Builder(ctx).setContentTitle("News Buddy").setContentText(Html.fromHtml(title)).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true).build();
				remoteViews.setTextViewText(R.id.title, Html.fromHtml(title) + "    " + currentDateandTime);
				remoteViewsBig.setImageViewBitmap(R.id.notification_image, myBitmap);
				remoteViewsBig.setTextViewText(R.id.notification_title, Html.fromHtml(title) + "    " + currentDateandTime);
				PendingIntent intent;

				// Short-circuiting means get(0) runs only on a non-empty list. A video URL of only
				// spaces trims to "" and falls through. A null video URL would throw here, and the
				// outer catch would then leave the message without a notification.
				if (arLiSTB != null && arLiSTB.size() > 0 && !(arLiSTB.get(0).getSVideoURL().trim().equals(""))) {
					Intent resultIntent = new Intent(ctx, RichNotificationVideo.class);
					resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// This intent carries the trimmed video URL, not feedUrl.
					resultIntent.putExtra("url", arLiSTB.get(0).getSVideoURL().trim());
					resultIntent.putExtra("id", "" + notificationId);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Request code is the notification id, as in sendNotification.
					intent = PendingIntent.getActivity(ctx, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.bigContentView = remoteViewsBig;
					notification.contentView = remoteViews;
					notification.contentIntent = intent;
					// The buttons are added in the video and story branches but not in the update
					// branch.
					addStoryButtons(notification, arLiSTB, title, notificationId);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults |= Notification.DEFAULT_ALL;
					mNotificationManager.notify(notificationId, notification);
				} else if (Html.fromHtml(title).toString().trim().startsWith("update")) {
					Intent resultIntent = new Intent(Intent.ACTION_VIEW);
					try {
						// Play Store app
						resultIntent.setData(Uri.parse("market://details?id=india.com"));
					} catch (ActivityNotFoundException e) {
						resultIntent.setData(Uri.parse("https://goo.gl/quT63Q\u00e2\u20ac\ufffd"));
					}

					resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent = PendingIntent.getActivity(ctx, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					notification.bigContentView = remoteViewsBig;
					notification.contentView = remoteViews;
					notification.contentIntent = intent;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults |= Notification.DEFAULT_ALL;
					mNotificationManager.notify(notificationId, notification);

				} else {
					Intent resultIntent = new Intent(ctx, RichNotificationPage.class);
					resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					resultIntent.putExtra("url", feedUrl);
					resultIntent.putExtra("id", "" + notificationId);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent = PendingIntent.getActivity(ctx, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					addStoryButtons(notification, arLiSTB, title, notificationId);
					notification.bigContentView = remoteViewsBig;
					notification.contentView = remoteViews;
					notification.contentIntent = intent;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults |= Notification.DEFAULT_ALL;
					mNotificationManager.notify(notificationId, notification);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Text-only variant of sendImageNotification: it parses the feed but downloads no image and sets
	 * no expanded layout.
	 */
	private class sendTextNotification extends AsyncTask<String, Void, Bitmap> {

		/**
		 * Text-only counterpart of sendImageNotification, started and waited on by onMessage for
		 * payloads with a message and url but no image.
		 */
		Context ctx;
		String title;
		String feedUrl;
		int notificationId;

		public sendTextNotification(Context context, String title, String url) {
			super();
			this.ctx = context;
			this.title = title;
			this.feedUrl = url;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				// No image is fetched. doInBackground always returns null, and onPostExecute
				// ignores result.
				IndiaApplication.db.open();
				XMLParser.parseNotificationNew(ctx, "" + notificationId, IndiaApplication.db, feedUrl);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			notificationId = new Random().nextInt();

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			ArrayList<ItemModelStory> arLiSTB = null;
			try {
				// Reads the stories that the parse above stored under this id.
				arLiSTB = IndiaApplication.db.retriveAllNotification("" + notificationId);
			} catch (Exception e) {

			}
			try {
				NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// Only a collapsed layout is set; no bigContentView is assigned on any branch
				// here.
				RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_bar_wo_url);
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				String currentDateandTime = sdf.format(new Date());
				Notification notification = new Notification.Builder(ctx).setContentTitle("News Buddy").setContentText(Html.fromHtml(title)).setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true).build();
				remoteViews.setTextViewText(R.id.title, Html.fromHtml(title) + "    " + currentDateandTime);
				PendingIntent intent;
				// The same order as the image task: a video link first, then the update text, then
				// the story page.
				if (arLiSTB != null && arLiSTB.size() > 0 && !(arLiSTB.get(0).getSVideoURL().trim().equals(""))) {
					Intent resultIntent = new Intent(ctx, RichNotificationVideo.class);
					resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					resultIntent.putExtra("url", arLiSTB.get(0).getSVideoURL().trim());
					resultIntent.putExtra("id", "" + notificationId);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent = PendingIntent.getActivity(ctx, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					notification.contentView = remoteViews;
					notification.contentIntent = intent;
					addStoryButtons(notification, arLiSTB, title, notificationId);
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults |= Notification.DEFAULT_ALL;
					mNotificationManager.notify(notificationId, notification);
				} else if (Html.fromHtml(title).toString().trim().startsWith("update")) {
					Intent resultIntent = new Intent(Intent.ACTION_VIEW);
					try {
						// Play Store app
						resultIntent.setData(Uri.parse("market://details?id=india.com"));
					} catch (ActivityNotFoundException e) {
						resultIntent.setData(Uri.parse("https://goo.gl/quT63Q\u00e2\u20ac\ufffd"));
					}

					resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent = PendingIntent.getActivity(ctx, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					notification.contentView = remoteViews;
					notification.contentIntent = intent;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults |= Notification.DEFAULT_ALL;
					mNotificationManager.notify(notificationId, notification);

				} else {
					Intent resultIntent = new Intent(ctx, RichNotificationPage.class);
					resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					resultIntent.putExtra("url", feedUrl);
					resultIntent.putExtra("id", "" + notificationId);
					resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent = PendingIntent.getActivity(ctx, notificationId, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					addStoryButtons(notification, arLiSTB, title, notificationId);
					notification.contentView = remoteViews;
					notification.contentIntent = intent;
					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults |= Notification.DEFAULT_ALL;
					mNotificationManager.notify(notificationId, notification);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Gives a story notification Save and Share buttons that hand the first stored story to
	 * NotifyActivityHandler, which dismisses the notification by its id. A feed that stored no
	 * story gives no buttons. Each button has its own action and request code, so no two share a
	 * PendingIntent.
	 */
	private void addStoryButtons(Notification notification, ArrayList<ItemModelStory> stories, String title, int notificationId) {
		if (stories == null || stories.size() == 0)
			return;
		// Both buttons carry the first story's link and the same title, so a feed with several
		// stories still acts on the first only.
		notification.actions = new Notification.Action[] {
				storyButton("save", "Save", R.drawable.b, title, stories.get(0).getSlink(), notificationId, 1),
				storyButton("share", "Share", android.R.drawable.ic_menu_share, title, stories.get(0).getSlink(), notificationId, 2) };
	}

	/**
	 * Builds one action that opens NotifyActivityHandler. The action string is both the Intent
	 * action and the "do_action" extra, so the Save and Share intents differ even apart from their
	 * request codes.
	 */
	private Notification.Action storyButton(String action, String label, int icon, String title, String url, int notificationId, int button) {
		Intent handler = new Intent(action, null, this, NotifyActivityHandler.class);
		handler.putExtra("do_action", action);
		// Markup is stripped here, so the handler receives plain text.
		handler.putExtra("title", Html.fromHtml(title).toString());
		handler.putExtra("url", url);
		// The id goes in as an int extra, unlike the String "id" extras on the content intents.
		handler.putExtra("id", notificationId);
		// The request code is notificationId plus 1 or 2. For id 41 these are 42 and 43, and int
		// overflow wraps around rather than throwing.
		return new Notification.Action(icon, label, PendingIntent.getActivity(this, notificationId + button, handler, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base call still queues the intent for the worker thread. Returning START_STICKY lets
		// the system recreate the service after its process is killed, possibly with a null
		// intent.
		super.onStartCommand(intent, flags, startId);
		return START_STICKY;
	}
}
