/*
 * Robolectric tests of the character that slides in over the home cards. The helper flips to the
 * third card of the first page and records whether the character layout became visible. The
 * character's show window is controlled by rewriting ctime_end in icon_table of the NEWSBUDDY
 * database. One test follows the character's bubble to a video, to a character article and its
 * detail page, and checks the close button. The other replays the drag of the character onto the
 * bottom bar with built drag events.
 */
package india.com;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;

import india.com.ui.CharacterArticle;
import india.com.ui.CharacterDetailPage;
import india.com.ui.HomeActivity;
import india.com.ui.IndiaApplication;
import india.com.ui.VideoDetail;

import static india.com.HomeTest.card;
import static india.com.HomeTest.flip;
import static india.com.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CharacterTest extends AppTest {

	/**
	 * Flips to the third card, the last of the first page, and tells whether the character slid
	 * in; waits for the next page that the last card loads.
	 */
	static boolean showsCharacterOnThirdCard(HomeActivity home, String firstCard) {
		// Waits for the first card so the feed has loaded before flipping. The layout must still
		// be hidden on the second card, so only the third card can show it.
		card(home, firstCard);
		flip(home).smoothFlipTo(1);
		assertEquals(View.GONE, home.findViewById(R.id.aunty_layout).getVisibility());
		flip(home).smoothFlipTo(2);
		boolean shown = home.findViewById(R.id.aunty_layout).getVisibility() == View.VISIBLE;
		// Reaching the last card loads the next page, growing the cards from 3 to 6. Waiting here
		// keeps that load from overlapping the caller's next step.
		waitFor(() -> flip(home).getPageCount() == 6);
		return shown;
	}

	/**
	 * Sets the end of the show window on every character row. An end in the past hides the
	 * character, and one far in the future keeps it showing.
	 */
	static void setWindowEnd(String end) {
		RuntimeEnvironment.getApplication().openOrCreateDatabase("NEWSBUDDY", 0, null)
				.execSQL("UPDATE icon_table SET ctime_end = ?", new Object[] { end });
	}

	@Test
	public void characterSlidesInOnTheThirdCardWithinItsWindowAndItsBubbleOpensItsStory() {
		card(launchHome(), "TRENDING STORY 1 PAGE 1");
		// Checks that the Trending character and its type were stored by the first launch before
		// the window is changed.
		assertEquals("happyness", IndiaApplication.db.retriveAllCharacter("Trending").getcCharacters());
		assertEquals("video", DatabaseUtils.stringForQuery(RuntimeEnvironment.getApplication().openOrCreateDatabase("NEWSBUDDY", 0, null),
				"SELECT ctype FROM icon_table WHERE ctopic = ?", new String[] { "Trending" }));
		setWindowEnd("2001-01-01 00:00");
		// With the window already ended, a fresh launch must not show the character on the third
		// card.
		assertTrue(!showsCharacterOnThirdCard(launchHome(), "TRENDING STORY 1 PAGE 1"));
		setWindowEnd("2099-12-31 23:59");

		HomeActivity home = launchHome();
		assertTrue(showsCharacterOnThirdCard(home, "TRENDING STORY 1 PAGE 1"));
		assertEquals("Sample message from the trending character", text(home.findViewById(R.id.aunty_layout), R.id.tv_aunty));
		// The bubble of a video-type character hides the layout and opens the video screen with
		// the character's url.
		home.findViewById(R.id.tv_aunty).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.aunty_layout).getVisibility());
		Intent video = shadowOf(home).getNextStartedActivity();
		assertEquals(VideoDetail.class.getName(), video.getComponent().getClassName());
		assertEquals("https://youtu.be/sampleVid032", video.getStringExtra("url"));

		home.findViewById(R.id.drawerIndia).performClick();
		assertTrue(showsCharacterOnThirdCard(home, "INDIA STORY 1 PAGE 1"));
		// The close button hides the layout without starting another screen.
		home.findViewById(R.id.close).performClick();
		assertEquals(View.GONE, home.findViewById(R.id.aunty_layout).getVisibility());

		home.findViewById(R.id.drawerHealth).performClick();
		assertTrue(showsCharacterOnThirdCard(home, "HEALTH STORY 1 PAGE 1"));
		home.findViewById(R.id.tv_aunty).performClick();
		Activity article = follow(home);
		assertTrue(article instanceof CharacterArticle);
		View story = article.findViewById(R.id.flip_view);
		assertEquals("HEALTH CHARACTER STORY", text(story, R.id.tStoryTitle_RowStoryDetails));
		story.findViewById(R.id.insert).performClick();
		// The test does not assert whether this click saved or removed the story. It only asserts
		// that the insert icon matches the state stored in the database.
		boolean saved = IndiaApplication.db.isAvailable_BOOKMARK("Health character story") != 0; // the icon tells the truth
		assertEquals(saved ? R.drawable.bookmark_selected : R.drawable.b, shadowOf(story.findViewById(R.id.insert).getBackground()).getCreatedFromResId());
		story.findViewById(R.id.more).performClick();
		Activity detail = follow(article);
		assertTrue(detail instanceof CharacterDetailPage);
		assertEquals("HEALTH CHARACTER STORY", text(detail.getWindow().getDecorView(), R.id.tStoryTitle_RowStoryDetails));
	}

	/** Hands the screen a drag event at the middle of the given view, as the system does. */
	static void drag(Activity screen, int action, View at, View dragged) {
		// Centre of the view in window coordinates: a view at (40, 100) that is 80 wide and 60
		// high gives (80, 130).
		int[] xy = new int[2];
		at.getLocationInWindow(xy);
		screen.getWindow().getDecorView().dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
				.setX(xy[0] + at.getWidth() / 2f).setY(xy[1] + at.getHeight() / 2f).setLocalState(dragged).build());
	}

	@Test
	public void characterDraggedToTheBottomBarGoesAndLeavesOneFreshCharacterView() {
		HomeActivity home = launchHome();
		assertTrue(showsCharacterOnThirdCard(home, "TRENDING STORY 1 PAGE 1"));
		ViewGroup characters = home.findViewById(R.id.new_layout_l);
		View area = characters.findViewById(R.id.topleft), dragged = characters.findViewById(R.id.new_layout);
		View bottom = home.findViewById(R.id.bottom);
		// A touch down on the character image starts the drag, which hides the dragged layout.
		characters.findViewById(R.id.myimage1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.INVISIBLE, dragged.getVisibility());
		// Replays the events in the order the system sends them: started, location over the
		// character area, location over the bottom bar, then drop and ended on the bottom bar.
		drag(home, DragEvent.ACTION_DRAG_STARTED, area, dragged);
		drag(home, DragEvent.ACTION_DRAG_LOCATION, area, dragged);
		drag(home, DragEvent.ACTION_DRAG_LOCATION, bottom, dragged);
		drag(home, DragEvent.ACTION_DROP, bottom, dragged);
		drag(home, DragEvent.ACTION_DRAG_ENDED, bottom, dragged);
		// Dropping on the bottom bar hides the character. Exactly one character view must be left,
		// and visible again, so repeated drags do not pile up views.
		assertEquals(View.GONE, home.findViewById(R.id.aunty_layout).getVisibility());
		assertEquals(1, characters.getChildCount());
		assertEquals(View.VISIBLE, characters.findViewById(R.id.new_layout).getVisibility());
	}
}
