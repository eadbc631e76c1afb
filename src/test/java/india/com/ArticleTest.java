/*
 * Two checks of ArticleDetailPage, the paged story view. One reaches it from Home by tapping a
 * trending card and checks the opening page, bookmarking, sharing and link handling. The other
 * starts it directly with a stored Sports story altered to have no thumbnail and a wide picture.
 * Card lookups and flipping come from HomeTest.
 */
package india.com;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import india.com.constants.Constants;
import india.com.models.ItemModelStory;
import india.com.parser.XMLParser;
import india.com.ui.ArticleDetailPage;
import india.com.ui.HomeActivity;
import india.com.ui.IndiaApplication;
import india.com.ui.SelectCategory;
import india.com.ui.Webview;

import static india.com.HomeTest.card;
import static india.com.HomeTest.flip;
import static india.com.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTest {

	@Test
	public void detailPagesStartAtTheStoryWithItsActionsAndOpenLinksInWebview() throws Exception {
		HomeActivity home = launchHome();
		card(home, "TRENDING STORY 1 PAGE 1");
		// Flips Home to its second page so the second trending card is on screen.
		flip(home).smoothFlipTo(1);
		card(home, "TRENDING STORY 2 PAGE 1").findViewById(R.id.more).performClick();
		ArticleDetailPage detail = (ArticleDetailPage) follow(home);
		ViewPager pager = detail.findViewById(R.id.flip_view);
		// Pages are created only after layout, so the test waits for the pager's first child.
		waitFor(() -> pager.getChildCount() > 0);
		// Three stories with the tapped one at index 1, so the pager opens on it rather than on
		// the first.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The pager also keeps neighbouring pages as children, so the shown page is found by its
		// title, not by its index.
		View page = null;
		for (int i = 0; i < pager.getChildCount(); i++)
			if (text(pager.getChildAt(i), R.id.tStoryTitle_RowStoryDetails).equals("TRENDING STORY 2 PAGE 1"))
				page = pager.getChildAt(i);

		// The save click runs with a Hindi default locale.
		onAHindiDevice(page.findViewById(R.id.insert)::performClick);
		assertEquals("Saved for offline reading", ShadowToast.getTextOfLatestToast());
		// Bookmarks are looked up by the feed's title as written, not by the upper-case text on
		// screen.
		assertEquals(1, IndiaApplication.db.isAvailable_BOOKMARK("Trending story 2 page 1"));
		// After saving, the button's background is the selected drawable.
		assertEquals(R.drawable.bookmark_selected, shadowOf(page.findViewById(R.id.insert).getBackground()).getCreatedFromResId());
		page.findViewById(R.id.insert).performClick();
		assertEquals(0, IndiaApplication.db.isAvailable_BOOKMARK("Trending story 2 page 1"));

		page.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text begins with the story's link and ends with a fixed suffix.
		assertTrue(text, text.startsWith("http://www.portal.example/trending/trending-story-2-page-1/") && text.endsWith("https://goo.gl/quT63Q"));
		page.findViewById(R.id.whatsapp).performClick();
		assertEquals("com.whatsapp", shadowOf(detail).getNextStartedActivity().getPackage());

		WebView body = page.findViewById(R.id.wvStoryContent_RowStoryDetails);
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Trending story 2 page 1 is sample text"));
		// Calling the WebViewClient directly stands in for a link tap. True means the page took
		// the link itself by starting Webview with url and cat extras.
		assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "http://www.portal.example/related/"));
		Intent link = shadowOf(detail).getNextStartedActivity();
		assertEquals(Webview.class.getName(), link.getComponent().getClassName());
		assertEquals("http://www.portal.example/related/", link.getStringExtra("url"));
		assertEquals("Trending", link.getStringExtra("cat"));
	}

	@Test
	public void aStoryWithoutThumbnailKeepsItsPicturesFittedToThePage() throws Exception {
		SelectCategory any = start(SelectCategory.class, new Intent()); // the application and its database are up
		XMLParser.parseN(any, "Sports", IndiaApplication.db, Constants.SPORTS);
		// A copy of the first row only, so the pager has one page at position 0.
		ArrayList<ItemModelStory> list = new ArrayList<ItemModelStory>(IndiaApplication.db.retriveAll("Sports").subList(0, 1));
		list.get(0).setSthumburl("");
		list.get(0).setScontent("<p>In pictures.</p><img src=\"http://img.portal.example/thumbs/red.png\" width=\"1024\" height=\"68\" alt=\"\"/>");
		ArticleDetailPage detail = start(ArticleDetailPage.class, new Intent().putExtra("StoryTopic", "Sports")
				.putParcelableArrayListExtra("list", list).putExtra("CurrentPosition", 0));
		ViewPager pager = detail.findViewById(R.id.flip_view);
		waitFor(() -> pager.getChildCount() > 0);
		WebView body = pager.getChildAt(0).findViewById(R.id.wvStoryContent_RowStoryDetails);
		// Same picture rewrite as in ArticleDetail: full width and a fixed height of 200.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<img src=\"http://img.portal.example/thumbs/red.png\" width=100% height=\"200\" alt=\"\"/>"));
	}
}
