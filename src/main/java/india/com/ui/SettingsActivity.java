/*
 * Settings screen that lets the user choose which news categories send push notifications, with
 * extra actions to clear saved data, rate, share or update the app, open saved articles and open
 * help. The choices live in ten String fields, each holding either a fixed category key or a
 * single space. initializeComponents loads them from the "myNotificationPreferences" store,
 * savePreferencesNotification writes all of them back after every change, and onResume draws them
 * onto the checkboxes and row colors. The "all" box and the single boxes exclude each other:
 * checking "all" clears the others, and checking a single box while "all" is set is refused with a
 * toast. Unchecking sends a GCM unregister for that key on a background task, while onPause sends
 * one register call whenever at least one category is set.
 */
package india.com.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.android.gcm.GCMRegistrar;

import india.com.R;
import india.com.constants.Constants;
import india.com.constants.SetTracker;
import india.com.gcm.ServerUtilities;

/**
 * The checkbox listeners are attached in onResume, not onCreate, and they read fields that
 * initializeComponents fills, so onCreate must finish before the first resume.
 */
public class SettingsActivity extends Activity{

	ActionBar actionBar;
	TextViewPlus shareApp,rateApp,updateApp,help,mSavedArticles,clearCache;
	LinearLayout back;
	/**
	 * One checkbox per category; socialWeb is bound to the world_Settings view id.
	 */
	CheckBox all,top_stories,sports,entertainment,video,technology,health,india,socialWeb,travel;
	/**
	 * Rows behind each checkbox; the background follows the checked state, with a per-category
	 * color when on and #2e2e2e when off.
	 */
	RelativeLayout rlAll,rlTrending,rlSports,rlEntertainment,rlVideo,rlTechnology,rlHealth,rlIndia,rlSocialweb,rlTravel;
	
	/**
	 * Holds the cat keys and the firstTime flag; it is separate from customSharedPreference, so
	 * clearing the cache leaves notification choices intact.
	 */
	SharedPreferences customSharedPreferenceNotification;
	/**
	 * Each cat field is either its category key, for example "sports", or a single space meaning
	 * off; the space is also the default read from preferences, and onPause trims it away to test
	 * for emptiness.
	 */
	String catAll;
	String catTopstories;
	String catSports;
	String catEntertainment;
	String catVideo;
	String catTechnology;
	String catHealth;
	String catIndia;
	String catSocialweb;
	String catTravel;
	boolean flag_update = false;
	
	Handler customHandler = new Handler();
	/**
	 * Store named myCustomSharedPrefs; this class only wipes it, from the clear-cache dialog.
	 */
	SharedPreferences customSharedPreference;
	/**
	 * Passed on to the saved-articles screen; initializeComponents overwrites this default with
	 * the launching intent's extra, which is null when that extra is absent.
	 */
	String sStoryTopic="Top Stories";//default
	
