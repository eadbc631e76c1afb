/*
 * Shows one news category at a time as flippable story cards, with a side drawer to switch
 * category, a draggable assistant character, and a rate/share/exit dialog on Back. The chosen
 * category lives in sStoryTopic and is saved to shared preferences; setDrawer restores it at
 * startup and updateList reloads it. updateList reads the local database, or starts
 * LoadStoriesOnline when the database has no rows or checkFor10Mins reports true.
 * LoadStoriesOnline fetches feeds in the background and then calls setList to fill the FlipView
 * adapter. Flipping to the last card starts another LoadStoriesOnline for the next page number
 * held in counter, and on the third card the assistant can slide in through showAuntyLayout.
 */
package india.com.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;

import india.com.R;
import india.com.constants.Constants;
import india.com.constants.SetTracker;
import india.com.constants.Utility;
import india.com.gcm.GcmCall;
import india.com.internet.WaitForInternetCallback;
import india.com.models.ItemModelCharacter;
import india.com.models.ItemModelStory;
import india.com.parser.XMLParser;
import india.com.ui.adapter.CardviewAdapter;

import java.util.ArrayList;

import se.emilsjolander.flipview.FlipView;
import se.emilsjolander.flipview.FlipView.OnFlipListener;
import se.emilsjolander.flipview.FlipView.OnOverFlipListener;
import se.emilsjolander.flipview.OverFlipMode;

/**
 * Acts as its own flip and over-flip listener; setList registers it on the FlipView each time a
 * new adapter is built.
 */
