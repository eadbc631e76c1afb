/*
 * Stand-in for the publisher ad request of the Google Mobile Ads SDK (play-services-ads), which
 * no registry serves. A replacement, not the SDK: the request carries nothing.
 */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

	private PublisherAdRequest() {
	}

	/**
	 * Only build() exists, unlike the SDK's builder.
	 */
	public static final class Builder {

		public PublisherAdRequest build() {
			return new PublisherAdRequest();
		}
	}
}
