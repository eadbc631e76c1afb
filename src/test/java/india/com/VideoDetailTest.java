/*
 * Starts VideoDetail with various url extras and checks which YouTube video id the player view
 * loads. It also checks that fullscreen turns the screen and hides the close button, and that an
 * unusable link finishes the screen straight away.
 */
package india.com;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;

import india.com.ui.VideoDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoDetailTest extends AppTest {

	/**
	 * Builds the intent VideoDetail reads its link from, under the "url" extra.
	 */
	private static Intent link(String url) {
		return new Intent().putExtra("url", url);
	}

	@Test
	public void youtubeLinksLoadTheirVideoAndFullscreenTurnsTheScreen() {
		// short links over http too, with query parameters, and watch-page links
		for (String url : new String[] { "http://youtu.be/sampleVid025", "https://youtu.be/sampleVid025?t=30",
				"https://www.youtube.com/watch?v=sampleVid025&t=30s" }) {
			YouTubePlayerView view = start(VideoDetail.class, link(url)).findViewById(R.id.youtube_view);
			// The url is passed as the failure message so that a mismatch names the link that
			// failed.
			assertEquals(url, "sampleVid025", view.getLoadedVideoId());
		}
		VideoDetail detail = start(VideoDetail.class, link("https://youtu.be/sampleVid025"));
		YouTubePlayerView view = detail.findViewById(R.id.youtube_view);
		assertEquals("sampleVid025", view.getLoadedVideoId());
		View close = detail.findViewById(R.id.close);

		// Fullscreen on asks for sensor landscape and hides close, and fullscreen off asks for
		// sensor portrait and shows close again.
		view.getPlayer().setFullscreen(true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, detail.getRequestedOrientation());
		assertEquals(View.GONE, close.getVisibility());
		view.getPlayer().setFullscreen(false);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, detail.getRequestedOrientation());
		assertEquals(View.VISIBLE, close.getVisibility());

		close.performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void emptyOrNonHttpLinkClosesTheScreen() {
		// Both an empty link and a link without an http or https scheme are expected to finish the
		// screen during start.
		assertTrue(start(VideoDetail.class, link("")).isFinishing());
		assertTrue(start(VideoDetail.class, link("youtu.be/sampleVid025")).isFinishing());
	}
}
