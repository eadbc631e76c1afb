/*
 * Opens the Webview screen with the same extras the article and bookmark screens send, then checks
 * three things. Only web URLs are loaded, and other schemes are kept out both at start and on link
 * taps. Back finishes the screen, or goes to Home with CLEAR_TOP when cat is "notif". A leftward
 * swipe also closes it.
 */
package india.com;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import india.com.ui.HomeActivity;
import india.com.ui.Webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebviewTest extends AppTest {

	/** Opens the web page screen as the article and bookmark screens do. */
	static Webview open(String url, String cat) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webview.class);
		intent.putExtra("url", url).putExtra("cat", cat).putExtra("track", "Article");
		return start(Webview.class, intent);
	}

	static WebView web(Webview screen) {
		return screen.findViewById(R.id.webView1);
	}

	@Test
	public void loadsOnlyWebUrlsAndBackOrLeftSwipeClosesIt() {
		Webview page = open("https://www.portal.example/story/", "Trending");
		assertEquals("https://www.portal.example/story/", shadowOf(web(page)).getLastLoadedUrl());
		// A true return for the intent scheme means the view does not follow it, and the last
		// loaded URL stays the story.
		assertTrue(shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "intent://evil"));
		assertEquals("https://www.portal.example/story/", shadowOf(web(page)).getLastLoadedUrl());
		// An http link is loaded in the same view.
		shadowOf(web(page)).getWebViewClient().shouldOverrideUrlLoading(web(page), "http://www.portal.example/next/");
		assertEquals("http://www.portal.example/next/", shadowOf(web(page)).getLastLoadedUrl());
		page.findViewById(R.id.back).performClick();
		assertTrue(page.isFinishing());
		assertNull(shadowOf(page).getNextStartedActivity());

		// File and javascript URLs given at start are never loaded, so the view has no last URL.
		assertNull(shadowOf(web(open("file:///data/data/india.com/shared_prefs/x.xml", "Trending"))).getLastLoadedUrl());
		assertNull(shadowOf(web(open("javascript:alert(1)", "Trending"))).getLastLoadedUrl());

		Webview fromNotification = open("http://www.portal.example/story/", "notif");
		fromNotification.findViewById(R.id.back).performClick();
		// Opened from a notification, back is expected to start Home with CLEAR_TOP set instead of
		// just finishing.
		Intent home = shadowOf(fromNotification).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(fromNotification.isFinishing());

		Webview swiped = open("http://www.portal.example/story/", "Sports");
		long t = SystemClock.uptimeMillis();
		swiped.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		// After 150 px left with 5 px of vertical drift, the screen is still open: the move alone
		// does not close it.
		swiped.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, 305, 0));
		assertFalse(swiped.isFinishing());
		// On lifting at x 100, a swipe of 300 px left with 10 px of drift is expected to finish
		// the screen.
		swiped.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 310, 0));
		assertTrue(swiped.isFinishing());
	}
}