	/**
	 * NewApi lint is suppressed for getActionBar; the bar is hidden at once, and leaving the
	 * screen goes through the back view and the back key instead.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
				Context.MODE_PRIVATE);
		setContentView(R.layout.settings);
		actionBar = getActionBar();
		actionBar.hide();
		// Tracking errors are swallowed so an analytics failure does not stop the screen from
		// being built.
		try {
			SetTracker.setTracker("Settings", "page opened", "Settings screen");
			SetTracker.setTrackerAppsFlyer(this, "Settings");
		} catch (Exception e) {
		}
		initializeComponents();
	}

	/**
	 * Shared with the clear-cache dialog buttons so either button can cancel the dialog; it is
	 * reassigned each time the dialog is built.
	 */
	AlertDialog alert; 
	/**
	 * Binds every view and click action and loads the saved category strings into the fields; the
	 * checkbox states set here are only starting values, because onResume repaints them from the
	 * fields and attaches the listeners.
	 */
	private void initializeComponents() {
	
		sStoryTopic=getIntent().getStringExtra("sStoryTopic");
		back = (LinearLayout) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// A missing key falls back to a single space, which onResume treats as not selected.
		customSharedPreferenceNotification = getSharedPreferences("myNotificationPreferences",
				Context.MODE_PRIVATE);
		catAll =  customSharedPreferenceNotification.getString("catAll", " ");
		catTopstories =  customSharedPreferenceNotification.getString("catTopstories", " ");
		catSports =  customSharedPreferenceNotification.getString("catSports", " ");
		catEntertainment =  customSharedPreferenceNotification.getString("catEntertainment", " ");
		catVideo =  customSharedPreferenceNotification.getString("catVideo", " ");
		catTechnology =  customSharedPreferenceNotification.getString("catTechnology", " ");
		catHealth =  customSharedPreferenceNotification.getString("catHealth", " ");
		catIndia =  customSharedPreferenceNotification.getString("catIndia", " ");
		catTravel =  customSharedPreferenceNotification.getString("catTravel", " ");
		catSocialweb =  customSharedPreferenceNotification.getString("catSocialweb", " ");
		
		// Start with only all checked; no change listener exists yet, so these calls send nothing
		// to the server.
		all = (CheckBox) findViewById(R.id.all_Settings);
		all.setChecked(true);
		
		top_stories = (CheckBox) findViewById(R.id.topstories_Settings);
		top_stories.setChecked(false);
		
		sports = (CheckBox) findViewById(R.id.sports_Settings);
		sports.setChecked(false);
		
		entertainment = (CheckBox) findViewById(R.id.entertainment_Settings);
		entertainment.setChecked(false);
		
		video = (CheckBox) findViewById(R.id.video_Settings);
		video.setChecked(false);
		
		technology = (CheckBox) findViewById(R.id.technology_Settings);
		technology.setChecked(false);
		
		health = (CheckBox) findViewById(R.id.health_Settings);
		health.setChecked(false);
		
		india = (CheckBox) findViewById(R.id.india_Settings);
		india.setChecked(false);
		
		socialWeb = (CheckBox) findViewById(R.id.world_Settings);
		socialWeb.setChecked(false);
		
		travel = (CheckBox) findViewById(R.id.travel_Settings);
		travel.setChecked(false);
		
		rlAll = (RelativeLayout)findViewById(R.id.rlAll);
		rlTrending = (RelativeLayout)findViewById(R.id.rlTrending);
		rlSports = (RelativeLayout)findViewById(R.id.rlSports);
		rlEntertainment = (RelativeLayout)findViewById(R.id.rlEntertainment);
		rlVideo = (RelativeLayout)findViewById(R.id.rlVideo);
		rlTechnology = (RelativeLayout)findViewById(R.id.rlTechnology);
		rlHealth = (RelativeLayout)findViewById(R.id.rlHealth);
		rlIndia = (RelativeLayout)findViewById(R.id.rlIndia);
		rlSocialweb = (RelativeLayout)findViewById(R.id.rlWorld);
		rlTravel = (RelativeLayout)findViewById(R.id.rlTravel);
		
		clearCache = (TextViewPlus) findViewById(R.id.tClearCache_Settings);
		// Confirming deletes every bookmark and wipes myCustomSharedPrefs, then returns home;
		// category choices survive because they live in the notification store.
		clearCache.setOnClickListener(new RelativeLayout.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
				builder.setMessage("All the saved articles and settings will be cleared")
				       .setCancelable(false)
				       .setPositiveButton("Clear", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   IndiaApplication.db.removeAll_BOOKMARK();
				        	   
				        	   SharedPreferences.Editor editor = customSharedPreference.edit();
				       			editor.clear();
				       			editor.commit();
				       			
								// The dialog is cancelled before leaving so it is not left
								// attached to this activity.
								alert.cancel();
				        	   
								Intent ii = new Intent(SettingsActivity.this, HomeActivity.class);
								// FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity forward
								// and finishes the activities above it in the task, this screen
								// included.
								ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								SettingsActivity.this.startActivity(ii);
				        	   
				           }
				       })
				       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   alert.cancel();
				           }
				       });
				 alert = builder.create();
				alert.show();
			}
		});
		
		rateApp = (TextViewPlus) findViewById(R.id.tRateUs_Settings);
		rateApp.setOnClickListener(new RelativeLayout.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					SetTracker.setTracker("rate", "rate from settings", "rate from settings");
					SetTracker.setTrackerAppsFlyerRate(
							SettingsActivity.this, "from Settings");
				} catch (Exception e) {
				}
				// The market: scheme opens the store app; if no app handles it, startActivity
				// throws ActivityNotFoundException and the same intent is reused with
				// Constants.PLAY_STORE_URL.
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				try {
					myWebLink.setData(Uri
							.parse("market://details?id=india.com"));
					startActivity(myWebLink);
				} catch (ActivityNotFoundException anfe) {
					// no store app installed, fall back to the web link
					myWebLink.setData(Uri.parse(Constants.PLAY_STORE_URL));
					startActivity(myWebLink);
				}
			}
		});
		
		mSavedArticles = (TextViewPlus) findViewById(R.id.saved_articles);
		mSavedArticles.setOnClickListener(new RelativeLayout.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent ii = new Intent(SettingsActivity.this, Bookmark.class);
				// Forwards the topic received from the launching intent, which may be null.
				ii.putExtra("sStoryTopic", sStoryTopic);
				startActivity(ii);
			}
		});

		shareApp = (TextViewPlus) findViewById(R.id.tShareApp_Settings);
		shareApp.setOnClickListener(new RelativeLayout.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					SetTracker.setTracker("share", "share from settings","share from settings");
					SetTracker.setTrackerAppsFlyerShare(SettingsActivity.this,"from Settings");
				} catch (Exception e) {
				}
				// Plain-text share with an empty subject; the body ends with the store URL, and
				// the system chooser lets the user pick the target app.
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				i.putExtra(android.content.Intent.EXTRA_TEXT,
						"Hi, I am using NewsBuddy android app from newsportal.example, #1 news website. Check it out on your phone. To download, click the link:-\n"
						+ Constants.PLAY_STORE_URL);
				startActivity(Intent.createChooser(i, "Share via newsportal.example"));
			}
		});
		
		updateApp = (TextViewPlus) findViewById(R.id.tUpdateApp_Settings);
		updateApp.setOnClickListener(new RelativeLayout.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					SetTracker.setTracker("update app", "update from settings","update app from settings");
				} catch (Exception e) {
				}
				// Same store-then-web fallback as rate, except that the fallback opens a fixed
				// short link instead of Constants.PLAY_STORE_URL and only one tracker call is
				// made.
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				try {
					myWebLink.setData(Uri
							.parse("market://details?id=india.com"));
					startActivity(myWebLink);
				} catch (ActivityNotFoundException anfe) {
					// no store app installed, fall back to the web link
					myWebLink.setData(Uri
							.parse("https://goo.gl/quT63Q"));
					startActivity(myWebLink);
				}
			}
		});
		
		help = (TextViewPlus) findViewById(R.id.help_Settings);
		help.setOnClickListener(new RelativeLayout.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent ii=new Intent(getApplicationContext(), HelpActivity.class);
				ii.putExtra("type", 0);
				SettingsActivity.this.startActivity(ii);
			}
		});
		
	}
	
	/**
	 * Runs after onCreate and again each time the screen returns; it repaints the rows from the
	 * fields and replaces all ten checkbox listeners.
	 */
	@Override
	protected void onResume(){
		super.onResume();	
		
		// comScore is told the app entered the foreground, paired with onExitForeground in
		// onPause; failures are only printed.
		try{
			comScore.onEnterForeground();   
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// On the very first visit firstTime is absent and defaults to yes, so it is saved as no
		// first, and the selection is then forced to all alone and saved. The checkboxes are not
		// touched in this branch, so they keep the states set in initializeComponents: all checked
		// and the rest unchecked.
		if(customSharedPreferenceNotification.getString("firstTime", "yes").equalsIgnoreCase("yes")){
			saveFirst();
			
			catAll = "all";
			catTopstories = " ";
			catSports = " ";
			catEntertainment = " ";
			catVideo = " ";
			catTechnology = " ";
			catHealth = " ";
			catIndia = " ";
			catSocialweb = " ";
			catTravel = " ";
			
			rlAll.setBackgroundColor(Color.parseColor("#8a8a8a"));
			rlTrending.setBackgroundColor(Color.parseColor("#2e2e2e"));
			rlEntertainment.setBackgroundColor(Color.parseColor("#2e2e2e"));
			rlVideo.setBackgroundColor(Color.parseColor("#2e2e2e"));
			rlTechnology.setBackgroundColor(Color.parseColor("#2e2e2e"));
			rlSports.setBackgroundColor(Color.parseColor("#2e2e2e"));
			rlHealth.setBackgroundColor(Color.parseColor("#2e2e2e"));
			rlIndia.setBackgroundColor(Color.parseColor("#2e2e2e"));
			rlSocialweb.setBackgroundColor(Color.parseColor("#2e2e2e"));
			rlTravel.setBackgroundColor(Color.parseColor("#2e2e2e"));
			
			savePreferencesNotification();
		}else{

		// Later visits: each box and row follows its field, and a box is checked only when the
		// field equals its exact key; catSports "sports" checks sports and paints rlSports
		// #eb6e00, while " " unchecks it and paints #2e2e2e. On the first resume no listener is
		// attached yet, so these calls send nothing.
		if(catAll.equals("all")){
			all.setChecked(true);
			rlAll.setBackgroundColor(Color.parseColor("#8a8a8a"));
		}else{
			all.setChecked(false);
			rlAll.setBackgroundColor(Color.parseColor("#2e2e2e"));
		}
		
		if(catTopstories.equals("trending")){
			top_stories.setChecked(true);
			rlTrending.setBackgroundColor(Color.parseColor("#2776dc"));
		}else{
			top_stories.setChecked(false);
			rlTrending.setBackgroundColor(Color.parseColor("#2e2e2e"));
		}
		
		if(catSports.equals("sports")){
			sports.setChecked(true);
			rlSports.setBackgroundColor(Color.parseColor("#eb6e00"));
		}else{
			sports.setChecked(false);
			rlSports.setBackgroundColor(Color.parseColor("#2e2e2e"));
		}
		
		if(catEntertainment.equals("entertainment")){
			entertainment.setChecked(true);
			rlEntertainment.setBackgroundColor(Color.parseColor("#840cb1"));
		}else{
			entertainment.setChecked(false);
			rlEntertainment.setBackgroundColor(Color.parseColor("#2e2e2e"));
		}
		
		if(catVideo.equals("viralvideos")){
			video.setChecked(true);
			rlVideo.setBackgroundColor(Color.parseColor("#b4008e"));
		}else{
			video.setChecked(false);
			rlVideo.setBackgroundColor(Color.parseColor("#2e2e2e"));
		}
		
		if(catTechnology.equals("technology")){
			technology.setChecked(true);
			rlTechnology.setBackgroundColor(Color.parseColor("#00c4b4"));
		}else{
			technology.setChecked(false);
			rlTechnology.setBackgroundColor(Color.parseColor("#2e2e2e"));
		}
		
		if(catHealth.equals("health")){
			health.setChecked(true);
			rlHealth.setBackgroundColor(Color.parseColor("#8ec100"));
		}else{
			health.setChecked(false);
			rlHealth.setBackgroundColor(Color.parseColor("#2e2e2e"));
		}
		
		if(catIndia.equals("indianews")){
			india.setChecked(true);
			rlIndia.setBackgroundColor(Color.parseColor("#790f0f"));
		}else{
			india.setChecked(false);
			rlIndia.setBackgroundColor(Color.parseColor("#2e2e2e"));
		}		
		
		if(catSocialweb.equals("socialweb")){
			socialWeb.setChecked(true);
			rlSocialweb.setBackgroundColor(Color.parseColor("#ed3c46"));
		}else{
			socialWeb.setChecked(false);
			rlSocialweb.setBackgroundColor(Color.parseColor("#2e2e2e"));
		}		
		
		if(catTravel.equals("travel")){
			travel.setChecked(true);
			rlTravel.setBackgroundColor(Color.parseColor("#ffbc09"));
		}else{
			travel.setChecked(false);
			rlTravel.setBackgroundColor(Color.parseColor("#2e2e2e"));
		}
		}
		
		// Checking all repaints every row neutral with all highlighted, unchecks each checked
		// category and unregisters it, then stores all alone; unchecking all stores catAll as a
		// space and unregisters the all key.
		all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				flag_update = true;
				rlAll.setBackgroundColor(Color.parseColor("#8a8a8a"));
				rlTrending.setBackgroundColor(Color.parseColor("#2e2e2e"));
				rlEntertainment.setBackgroundColor(Color.parseColor("#2e2e2e"));
				rlVideo.setBackgroundColor(Color.parseColor("#2e2e2e"));
				rlTechnology.setBackgroundColor(Color.parseColor("#2e2e2e"));
				rlSports.setBackgroundColor(Color.parseColor("#2e2e2e"));
				rlHealth.setBackgroundColor(Color.parseColor("#2e2e2e"));
				rlIndia.setBackgroundColor(Color.parseColor("#2e2e2e"));
				rlSocialweb.setBackgroundColor(Color.parseColor("#2e2e2e"));
				rlTravel.setBackgroundColor(Color.parseColor("#2e2e2e"));
				
				if(isChecked){
					// Each setChecked(false) below also fires that box's own listener, which sets
					// its field to a space, saves, and sends an unregister for the same key before
					// this handler continues.
					if(top_stories.isChecked()){
						top_stories.setChecked(false);
						new UnRegisterGCMFromServer("trending").execute(null,null,null);
					}
										
					if(sports.isChecked()){
						sports.setChecked(false);
						new UnRegisterGCMFromServer("sports").execute(null,null,null);
					}
					
					if(entertainment.isChecked()){
						entertainment.setChecked(false);
						new UnRegisterGCMFromServer("entertainment").execute(null,null,null);
					}
				
					if(video.isChecked()){
						video.setChecked(false);
						new UnRegisterGCMFromServer("viralvideos").execute(null,null,null);
					}
					
					if(technology.isChecked()){
						technology.setChecked(false);
						new UnRegisterGCMFromServer("technology").execute(null,null,null);
					}
					
					if(health.isChecked()){
						health.setChecked(false);
						new UnRegisterGCMFromServer("health").execute(null,null,null);
					}
					
					if(india.isChecked()){
						india.setChecked(false);
						new UnRegisterGCMFromServer("indianews").execute(null,null,null);
					}
					
					if(socialWeb.isChecked()){
						socialWeb.setChecked(false);
						new UnRegisterGCMFromServer("socialweb").execute(null,null,null);
					}
					
					if(travel.isChecked()){
						travel.setChecked(false);
						new UnRegisterGCMFromServer("travel").execute(null,null,null);
					}					
					
					
					// The fields are reset after the unchecks, so the final save holds all plus
					// nine spaces whatever the nested listeners wrote.
					catAll = "all";
					catTopstories = " ";
					catSports = " ";
					catEntertainment = " ";
					catVideo = " ";
					catTechnology = " ";
					catHealth = " ";
					catIndia = " ";
					catSocialweb = " ";
					catTravel = " ";
					
					savePreferencesNotification();
				}else{
					// Overrides the all highlight painted at the top of this handler.
					rlAll.setBackgroundColor(Color.parseColor("#2e2e2e"));
					catAll = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("all").execute(null,null,null);
				}
			}
		});
		
		// Every category listener follows this pattern. Checking while all is on is refused: the
		// box is unchecked again and a toast shown, and that uncheck re-enters this listener with
		// false, taking the else branch that saves a space and sends an unregister. Otherwise
		// checking highlights the row, clears catAll and saves, and unchecking saves a space and
		// unregisters the key.
		top_stories.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				flag_update = true;
				
				if(all.isChecked() && isChecked){
					top_stories.setChecked(false);
					showToast();
				}else if(isChecked){
					rlTrending.setBackgroundColor(Color.parseColor("#2776dc"));
					catAll = " ";
					// The key must match the one compared in onResume and sent to unregister; this
					// category uses trending.
					catTopstories = "trending";
					savePreferencesNotification();
				}else{
					rlTrending.setBackgroundColor(Color.parseColor("#2e2e2e"));
					catTopstories = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("trending").execute(null,null,null);
				}
			}
		});
		
		sports.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				flag_update = true;		
				
				if(all.isChecked() && isChecked){
					sports.setChecked(false);
					showToast();
				}else if(isChecked){
					rlSports.setBackgroundColor(Color.parseColor("#eb6e00"));
					catAll = " ";
					catSports = "sports";
					savePreferencesNotification();
				}else{
					rlSports.setBackgroundColor(Color.parseColor("#2e2e2e"));
					catSports = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("sports").execute(null,null,null);
				}
			}
		});
		
		entertainment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				flag_update = true;			

				if(all.isChecked()  && isChecked){
					entertainment.setChecked(false);
					showToast();
				}else if(isChecked){
					rlEntertainment.setBackgroundColor(Color.parseColor("#840cb1"));
					catAll = " ";
					catEntertainment = "entertainment";
					savePreferencesNotification();
				}else{
					rlEntertainment.setBackgroundColor(Color.parseColor("#2e2e2e"));
					catEntertainment = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("entertainment").execute(null,null,null);
				}
			}
		});
		
		// Same pattern; this category's key is viralvideos, which must match onResume and the
		// unregister call.
		video.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				flag_update = true;			

				if(all.isChecked() && isChecked){
					video.setChecked(false);
					showToast();
				}else if(isChecked){
					rlVideo.setBackgroundColor(Color.parseColor("#b4008e"));
					catAll = " ";
					catVideo = "viralvideos";
					savePreferencesNotification();
				}else{
					rlVideo.setBackgroundColor(Color.parseColor("#2e2e2e"));
					catVideo = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("viralvideos").execute(null,null,null);
				}
			}
		});
		
		technology.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				
				flag_update = true;			

				if(all.isChecked() && isChecked){
					technology.setChecked(false);
					showToast();
				}else if(isChecked){
					rlTechnology.setBackgroundColor(Color.parseColor("#00c4b4"));
					catAll = " ";
					catTechnology = "technology";
					savePreferencesNotification();
				}else{
					rlTechnology.setBackgroundColor(Color.parseColor("#2e2e2e"));
					catTechnology = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("technology").execute(null,null,null);
				}
			}
		});
		
		health.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				flag_update = true;			

				if(all.isChecked() && isChecked){
					health.setChecked(false);
					showToast();
				}else if(isChecked){
					rlHealth.setBackgroundColor(Color.parseColor("#8ec100"));
					catAll = " ";
					catHealth = "health";
					savePreferencesNotification();
				}else{
					rlHealth.setBackgroundColor(Color.parseColor("#2e2e2e"));
					catHealth = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("health").execute(null,null,null);
				}
			}
		});
		
		// Same pattern; the key is indianews, not the checkbox name.
		india.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				flag_update = true;			

				if(all.isChecked() && isChecked){
					india.setChecked(false);
					showToast();
				}else if(isChecked){
					rlIndia.setBackgroundColor(Color.parseColor("#790f0f"));
					catAll = " ";
					catIndia = "indianews";
					savePreferencesNotification();
				}else{
					rlIndia.setBackgroundColor(Color.parseColor("#2e2e2e"));
					catIndia = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("indianews").execute(null,null,null);
				}
			}
		});
		
		// Same pattern with key socialweb; this box is bound to the world view ids.
		socialWeb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				flag_update = true;			

				if(all.isChecked() && isChecked){
					socialWeb.setChecked(false);
					showToast();
				}else if(isChecked){
					rlSocialweb.setBackgroundColor(Color.parseColor("#ed3c46"));
					catAll = " ";
					catSocialweb = "socialweb";
					savePreferencesNotification();
				}else{
					rlSocialweb.setBackgroundColor(Color.parseColor("#2e2e2e"));
					catSocialweb = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("socialweb").execute(null,null,null);
				}
			}
		});
		
		travel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				flag_update = true;			

				if(all.isChecked() && isChecked){
					travel.setChecked(false);
					showToast();
				}else if(isChecked){
					rlTravel.setBackgroundColor(Color.parseColor("#ffbc09"));
					catAll = " ";
					catTravel = "travel";
					savePreferencesNotification();
				}else{
					rlTravel.setBackgroundColor(Color.parseColor("#2e2e2e"));
					catTravel = " ";
					savePreferencesNotification();
					new UnRegisterGCMFromServer("travel").execute(null,null,null);
				}
			}
		});		
}
	
	/**
	 * Writes all ten fields in one commit, so storage always holds the full current selection;
	 * commit runs synchronously on the calling UI thread.
	 */
	private void savePreferencesNotification() {
		SharedPreferences.Editor editor = customSharedPreferenceNotification.edit();
		editor.putString("catAll", catAll);
		editor.putString("catTopstories", catTopstories);
		editor.putString("catSports", catSports);
		editor.putString("catEntertainment", catEntertainment);
		editor.putString("catVideo", catVideo);
		editor.putString("catTechnology", catTechnology);
		editor.putString("catHealth", catHealth);
		editor.putString("catIndia", catIndia);
		editor.putString("catSocialweb", catSocialweb);
		editor.putString("catTravel", catTravel);
		editor.commit();
	}
	
	/**
	 * Marks the first visit as done; it is kept in the same store as the categories.
	 */
	private void saveFirst() {
		SharedPreferences.Editor editor = customSharedPreferenceNotification.edit();
		editor.putString("firstTime", "no");
		editor.commit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try{
			comScore.onExitForeground();   
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Registration runs on every pause when any field trims to a non-empty string. For
		// example, all ten set to a space trim to empty and nothing is sent, while catAll "all"
		// alone triggers one register task.
		try{
			flag_update = true;
			if(!catAll.trim().equals("") || !catTopstories.trim().equals("") || !catSports.trim().equals("") || !catEntertainment.trim().equals("") || !catVideo.trim().equals("") || !catTechnology.trim().equals("") ||!catHealth.trim().equals("") || !catIndia.trim().equals("") || !catSocialweb.trim().equals("")|| !catTravel.trim().equals("")){
				new RegisterGCMFromServer().execute(null,null,null);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/*
	 * RegisterGCMFromServer class
	 */

	class RegisterGCMFromServer extends AsyncTask<Object, Object, Object> {

		/**
		 * Read when the task object is built on the UI thread, before execute; doInBackground then
		 * sends this stored id.
		 */
		String regId = GCMRegistrar.getRegistrationId(SettingsActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(Object... params) {

			// Runs off the UI thread; its result is unused, and onPostExecute does nothing beyond
			// the base call.
			ServerUtilities.register(SettingsActivity.this, regId);

			return null;
		}
	}

	/*********************************************************************
	 * UnRegisterGCMFromServer class
	 *********************************************************************/

	class UnRegisterGCMFromServer extends AsyncTask<Object, Object, Object> {

		String regId = GCMRegistrar.getRegistrationId(SettingsActivity.this);
		/**
		 * Category key to unregister, set by the constructor; the all key is sent when the all box
		 * is unchecked.
		 */
		String cat = "";

		public UnRegisterGCMFromServer(String cat) {
			this.cat = cat;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}

		@Override
		protected Object doInBackground(Object... params) {

			// Sends the id together with this one key; each call site starts its own task, so one
			// tap on all can queue several of them.
			ServerUtilities.unregister(SettingsActivity.this, regId, cat);

			return null;
		}

	}	
	
	/**
	 * The back key finishes the screen, and the event is still passed to the base class; other
	 * keys go straight to the base class.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}	
	
	/**
	 * Shown when a category is checked while all is on; the text comes from
	 * Constants.HELP_TEXT_SETTINGS.
	 */
	private void showToast(){
		Toast.makeText(this, Constants.HELP_TEXT_SETTINGS, Toast.LENGTH_LONG).show();   
	}
}
