/*
 * Stand-in for the publisher banner view of the Google Mobile Ads SDK (play-services-ads), which
 * no registry serves. A replacement, not the SDK: no ad service exists here, so no ad is ever
 * served; the view stays empty and loadAd only logs the request.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

import java.util.Arrays;

public class PublisherAdView extends FrameLayout {

	private static final String TAG = "PublisherAdView";

	private String adUnitId;

	private AdSize[] adSizes;

	public PublisherAdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSizes(AdSize... adSizes) {
		this.adSizes = adSizes;
	}

	/**
	 * An unset unit id or sizes is just logged as null, while the SDK throws IllegalStateException
	 * instead.
	 */
	public void loadAd(PublisherAdRequest request) {
		Log.d(TAG, "no ad served for unit " + adUnitId + " sizes " + Arrays.toString(adSizes));
	}
}
