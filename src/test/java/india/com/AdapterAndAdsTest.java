/*
 * Checks parts of the app one at a time under the AppTest harness: a trending list row, the two ad
 * calls, headline splitting in Utility.getTitleFinal, and a parcel round trip of ItemModelDigest.
 * Starting SelectCategory only supplies a live activity context.
 */
package india.com;

import android.content.Intent;
import android.os.Parcel;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;

import india.com.constants.AdsImplementation;
import india.com.constants.Utility;
import india.com.models.ItemModelDigest;
import india.com.models.ItemModelStory;
import india.com.ui.SelectCategory;
import india.com.ui.TextViewPlusBold;
import india.com.ui.adapter.TrandingAdapter;

import static org.junit.Assert.assertEquals;

public class AdapterAndAdsTest extends AppTest {

	@Test
	public void trendingRowShowsTitleCategoryAndThumbnail() {
		SelectCategory screen = start(SelectCategory.class, new Intent());
		ItemModelStory story = new ItemModelStory();
		// The title has an HTML entity and surrounding spaces, and the row is expected to show it
		// decoded and trimmed.
		story.setStitle(" Rows &amp; columns ");
		story.setScategory("Sports");
		story.setSthumburl("http://img.portal.example/thumbs/red.png?trending");
		ArrayList<ItemModelStory> stories = new ArrayList<ItemModelStory>();
		stories.add(story);
		FrameLayout parent = new FrameLayout(screen);
		// A null convertView makes the adapter inflate a new row.
		android.view.View row = new TrandingAdapter(screen, R.layout.row_trending, stories, "Sports").getView(0, null, parent);
		assertEquals("Rows & columns", ((TextView) row.findViewById(R.id.tStoryTitle_RowTrending)).getText().toString());
		assertEquals("Sports", ((TextView) row.findViewById(R.id.tCategoryName_RowTrending)).getText().toString());
		// The thumbnail loads in the background, so the test waits until the feed server has
		// received that image request.
		waitFor(() -> server.requests().contains("http://img.portal.example/thumbs/red.png?trending"));
	}

	@Test
	public void eachAdCallAddsOneBanner() {
		SelectCategory screen = start(SelectCategory.class, new Intent());
		FrameLayout container = new FrameLayout(screen);
		AdsImplementation.homePageAds(screen, container);
		// Each ad call appends one child and keeps what is already in the container.
		assertEquals(1, container.getChildCount());
		AdsImplementation.insidePageAds(screen, container);
		assertEquals(2, container.getChildCount());
	}

	@Test
	public void longTitlesSplitIntoAHeadlineOfTwoLinesAndASubtitle() {
		SelectCategory screen = start(SelectCategory.class, new Intent());
		TextViewPlusBold headline = new TextViewPlusBold(screen), subtitle = new TextViewPlusBold(screen);
		// A title that fits shows in full and upper case, and the subtitle is left empty.
		Utility.getTitleFinal("Prime minister visits the flooded north today", headline, subtitle);
		assertEquals("PRIME MINISTER VISITS THE FLOODED NORTH TODAY", headline.getText().toString());
		assertEquals("", subtitle.getText().toString());
		Utility.getTitleFinal("Government announces new rail links for the northeast states", headline, subtitle);
		// A longer title is cut between words: the headline keeps the leading words and the rest
		// goes to the subtitle.
		assertEquals("GOVERNMENT ANNOUNCES NEW RAIL LINKS FOR THE", headline.getText().toString());
		assertEquals("NORTHEAST STATES", subtitle.getText().toString().trim());
	}

	@Test
	public void aDigestComesBackOutOfAParcel() {
		ItemModelDigest digest = new ItemModelDigest();
		digest.setTitle2("Second story");
		Parcel parcel = Parcel.obtain();
		// writeParcelable stores the class name ahead of the data, which is why readParcelable
		// needs a class loader that can find ItemModelDigest.
		parcel.writeParcelable(digest, 0);
		// The read must start from the beginning of what was just written.
		parcel.setDataPosition(0);
		ItemModelDigest back = parcel.readParcelable(ItemModelDigest.class.getClassLoader());
		assertEquals("Second story", back.getTitle2());
	}
}
