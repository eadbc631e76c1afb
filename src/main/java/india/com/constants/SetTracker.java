/*
 * Sends analytics hits to Google Analytics and AppsFlyer from static helpers. Each helper wraps
 * its work in a try block with an empty catch, so a missing tracker or an SDK error is swallowed
 * and the caller never sees a failure. setTracker uses the tracker held by IndiaApplication. The
 * AppsFlyer helpers need a Context and build a one-entry map on each call.
 */
package india.com.constants;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import india.com.ui.IndiaApplication;

import java.util.HashMap;
import java.util.Map;

public class SetTracker {


    public static void setTracker(String cat, String event, String label) {
        try {
            Tracker tracker = IndiaApplication.tracker();
            tracker.setScreenName(label);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            // The category gets an india.com prefix, while the label carries the raw cat.
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("india.com " + cat)
                    .setAction(event)
                    .setLabel(cat)
                    .build());
            // Clears the screen name so that later hits from other code are not tagged with this
            // label.
            tracker.setScreenName(null);

        } catch (Exception e) {
        }
    }

    public static void setTrackerAppsFlyer(Context ctx, String cat) {

        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("Page", cat);
            AppsFlyerLib.trackEvent(ctx, "af_content_view", eventValue);

        } catch (Exception e) {

        }
    }

    public static void setTrackerAppsFlyerStoryFlipped(Context ctx, String cat) {

        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            // Uses the same event name as setTrackerAppsFlyer, so only the map key, Flip instead
            // of Page, tells the two apart.
            eventValue.put("Flip", cat);
            AppsFlyerLib.trackEvent(ctx, "af_content_view", eventValue);

        } catch (Exception e) {

        }
    }

    public static void setTrackerAppsFlyerRate(Context ctx, String cat) {

        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("Rate", cat);
            AppsFlyerLib.trackEvent(ctx, "af_rate", eventValue);

        } catch (Exception e) {

        }
    }

    public static void setTrackerAppsFlyerShare(Context ctx, String cat) {

        try {
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("Share", cat);
            AppsFlyerLib.trackEvent(ctx, "af_share", eventValue);

        } catch (Exception e) {

        }
    }
}
