/*
 * Robolectric tests of push messaging. GcmCall registration posts once to the test server with the
 * chosen categories, and unregistering posts again. push turns a received message into a
 * StatusBarNotification whose content intent opens the welcome screen, the store, a story page or
 * a video screen. When the message carries a feed, that feed's first story is stored under the
 * notification id. Other tests check the expanded image, that the receiving service ends only once
 * the notification shows, and the save and share buttons handled by NotifyActivityHandler.
 */
package india.com;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import feedserver.FeedServer.Registration;
import india.com.gcm.GcmCall;
import india.com.gcm.NotifyActivityHandler;
import india.com.ui.Bookmark;
import india.com.models.ItemModelStory;
import india.com.ui.IndiaApplication;
import india.com.ui.RichNotificationPage;
import india.com.ui.RichNotificationVideo;
import india.com.ui.WelcomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {
	/**
	 * Feed urls sent as a message's url. The first story of each feed is served by the test
	 * server.
	 */
	static final String INDIA = "http://www.portal.example/news/india/feed/";
	static final String SPORTS = "http://www.portal.example/sports/feed/";
	static final String STREAM = "http://www.portal.example/stream/feed/";

	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The intent a tap on the notification would send, kept in its content PendingIntent.
	 */
	static Intent tap(StatusBarNotification n) {
		return shadowOf(n.getNotification().contentIntent).getSavedIntent();
	}

	@Test
	public void registersOnceOnTheServerWithTheCategoriesAndUnregisters() {
		// Clearing the static flag lets registerGCM ask again, as it would in a new process.
		ReflectionHelpers.setStaticField(GcmCall.class, "registrationRequested", false); // a new process
		// catAll holds a blank while the sports and health entries hold names. The post must carry
		// "sports,health" and leave out the blank.
		app.getSharedPreferences("myNotificationPreferences", Context.MODE_PRIVATE).edit()
				.putString("catAll", " ").putString("catSports", "sports").putString("catHealth", "health").commit();
		// Registrations posted before this test; the assertions index past them.
		int sent = server.registrations().size();

		// Two calls give only one registration post.
		GcmCall.registerGCM(app);
		GcmCall.registerGCM(app);
		runStartedService();
		// After the started service runs, no other service is left queued.
		assertNull(shadowOf(app).getNextStartedService());
		String regId = GCMRegistrar.getRegistrationId(app);
		List<Registration> posts = server.registrations();
		assertEquals(sent + 1, posts.size());
		assertEquals("/gcm/register.php", posts.get(sent).path);
		assertEquals(regId, posts.get(sent).params.get("regId"));
		assertEquals("sports,health", posts.get(sent).params.get("categories"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		// Unregistering posts the same regId to the unregister path and clears the
		// registered-on-server flag.
		GCMRegistrar.unregister(app);
		runStartedService();
		posts = server.registrations();
		assertEquals("/gcm/unregister.php", posts.get(sent + 1).path);
		assertEquals(regId, posts.get(sent + 1).params.get("regId"));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void aMessageAloneOpensTheAppOrTheStoreForAnUpdate() {
		// A message alone shows its text and opens the welcome screen on tap.
		StatusBarNotification news = push("message", "Cricket team wins the final");
		assertEquals("Cricket team wins the final", news.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(WelcomeActivity.class.getName(), tap(news).getComponent().getClassName());

		// A message that mentions updating opens the app's own store page instead.
		StatusBarNotification update = push("message", "update the app now");
		assertEquals(Intent.ACTION_VIEW, tap(update).getAction());
		assertEquals("market://details?id=india.com", tap(update).getDataString());
	}

	@Test
	public void aMessageWithAFeedStoresItsFirstStoryAndOpensItsPageOrVideo() {
		// texts of the same length: each tap must still open its own story
		StatusBarNotification india = push("message", "India story", "url", INDIA);
		StatusBarNotification sports = push("message", "Sport story", "url", SPORTS);
		// Each tap carries its own notification id as a string, and the stored story is keyed by
		// that id.
		for (StatusBarNotification n : new StatusBarNotification[] { india, sports }) {
			Intent tap = tap(n);
			assertEquals(RichNotificationPage.class.getName(), tap.getComponent().getClassName());
			assertEquals("" + n.getId(), tap.getStringExtra("id"));
		}
		assertEquals(INDIA, tap(india).getStringExtra("url"));
		// Exactly one story, the feed's first, is stored under the notification id and read back
		// by it.
		List<ItemModelStory> stored = IndiaApplication.db.retriveAllNotification("" + india.getId());
		assertEquals(1, stored.size());
		assertEquals("India story 1 page 1", stored.get(0).getStitle());
		assertEquals("Sports story 1 page 1", IndiaApplication.db.retriveAllNotification("" + sports.getId()).get(0).getStitle());

		// A feed whose first story has a video opens the video screen with the video url instead
		// of the story page.
		StatusBarNotification video = push("message", "Watch this", "url", STREAM);
		assertEquals(RichNotificationVideo.class.getName(), tap(video).getComponent().getClassName());
		assertEquals("https://youtu.be/sampleVid025", tap(video).getStringExtra("url"));
		assertEquals("" + video.getId(), tap(video).getStringExtra("id"));
	}

	@Test
	public void aMessageWithAnImageShowsTheImageWhenExpanded() {
		StatusBarNotification n = push("message", "India story", "url", INDIA, "imageurl", "http://img.portal.example/thumbs/red.png");
		// Inflates the expanded view into a spare parent so the image it holds can be read.
		ImageView image = n.getNotification().bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_image);
		// The stub file the test server serves for that image url, decoded so the pixels can be
		// compared.
		Bitmap red = BitmapFactory.decodeFile("stubs/feeds/img.portal.example/thumbs/red.png");
		assertTrue(red.sameAs(((BitmapDrawable) image.getDrawable()).getBitmap()));
		assertEquals("" + n.getId(), tap(n).getStringExtra("id"));
	}

	@Test
	public void theServiceEndsOnlyWhenThePushIsStoredAndShown() {
		// the system keeps the device awake only while the service handles the push
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Both without and with an image, each broadcast must add exactly one active notification
		// once the started service and the main looper have run.
		for (String image : new String[] { null, "http://img.portal.example/thumbs/red.png" }) {
			int shown = nm.getActiveNotifications().length;
			app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("india.com")
					.putExtra("message", "India story").putExtra("url", INDIA).putExtra("imageurl", image));
			runStartedService();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(shown + 1, nm.getActiveNotifications().length);
		}
	}

	@Test
	public void aStoryNotificationsButtonsSaveOrShareTheStory() {
		StatusBarNotification story = push("message", "India story", "url", INDIA);
		// A story push has two actions, save and then share, while a plain message has none.
		Notification.Action[] buttons = story.getNotification().actions;
		assertEquals(2, buttons.length);
		assertNull(push("message", "Plain news").getNotification().actions);
		String link = NotificationScreensTest.INDIA_LINK;

		Intent saveIntent = shadowOf(buttons[0].actionIntent).getSavedIntent();
		// The save intent must resolve to an activity.
		assertNotNull(app.getPackageManager().resolveActivity(saveIntent, 0));
		// Saving cancels this story's notification, bookmarks its link, shows a toast, opens the
		// saved-stories screen and finishes.
		Activity save = start(NotifyActivityHandler.class, saveIntent);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(Arrays.stream(nm.getActiveNotifications()).noneMatch(n -> n.getId() == story.getId()));
		assertEquals(link, IndiaApplication.db.retriveAll_BOOKMARK().get(0).getLink());
		assertEquals("Article saved successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(Bookmark.class.getName(), shadowOf(save).getNextStartedActivity().getComponent().getClassName());
		assertTrue(save.isFinishing());

		// Sharing starts a chooser whose subject is the push message and whose text starts with
		// the story link.
		Activity share = start(NotifyActivityHandler.class, shadowOf(buttons[1].actionIntent).getSavedIntent());
		Intent sent = NotificationScreensTest.sent(shadowOf(share).getNextStartedActivity());
		assertEquals("India story", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(link));
	}
}
