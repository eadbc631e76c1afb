package india.com.constants;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

/**
 * Builds one banner per call and appends it to the container; calling twice adds two banners.
 */
public class AdsImplementation {

    /**
     * ll must be non-null; the banner is added as its last child.
     */
    public static void homePageAds(Activity ctx, ViewGroup ll) {

        // Google Publisher Ad
        // Create a standard banner ad.
        final String AD_UNIT_STANDARD_BANNER = "YOUR_HOME_AD_UNIT_ID";

        PublisherAdView publisherAdView = new PublisherAdView(ctx);
        // Set the ad unit ID.
        publisherAdView.setAdUnitId(AD_UNIT_STANDARD_BANNER);

        // Specify the ad size.
        publisherAdView.setAdSizes(AdSize.SMART_BANNER);

        // Target the view.
        ll.addView(publisherAdView);

        // Start loading the ad in the background.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        // The view is attached before loading, so it is already in place when the ad arrives.
        publisherAdView.loadAd(adRequest);

    }

    /**
     * Same steps as homePageAds, differing only in the ad unit ID.
     */
    public static void insidePageAds(Activity ctx, ViewGroup ll) {

        // Google Publisher Ad
        // Create a standard banner ad.
        final String AD_UNIT_STANDARD_BANNER = "YOUR_INSIDE_AD_UNIT_ID";

        PublisherAdView publisherAdView = new PublisherAdView(ctx);
        // Set the ad unit ID.
        publisherAdView.setAdUnitId(AD_UNIT_STANDARD_BANNER);

        // Specify the ad size.
        publisherAdView.setAdSizes(AdSize.SMART_BANNER);

        // Target the view.
        ll.addView(publisherAdView);

        // Start loading the ad in the background.
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();
        publisherAdView.loadAd(adRequest);

    }
}