public class HomeActivity extends FragmentActivity implements
		OnFlipListener,OnOverFlipListener {
	DrawerLayout drawerLayout;
	
   
	LinearLayout leftDrawer;
	ImageView menuButton,settingsButton;
	RelativeLayout container;
	TextViewPlus drawerStory, drawerStream, drawerIndia,drawerSports,drawerShowbiz, drawerWhatever
			,drawerSocialweb,drawerTechnology,drawerHealth,drawerTravel,drawerSavedArticles,drawerWorld;
	RelativeLayout new_layout, aunty_layout;
	ImageView close, image_aunty;
	private static final String IMAGEVIEW_TAG = "Assistant";
	/**
	 * Static, so the value is shared by every instance; MyDragListener sets it to 1 when a drag
	 * leaves a listened view, and showAuntyLayout resets it to 0.
	 */
	static int flag = 0;
	LinearLayout new_layout_l;
	TextView bubble_txt;
	TextViewPlus header_category;
	CardviewAdapter card;
	/**
	 * Backs the card adapter. setList("first") replaces it with a fresh database list, while later
	 * pages are appended to the same list in place so the existing adapter sees them.
	 */
	ArrayList<ItemModelStory> arLiSTB = new ArrayList<ItemModelStory>();
	/**
	 * Holds the current category key, for example "Trending", "India" or "Showbiz". It picks the
	 * feed URL, the database rows and the header label.
	 */
	String sStoryTopic = "Trending";
	RelativeLayout progress;
	LinearLayout refresh_layout;
	RelativeLayout relative_aunty;
	private FlipView mFlipView;
	RelativeLayout bottom,header1;
	AlertDialog alert;
	/**
	 * Posts updateTimerThread on the main thread so that cached stories appear after the progress
	 * overlay has been visible for a second.
	 */
	Handler customHandler = new Handler();
	boolean isRefreshing = false;
	ItemModelCharacter character = new ItemModelCharacter();
	/**
	 * Page number of the feed for the current category; updateList resets it to 1 and each
	 * last-card flip raises it by one.
	 */
	int counter = 1;
	int total_size = 0;
	/**
	 * Guards against starting a second next-page load while one is still running; onPostExecute
	 * clears it.
	 */
	boolean isOnloading = false;
	int inapp_value = 0;
	/**
	 * Counts rate and share taps in the Back dialog and is handed to Utility.appPreference after
	 * each tap.
	 */
	int rateValue = 0;
	int index = 0;
	int flag_header = 0;
	SharedPreferences selectedCategory,customSharedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_layout);

		// Both fields open the same preferences file, so a value written through one is visible
		// through the other.
		selectedCategory = getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);

		// On first launch no category is stored yet, so "Trending" is saved; this guarantees
		// setDrawer later finds a non-empty value.
		if (selectedCategory.getString("selectedCategory", "").equals(""))
			Utility.saveSelectedCategory(selectedCategory, sStoryTopic);

		getActionBar().hide();
		// Push registration failures are only logged, so the screen still opens without it.
		try {
			GcmCall.registerGCM(HomeActivity.this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		menuButton = (ImageView) findViewById(R.id.m);

		settingsButton = (ImageView) findViewById(R.id.set12);
		settingsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent iSettings = new Intent(HomeActivity.this,
						SettingsActivity.class);
				startActivity(iSettings);				
			}
		});
		
		// Touching the settings button marks the header as in use; returning false lets the click
		// listener still run.
		settingsButton.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});

		menuButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View x) {
				if (drawerLayout.isDrawerOpen(leftDrawer))
					drawerLayout.closeDrawer(leftDrawer);
				else
					drawerLayout.openDrawer(leftDrawer);
			}
		});
		
		menuButton.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});
	
		mFlipView = (FlipView) findViewById(R.id.flip_view);
		container = (RelativeLayout) findViewById(R.id.container);
		progress = (RelativeLayout) findViewById(R.id.progressBar1);
		refresh_layout = (LinearLayout) findViewById(R.id.refresh_layout);
		refresh_layout.setVisibility(View.GONE);

		// Tapping the retry bar hides it and reloads with type 0, which, when cached rows exist,
		// shows the progress overlay and delays the list by a second.
		refresh_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				refresh_layout.setVisibility(View.GONE);
				updateList(0);
			}
		});
		bottom = (RelativeLayout) findViewById(R.id.bottom);
		
		aunty_layout = (RelativeLayout) findViewById(R.id.aunty_layout);
		aunty_layout.setVisibility(View.GONE);
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				aunty_layout.setVisibility(View.GONE);
			}
		});
		
		new_layout_l = (LinearLayout) findViewById(R.id.new_layout_l);
		LayoutInflater inflater = (LayoutInflater) this.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View characterView = inflater.inflate(R.layout.char_new, null);
		// The character view is inserted at index 0. addNewView replaces it there after a drag.
		new_layout_l.addView(characterView, 0, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		image_aunty = (ImageView) new_layout_l.findViewById(R.id.myimage1);
		bubble_txt = (TextView) new_layout_l.findViewById(R.id.tv_aunty);
		new_layout = (RelativeLayout) new_layout_l.findViewById(R.id.new_layout);
		relative_aunty = (RelativeLayout) new_layout_l
				.findViewById(R.id.topleft);
		
		// Tapping the speech bubble hides the assistant and opens either the character's video,
		// when its video URL is not blank, or the character article with a one-item list and the
		// current category.
		bubble_txt.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				aunty_layout.setVisibility(View.GONE);
				if (!character.getsVideoURL().trim().equals("")) {
					Intent intent = new Intent(HomeActivity.this, VideoDetail.class);
					intent.putExtra("url", character.getsVideoURL());
					startActivity(intent);
				} else {
					ArrayList<ItemModelCharacter> characterList = new ArrayList<ItemModelCharacter>();
					characterList.add(character);
					Intent intent = new Intent(HomeActivity.this,CharacterArticle.class);
					intent.putExtra("cat", sStoryTopic);
					intent.putParcelableArrayListExtra("list", characterList);
					startActivity(intent);
				}
			}
		});

		header1 = (RelativeLayout) findViewById(R.id.header1);
		progress.setVisibility(View.GONE);
		// An empty listener makes the progress overlay clickable, so taps on it are consumed
		// instead of reaching the cards underneath.
		progress.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
			}
		});
		

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		leftDrawer = (LinearLayout) findViewById(R.id.leftdrawer);

		
			drawerLayout.setDrawerShadow(R.color.White, Gravity.START);
		
		drawerLayout.setDrawerListener(new DrawerListener() {
			@Override
			public void onDrawerStateChanged(int arg0) {
			}

			@Override
			public void onDrawerSlide(View arg0, float arg1) {
			}

			@Override
			public void onDrawerOpened(View arg0) {
			}

			// Closing the drawer clears the marker that the drawer item and header touch listeners
			// set to 1.
			@Override
			public void onDrawerClosed(View arg0) {
				flag_header = 0;
			}
		});
		
		
		header_category = (TextViewPlus) findViewById(R.id.header_category);
		
		
		drawerStory = (TextViewPlus) findViewById(R.id.drawerStory);
		drawerStory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectItem(0);
			}
		});
		
		// Like the other drawer items, the touch listener only records the touch and returns false
		// so that selectItem still runs on click.
		drawerStory.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				flag_header =1;
				return false;
			}
		});

		drawerStream = (TextViewPlus) findViewById(R.id.drawerStream);
		drawerStream.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectItem(1);
			}
		});
		
		drawerStream.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				flag_header =1;
				return false;
			}
		});

		
		drawerIndia = (TextViewPlus) findViewById(R.id.drawerIndia);
		drawerIndia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectItem(2);
			}
		});
		
		drawerIndia.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				flag_header =1;
				return false;
			}
		});
		
		drawerSports = (TextViewPlus) findViewById(R.id.drawerSports);
		drawerSports.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				selectItem(4);
			}
		});
		
		drawerSports.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				flag_header =1;
				return false;
			}
		});
		
		drawerShowbiz = (TextViewPlus) findViewById(R.id.drawerShowbiz);
		drawerShowbiz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				selectItem(5);
			}
		});
		
		drawerShowbiz.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				flag_header =1;
				return false;
			}
		});
		
		drawerSocialweb = (TextViewPlus) findViewById(R.id.drawerSocialweb);
		drawerSocialweb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				selectItem(7);
			}
		});
		
		drawerSocialweb.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				flag_header =1;
				return false;
			}
		});
		
		drawerTechnology = (TextViewPlus) findViewById(R.id.drawerTech);
		drawerTechnology.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				selectItem(8);
			}
		});
		
		drawerTechnology.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				flag_header =1;
				return false;
			}
		});
		
		drawerHealth = (TextViewPlus) findViewById(R.id.drawerHealth);
		drawerHealth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				selectItem(9);
			}
		});
		
		drawerHealth.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				flag_header =1;
				return false;
			}
		});
		
		drawerTravel = (TextViewPlus) findViewById(R.id.drawerTravel);
		drawerTravel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				selectItem(10);
			}
		});
		
		drawerTravel.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				flag_header =1;
				return false;
			}
		});
		
		drawerSavedArticles = (TextViewPlus) findViewById(R.id.drawerSavedArticles);
		drawerSavedArticles.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				selectItem(11);
			}
		});
		
	
		
		setDrawer();

	}
		/**
		 * Maps the stored category string back to sStoryTopic and loads it. A stored value outside
		 * this list leaves sStoryTopic as it was, which is "Trending" at startup.
		 */
		void setDrawer() {
			
				if (selectedCategory.getString("selectedCategory", "").equals("Trending"))
					sStoryTopic = "Trending";
				else if (selectedCategory.getString("selectedCategory", "").equals("Apple"))
					sStoryTopic = "Apple";
				
				else if (selectedCategory.getString("selectedCategory", "").equals("India"))
					sStoryTopic = "India";
				else if (selectedCategory.getString("selectedCategory", "").equals("Social Web"))
					sStoryTopic = "Social Web";
				else if (selectedCategory.getString("selectedCategory", "").equals("Sports"))
					sStoryTopic = "Sports";
				
				else if (selectedCategory.getString("selectedCategory", "").equals("Showbiz"))
					sStoryTopic = "Showbiz";
				else if (selectedCategory.getString("selectedCategory", "").equals("Whatever"))
					sStoryTopic = "Whatever";
				else if (selectedCategory.getString("selectedCategory", "").equals("Top N"))
					sStoryTopic = "Top N";
				
				
				else if (selectedCategory.getString("selectedCategory", "").equals("Technology"))
					sStoryTopic = "Technology";
				
				else if (selectedCategory.getString("selectedCategory", "").equals("Health"))
					sStoryTopic = "Health";
				
				else if (selectedCategory.getString("selectedCategory", "").equals("Travel"))
					sStoryTopic = "Travel";
			// Type 1 means cached stories are shown at once, without the one-second progress
			// delay.
			updateList(1);
		}
	

	/**
	 * Handles a drawer tap by position. Positions 1 and 11 open other screens and leave
	 * sStoryTopic unchanged, as does any position without a case, so the save and header update
	 * below just reapply the current topic.
	 */
	protected void selectItem(int position) {

		switch (position) {
		case 0:
			sStoryTopic = "Trending";
			updateList(1);
			break;

		case 1:
			Intent i = new Intent(HomeActivity.this, VideoActivity.class);
			startActivity(i);
			
			break;
		case 2:
			sStoryTopic = "India";
			updateList(1);
			break;

		

		case 4:
			sStoryTopic = "Sports";
			updateList(1);
			break;

		case 5:
			sStoryTopic = "Showbiz";
			updateList(1);
			break;

		case 6:
			sStoryTopic = "Whatever";
			updateList(1);
			break;

		case 7:
			sStoryTopic = "Social Web";
			updateList(1);
			break;

		case 8:
			sStoryTopic = "Technology";
			updateList(1);
			break;

		case 9:
			sStoryTopic = "Health";
			updateList(1);
			break;

		case 10:
			sStoryTopic = "Travel";
			updateList(1);
			break;

		case 11:
			startActivity(new Intent(HomeActivity.this, Bookmark.class));
			break;
		}
		// Persists the topic so that setDrawer restores it the next time the screen is created.
		Utility.saveSelectedCategory(selectedCategory, sStoryTopic);

		// Three keys have display labels that differ from the key, for example "Showbiz" shows as
		// "  Entertainment"; any other key is shown as is after two spaces.
		if (sStoryTopic.equals("Apple"))
			header_category.setText("  Viral Videos");	
		else if (sStoryTopic.equals("Showbiz"))
			header_category.setText("  Entertainment");	
		else if (sStoryTopic.equals("India"))
			header_category.setText("  India News");
		
		else
			header_category.setText("  " + sStoryTopic);

		// The drawer is closed after every selection, including the ones that start another
		// screen.
		drawerLayout.closeDrawer(leftDrawer);

		
	}

	@Override
	public void onResume() {
		super.onResume();
		
		
		try {
			comScore.onEnterForeground();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A drawer left open when another screen was started is closed when the user returns.
		if (drawerLayout.isDrawerOpen(leftDrawer)) {
			drawerLayout.closeDrawer(leftDrawer);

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

	/**
	 * Fills the FlipView from the database. "first" builds a new adapter over the full list and
	 * reloads the assistant character; any other type appends only the rows beyond the current
	 * list size.
	 */
	void setList(String type) {

		if (!type.equals("first")) {
			ArrayList<ItemModelStory> itemModelList_fragmentonload = IndiaApplication.db
					.retriveAll(sStoryTopic);
			// The database list is assumed to hold the earlier pages first, so only the tail is
			// new; for example, with 10 cards shown and 20 rows stored, rows 10 to 19 are
			// appended.
			int size_initial = arLiSTB.size();
			int size = itemModelList_fragmentonload.size();
			for (int j = size_initial; j < size; j++) {
				arLiSTB.add(itemModelList_fragmentonload.get(j));
			}

			itemModelList_fragmentonload.clear();
			card.notifyDataSetChanged();
			progress.setVisibility(View.GONE);
		} else {
			// Replacing the list reference is why a new CardviewAdapter is needed here; the old
			// adapter would keep pointing at the previous list.
			arLiSTB = IndiaApplication.db.retriveAll(sStoryTopic);

			character = IndiaApplication.db.retriveAllCharacter(sStoryTopic);
			
			card = new CardviewAdapter(HomeActivity.this,R.layout.new_home_xml, arLiSTB,sStoryTopic);		
			mFlipView.setAdapter(card);			
			mFlipView.peakNext(false);
			mFlipView.setOnFlipListener(this);
			mFlipView.setOverFlipMode(OverFlipMode.RUBBER_BAND);
			mFlipView.setOnOverFlipListener(this);
			progress.setVisibility(View.GONE);
		}
		
		// Analytics calls report the category and, when present, the first story's title; any
		// failure is swallowed so it never blocks the list.
		try{
			if(arLiSTB!=null && arLiSTB.size()>0){
				SetTracker.setTracker(sStoryTopic+" Category", "selected", sStoryTopic+" "+arLiSTB.get(0).getStitle());	
			}
			else
			      SetTracker.setTracker(sStoryTopic+" Category", "selected", sStoryTopic+" ");
			
			SetTracker.setTrackerAppsFlyer(HomeActivity.this, sStoryTopic+" Category");
		}catch(Exception e){}

	}

	/**
	 * Resets paging and clears the FlipView, then picks a data source. Stale rows (checkFor10Mins
	 * true) trigger a reload, and they are deleted only when online, so offline the old rows
	 * remain for onPostExecute to show. An empty table always triggers a reload; otherwise the
	 * cached rows are shown.
	 */
	void updateList(int type) {
		counter=1;
    	// Removing the adapter empties the cards so the previous category's stories are not
    	// visible while the new one loads.
    	mFlipView.setAdapter(null);
		Utility.changeData(sStoryTopic, header1);

			if (sStoryTopic.equals("Apple"))
				header_category.setText("  Viral Videos");	
			else if (sStoryTopic.equals("Showbiz"))
				header_category.setText("  Entertainment");	
			else if (sStoryTopic.equals("India"))
				header_category.setText("  India News");
			
			else
				header_category.setText("  " + sStoryTopic);
			
		
		if (IndiaApplication.db.getCount(sStoryTopic) > 0
				&& IndiaApplication.db.checkFor10Mins(sStoryTopic)) {
			
			// Without this connection check, going offline would leave nothing to show:
			// onPostExecute falls back to the stored rows when count is 1.
			if(chkConnection())
           IndiaApplication.db.deleteRow(sStoryTopic);
			 new LoadStoriesOnline("first",counter).execute(null, null, null);
			
		} else if (IndiaApplication.db.getCount(sStoryTopic) <= 0) {
			
			 new LoadStoriesOnline("first",counter).execute(null, null,null);
			
		} else {
			
			refresh_layout.setVisibility(View.GONE);
			// Type 0 comes from the retry bar and type 1 from category changes; only type 0 goes
			// through the progress overlay and the delayed updateTimerThread.
			if (type == 0) {
				progress.setVisibility(View.VISIBLE);
				customHandler.postDelayed(updateTimerThread, 1000);
			} else
				setList("first");
		}

	}

	/**
	 * Fetches one feed page and the character feed for the current category into the database in
	 * the background, then updates the UI. The type is "first" for a fresh category load and
	 * "onLoad" for the next page; count ends as 0 for success, 1 for no connection and 2 when the
	 * fetch threw.
	 */
	public class LoadStoriesOnline extends AsyncTask<String, String, String> {
		String type;
		int count = 0;
		/**
		 * This field shadows the activity's counter; the page number is fixed at construction, so
		 * later changes to the activity field do not affect a running task.
		 */
		int counter = 1;

		LoadStoriesOnline(String type,int counter) {
			this.type = type;
			this.counter = counter;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (type.equals("first"))
				progress.setVisibility(View.VISIBLE);
			else
				progress.setVisibility(View.GONE);
			// Any earlier retry bar is hidden while the task runs; onPostExecute shows it again
			// only if nothing can be displayed.
			isRefreshing = true;
			refresh_layout.setVisibility(View.GONE);
			
		}

		@Override
		protected String doInBackground(String... f_url) {		
			// Stays empty for topics without a case, such as "Whatever", in which case neither
			// feed is fetched and count stays 0, so onPostExecute simply shows what the database
			// holds.
			String characterUrl="";

			try{
				if (chkConnection()) {
					
						String url="";
					// Most topics append "?paged=" and the page number to a base URL, for example
					// "?paged=2" for the second page; Sports, Showbiz and Social Web get their
					// URLs from Utility instead.
					switch (sStoryTopic) {

					case "Trending":					
						url = Constants.LATEST+"?paged=" + counter;
						characterUrl = "trending";
						break;

					case "India":					
						url = Constants.INDIA+"?paged=" + counter;
						characterUrl = "india";
						break;

					

					case "Sports":
						url = Utility.provideSportsUrls(counter);
						characterUrl = "sports";
						break;

					case "Showbiz":					
						url = Utility.provideEntertainmentUrl(counter);
						characterUrl = "entertainment";
						break;
				

					case "Social Web":
						url = Utility.provideSocialWebUrls(counter);
						characterUrl = "social_web";
						break;

					case "Technology":						
						url = Constants.TECHNOLOGY+"?paged=" + counter;
						characterUrl = "tech";
						break;

					case "Health":						
						url = Constants.HEALTH+"?paged=" + counter;
						characterUrl = "health";
						break;

					case "Travel":						
						url = Constants.TRAVEL+"?paged=" + counter;
						characterUrl = "travel";
						break;

					}

                  if(!url.equals(""))
					XMLParser.parseN(HomeActivity.this,sStoryTopic,
							IndiaApplication.db,url);

				} else
					count = 1;
			}catch(Exception e){
				// Any exception from building the URL or parsing marks the run as failed, which
				// leads to the retry bar and error toast in onPostExecute.
				count = 2;}
			
		// The character feed is fetched even when the story feed failed, and its errors are
		// ignored so they cannot change count.
		try{
			if(!characterUrl.equals(""))
				XMLParser.parserCharacter(HomeActivity.this,sStoryTopic,
						IndiaApplication.db,"http://feeds.newsportal.example/get-character-feed.php?cat="+ characterUrl);
		
		
		}catch(Exception e){}	

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			isRefreshing = false;
			isOnloading=false;
			// A next page that did not load is asked for again when the last card is reached again.
			if (count != 0 && !type.equals("first"))
				HomeActivity.this.counter--;
			// On success, "first" rebuilds the adapter and "onLoad" appends only the new rows.
			if (count == 0) {
				setList(type);
				refresh_layout.setVisibility(View.GONE);
				
			} else if (count == 1) {
				// Offline, stored stories are still shown if any exist; only an empty table leaves
				// the retry bar visible. The offline toast appears in both cases.
				progress.setVisibility(View.GONE);
				try{
				if (IndiaApplication.db.retriveAll(sStoryTopic).size()>0){
					setList(type);
					refresh_layout.setVisibility(View.GONE);
				}
					
					else
					refresh_layout.setVisibility(View.VISIBLE);
				
				Toast.makeText(HomeActivity.this, "You are in Offline mode", Toast.LENGTH_LONG).show();
				
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			
			else {
				// Count 2 shows the retry bar even if cards from an earlier load remain on screen.
				refresh_layout.setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);
				try{
				Toast.makeText(HomeActivity.this, "Some temporary error occurred, please try after some time", Toast.LENGTH_LONG).show();
				}catch(Exception e){e.printStackTrace();}
			}
		}
	}
	
	
     /**
      * Runs one second after updateList(0) posts it, then builds the list from the database and
      * returns to the first card.
      */
     private Runnable updateTimerThread = new Runnable() {
		public void run() {			
			
			setList("first");
			mFlipView.smoothFlipTo(0);
		}

	};	
	

	@Override
	public void onFlippedToPage(FlipView v, int position, long id) {
		try{
			
				SetTracker.setTracker(sStoryTopic+" Category", "selected", sStoryTopic+" "+arLiSTB.get(position).getStitle());
				SetTracker.setTrackerAppsFlyerStoryFlipped(HomeActivity.this, sStoryTopic+" story");
		    
		}catch(Exception e){}	
		
		// The assistant is offered only on the third card, index 2, and only when the character's
		// flag string is exactly "true".
		int auntyPage = 2;
		try {
			
			// A missing character or flag throws here; the exception is caught and logged, so
			// flipping continues.
			if(character.getCflag().equals("true")){
				if (position == auntyPage) {
				showAuntyLayout();
				}
			}
			} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reaching the last page loads the next page of stories
		if (position == arLiSTB.size() -1) { 			
			
			// With 10 cards, reaching index 9 raises counter from 1 to 2 and loads page 2;
			// isOnloading stops a second flip to that card from starting another load before the
			// first ends.
			if (chkConnection()&& !isOnloading) {
				counter++;
				isOnloading = true;
				Toast.makeText(HomeActivity.this,"Updating stories, please wait", Toast.LENGTH_LONG).show();
				new LoadStoriesOnline("onLoad",counter).execute(null,null, null);
			}
		}
	}
	
	@Override
	public void onOverFlip(FlipView v, OverFlipMode mode,
			boolean overFlippingPrevious, float overFlipDistance,
			float flipDistancePerPage) {

	}
	
	 
	/**
	 * Shows the assistant only when a character is set and Utility.checkTime accepts its start and
	 * end times. It then wires the drag, drop and touch listeners.
	 */
	private void showAuntyLayout() {

		// Clears any drag-exit left from an earlier drag so that it cannot dismiss this new
		// appearance.
		flag = 0;
		if (character != null && character.getcCharacters() != null) {
			if (Utility.checkTime(character.getcStartTime(),character.getcEndTime())) {
				bubble_txt.setText(character.getcMessage());
				aunty_layout.setVisibility(View.VISIBLE);
				Utility.slideToLeft(relative_aunty, image_aunty, character.getcCharacters());
				relative_aunty.setOnDragListener(new MyDragListener());
				bottom.setOnDragListener(new MyDragListener());
				new_layout.setTag(IMAGEVIEW_TAG);
				image_aunty.setTag(IMAGEVIEW_TAG);
				image_aunty.setOnTouchListener(new MyLongPress());
				// Marks the character as shown in the database and reloads it, so the next flip to
				// the third card sees the updated record.
				IndiaApplication.db.updateCharacter(sStoryTopic);
				character = IndiaApplication.db.retriveAllCharacter(sStoryTopic);
				}
		}
	}
	
	/**
	 * Back opens the rate/share/exit dialog; the key is then passed on to the default key
	 * handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds the dialog shown on Back. Rate and share each bump rateValue and store it, and exit
	 * closes the screen; every action, including cancel, dismisses the dialog.
	 */
	private void showDialog() {

		final Dialog dialog = new Dialog(HomeActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.rate_share_newsbuddy);
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView rate = (TextView) dialog.findViewById(R.id.rate);
		rate.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				
				try{
					SetTracker.setTracker("rate", "rate from home", "rate from home");
					SetTracker.setTrackerAppsFlyerRate(HomeActivity.this, "from home");
				
				}catch(Exception e){}
				
				
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
				// The store app is tried first; if no app handles that URI, the same listing is
				// opened in the browser.
				try {
					myWebLink.setData(Uri.parse("market://details?id=india.com"));
					startActivity(myWebLink);
				} catch (ActivityNotFoundException anfe) {
					myWebLink.setData(Uri.parse("https://play.google.com/store/apps/details?id=india.com"));
					startActivity(myWebLink);
				}
				
				// Rating also records the rated state through Utility.ratePreference, which
				// sharing does not do.
				rateValue++;
				Utility.ratePreference(customSharedPreference);
				Utility.appPreference(customSharedPreference,rateValue);
					dialog.dismiss();
					
					
				
			}
		});

		TextView share = (TextView) dialog.findViewById(R.id.share);
		share.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				try{
				   SetTracker.setTracker("share", "share from home", "share from home");
				   SetTracker.setTrackerAppsFlyerShare(HomeActivity.this, "from home");
				
				}catch(Exception e){}
				
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						"Hi, I am using NewsBuddy android app from newsportal.example, #1 news website. Check it out on your phone. To download, click the link:-\n"
								+ Constants.PLAY_STORE_URL);
				startActivity(Intent.createChooser(shareIntent, "Share via newsportal.example"));
				
				rateValue++;
				Utility.appPreference(customSharedPreference,rateValue);
					dialog.dismiss();
				
			}
		});

		TextView exit = (TextView) dialog.findViewById(R.id.exit);
		exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				try{		
				SetTracker.setTracker("exit", "exit", "exit");
				}catch(Exception e)
				{e.printStackTrace();}
				
				
				dialog.dismiss();
				
				HomeActivity.this.finish();
			}
		});
		
		ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				dialog.dismiss();
				
				
			}
		});
		dialog.show();
	}


	/**
	 * Returns false both when there is no connection and when the check itself throws.
	 */
	boolean chkConnection() {
		boolean internet = false;
		try {
			WaitForInternetCallback wait = new WaitForInternetCallback(HomeActivity.this);
			internet = wait.checkConnection();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return internet;
	}
	
	/**
	 * Replaces the character view with a fresh one after a drag, and rebinds the fields to the
	 * new views. The drag and touch listeners are attached again the next time showAuntyLayout
	 * runs.
	 */
	void addNewView() {
		LayoutInflater inflater = (LayoutInflater) this.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View characterView = inflater.inflate(R.layout.char_new, null);
		new_layout_l.removeViewAt(0);
		new_layout_l.addView(characterView, 0, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		image_aunty = (ImageView) new_layout_l.findViewById(R.id.myimage1);
		bubble_txt = (TextView) new_layout_l.findViewById(R.id.tv_aunty);
		new_layout = (RelativeLayout) new_layout_l.findViewById(R.id.new_layout);
		relative_aunty = (RelativeLayout) new_layout_l
				.findViewById(R.id.topleft);
		bubble_txt.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {


				aunty_layout.setVisibility(View.GONE);
				if (!character.getsVideoURL().trim().equals("")) {
					Intent intent = new Intent(HomeActivity.this, VideoDetail.class);
					intent.putExtra("url", character.getsVideoURL());
					startActivity(intent);
				} else {
					ArrayList<ItemModelCharacter> characterList = new ArrayList<ItemModelCharacter>();
					characterList.add(character);
					Intent intent = new Intent(HomeActivity.this,CharacterArticle.class);
					intent.putExtra("cat", sStoryTopic);
					intent.putParcelableArrayListExtra("list", characterList);
					startActivity(intent);
				}

			}
		});

	}


	
	/**
	 * Starts a drag on any touch event, not only a long press, with new_layout as both the shadow
	 * and the local state. It hides the original view during the drag and consumes the event.
	 */
	private final class MyLongPress implements OnTouchListener {
	    @Override
		public boolean onTouch(View v, MotionEvent me) {
	        // The ClipData text is the view tag, which showAuntyLayout sets to IMAGEVIEW_TAG, so
	        // the tag must be set before the first touch.
	        ClipData.Item item = new ClipData.Item((CharSequence) new_layout.getTag());
	        String[] mimeTypes = { "text/plain" };
	        ClipData data = new ClipData(new_layout.getTag().toString(), mimeTypes, item);
	        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(new_layout);
	        new_layout.startDrag(data, shadowBuilder, new_layout, 0);
	    	new_layout.setVisibility(View.INVISIBLE);
	        return true;
	    }
	}
	
	/**
	 * Attached to both the assistant area and the bottom bar. A drop on the bottom bar removes the
	 * assistant and rebuilds it, a drop elsewhere makes the dragged view visible again, and a drag
	 * that left a listened view rebuilds it when the drag ends.
	 */
	class MyDragListener implements OnDragListener {
	    @Override
		public boolean onDrag(View v, DragEvent event) {
	      
	        switch (event.getAction()) {
	        // Only a drop on the bottom bar breaks out of the switch; then the flag check after it
	        // runs as well.
	        case DragEvent.ACTION_DROP:
	          // Dropping on the bottom bar dismisses the assistant
	          if (v == findViewById(R.id.bottom)) {
	              // The local state is the new_layout passed to startDrag in MyLongPress; removing
	              // it from its parent is why addNewView must inflate a fresh character view.
	              View view = (View) event.getLocalState();
	              ViewGroup viewgroup = (ViewGroup) view.getParent();
	              viewgroup.removeView(view);
	                                                        
	              aunty_layout.setVisibility(View.GONE);
	              addNewView();
	              break;
	          }                    
	          ((View) event.getLocalState()).setVisibility(View.VISIBLE);
	          return true;
	       
	        // Breaking here, instead of returning, sends the end of every drag through the flag
	        // check below.
	        case DragEvent.ACTION_DRAG_ENDED:
	            break;

	        // Leaving a listened view only records the exit; the assistant is torn down when the
	        // drag ends.
	        case DragEvent.ACTION_DRAG_EXITED:
	            flag=1;
	            return true;

	        default:
	            return true;
	        }
	        // For example, dragging the assistant outside its area and releasing it anywhere ends
	        // the drag with flag 1, so it is hidden and rebuilt, and the flag is cleared for the
	        // next drag.
	        if(flag==1){	                        
	            flag=0;
	            aunty_layout.setVisibility(View.GONE);                    
	            addNewView();
	        }
	        return true;
	    }
	    
	     
	  }
	
}
