/*
 * Robolectric tests of the home screen. Each topic feed comes from the test server, is stored
 * through IndiaApplication.db and is shown as FlipView cards. The drawer switches topics and
 * header colours, and a ten-minute freshness window chooses between stored rows and a new fetch.
 * The last card loads the next page, and the card buttons and the back-key dialog start intents.
 * The static helpers are reused by the other tests: card waits for a title rather than for a fixed
 * time, and fetches counts only requests made since markRequests ran before the test.
 */
package india.com;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import india.com.ui.ArticleDetailPage;
import india.com.ui.Bookmark;
import india.com.ui.HomeActivity;
import india.com.ui.IndiaApplication;
import india.com.ui.VideoActivity;
import se.emilsjolander.flipview.FlipView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
	/**
	 * Page one of the Trending feed, the topic Home opens on, used to count fetches.
	 */
	static final String TRENDING = "http://www.portal.example/feed/?paged=1";

	static FlipView flip(HomeActivity home) {
		return home.findViewById(R.id.flip_view);
	}

	/** The card on show, once it shows the given title. */
	static View card(HomeActivity home, String title) {
		// Polls until the flip view has a card whose title matches. Titles show upper-cased, so
		// callers pass the upper-cased form.
		waitFor(() -> flip(home).getChildCount() > 0 && title.equals(text(flip(home).getChildAt(0), R.id.tStoryTitle_RowStoryDetails)));
		return flip(home).getChildAt(0);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * The header bar's background colour, which differs for each topic.
	 */
	static int headerColor(HomeActivity home) {
		return ((ColorDrawable) home.findViewById(R.id.header1).getBackground()).getColor();
	}

	/**
	 * The preferences file that holds the selected topic and the rate and share counters.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myCustomSharedPrefs", 0);
	}

	/**
	 * Request count at the start of the current test. fetches skips that many, so requests from
	 * earlier tests are not counted.
	 */
	static int mark;

	@Before
	public void markRequests() {
		mark = server.requests().size();
	}

	/** How often the url was asked for in this test. */
	static long fetches(String url) {
		// Counts exact url matches only, so page 2 of a feed is counted apart from page 1.
		return server.requests().stream().skip(mark).filter(url::equals).count();
	}

	@Test
	public void opensOnTrendingAndShowsItsFeedAsCards() {
		HomeActivity home = launchHome();
		View card = card(home, "TRENDING STORY 1 PAGE 1");
		// One feed page gives three cards and three stored rows from a single request.
		assertEquals(3, flip(home).getPageCount());
		assertEquals(3, IndiaApplication.db.retriveAll("Trending").size());
		assertEquals(1, fetches(TRENDING));
		assertTrue(text(card, R.id.description).startsWith("Trending story 1 page 1 is sample text"));
		assertEquals("  Trending", text(home.getWindow().getDecorView(), R.id.header_category));
		// The Trending header colour, the same value as the drawerStory row in the next test.
		assertEquals(0xff2776dc, headerColor(home));
	}

	@Test
	public void drawerReloadsTopicsSavesThemAndOpensOtherScreens() {
		HomeActivity home = launchHome();
		card(home, "TRENDING STORY 1 PAGE 1");
		// Each row holds the drawer button, the saved selectedCategory, the header label, the
		// header colour and the upper-cased title prefix of the first card. The last row returns
		// to Trending.
		Object[][] topics = { { R.id.drawerIndia, "India", "  India News", 0xff790f0f, "INDIA" },
				{ R.id.drawerSports, "Sports", "  Sports", 0xffeb6e00, "SPORTS" },
				{ R.id.drawerShowbiz, "Showbiz", "  Entertainment", 0xff840cb1, "SHOWBIZ" },
				{ R.id.drawerSocialweb, "Social Web", "  Social Web", 0xffed3c46, "WHATEVER" },
				{ R.id.drawerTech, "Technology", "  Technology", 0xff00c4b4, "TECHNOLOGY" },
				{ R.id.drawerHealth, "Health", "  Health", 0xff8ec100, "HEALTH" },
				{ R.id.drawerTravel, "Travel", "  Travel", 0xffffbc09, "TRAVEL" },
				{ R.id.drawerStory, "Trending", "  Trending", 0xff2776dc, "TRENDING" } };
		for (Object[] t : topics) {
			home.findViewById((Integer) t[0]).performClick();
			card(home, t[4] + " STORY 1 PAGE 1");
			assertEquals(t[1], prefs().getString("selectedCategory", ""));
			assertEquals(t[2], text(home.getWindow().getDecorView(), R.id.header_category));
			assertEquals((int) (Integer) t[3], headerColor(home));
		}

		// Health is picked before the restart, so the restarted Home must reopen the saved topic
		// rather than Trending.
		home.findViewById(R.id.drawerHealth).performClick();
		// other screens return Home this way
		HomeActivity again = start(HomeActivity.class, new Intent(home, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// The Home started with CLEAR_TOP shows the saved Health feed.
		card(again, "HEALTH STORY 1 PAGE 1");

		// Stream and Saved Articles open other screens and leave the saved topic as Health.
		home.findViewById(R.id.drawerStream).performClick();
		assertEquals(VideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.drawerSavedArticles).performClick();
		assertEquals(Bookmark.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Health", prefs().getString("selectedCategory", ""));
	}

	@Test
	public void storedStoriesShowForTenMinutesThenAreFetchedAgainAndOfflineShowsThem() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, Home shows the offline toast and the refresh panel and makes no
		// request.
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity home = launchHome();
		waitFor(() -> "You are in Offline mode".equals(ShadowToast.getTextOfLatestToast()));
		View refresh = home.findViewById(R.id.refresh_layout);
		assertEquals(View.VISIBLE, refresh.getVisibility());
		assertEquals(0, fetches(TRENDING));

		shadowOf(cm).setActiveNetworkInfo(network);
		// Once the network is back, refresh fetches once. A second launch within ten minutes
		// reuses the stored rows, so the count stays at 1.
		refresh.performClick();
		card(home, "TRENDING STORY 1 PAGE 1");
		assertEquals(1, fetches(TRENDING));

		card(launchHome(), "TRENDING STORY 1 PAGE 1");
		assertEquals(1, fetches(TRENDING));

		// Backdates the topic's fetch time by 11 minutes, past the ten-minute window, so whether
		// the network is up decides what happens next.
		RuntimeEnvironment.getApplication().openOrCreateDatabase("NEWSBUDDY", 0, null)
				.execSQL("UPDATE Category_Time SET date = datetime('now', '-11 minutes')");
		shadowOf(cm).setActiveNetworkInfo(null);
		ShadowToast.reset();
		// Offline, the stale stored rows still show and nothing is fetched.
		HomeActivity offline = launchHome();
		waitFor(() -> "You are in Offline mode".equals(ShadowToast.getTextOfLatestToast()));
		card(offline, "TRENDING STORY 1 PAGE 1");
		assertEquals(1, fetches(TRENDING));

		shadowOf(cm).setActiveNetworkInfo(network);
		// Online with stale rows, a new fetch runs, making 2. The stored rows are replaced rather
		// than added to, so there are still three.
		card(launchHome(), "TRENDING STORY 1 PAGE 1");
		assertEquals(2, fetches(TRENDING));
		assertEquals(3, IndiaApplication.db.retriveAll("Trending").size());
	}

	@Test
	public void flippingToTheLastCardAppendsTheNextPage() {
		HomeActivity home = launchHome();
		card(home, "TRENDING STORY 1 PAGE 1");
		flip(home).smoothFlipTo(2);
		// Flipping to index 2, the last of three cards, shows a toast and fetches page 2. The
		// cards grow to 6 while the current page stays at 2.
		assertEquals("Updating stories, please wait", ShadowToast.getTextOfLatestToast());
		waitFor(() -> flip(home).getPageCount() == 6);
		assertEquals(1, fetches("http://www.portal.example/feed/?paged=2"));
		assertEquals(2, flip(home).getCurrentPage());
		flip(home).smoothFlipTo(3);
		card(home, "TRENDING STORY 1 PAGE 2");
	}

	@Test
	public void cardBookmarksSharesAndOpensTheStory() throws Exception {
		HomeActivity home = launchHome();
		card(home, "TRENDING STORY 1 PAGE 1");
		flip(home).smoothFlipTo(1);
		View card = card(home, "TRENDING STORY 2 PAGE 1");
		String title = "Trending story 2 page 1", link = "http://www.portal.example/trending/trending-story-2-page-1/";

		View insert = card.findViewById(R.id.insert);
		// The first save runs under a Hindi locale, yet the toast asserted is the English text.
		onAHindiDevice(insert::performClick);
		assertEquals("Saved for offline reading", ShadowToast.getTextOfLatestToast());
		assertEquals(1, IndiaApplication.db.isAvailable_BOOKMARK(title));
		assertEquals(R.drawable.bookmark_selected, shadowOf(insert.getBackground()).getCreatedFromResId());
		// A second click removes the bookmark and returns the icon to its unsaved drawable.
		insert.performClick();
		assertEquals("removed from offline reading", ShadowToast.getTextOfLatestToast());
		assertEquals(0, IndiaApplication.db.isAvailable_BOOKMARK(title));
		assertEquals(R.drawable.b, shadowOf(insert.getBackground()).getCreatedFromResId());

		card.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
		// The assertion message is the shared text itself, so a failure shows what was sent.
		assertTrue(text, text.contains(link) && text.contains("https://goo.gl/quT63Q"));

		// Each social button sends the story link straight to its app's package.
		int[] buttons = { R.id.facebook, R.id.twitter, R.id.whatsapp };
		String[] apps = { "com.facebook.katana", "com.twitter.android", "com.whatsapp" };
		for (int i = 0; i < 3; i++) {
			card.findViewById(buttons[i]).performClick();
			Intent sent = shadowOf(home).getNextStartedActivity();
			assertEquals(apps[i], sent.getPackage());
			assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(link));
		}
		// With only system apps installed, the first button starts nothing. The second falls back
		// to a web intent carrying the url-encoded title, and the third falls back to a chooser.
		onlySystemApps();
		card.findViewById(R.id.facebook).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		card.findViewById(R.id.twitter).performClick();
		assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("https://twitter.com/intent/tweet?text=Trending%20story%202"));
		card.findViewById(R.id.whatsapp).performClick();
		chooser = shadowOf(home).getNextStartedActivity();
		assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains(link));

		card.findViewById(R.id.more).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(ArticleDetailPage.class.getName(), detail.getComponent().getClassName());
		// More passes the card's index, the topic and all three cards to the detail page.
		assertEquals(1, detail.getIntExtra("CurrentPosition", -1));
		assertEquals("Trending", detail.getStringExtra("StoryTopic"));
		assertEquals(3, detail.getParcelableArrayListExtra("list").size());
	}

	@Test
	public void backKeyDialogRatesSharesAndExits() throws Exception {
		HomeActivity home = launchHome();
		card(home, "TRENDING STORY 1 PAGE 1");
		onlySystemApps();
		// Each round presses back, down then up. This shows the exit dialog instead of finishing
		// the screen, and one of the dialog's buttons then closes it.
		for (int button : new int[] { R.id.rate, R.id.share, R.id.cancel, R.id.exit }) {
			home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertFalse(home.isFinishing());
			dialog.findViewById(button).performClick();
			assertFalse(dialog.isShowing());
		}
		// The rate intent was started before the share intent, yet it is read second:
		// getNextStartedActivity returns the latest start first. Cancel and exit start nothing, so
		// a third read gives null.
		Intent share = shadowOf(home).getNextStartedActivity(), rate = shadowOf(home).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=india.com", rate.getDataString());
		assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith("https://goo.gl/quT63Q"));
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(1, prefs().getInt("myrate", 0));
		assertEquals(2, prefs().getInt("myapp", 0));
		// Only the exit button finishes Home.
		assertTrue(home.isFinishing());
	}
}
