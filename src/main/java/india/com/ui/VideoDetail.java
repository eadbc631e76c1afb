/*
 * Plays one YouTube video taken from the "url" extra. onCreate pulls the video id out of the link.
 * If none is found the screen finishes at once; otherwise player initialization starts, and its
 * callbacks store the player in YPlayer and load the video. Rotation and fullscreen are tied
 * together: rotating the device toggles fullscreen on the stored player, and fullscreen changes
 * lock the orientation and show or hide the close button. Analytics foreground events are sent on
 * resume and pause.
 */
package india.com.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.comscore.analytics.comScore;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import india.com.R;
import india.com.constants.SetTracker;
import india.com.constants.SimpleGestureFilter;

public class VideoDetail extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener,  YouTubePlayer.OnFullscreenListener,SimpleGestureFilter.SimpleGestureListener{

	YouTubePlayerView youTubeView;
	// YouTube Developer KEY 
	public static final String YoutubeDeveloperKey = "YOUR_YOUTUBE_API_KEY";
	String VideoURL;
	YouTubePlayer YPlayer = null;
	String sVideoId;	
	ImageView close;
	/**
	 * The sensor-driven portrait and landscape constants exist only from API level 9, so older
	 * devices get the fixed ones.
	 */
	int PORTRAIT_ORIENTATION = Build.VERSION.SDK_INT < 9? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
	int LANDSCAPE_ORIENTATION = Build.VERSION.SDK_INT < 9? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
	/**
	 * When true, the player also enters fullscreen whenever the device is in landscape.
	 */
	private boolean mAutoRotation = false;

	/**
	 * Request code for the recovery dialog, matched in onActivityResult to retry initialization.
	 */
	public static final int RECOVERY_DIALOG_REQUEST = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube_transparent_activity);
		// Initializing video player with developer api key
		youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		VideoURL=getIntent().getStringExtra("url");

		// Tracking failures are swallowed so they cannot stop the screen from opening.
		try{
			SetTracker.setTracker("ViralVideo Detail", "page opened","Video Detail screen");
			SetTracker.setTrackerAppsFlyer(this,"ViralVideo Detail");
		}catch(Exception e){}

		sVideoId=getYoutubeVideoId(VideoURL);
		// With no usable id there is nothing to play, so the screen closes before the player is
		// ever initialized.
		if(sVideoId.equals("") || sVideoId.equals(null))
		{
			youTubeView.setVisibility(View.GONE);			
			finish();
		}
		else
		{
			try{
				// Initialize it 
				youTubeView.initialize(YoutubeDeveloperKey, this);

			}catch(Exception e){
				e.printStackTrace();
			}
		}

		close=(ImageView)findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}

	// Extracts the video id from a youtu.be link or a youtube.com watch link, over http or https,
	// with or without query parameters.
	private String getYoutubeVideoId(String youtubeUrl) 
	{
		// Stays empty for null, blank or non-http input, which makes onCreate finish the screen.
		String video_id="";
		if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http")) {

			String expression = "^https?://(www\\.|m\\.)?(youtu\\.be/|youtube\\.com/watch\\?(.*&)?v=)([\\w-]+).*$"; 
			// Group 4 of the pattern is the id. For a watch link whose query is feature=x&v=Ab_9,
			// the optional group 3 absorbs feature=x& and the result is Ab_9.
			video_id =youtubeUrl.trim().replaceAll(expression, "$4");
		   
		     
			
		}
		
		
		return video_id;

	}


	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,YouTubeInitializationResult errorReason) {
		// Only errors the user can fix get a dialog; its result comes back through
		// onActivityResult with RECOVERY_DIALOG_REQUEST.
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		}

	}
	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,YouTubePlayer player, boolean wasRestored) {
		YPlayer = player;
		player.setOnFullscreenListener(this);
		YPlayer.setShowFullscreenButton(true);

		if (mAutoRotation) {
			/** Enables auto-rotation by enabling the onFullscreen callback. */
			player.addFullscreenControlFlag(
					YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI |
					YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION |
					YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT |
					YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);
		} else {
			player.addFullscreenControlFlag(
					YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI |
					YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION |
					YouTubePlayer.FULLSCREEN_FLAG_CUSTOM_LAYOUT);
		}

		/** Start buffering **/
		if (!wasRestored && sVideoId != null) {       
			// Runs only on a fresh start, because a restored player keeps its own video and
			// position.
			try{
				YPlayer = player;
				YPlayer.loadVideo(sVideoId); 
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		YouTubeBaseActivity yTB = new YouTubeBaseActivity();      
		yTB.onConfigurationChanged(newConfig);

		/** Update the video player when the orientation changes.*/
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && YPlayer != null) {
			// Rotating to landscape makes the stored player fullscreen, and portrait leaves
			// fullscreen. Until initialization succeeds, YPlayer is null and rotation changes
			// nothing here.
			YPlayer.setFullscreen(true);

		} 
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && YPlayer != null) {
			YPlayer.setFullscreen(false);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Both branches re-run initialization on the same player view, which leads back to
		// onInitializationSuccess or onInitializationFailure.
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
	@Override
	public void onFullscreen(boolean isFullscreen) {
		// The player reports fullscreen toggles here. The orientation is locked to match, and the
		// close button is hidden while fullscreen.
		if (isFullscreen) {
			setRequestedOrientation(LANDSCAPE_ORIENTATION);
			close.setVisibility(View.GONE);
		} else {
			setRequestedOrientation(PORTRAIT_ORIENTATION);
			close.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// YPlayer is set only by a successful initialization, so a null player here surfaces as
		// the caught NullPointerException.
		if (VideoURL != null && !VideoURL.equals("")) 
		{
			try{
				YPlayer.release();
			}catch(NullPointerException e){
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			comScore.onExitForeground();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly, and the event is still passed on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {				
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
