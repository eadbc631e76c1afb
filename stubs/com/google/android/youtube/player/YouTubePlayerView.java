/*
 * Stand-in for the player view of the YouTube Android Player API, which no registry serves. A
 * replacement, not the API: an empty view for layouts. initialize() always succeeds at once and
 * hands the listener a StandInYouTubePlayer; getPlayer() and getLoadedVideoId() let a test see
 * what the app asked the player to do.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	private StandInYouTubePlayer player;

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Each call makes a new player; the key is not checked. */
	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// Success comes at once on the calling thread, while the API first connects to the YouTube
		// service and may report failure.
		player = new StandInYouTubePlayer();
		listener.onInitializationSuccess(this, player, false);
	}

	/** The player made by the last initialize(), or null before that. */
	public StandInYouTubePlayer getPlayer() {
		return player;
	}

	/** The video id the app loaded into this view's player, or null. */
	public String getLoadedVideoId() {
		return player == null ? null : player.getLoadedVideoId();
	}
}
