/*
 * Part of the stand-in for the old Facebook Android SDK, which no registry serves. A
 * replacement, not the SDK: only named by the dialog listener; the stand-in never sends one.
 */
package com.facebook.android;

public class DialogError extends RuntimeException {

	public DialogError(String message) {
		super(message);
	}
}
