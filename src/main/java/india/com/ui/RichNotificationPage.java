/*
 * Shows the stored notification stories for the "id" extra of the launching intent as pages of a
 * FlipView. Without an id, onCreate finishes at once and reopens HomeActivity. With an id, it
 * wires the header buttons and starts LoadNotificationData. That task reads the rows off the UI
 * thread, then deletes them, binds them through setList and colours the header through changeData.
 * The home icon, the close button and the back key each finish this screen and start HomeActivity
 * with CLEAR_TOP, so the activities above it are removed.
 */
package india.com.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.comscore.analytics.comScore;

import india.com.R;
import india.com.constants.SetTracker;
import india.com.constants.SimpleGestureFilter;
import india.com.internet.WaitForInternetCallback;
import india.com.models.ItemModelStory;
import india.com.ui.adapter.RichNotificationAdapter;

import java.util.ArrayList;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.OverFlipMode;

/**
 * The flip and gesture callbacks are empty here; the gesture filter only gets events through
 * dispatchTouchEvent.
 */
public class RichNotificationPage extends FragmentActivity implements
		FlipView.OnFlipListener, FlipView.OnOverFlipListener, SimpleGestureFilter.SimpleGestureListener {

	AlertDialog alert;
	ActionBar bar;

	/**
	 * Replaced as a whole by the background task, then handed to the adapter in setList.
	 */
	ArrayList<ItemModelStory> arLiSTB = new ArrayList<ItemModelStory>();
	SharedPreferences selectedCategory;
	/**
	 * Never reassigned, so the stored default category, the adapter topic and the header colour
	 * all use "Trending".
	 */
	String sStoryTopic = "Trending";

	SharedPreferences customSharedPreference;

	Handler customHandler = new Handler();

	boolean isRefreshing = false;

	int auntyFlag = 0;

	String url = "";
	
	String id="";

	int counter = 1;

	int total_size = 0;

	boolean isOnloading = false;

	int inapp_value = 0;

	int rateValue = 0;

	RelativeLayout container;

    ImageView m,settings;

	private SimpleGestureFilter detector;

	private FlipView mFlipView;
	RichNotificationAdapter card;

	int i = 0;
	int flag_header=0;

	RelativeLayout header1, progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.char_xml);

		// Both handles open the same "myCustomSharedPrefs" file, so every preference written in
		// this class lands in one store.
		selectedCategory = getSharedPreferences("myCustomSharedPrefs",
				Context.MODE_PRIVATE);
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				Context.MODE_PRIVATE);

		// Writes "Trending" only when the key is missing or empty; an existing choice is kept.
		if (selectedCategory.getString("selectedCategory", "").equals("")) {
			saveSelectedCategory();
		}

		// The layout brings its own header1 bar, so the platform action bar is hidden.
		bar = getActionBar();
		bar.hide();

		url = getIntent().getStringExtra("url");
		id = getIntent().getStringExtra("id");

		if (id != null) {

			// Detect touched area
			detector = new SimpleGestureFilter(this, this);
			m = (ImageView) findViewById(R.id.m);
			
			settings=(ImageView)findViewById(R.id.set12);
			settings.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				Intent iSettings = new Intent(RichNotificationPage.this,
						SettingsActivity.class);
				iSettings.putExtra("settings", "home");
				startActivity(iSettings);
			
			}
		});
			// Returning false lets the click listener above still run after flag_header is set.
			settings.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					flag_header=1;
					return false;
				}
			});

			// Acts on the first touch event it receives, without waiting for a full click, and
			// returns false.
			m.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					flag_header=1;
					finish();
					Intent intent = new Intent(RichNotificationPage.this,
							HomeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					return false;
				}
			});

			mFlipView = (FlipView) findViewById(R.id.flip_view);
			container = (RelativeLayout) findViewById(R.id.container);

			progress = (RelativeLayout) findViewById(R.id.progressBar1);
			ImageView close = (ImageView) findViewById(R.id.close);
			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					Intent intent = new Intent(RichNotificationPage.this,
							HomeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
			header1 = (RelativeLayout) findViewById(R.id.header1);

			// The three nulls are ignored, because doInBackground never reads its params.
			new LoadNotificationData().execute(new String[] { null, null, null });

		} else {
			finish();
			Intent intent = new Intent(RichNotificationPage.this,
					HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

		}

	}

	/**
	 * Must run on the UI thread after arLiSTB is loaded; it replaces the adapter and hides the
	 * progress overlay.
	 */
	void setList() {
		card = new RichNotificationAdapter(this, R.layout.new_home_xml,
				arLiSTB, sStoryTopic);
		mFlipView.setAdapter(card);
		mFlipView.peakNext(false);
		mFlipView.setOnFlipListener(this);
		// Rubber-band over-flip lets the first and last pages stretch instead of stopping hard.
		mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
		mFlipView.setOnOverFlipListener(this);
		progress.setVisibility(View.GONE);
		
		// With an empty list, get(0) throws inside the try, so tracking is skipped and the empty
		// adapter still shows.
		try {
			SetTracker.setTracker("RichNotificationPage article",
					"page opened", "RichNotification screen "
							+ arLiSTB.get(0).getStitle());
			SetTracker.setTrackerAppsFlyer(this, "RichNotification article");
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onFlippedToPage(FlipView v, int position, long id) {

	}

	@Override
	public void onOverFlip(FlipView v, OverFlipMode mode,
			boolean overFlippingPrevious, float overFlipDistance,
			float flipDistancePerPage) {

	}

	private void saveSelectedCategory() {
		SharedPreferences.Editor editor = selectedCategory.edit();
		editor.putString("selectedCategory", sStoryTopic);
		editor.commit();
	}

	/**
	 * Stores rateValue (0 unless changed elsewhere) under "myapp".
	 */
	void appPreference() {
		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putInt("myapp", rateValue);
		editor.commit();
	}

	/**
	 * Marks "myrate" as 1 in the shared store.
	 */
	void ratePreference() {
		SharedPreferences.Editor editor = customSharedPreference.edit();
		editor.putInt("myrate", 1);
		editor.commit();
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

	/**
	 * Every touch goes to the gesture filter first; its result is ignored, so views still receive
	 * the same event.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		this.detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}

	/**
	 * Called here with sStoryTopic, so every branch compares "Trending" and the header becomes
	 * #2776dc; a value matching no branch falls through to #790f0f.
	 */
	void changeData(String cat) {
    	
    	if(cat.equals("Trending"))
    		header1.setBackgroundColor(Color.parseColor("#2776dc"));
    	else
    	if(cat.equals("Showbiz"))
    		header1.setBackgroundColor(Color.parseColor("#840cb1"));
    	
    	else
    	if (sStoryTopic.equals("Sports"))
    		header1.setBackgroundColor(Color.parseColor("#eb6e00"));
    	
    	else
    	if (sStoryTopic.equals("Apple"))
    		header1.setBackgroundColor( Color.parseColor("#b4008e"));
    	else
    	if (sStoryTopic.equals("Technology"))
    		header1.setBackgroundColor( Color.parseColor("#00c4b4"));
    	else
    	if (sStoryTopic.equals("Health"))
    		header1.setBackgroundColor(Color.parseColor("#8ec100"));
    	else
    	if (sStoryTopic.equals("video"))
    		header1.setBackgroundColor(Color.parseColor("#b4008e"));
    	else
    	if (cat.equals("Social Web"))
    		header1.setBackgroundColor(Color.parseColor("#ed3c46"));
    	else
    	if (cat.equals("Travel"))
    		header1.setBackgroundColor(Color.parseColor("#ffbc09"));
    	else
    		header1.setBackgroundColor(Color.parseColor("#790f0f"));
    	
    }

	/**
	 * Back is handled on key release: HomeActivity is started, and the event is still passed to
	 * the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			Intent intent = new Intent(RichNotificationPage.this,
					HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Loads the notification rows off the UI thread and binds them once back on it.
	 */
	public class LoadNotificationData extends AsyncTask<String, String, String> {

		int count = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// The rows are local, so they are read with or without connectivity. If the read
			// throws, arLiSTB keeps its earlier contents (initially empty) and is still bound
			// afterwards.
			try {
				arLiSTB = IndiaApplication.db
						.retriveAllNotification(id);
			} catch (Exception e) {
				
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// The stored rows for this id are deleted on every completion, once they have been
			// read.
			IndiaApplication.db.deleteRowNotifiaction(id);
			// Binding follows the deletion, so the list already read is still shown, but reopening
			// with the same id would load nothing.
			setList();
			
			changeData(sStoryTopic);


		}

	}

	/**
	 * Returns false when the connectivity check throws, the same result as having no connection.
	 */
	boolean chkConnection() {

		boolean isinternet = false;
		try {
			WaitForInternetCallback waitcallback = new WaitForInternetCallback(
					this);
			isinternet = waitcallback.checkConnection();

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return isinternet;
	}
	
	/**
	 * Paired with onPause so that comScore counts only the time this screen is in the foreground.
	 */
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



}
