/*
 * Exercises ArticleDetail on one stored Sports story. The local Sports feed is parsed into the
 * database, the second story is altered into a stale copy, and the screen opens on it. The test
 * then checks the title, date, picture rewrite, refresh, bookmark toggle, sharing and text size,
 * all under a Hindi default locale.
 */
package india.com;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import india.com.constants.Constants;
import india.com.models.ItemModelStory;
import india.com.parser.XMLParser;
import india.com.ui.ArticleDetail;
import india.com.ui.IndiaApplication;
import india.com.ui.SelectCategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleDetailTest extends AppTest {

	/** On a Hindi device, with the feed's English dates; the stale copy has no thumbnail and a wide picture. */
	@Test
	public void showsTheStoryAndItsButtonsWorkOnAHindiDevice() throws Exception {
		onAHindiDevice(this::showsTheStoryAndItsButtons);
	}

	private void showsTheStoryAndItsButtons() throws Exception {
		SelectCategory any = start(SelectCategory.class, new Intent()); // the application and its database are up
		// Fills the Sports table from the feed server; list.get(1) needs at least two rows.
		XMLParser.parseN(any, "Sports", IndiaApplication.db, Constants.SPORTS);
		ArrayList<ItemModelStory> list = IndiaApplication.db.retriveAll("Sports");
		// The feed's own title is kept to compare with after refresh.
		String title = list.get(1).getStitle();
		list.get(1).setStitle("Stale copy");
		list.get(1).setSthumburl("");
		// Content with a wide picture, which the screen is expected to rewrite to full width and a
		// height of 200.
		list.get(1).setScontent("<p>In pictures.</p><img src=\"http://img.portal.example/thumbs/red.png\" width=\"1024\" height=\"68\" alt=\"\"/>");
		ArticleDetail detail = start(ArticleDetail.class, new Intent().putExtra("StoryTopic", "Sports")
				.putParcelableArrayListExtra("list", list).putExtra("CurrentPosition", 1));
		TextView shown = detail.findViewById(R.id.tStoryTitle_RowStoryDetails);
		assertEquals("STALE COPY", shown.getText().toString());
		// Checking only the year keeps the assertion free of the exact date format while still
		// requiring the feed date to be parsed.
		assertTrue(((TextView) detail.findViewById(R.id.tDate_RowStoryDetails)).getText().toString().contains("2025"));
		WebView body = detail.findViewById(R.id.wvStoryContent_RowStoryDetails);
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<img src=\"http://img.portal.example/thumbs/red.png\" width=100% height=\"200\" alt=\"\"/>"));

		detail.findViewById(R.id.refresh).performClick();
		// Refresh replaces the stale copy with the stored story, shown in upper case.
		assertEquals(title.toUpperCase(), shown.getText().toString());

		// The first click saves the bookmark with its category, and the second removes it again,
		// so the title is then reported as 0.
		detail.findViewById(R.id.iFav_RowStoryDetails).performClick();
		assertEquals("Saved for offline reading", ShadowToast.getTextOfLatestToast());
		assertEquals("Sports", IndiaApplication.db.retriveAll_BOOKMARK().get(0).getCategory());
		detail.findViewById(R.id.iFav_RowStoryDetails).performClick();
		assertEquals(0, IndiaApplication.db.isAvailable_BOOKMARK(title));

		detail.findViewById(R.id.share).performClick();
		// Sharing starts a chooser, and the intent it wraps carries the text.
		Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Read: " + title));
		detail.findViewById(R.id.iTwitter_RowStoryDetails).performClick();
		// This button targets one app's package instead of a chooser.
		assertEquals("com.twitter.android", shadowOf(detail).getNextStartedActivity().getPackage());

		detail.findViewById(R.id.iMinus_RowStoryDetails).performClick();
		// One press of minus is expected to set the zoom to 36 and save the same value under
		// text_size_pref.
		assertEquals(36, body.getSettings().getTextZoom());
		assertEquals(36, detail.getSharedPreferences("myCustomSharedPrefs", 0).getInt("text_size_pref", 0));
	}
}
