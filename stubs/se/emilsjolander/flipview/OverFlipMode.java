/*
 * Part of the stand-in for the android-flipview widget (se.emilsjolander), which no registry
 * serves. A replacement, not the library: the stand-in FlipView draws no over-flip effect and
 * only passes the mode on to its over-flip listener.
 */
package se.emilsjolander.flipview;

public enum OverFlipMode {
	GLOW, RUBBER_BAND
}
