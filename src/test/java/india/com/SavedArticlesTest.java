/*
 * Walks a saved story from the Bookmark list into SavedArticles and checks four things: the title
 * shown, the text-zoom steps and their limits as stored in shared preferences, and that a tapped
 * link in the content starts the Webview screen instead of loading in place.
 */
package india.com;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import india.com.ui.Bookmark;
import india.com.ui.SavedArticles;
import india.com.ui.Webview;
import se.emilsjolander.flipview.FlipView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SavedArticlesTest extends AppTest {

	@Test
	public void showsTheChosenStoryStepsTheFontAndOpensLinks() {
		start(Bookmark.class, null);
		BookmarkTest.save("First saved", "Sports", "");
		BookmarkTest.save("Second saved", "Health", "");
		// Bookmark is started again after the two saves so that its list is built from the two
		// stored stories.
		Bookmark bookmark = start(Bookmark.class, null);
		FlipView flip = bookmark.findViewById(R.id.flip_view);
		flip.smoothFlipTo(1);
		// The more button on child 0 is expected to open the first saved story, whose title the
		// screen shows in upper case.
		flip.getChildAt(0).findViewById(R.id.more).performClick();
		SavedArticles saved = (SavedArticles) follow(bookmark);
		assertEquals("FIRST SAVED", ((TextView) saved.findViewById(R.id.tStoryTitle_RowStoryDetails)).getText().toString());

		WebView content = saved.findViewById(R.id.wvStoryContent_RowStoryDetails);
		View plus = saved.findViewById(R.id.iPlus_RowStoryDetails);
		View minus = saved.findViewById(R.id.iMinus_RowStoryDetails);
		// The steps go by 5 between 30 and 55. One plus gives 45, and three more give 50, then 55,
		// and then a refused click that toasts. Six minus clicks go 50, 45, 40, 35, 30, and the
		// sixth is refused at 30.
		plus.performClick();
		assertEquals(45, content.getSettings().getTextZoom());
		assertEquals(45, saved.getSharedPreferences("myCustomSharedPrefs", 0).getInt("text_size_pref", 0));
		plus.performClick();
		plus.performClick();
		plus.performClick();
		assertEquals("Maximum zoom reached", ShadowToast.getTextOfLatestToast());
		assertEquals(55, content.getSettings().getTextZoom());
		for (int i = 0; i < 6; i++)
			minus.performClick();
		assertEquals("Minimum zoom reached", ShadowToast.getTextOfLatestToast());
		assertEquals(30, saved.getSharedPreferences("myCustomSharedPrefs", 0).getInt("text_size_pref", 0));

		// A true return means the WebView does not load the link itself. The screen is expected to
		// pass the link to Webview in its url extra.
		assertTrue(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "http://www.portal.example/linked/"));
		Intent web = shadowOf(saved).getNextStartedActivity();
		assertEquals(Webview.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.portal.example/linked/", web.getStringExtra("url"));
	}
}
