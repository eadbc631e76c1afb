/*
 * Covers the Stream screen, which is opened from Home's drawer. It checks paging through the
 * LoadMoreListView stub, play, bookmark toggling, sharing, refresh within the cache window and the
 * drawer links. It also checks that a failed or offline fetch of a page is retried on the next
 * scroll to the end, and that dropping the draggable character back on its area leaves one
 * character view.
 */
package india.com;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import india.com.ui.Bookmark;
import india.com.ui.HomeActivity;
import india.com.ui.IndiaApplication;
import india.com.ui.VideoActivity;
import india.com.ui.VideoDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTest {

	/** Launches the app, opens Stream from Home's drawer and waits for its first two pages. */
	static VideoActivity openStream() {
		HomeActivity home = launchHome();
		home.findViewById(R.id.drawerStream).performClick();
		VideoActivity video = (VideoActivity) follow(home);
		ListView list = video.findViewById(R.id.flip_view);
		// both rows of the first page show, so the last one asks for the next page at once; the
		// item without a video is left out
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		return video;
	}

	@Test
	public void streamListPagesPlaysBookmarksSharesAndDrawer() throws Exception {
		VideoActivity video = openStream();
		ListView list = video.findViewById(R.id.flip_view);
		// Page 2 was asked for without any scrolling, because the last row of page 1 was already
		// in view.
		assertTrue(server.requests().contains("http://www.portal.example/stream/feed/?paged=2"));
		View row = list.getChildAt(0);
		assertEquals("Stream story 1 page 1", ((TextView) row.findViewById(R.id.tStoryTitle_RowStoryDetails)).getText().toString());

		row.findViewById(R.id.video_play).performClick();
		Intent play = shadowOf(video).getNextStartedActivity();
		assertEquals(VideoDetail.class.getName(), play.getComponent().getClassName());
		assertEquals("https://youtu.be/sampleVid025", play.getStringExtra("url"));

		// The save is clicked inside onAHindiDevice, and both the toast and the stored category
		// are still expected in English.
		onAHindiDevice(row.findViewById(R.id.insert)::performClick);
		assertEquals("Saved for offline reading", ShadowToast.getTextOfLatestToast());
		assertEquals("Stream", IndiaApplication.db.retriveAll_BOOKMARK().get(0).getCategory());
		// A second click on the same row's insert button removes the bookmark again.
		row.findViewById(R.id.insert).performClick();
		assertEquals(0, IndiaApplication.db.retriveAll_BOOKMARK().size());

		row.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT, and that intent's text begins
		// with the story's link.
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://www.portal.example/stream/stream-story-1-page-1/"));
		row.findViewById(R.id.whatsapp).performClick();
		assertEquals("com.whatsapp", shadowOf(video).getNextStartedActivity().getPackage());

		// Refresh within the cache window shows the stored rows again and drops the overlay
		shadowOf(video).clickMenuItem(R.id.refresh);
		assertEquals(View.VISIBLE, video.findViewById(R.id.progressBar1).getVisibility());
		// One second of main-looper time lets the delayed refresh finish, so the overlay is gone
		// and the same five rows are shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(View.GONE, video.findViewById(R.id.progressBar1).getVisibility());
		assertEquals("Stream story 1 page 1", ((TextView) list.getChildAt(0).findViewById(R.id.tStoryTitle_RowStoryDetails)).getText().toString());


		// A category in the drawer is stored as selectedCategory and opens Home.
		video.findViewById(R.id.drawerSports).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Sports", video.getSharedPreferences("myCustomSharedPrefs", 0).getString("selectedCategory", ""));
		video.findViewById(R.id.drawerSavedArticles).performClick();
		assertEquals(Bookmark.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
	}

	/** Scrolls the list to its top and back to its last row, as a user does to ask for more. */
	static void scrollToEndAgain(ListView list) {
		// Clears earlier toasts so that a wait after this scroll only matches a toast raised by
		// the new fetch.
		ShadowToast.reset();
		// Going to the top first makes the last row newly visible again. The LoadMoreListView stub
		// only asks for more on that change or when the list has grown.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aPageThatFailedOrWasReachedOfflineIsAskedForAgain() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		String page3 = "http://www.portal.example/stream/feed/?paged=3", error = "Some temporary error occurred, please try after some time";
		// Counts the requests made before this test so that only its own page-3 fetches are
		// counted.
		int mark = server.requests().size();
		ListView list = openStream().findViewById(R.id.flip_view);
		// the feed has no third page, so each fetch of it fails
		scrollToEndAgain(list);
		waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		scrollToEndAgain(list);
		waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		// Two failures mean two fetches, so a failed page does not block the next attempt.
		assertEquals(2, server.requests().stream().skip(mark).filter(page3::equals).count());

		// While offline, the scroll to the end sends no request. That is why the count only rises
		// to 3 after the network returns.
		shadowOf(cm).setActiveNetworkInfo(null);
		scrollToEndAgain(list);
		shadowOf(cm).setActiveNetworkInfo(network);
		scrollToEndAgain(list);
		waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, server.requests().stream().skip(mark).filter(page3::equals).count());
		// The failed fetches add no rows, so the list keeps its five.
		assertEquals(5, list.getAdapter().getCount());
	}

	@Test
	public void characterDroppedBackOnItsAreaLeavesOneCharacterView() {
		VideoActivity video = openStream();
		// Fifteen seconds of main-looper time are expected to bring up the character layout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(View.VISIBLE, video.findViewById(R.id.aunty_layout).getVisibility());
		ViewGroup characters = video.findViewById(R.id.new_layout_l);
		View area = characters.findViewById(R.id.topleft), dragged = characters.findViewById(R.id.new_layout);
		// A touch down on the character starts its drag, which hides the original view.
		dragged.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.INVISIBLE, dragged.getVisibility());
		// CharacterTest.drag delivers each drag event in the order a real drag produces them.
		for (int action : new int[] { DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED })
			CharacterTest.drag(video, action, area, dragged);
		assertEquals(View.GONE, video.findViewById(R.id.aunty_layout).getVisibility());
		// After the drop on its own area, the layout is expected to hide, and only one character
		// view remains.
		assertEquals(1, characters.getChildCount());
	}
}
