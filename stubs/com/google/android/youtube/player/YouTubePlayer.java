/*
 * Stand-in for the player interface of the YouTube Android Player API, which no registry serves.
 * A replacement, not the API: the only implementation here is StandInYouTubePlayer, which plays
 * nothing and records what it is asked to do.
 */
package com.google.android.youtube.player;

/**
 * Only the calls the app makes are declared, while the API's interface also has play, pause and
 * more.
 */
public interface YouTubePlayer {

	int FULLSCREEN_FLAG_CONTROL_ORIENTATION = 1;
	int FULLSCREEN_FLAG_CONTROL_SYSTEM_UI = 2;
	int FULLSCREEN_FLAG_CUSTOM_LAYOUT = 4;
	int FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE = 8;

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface OnFullscreenListener {
		void onFullscreen(boolean fullscreen);
	}

	void setOnFullscreenListener(OnFullscreenListener listener);

	void setShowFullscreenButton(boolean show);

	void addFullscreenControlFlag(int flags);

	void loadVideo(String videoId);

	void setFullscreen(boolean fullscreen);

	void release();
}
