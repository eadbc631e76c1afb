/*
 * Plays the YouTube video named by the "url" extra, with the text of the stored notification row
 * for the "id" extra below it. onCreate loads that row and deletes it right away, pulls the video
 * id out of the URL and starts player initialization. onInitializationSuccess sets up fullscreen
 * handling and loads the video unless the player state was restored. Entering or leaving
 * fullscreen switches orientation and hides or shows the header, close button and description.
 * Rotating the device toggles fullscreen in onConfigurationChanged.
 */
package india.com.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.comscore.analytics.comScore;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import india.com.R;
import india.com.constants.SetTracker;
import india.com.constants.SimpleGestureFilter;
import india.com.constants.Utility;
import india.com.models.ItemModelStory;

import java.util.ArrayList;

public class RichNotificationVideo extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener, YouTubePlayer.OnFullscreenListener,
		SimpleGestureFilter.SimpleGestureListener {

	/**
	 * Passed to every player initialization call in this class.
	 */
	public static final String YoutubeDeveloperKey = "YOUR_YOUTUBE_API_KEY";

	/**
	 * Request code for the recovery dialog; onActivityResult compares against it to choose how to
	 * retry.
	 */
	public static final int RECOVERY_DIALOG_REQUEST = 1;

	YouTubePlayerView youTubeView;

	String VideoURL;

	String sVideoId;

	RelativeLayout desc_view, header;

	TextViewPlus description;

	ArrayList<ItemModelStory> arLiSTB = new ArrayList<ItemModelStory>();

	/**
	 * Stays null until onInitializationSuccess runs, so every use outside it checks for null or
	 * catches the exception.
	 */
	YouTubePlayer YPlayer = null;

	// Sensor-based orientations are only available from API level 9
	int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < 9 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			: ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	int LANDSCAPE_ORIENTATION = Build.VERSION.SDK_INT < 9 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
			: ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;

	/**
	 * Never set to true here, so onInitializationSuccess always takes the branch without
	 * FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE.
	 */
	private boolean mAutoRotation = false;

	ImageView m;
	ActionBar bar;
	ImageView close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube_player);

		bar = getActionBar();
		bar.hide();
		youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		VideoURL = getIntent().getStringExtra("url");
		try{
			
		
		// The rows are deleted right after being read, so a second launch with the same id finds
		// no description. If the read throws, arLiSTB stays the initial empty list.
		arLiSTB = IndiaApplication.db.retriveAllNotification(getIntent().getStringExtra("id"));
		IndiaApplication.db.deleteRowNotifiaction(getIntent().getStringExtra("id"));
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}
		try {
			SetTracker.setTracker("RichNotificationVideo Detail", "page opened",
					"RichNotificationVideo Detail screen");
			SetTracker.setTrackerAppsFlyer(this,
					"RichNotificationVideo Detail");
		} catch (Exception e) {

		}
		
		sVideoId = getYoutubeVideoId(VideoURL);

		// initializing the youtube view
		if (sVideoId.equals("") || sVideoId.equals(null)) {
			// finish() does not return, so the rest of onCreate still runs and wires the views.
			youTubeView.setVisibility(View.GONE);
			finish();
		} else {
			try {
				youTubeView.initialize(YoutubeDeveloperKey, this);
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		header = (RelativeLayout) findViewById(R.id.header1);
		desc_view = (RelativeLayout) findViewById(R.id.desc_view);
		description = (TextViewPlus) findViewById(R.id.description);
		// The first row's content passes through GimmeLine, then textFetchFinal, then
		// Html.fromHtml. Without a stored row the description stays empty.
		if (arLiSTB != null && arLiSTB.size() > 0)
			description.setText(Html.fromHtml(Utility.textFetchFinal(Utility
					.GimmeLine(arLiSTB.get(0).getScontent()))));

		m = (ImageView) findViewById(R.id.m);
		m.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(RichNotificationVideo.this,
						HomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});

		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				Intent intent = new Intent(RichNotificationVideo.this,
						HomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
	}

	private String getYoutubeVideoId(String youtubeUrl) {
		String video_id = "";
		if (youtubeUrl != null && youtubeUrl.trim().length() > 0
				&& youtubeUrl.startsWith("http")) {

			String expression = "^https?://(www\\.|m\\.)?(youtu\\.be/|youtube\\.com/watch\\?(.*&)?v=)([\\w-]+).*$";
			video_id = youtubeUrl.trim().replaceAll(expression, "$4");

		}
		return video_id;
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// Errors the user cannot resolve show no dialog, and the player area stays blank.
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		}
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// CUSTOM_LAYOUT leaves the screen layout to onFullscreen, while the player controls
		// orientation and system UI.
		this.YPlayer = player;
		YPlayer.setOnFullscreenListener(this);
		YPlayer.setShowFullscreenButton(true);
		if (mAutoRotation) {
			player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
					| YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI
					| YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE
					| YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
		} else {
			player.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION
					| YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI
					| YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
		}

		if (!wasRestored && sVideoId != null) {
			// Start playback only when not restored from a previous state
			try {
				this.YPlayer = player;
				YPlayer.loadVideo(sVideoId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		YouTubeBaseActivity yTB = new YouTubeBaseActivity();
		yTB.onConfigurationChanged(newConfig);

		// Follow the device orientation with the player's fullscreen state
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				&& YPlayer != null) {
			YPlayer.setFullscreen(true);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
				&& YPlayer != null) {
			YPlayer.setFullscreen(false);
		}

	}

	/**
	 * Both paths initialize the same view: getYouTubePlayerProvider finds R.id.youtube_view again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// Retry initialization if user performed a recovery action
			getYouTubePlayerProvider().initialize(YoutubeDeveloperKey, this);
		} else {
			youTubeView.initialize(YoutubeDeveloperKey, this);
		}
	}

	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}

	/**
	 * Fullscreen asks for landscape, using the sensor-following variant from API 9, and hides the
	 * header, close button and description; leaving fullscreen restores portrait and all three.
	 */
	@Override
	public void onFullscreen(boolean fullscreen) {

		if (fullscreen) {
			setRequestedOrientation(LANDSCAPE_ORIENTATION);
			close.setVisibility(View.GONE);
			header.setVisibility(View.GONE);
			desc_view.setVisibility(View.GONE);

		} else {
			setRequestedOrientation(PORTRAIT_ORIENTATION);
			close.setVisibility(View.VISIBLE);
			header.setVisibility(View.VISIBLE);
			desc_view.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Release is attempted only when a URL was given; if initialization never succeeded,
		// YPlayer is null and the NullPointerException is caught.
		if (VideoURL != null && !VideoURL.equals("")) {
			try {
				YPlayer.release();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSwipe(int direction) {

	}

	@Override
	public void onDoubleTap() {
	}

	@Override
	public void onSingleTapConfirmed() {
	}
	
	@Override
	public void onResume() {
		 super.onResume();
		 try {
		 comScore.onEnterForeground();
		 } catch (Exception ex) {
		 ex.printStackTrace();
		 }
	}
	
	@Override
	public void onPause() {
		 super.onPause();
		 try {
		 comScore.onExitForeground();
		 } catch (Exception ex) {
		 ex.printStackTrace();
		 }
	}


	/**
	 * Back is handled on key press here, unlike the page screen, which reacts on release; the
	 * event is still passed on.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			Intent intent = new Intent(RichNotificationVideo.this,
					HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		}
		return super.onKeyDown(keyCode, event);
	}

}
