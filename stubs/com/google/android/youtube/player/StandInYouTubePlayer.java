/*
 * Part of the stand-in for the YouTube Android Player API, which no registry serves. A
 * replacement, not the API: this player shows and plays nothing. It records the video it was
 * asked to load (getLoadedVideoId) and its fullscreen state, and tells the fullscreen listener
 * when setFullscreen changes that state.
 */
package com.google.android.youtube.player;

import android.util.Log;

public class StandInYouTubePlayer implements YouTubePlayer {

	private static final String TAG = "YouTubePlayer";

	private OnFullscreenListener fullscreenListener;

	private String loadedVideoId;

	private boolean fullscreen;

	@Override
	public void setOnFullscreenListener(OnFullscreenListener listener) {
		fullscreenListener = listener;
	}

	@Override
	public void setShowFullscreenButton(boolean show) {
		// No controls are drawn here.
	}

	@Override
	public void addFullscreenControlFlag(int flags) {
		// Nothing is controlled here: the app's own listener does the layout work.
	}

	@Override
	public void loadVideo(String videoId) {
		loadedVideoId = videoId;
		Log.d(TAG, "video " + videoId + " loaded (nothing is played here)");
	}

	/** The listener hears only real changes, so a listener that rotates the screen cannot loop. */
	@Override
	public void setFullscreen(boolean fullscreen) {
		if (this.fullscreen == fullscreen) {
			return;
		}
		this.fullscreen = fullscreen;
		if (fullscreenListener != null) {
			fullscreenListener.onFullscreen(fullscreen);
		}
	}

	/**
	 * Calls after release still work here, while the API's player throws IllegalStateException
	 * once released.
	 */
	@Override
	public void release() {
		// Nothing is held here.
	}

	/** The id last given to loadVideo, or null. */
	public String getLoadedVideoId() {
		return loadedVideoId;
	}
}
