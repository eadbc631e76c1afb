/*
 * Holds the app-wide feed URLs, a share link and one help message as public static strings. None
 * of them is final, so any class can reassign one at runtime, and every later reader sees the new
 * value.
 */
package india.com.constants;

// Common MAIN Constants
public class Constants {

    // MOST COMMONLY USED URLS
    public static String PLAY_STORE_URL = "https://goo.gl/quT63Q";
    /**
     * User-facing hint text, not a URL.
     */
    public static String HELP_TEXT_SETTINGS = "Please disable ALL category and try again";

    // top list
    public static String BOLLYWOOD_LIFE = "http://www.films.example/feed/";

    // cricket list
    public static String CRICKET_COUNTRY = "http://www.matchday.example/news/feed/";

    /**
     * Sits in the cricket group beside CRICKET_COUNTRY, and like every constant here it is one
     * feed address.
     */
    public static String CRICKET_LIFE = "http://www.pitchside.example/feed/";

    // Travel
    public static String TRAVEL = "http://trips.portal.example/feed/";

    // Technology
    public static String TECHNOLOGY = "http://www.gadgets.example/feed/";

    // Health
    public static String HEALTH = "http://www.wellness.example/diseases-conditions/feed/";

    // TOP NEW URLS
    public static String TOPN = "http://www.portal.example/top-n/feed/";
    /**
     * The portal feeds below share one host and differ only in the path before feed.
     */
    public static String LATEST = "http://www.portal.example/feed/";
    public static String NEWS = "http://www.portal.example/news/feed/";
    public static String WHATEVER = "http://www.portal.example/whatever/feed";
    public static String INDIA = "http://www.portal.example/news/india/feed/";
    public static String WORLD = "http://www.portal.example/news/world/feed/";
    public static String SPORTS = "http://www.portal.example/sports/feed/";
    public static String SHOWBIZ = "http://www.portal.example/showbiz/feed/";
    public static String TECH = "http://www.portal.example/topic/Tech/feed/";
    public static String STREAM = "http://www.portal.example/stream/feed/";

}
