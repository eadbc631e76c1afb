/*
 * Robolectric tests of the screens a story push opens. tapOn pushes a message through the shared
 * push helper and takes the intent saved in the notification's content PendingIntent. That intent
 * then starts the story page or the video screen. The story page is checked for its card,
 * bookmark, share, More and back. It is also run offline on a Hindi device, where it must show the
 * story stored when the push arrived.
 */
package india.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import india.com.ui.HomeActivity;
import india.com.ui.IndiaApplication;
import india.com.ui.RichNotificationDetailPage;
import india.com.ui.RichNotificationPage;
import india.com.ui.RichNotificationVideo;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationScreensTest extends AppTest {
	static final String INDIA_LINK = "http://www.portal.example/india/india-story-1-page-1/";
	static final String PHOTOS = "http://www.portal.example/photos/feed/";

	/**
	 * Extras are given as name and value pairs, for example "message", "India story", "url" and
	 * then a feed url.
	 */
	static Intent tapOn(String... extras) {
		return shadowOf(push(extras).getNotification().contentIntent).getSavedIntent();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Checks that the started intent is a chooser and returns the share intent wrapped inside it.
	 */
	static Intent sent(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void theStoryPageShowsTheCardWithBookmarkShareAndMoreAndBackGoesHomeAndTheVideoShowsTheStory() {
		RichNotificationPage page = start(RichNotificationPage.class, tapOn("message", "India story", "url", PushTest.INDIA));
		// The card appears only after the stored story is read, so the test waits for the title
		// view to exist.
		waitFor(() -> page.findViewById(R.id.tStoryTitle_RowStoryDetails) != null);
		assertEquals("INDIA STORY 1 PAGE 1", text(page, R.id.tStoryTitle_RowStoryDetails));
		assertTrue(text(page, R.id.description).startsWith("India story 1 page 1 is sample text"));

		page.findViewById(R.id.insert).performClick();
		assertEquals(1, IndiaApplication.db.isAvailable_BOOKMARK("India story 1 page 1"));
		assertEquals("Saved for offline reading", ShadowToast.getTextOfLatestToast());

		page.findViewById(R.id.share).performClick();
		assertTrue(sent(shadowOf(page).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT).contains(INDIA_LINK));

		page.findViewById(R.id.more).performClick();
		Activity detail = follow(page);
		assertTrue(detail instanceof RichNotificationDetailPage);
		assertEquals("INDIA STORY 1 PAGE 1", text(detail, R.id.tStoryTitle_RowStoryDetails));
		WebView content = detail.findViewById(R.id.wvStoryContent_RowStoryDetails);
		// The detail page loads the story body into its WebView as data with a base url, and the
		// shadow keeps the last such load.
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("India story 1 page 1 is sample text"));

		// Back finishes the story page and starts Home.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
		assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// The video screen is built through a controller so that it can be recreated later. Its
		// video id comes from the stream story's video url.
		ActivityController<RichNotificationVideo> videoScreen = Robolectric.buildActivity(RichNotificationVideo.class,
				tapOn("message", "Watch this", "url", PushTest.STREAM)).setup();
		RichNotificationVideo video = videoScreen.get();
		assertEquals("sampleVid025", ((YouTubePlayerView) video.findViewById(R.id.youtube_view)).getLoadedVideoId());
		assertTrue(text(video, R.id.description).startsWith("Stream story 1 page 1 is sample text"));
		// made again (a new system language, say) after its stored row was read and removed
		video = videoScreen.recreate().get();
		assertEquals("sampleVid025", ((YouTubePlayerView) video.findViewById(R.id.youtube_view)).getLoadedVideoId());
	}

	@Test
	public void offlineOnAHindiDeviceTheStoredStoryShowsWithItsPicturesAndSaves() throws Exception {
		onAHindiDevice(() -> {
			Intent tap = tapOn("message", "Photo story", "url", PHOTOS);
			ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
			// The network is cut after the push has stored the story, so the page can only show
			// the stored row.
			shadowOf(cm).setActiveNetworkInfo(null);
			RichNotificationPage page = start(RichNotificationPage.class, tap);
			waitFor(() -> page.findViewById(R.id.tStoryTitle_RowStoryDetails) != null);
			assertEquals("PHOTO STORY 1 PAGE 1", text(page, R.id.tStoryTitle_RowStoryDetails));
			page.findViewById(R.id.insert).performClick();
			assertEquals(1, IndiaApplication.db.isAvailable_BOOKMARK("Photo story 1 page 1"));

			page.findViewById(R.id.more).performClick();
			Activity detail = follow(page);
			WebView content = detail.findViewById(R.id.wvStoryContent_RowStoryDetails);
			// The stored content keeps its picture references, which the detail page passes on to
			// the WebView.
			assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("green.png"));
			detail.findViewById(R.id.insert).performClick(); // removes the bookmark
			// The second click on the detail page saves the story again, so one row remains.
			detail.findViewById(R.id.insert).performClick();
			assertEquals(1, IndiaApplication.db.isAvailable_BOOKMARK("Photo story 1 page 1"));
		});
	}
}
