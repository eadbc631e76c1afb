/*
 * Robolectric tests of the saved-stories screen. Rows are written straight into
 * IndiaApplication.db, and then the screen is started again so that it reads them. The tests drive
 * the FlipView cards, their buttons and the delete dialog, and check the results against the
 * database and the intents that get started. The database only exists after a first start, so each
 * test that inserts rows starts the screen once before inserting.
 */
package india.com;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import india.com.ui.Bookmark;
import india.com.ui.IndiaApplication;
import india.com.ui.SavedArticles;
import india.com.ui.VideoDetail;
import se.emilsjolander.flipview.FlipView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookmarkTest extends AppTest {

	/**
	 * Writes one bookmark row with fixed filler fields. The link and the guid are both built from
	 * the title, with spaces in the link turned into hyphens, so different titles give different
	 * links. An empty video value makes a plain story and a non-empty one makes a video story.
	 */
	static void save(String title, String category, String video) {
		IndiaApplication.db.insertRow_BOOKMARK(title, "Mon, 3 Mar 2025 15:30", "<p>" + title + " is a saved story. It has two sentences.</p>",
				"http://img.portal.example/thumbs/red.png", "http://www.portal.example/" + title.replace(' ', '-') + "/",
				"Sample Author", "guid-" + title, category, video);
	}

	/**
	 * Reads the title on the card that is showing. FlipView keeps the current page as child 0,
	 * which every check after a flip relies on.
	 */
	private static String title(FlipView flip) {
		return ((TextView) flip.getChildAt(0).findViewById(R.id.tStoryTitle_RowStoryDetails)).getText().toString();
	}

	@Test
	public void withNoneShowsTheMessage() {
		Bookmark bookmark = start(Bookmark.class, null);
		assertEquals("No stories saved for Offline Reading", ((TextView) bookmark.findViewById(R.id.msg)).getText().toString());
		assertEquals(View.GONE, bookmark.findViewById(R.id.flip_view).getVisibility());
	}

	@Test
	public void aStoryThatIsOnlyAPictureShowsItsCard() {
		start(Bookmark.class, null); // the application and its database are up
		IndiaApplication.db.insertRow_BOOKMARK("Picture story", "Mon, 3 Mar 2025 15:30", "<p><img src=\"http://img.portal.example/thumbs/red.png\"/></p>",
				"http://img.portal.example/thumbs/red.png", "http://www.portal.example/picture-story/", "Sample Author", "guid-picture", "India", "");
		// The screen is started again so that the new row is read. Titles show upper-cased, and a
		// description holding only an image and no text shows as "...".
		FlipView flip = start(Bookmark.class, null).findViewById(R.id.flip_view);
		assertEquals("PICTURE STORY", title(flip));
		assertEquals("...", ((TextView) flip.getChildAt(0).findViewById(R.id.description)).getText().toString());
	}

	@Test
	public void newestFirstDeleteMoreAndShare() {
		start(Bookmark.class, null); // the application and its database are up
		save("Older story", "Sports", "");
		save("Newer video", "Stream", "https://youtu.be/sampleVid025");
		save("Newest story", "India", "");
		// The screen started after the three saves shows the last insert first, so page 2 holds
		// the first story saved.
		Bookmark bookmark = start(Bookmark.class, null);
		FlipView flip = bookmark.findViewById(R.id.flip_view);
		assertEquals("NEWEST STORY", title(flip));
		flip.smoothFlipTo(2);
		assertEquals("OLDER STORY", title(flip));

		flip.getChildAt(0).findViewById(R.id.more).performClick();
		Intent saved = shadowOf(bookmark).getNextStartedActivity();
		assertEquals(SavedArticles.class.getName(), saved.getComponent().getClassName());
		assertEquals("Older story", saved.getStringExtra("title"));

		flip.getChildAt(0).findViewById(R.id.share).performClick();
		Intent shared = shadowOf(bookmark).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Read: Older story", shared.getStringExtra(Intent.EXTRA_SUBJECT));

		// Delete acts on the current card, the older story. The dialog's positive button removes
		// its row, and the main looper must be idled before the page count drops from 3 to 2.
		bookmark.findViewById(R.id.delete).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, IndiaApplication.db.isAvailable_BOOKMARK("Older story"));
		assertEquals(2, flip.getPageCount());

		// After the delete, page 1 holds the video. Its More button opens the video screen with
		// the saved url rather than the saved-article screen.
		flip.smoothFlipTo(1);
		assertEquals("NEWER VIDEO", title(flip));
		flip.getChildAt(0).findViewById(R.id.more).performClick();
		Intent play = shadowOf(bookmark).getNextStartedActivity();
		assertEquals(VideoDetail.class.getName(), play.getComponent().getClassName());
		assertEquals("https://youtu.be/sampleVid025", play.getStringExtra("url"));
	}
}
