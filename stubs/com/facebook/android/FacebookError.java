/*
 * Part of the stand-in for the old Facebook Android SDK, which no registry serves. A
 * replacement, not the SDK: the error the stand-in Facebook gives its dialog listener.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
