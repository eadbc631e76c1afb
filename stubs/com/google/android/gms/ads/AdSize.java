/*
 * Stand-in for the ad size type of the Google Mobile Ads SDK (play-services-ads), which no
 * registry serves. A replacement, not the SDK: only the size the app asks for exists.
 */
package com.google.android.gms.ads;

public final class AdSize {

	/**
	 * Carries no width or height, unlike the SDK's.
	 */
	public static final AdSize SMART_BANNER = new AdSize("smart_banner");

	private final String name;

	private AdSize(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
