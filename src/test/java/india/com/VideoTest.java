package india.com;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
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

	@Test
	public void streamListPagesPlaysBookmarksSharesAndDrawer() {
		HomeActivity home = launchHome();
		home.findViewById(R.id.drawerStream).performClick();
		VideoActivity video = (VideoActivity) follow(home);
		ListView list = video.findViewById(R.id.flip_view);
		// both rows of the first page show, so the last one asks for the next page at once; the
		// item without a video is left out
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		assertTrue(server.requests().contains("http://www.portal.example/stream/feed/?paged=2"));
		View row = list.getChildAt(0);
		assertEquals("Stream story 1 page 1", ((TextView) row.findViewById(R.id.tStoryTitle_RowStoryDetails)).getText().toString());

		row.findViewById(R.id.video_play).performClick();
		Intent play = shadowOf(video).getNextStartedActivity();
		assertEquals(VideoDetail.class.getName(), play.getComponent().getClassName());
		assertEquals("https://youtu.be/sampleVid025", play.getStringExtra("url"));

		row.findViewById(R.id.insert).performClick();
		assertEquals("Saved for offline reading", ShadowToast.getTextOfLatestToast());
		assertEquals("Stream", IndiaApplication.db.retriveAll_BOOKMARK().get(0).getCategory());
		row.findViewById(R.id.insert).performClick();
		assertEquals(0, IndiaApplication.db.retriveAll_BOOKMARK().size());

		row.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://www.portal.example/stream/stream-story-1-page-1/"));
		row.findViewById(R.id.whatsapp).performClick();
		assertEquals("com.whatsapp", shadowOf(video).getNextStartedActivity().getPackage());

		// Refresh within the cache window shows the stored rows again and drops the overlay
		shadowOf(video).clickMenuItem(R.id.refresh);
		assertEquals(View.VISIBLE, video.findViewById(R.id.progressBar1).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(View.GONE, video.findViewById(R.id.progressBar1).getVisibility());
		assertEquals("Stream story 1 page 1", ((TextView) list.getChildAt(0).findViewById(R.id.tStoryTitle_RowStoryDetails)).getText().toString());


		video.findViewById(R.id.drawerSports).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Sports", video.getSharedPreferences("myCustomSharedPrefs", 0).getString("selectedCategory", ""));
		video.findViewById(R.id.drawerSavedArticles).performClick();
		assertEquals(Bookmark.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
	}
}
