/*
 * Shows a paged list of video stories for the fixed "Stream" topic, a navigation drawer and a
 * timed character pop-up. onCreate wires the views and listeners, then calls updateList.
 * updateList either builds the list from rows cached in IndiaApplication.db through setList, or
 * starts LoadStoriesOnline. That task parses the video and character feeds into the database, and
 * its onPostExecute calls setList with "first" to rebuild the list or "onload" to append. The
 * shared page counter is raised by load-more before a task starts and lowered by the task when
 * that page fails. The first "first" build posts updateTimerThread, which may show the character
 * overlay that the user can drag.
 */
package india.com.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.text.Html;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.costum.android.widget.LoadMoreListView;
import com.costum.android.widget.LoadMoreListView.OnLoadMoreListener;

import india.com.R;
import india.com.constants.Constants;
import india.com.constants.SetTracker;
import india.com.constants.Utility;
import india.com.internet.WaitForInternetCallback;
import india.com.models.ItemModelCharacter;
import india.com.models.ItemModelStory;
import india.com.parser.XMLParser;
import india.com.ui.adapter.VideoAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class VideoActivity extends Activity {
	AlertDialog alert;
	RelativeLayout aunty_layout;
	ActionBar bar;
	TextView bubble_txt;
	VideoAdapter card;
	SharedPreferences categoryPrefs;
	ImageView close;
	RelativeLayout container;
	SharedPreferences customSharedPreference;
	DrawerLayout drawerLayout;
	TextViewPlus drawerHealth;
	TextViewPlus drawerIndia;
	TextViewPlus drawerSavedArticles;
	TextViewPlus drawerShowbiz;
	TextViewPlus drawerSocialweb;
	TextViewPlus drawerSports;
	TextViewPlus drawerStory;
	TextViewPlus drawerStream;
	TextViewPlus drawerTechnology;
	TextViewPlus drawerTravel;
	TextViewPlus drawerWhatever;
	TextViewPlus drawerWorld;
	RelativeLayout header1;
	TextViewPlus header_category;
	ImageView image_aunty;
	LinearLayout leftDrawer;
	ImageView menuIcon;
	private LoadMoreListView mFlipView;
	MediaPlayer mp;
	RelativeLayout new_layout;
	LinearLayout new_layout_l;
	RelativeLayout progress;
	RelativeLayout relative_aunty;
	SharedPreferences selectedCategory;
	ImageView settings;
	/**
	 * Rows the adapter shows; setList("first") replaces the whole list, and "onload" appends only
	 * the database rows past its current size.
	 */
	ArrayList<ItemModelStory> arLiSTB = new ArrayList<ItemModelStory>();
	/**
	 * Key for every database query and feed parse; selectItem overwrites it just before saving it
	 * and leaving for HomeActivity.
	 */
	String sStoryTopic = "Stream";
	Handler customHandler = new Handler();
	/**
	 * Set true in onPreExecute and false in onPostExecute of LoadStoriesOnline.
	 */
	boolean isRefreshing = false;
	/**
	 * Character row loaded from the database; it is replaced in setList("first") and again after
	 * each showing, and bubble clicks read its video URL.
	 */
	ItemModelCharacter character = new ItemModelCharacter();
	/**
	 * Guard so the character timer is posted at most once per activity instance: the first "first"
	 * build sets it to 1.
	 */
	int flagStream = 0;
	View view = null;
	/**
	 * Page number of the last page requested; load-more raises it before starting a task, and a
	 * failed "onload" task lowers it again.
	 */
	int counter = 1;
	int total_size = 0;
	boolean isOnloading = false;
	int inapp_value = 0;
	int rateValue = 0;
	int i = 0;
	/**
	 * Set to 1 by touches on the header icons and drawer items, and reset to 0 when the drawer
	 * closes.
	 */
	int flag_header = 0;
	
	
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.video_layout);
		
		// Both selectedCategory and customSharedPreference open the same "myCustomSharedPrefs"
		// file; saveSelectedCategory writes through selectedCategory.
		categoryPrefs = getSharedPreferences("categoryPrefs", Context.MODE_PRIVATE);
		selectedCategory = this.getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
		customSharedPreference = getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
		
		bar = getActionBar();
		// The screen draws its own header1 bar, so the platform action bar is hidden as soon as it
		// is fetched.
		bar.hide();
		
		// Tracking errors are swallowed so they cannot stop the screen from opening.
		try{
			SetTracker.setTracker("Viral video", "page opened", "Video screen");
			SetTracker.setTrackerAppsFlyer(VideoActivity.this, "Viral video");
		}catch(Exception e){
			
		}
		
		menuIcon = (ImageView) findViewById(R.id.m);
	
		settings = (ImageView) findViewById(R.id.set12);
		settings.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				Intent iSettings = new Intent(VideoActivity.this, SettingsActivity.class);
				iSettings.putExtra("settings", "home");
				startActivity(iSettings);
				
			}
		});
		
		// The touch listeners only set flag_header and return false, so the event is not consumed
		// and the click listener still runs.
		settings.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});
		
		menuIcon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (drawerLayout.isDrawerOpen(leftDrawer)) {
					drawerLayout.closeDrawer(leftDrawer);
				} else {
					drawerLayout.openDrawer(leftDrawer);
				}
			}
		});
		
		menuIcon.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});
		
		mFlipView = (LoadMoreListView) findViewById(R.id.flip_view);
		container = (RelativeLayout) findViewById(R.id.container);
		progress = (RelativeLayout) findViewById(R.id.progressBar1);
		aunty_layout = (RelativeLayout) findViewById(R.id.aunty_layout);
		// The overlay stays hidden until showAuntyLayout finds a character inside its time window.
		aunty_layout.setVisibility(View.GONE);
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				aunty_layout.setVisibility(View.GONE);
			}
		});
		
		new_layout_l = (LinearLayout) findViewById(R.id.new_layout_l);
		
		LayoutInflater inflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// char_new is placed at index 0 of new_layout_l; the drag-end handler relies on that index
		// when it swaps in a fresh copy.
		View characterView = inflater.inflate(R.layout.char_new, null);
		new_layout_l.addView(characterView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		
		image_aunty = (ImageView) new_layout_l.findViewById(R.id.myimage1);
		bubble_txt = (TextView) new_layout_l.findViewById(R.id.tv_aunty);
		
		new_layout = (RelativeLayout) new_layout_l.findViewById(R.id.new_layout);
		
		relative_aunty = (RelativeLayout) new_layout_l.findViewById(R.id.topleft);
		
		
		bubble_txt.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						aunty_layout.setVisibility(View.GONE);
						
						
						
						// A non-empty video URL opens VideoDetail directly; otherwise the single
						// character is wrapped in a one-element list and passed with the topic to
						// CharacterArticle.
						if(!character.getsVideoURL().trim().equals("")){
							Intent i = new Intent(VideoActivity.this,VideoDetail.class);
							i.putExtra("url", character.getsVideoURL());
							startActivity(i);	
						}else{
							
							ArrayList<ItemModelCharacter> characterList = new ArrayList<ItemModelCharacter>();
							characterList.add(character);
							Intent intent = new Intent(VideoActivity.this,CharacterArticle.class);
							intent.putExtra("cat", sStoryTopic);
							intent.putParcelableArrayListExtra("list", characterList);
							startActivity(intent);
						}
						
						
						
						
						
					}
				});
		
		
		
		header1 = (RelativeLayout) findViewById(R.id.header1);
		
		
		
		
		progress.setVisibility(View.GONE);
		// The empty listener makes the progress overlay clickable, so taps on it are taken by the
		// overlay while a load runs.
		progress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
			}
		});
		
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		leftDrawer = (LinearLayout) findViewById(R.id.leftdrawer);
		drawerLayout.setDrawerShadow(R.color.White, Gravity.START);
		
		// Only closing is handled: it clears flag_header, which the touch listeners set to 1.
		drawerLayout.setDrawerListener(new DrawerListener() {

			public void onDrawerClosed(View arg0) {
				flag_header = 0;
			}

			public void onDrawerOpened(View drawerView) {
				

			}

			@Override
			public void onDrawerSlide(View arg0, float arg1) {
				
			}

			@Override
			public void onDrawerStateChanged(int arg0) {
				
			}
		});

		header_category = (TextViewPlus) findViewById(R.id.header_category);
		
		drawerStory = (TextViewPlus) findViewById(R.id.drawerStory);
		drawerStory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectItem(0);
			}
		});
		
		drawerStory.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});

		drawerStream = (TextViewPlus) findViewById(R.id.drawerStream);
		drawerStream.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					selectItem(1);
				}
		});
		
		drawerStream.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});

		drawerIndia = (TextViewPlus) findViewById(R.id.drawerIndia);
		drawerIndia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectItem(2);
			}
		});
		
		drawerIndia.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});

		drawerSports = (TextViewPlus) findViewById(R.id.drawerSports);
		drawerSports.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectItem(4);
			}
		});
		
		drawerSports.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});

		drawerShowbiz = (TextViewPlus) findViewById(R.id.drawerShowbiz);
		drawerShowbiz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectItem(5);
			}
		});
		
		drawerShowbiz.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});

		drawerSocialweb = (TextViewPlus) findViewById(R.id.drawerSocialweb);
		drawerSocialweb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectItem(7);
			}
		});
		
		drawerSocialweb.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});

		drawerTechnology = (TextViewPlus) findViewById(R.id.drawerTech);
		drawerTechnology.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectItem(8);
			}
		});
		
		drawerTechnology.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});

		drawerHealth = (TextViewPlus) findViewById(R.id.drawerHealth);
		drawerHealth.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectItem(9);
			}
		});
		
		drawerHealth.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});

		drawerTravel = (TextViewPlus) findViewById(R.id.drawerTravel);
		drawerTravel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectItem(10);
			}
		});
		
		drawerTravel.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				flag_header = 1;
				return false;
			}
		});
		
		drawerSavedArticles = (TextViewPlus) findViewById(R.id.drawerSavedArticles);
		drawerSavedArticles.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectItem(11);
			}
		});
		
		mFlipView.setOnLoadMoreListener(new OnLoadMoreListener() {
			public void onLoadMore() {
				
				// When offline, the footer is completed at once and counter is left unchanged, so
				// the next load-more asks for the same page.
				if (chkConnection()) {
					counter++;
					// The field is bumped first, so the task gets the new page number: the field
					// starts at 1, so the first load-more asks for page 2.
					LoadStoriesOnline task = new LoadStoriesOnline("onload",counter);
					task.execute(null, null, null);
				} else
					mFlipView.onLoadMoreComplete();

			}
		});
		
		// Type 1 makes a fresh cache build the list at once, without the one-second progress delay
		// used by refresh.
		updateList(1);
	}

	/**
	 * Every topic position shares one HomeActivity intent with FLAG_ACTIVITY_CLEAR_TOP, so an
	 * existing HomeActivity below this screen is brought back instead of stacked again. Position 1
	 * is this screen and only closes the drawer, and 11 opens Bookmark. For example, position 4
	 * sets "Sports", saves it and starts HomeActivity.
	 */
	protected void selectItem(int position) {

		Intent i = new Intent(VideoActivity.this, HomeActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		switch (position) {
		case 0:
			sStoryTopic = "Trending Now";
			saveSelectedCategory();
			startActivity(i);
			
			break;
		case 1:
			
			drawerLayout.closeDrawer(leftDrawer);
			break;
		case 2:
			sStoryTopic = "India";
			saveSelectedCategory();	
			startActivity(i);
			break;
		case 3:
			sStoryTopic = "World";
			saveSelectedCategory();
			startActivity(i);
			break;
		case 4:
			sStoryTopic = "Sports";
			saveSelectedCategory();	
			
			startActivity(i);
			break;
		case 5:
			sStoryTopic = "Showbiz";
			saveSelectedCategory();
			startActivity(i);
			break;
		case 6:
			sStoryTopic = "Whatever";
			saveSelectedCategory();
			startActivity(i);
			break;
		case 7:
			sStoryTopic = "Social Web";
			saveSelectedCategory();
			startActivity(i);
			break;
		case 8:
			sStoryTopic = "Technology";
			saveSelectedCategory();
			startActivity(i);
			break;
		case 9:
			sStoryTopic = "Health";
			saveSelectedCategory();
			startActivity(i);
			break;
		case 10:
			sStoryTopic = "Travel";
			saveSelectedCategory();
			startActivity(i);
			break;
		
		case 11:
			Intent ii = new Intent(this, Bookmark.class);
			startActivity(ii);
			break;

		}
		// The save after the switch runs for every position, so positions 1 and 11 store whatever
		// topic is current, and topic positions store theirs a second time.
		saveSelectedCategory();
		
		
		header_category.setText("  Viral Videos");
		
	}

	
	
	/**
	 * Clears the activated state on the listed drawer items, then marks only the given view as the
	 * selected entry.
	 */
	void drawerItemChecked(View v) {
		
		drawerStory.setActivated(false);
		drawerStream.setActivated(false);
		drawerIndia.setActivated(false);
		drawerWorld.setActivated(false);
		drawerSports.setActivated(false);
		drawerShowbiz.setActivated(false);
		drawerWhatever.setActivated(false);
		drawerSocialweb.setActivated(false);
		drawerTravel.setActivated(false);
		v.setActivated(true);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			
			// Foreground and background events go to comScore in onResume and onPause; errors are
			// printed so that analytics cannot break the lifecycle.
			comScore.onEnterForeground();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Coming back to the screen always starts with the drawer closed.
		if (drawerLayout.isDrawerOpen(leftDrawer))
			drawerLayout.closeDrawer(leftDrawer);
	}

	public void onPause() {
		super.onPause();
		try {
			
			comScore.onExitForeground();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The character timer and a pending refresh must not run after the screen is gone.
		customHandler.removeCallbacksAndMessages(null);
	}
	/**
	 * The overlay appears only when the character has image data and Utility.checkTime accepts its
	 * start and end times. After it is shown, the row is updated through the database and
	 * character is reloaded from it, so bubble clicks and later checks use the stored state.
	 */
	private void showAuntyLayout() {

		if (character != null) {

			if (character.getcCharacters() != null
					&& Utility.checkTime(character.getcStartTime(),
							character.getcEndTime())) {

				bubble_txt.setText(character.getcMessage());

				aunty_layout.setVisibility(View.VISIBLE);

				Utility.slideToLeft(relative_aunty, image_aunty,
						character.getcCharacters());

				relative_aunty.setOnDragListener(new MyDragListener());

				new_layout.setOnTouchListener(new MyLongPress());
				
				
				IndiaApplication.db.updateCharacter(sStoryTopic);
				character = IndiaApplication.db.retriveAllCharacter(sStoryTopic);
			}

		}

	}
	
	/**
	 * Starts a drag on the first touch down rather than after a hold. The touched view is passed
	 * as local state and the original is hidden while its shadow moves. The clip data is empty
	 * because the drop handler uses only the local state.
	 */
	private final class MyLongPress implements OnTouchListener {
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
				ClipData data = ClipData.newPlainText("", "");
				DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
						view);
				view.startDrag(data, shadowBuilder, view, 0);
				view.setVisibility(View.INVISIBLE);
				return true;
			}
			return false;
		}
	}

	/**
	 * Returning true for every event, including DRAG_STARTED, keeps this container receiving the
	 * later drop and end events.
	 */
	class MyDragListener implements OnDragListener {
	
		public boolean onDrag(View v, DragEvent event) {
			switch (event.getAction()) {
			case DragEvent.ACTION_DRAG_STARTED:

				break;
			case DragEvent.ACTION_DRAG_ENTERED:
				break;
			case DragEvent.ACTION_DRAG_EXITED:
				break;
			case DragEvent.ACTION_DROP:
				
				// Dropped, reassign View to ViewGroup
				
				RelativeLayout view = (RelativeLayout) event.getLocalState();
				// The dragged view must be removed from its old parent before addView, because a
				// view can have only one parent.
				ViewGroup owner = (ViewGroup) view.getParent();
				owner.removeView(view);
				RelativeLayout container = (RelativeLayout) v;
				container.addView(view);
				view.setVisibility(View.VISIBLE);
				
				break;
			// Each drag end replaces the char_new copy at index 0 with a fresh one, and the
			// lookups below bind the fields to it.
			case DragEvent.ACTION_DRAG_ENDED:
				
				aunty_layout.setVisibility(View.GONE);
				
				
				LayoutInflater inflater = (LayoutInflater) getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View characterView = inflater.inflate(R.layout.char_new, null);
				new_layout_l.removeViewAt(0);
				new_layout_l.addView(characterView, 0, new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));

				image_aunty = (ImageView) new_layout_l.findViewById(R.id.myimage1);
				bubble_txt = (TextView) new_layout_l.findViewById(R.id.tv_aunty);

				new_layout = (RelativeLayout) new_layout_l.findViewById(R.id.new_layout);

				relative_aunty = (RelativeLayout) new_layout_l.findViewById(R.id.topleft);
				
				
				// Same bubble behaviour as in onCreate, attached again because the old TextView
				// was discarded with the replaced layout.
				bubble_txt.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								aunty_layout.setVisibility(View.GONE);

								
								if(!character.getsVideoURL().trim().equals("")){
									Intent i = new Intent(VideoActivity.this,VideoDetail.class);
									i.putExtra("url", character.getsVideoURL());
									startActivity(i);	
								}else{
									
									ArrayList<ItemModelCharacter> characterList = new ArrayList<ItemModelCharacter>();
									characterList.add(character);
									Intent intent = new Intent(VideoActivity.this,CharacterArticle.class);
									intent.putExtra("cat", sStoryTopic);
									intent.putParcelableArrayListExtra("list", characterList);
									startActivity(intent);
								}
								
							}
						});
				return true;
			default:
				break;
			}
			return true;
		}
	}

	
	
	/**
	 * Compares formatted strings rather than dates; with the zero-padded "yyyy-MM-dd HH:mm"
	 * pattern, text order matches time order. Both bounds are exclusive, so at exactly the start
	 * minute it returns false. The inputs must use the same pattern, and any exception leaves the
	 * result false.
	 */
	boolean checkTime(String startDate, String endDate) {

		boolean b = false;

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String current = sdf.format(new Date());

			if (current.compareTo(startDate) > 0
					&& current.compareTo(endDate) < 0)
				b = true;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	
	
	/**
	 * "first" rebuilds the list from the database with a new adapter. Any other type appends rows,
	 * on the assumption that the shown list is a prefix of the database rows.
	 */
	void setList(String type) {

		if (type.equals("first")) {
			arLiSTB = IndiaApplication.db.retriveAll(sStoryTopic);
			character = IndiaApplication.db.retriveAllCharacter(sStoryTopic);

			card = new VideoAdapter(this, R.layout.new_home_xml, arLiSTB, sStoryTopic);
			mFlipView.setAdapter(card);
			mFlipView.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				}
			});
		
			progress.setVisibility(View.GONE);

			if (flagStream == 0) {
				flagStream = 1;
				// nextInt(10) yields 0 to 9, so the delay is 6 to 15 seconds: a draw of 0 gives 6
				// s and a draw of 9 gives 15 s.
				int i = new Random().nextInt(10) + 1 + 5;
				customHandler.postDelayed(updateTimerThread, i * 1000);
			}

			
		} else {
			ArrayList<ItemModelStory> itemModelList_fragmentonload  = IndiaApplication.db.retriveAll(sStoryTopic);

			int size_initial = arLiSTB.size();			
			int size = itemModelList_fragmentonload.size();
				// Example: 10 rows shown and 20 in the database append indices 10 to 19; if the
				// database holds no more rows than are shown, nothing is added.
				for(int j=size_initial;j<size;j++)
				{
						arLiSTB.add(itemModelList_fragmentonload.get(j));	
				}
			itemModelList_fragmentonload.clear();

			card.notifyDataSetChanged();
			// Completing the load-more footer here lets the list request the next page when the
			// user reaches the end again.
			mFlipView.onLoadMoreComplete();
			progress.setVisibility(View.GONE);
		}

	}
	
	void updateList(int type) {
		// Clearing the adapter first leaves the list empty while a load or the delayed rebuild
		// runs.
		mFlipView.setAdapter(null);
		header1.setBackgroundColor(Color.parseColor("#B404AE"));
		header_category.setText("  Viral Videos");
		// When rows exist and checkFor10Mins returns true, the cache is deleted only when online.
		// Offline, the task takes its count 1 path and setList still finds the old rows, which it
		// shows with the offline toast.
		if (IndiaApplication.db.getCount(sStoryTopic) > 0 && IndiaApplication.db.checkFor10Mins(sStoryTopic)) {
			if (chkConnection()){
				IndiaApplication.db.deleteRow(sStoryTopic);	
			}
				LoadStoriesOnline task = new LoadStoriesOnline("first",counter);
				task.execute(null, null, null);
			
		} else {

			if (IndiaApplication.db.getCount(sStoryTopic) <= 0) {

				LoadStoriesOnline task = new LoadStoriesOnline("first",counter);
				task.execute(null, null, null);
			} else {
				// Type 0 comes from the refresh menu: it shows the progress overlay, then the cached
				// rows a second later. Type 1 builds the list straight from the cache.
				if(type==0) {
					progress.setVisibility(View.VISIBLE);
					customHandler.postDelayed(new Runnable() {
						public void run() {
							setList("first");
						}
					}, 1000);
				} else
					setList("first");
			}
		}
	}
	
	/**
	 * Runs once per posting and shows the overlay only when the character flag is the string
	 * "true". Any exception while reading the character is printed, and the overlay stays hidden.
	 */
	private Runnable updateTimerThread = new Runnable() {

		public void run() {
			try {

				if ((character.getCflag()).equals("true")) {
					showAuntyLayout();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};
	/**
	 * Returns false when the connection check throws, so callers treat errors as being offline.
	 */
	boolean chkConnection() {
		boolean isConnected = false;
		try {
			isConnected = new WaitForInternetCallback(this).checkConnection();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isConnected;
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.base, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean b = true;
		
		switch (item.getItemId()) {
		case R.id.settings:
			Intent iSettings = new Intent(this, SettingsActivity.class);
			iSettings.putExtra("sStoryTopic", sStoryTopic);
			startActivity(iSettings);
			break;
		case R.id.refresh:

			// Refresh takes the type 0 path in updateList: progress shows and the cached list
			// comes back after one second, unless a network load is chosen instead.
			updateList(0);

			break;
		case android.R.id.home:
			if (drawerLayout.isDrawerOpen(leftDrawer))
				drawerLayout.closeDrawer(leftDrawer);
			else
				drawerLayout.openDrawer(leftDrawer);
			break;
		default:
			b = super.onOptionsItemSelected(item);
		}
		return b;
	}

	/**
	 * Removes img and anchor tags, then turns the remaining HTML into plain text with
	 * Html.fromHtml. The lazy ".+?" ends each tag match at its first closing angle bracket.
	 */
	String GimmeLine(String content) {

		String s = content.replaceAll("(<(/)img>)|(<img.+?>)", "");
		s.replaceAll("<strong>", "").replaceAll("</strong>", "").replaceAll("ALSO READ", "")
				.replaceAll("ALSO READ", "").replaceAll("Also Read", "").replaceAll("Read Also", "")
				.replaceAll(":", " ").replaceAll("Also watch", "").replaceAll("-", " ")
				.replaceAll("Also watch-.", "").replaceAll("ALSO WATCH", "").replaceAll("Also Watrch-", "")
				.replaceAll("Read:", "").replaceAll("Read", "").replaceAll("\\(Read", "")
				.replaceAll("\\(Read:", "").replaceAll("<p></p>", "").replaceAll("<p</p>", "")
				.replaceAll("READ", "").replaceAll("()", "").replaceAll("( )", "");
		
		s = s.replaceAll("(<(/)img>)|(<img.+?>)", "");
		s = s.replaceAll("(<(/)a>)|(<a.+?>)", "");
		
		return Html.fromHtml(s).toString();
	}

	/**
	 * Cuts story text to a preview. The first sentence is used when its period falls at index 300
	 * to 320, or when the text before that period has 80 to 90 space-separated words. Otherwise
	 * text longer than 751 characters gets line breaks, and shorter text is kept whole. Read or
	 * watch markers, colons, hyphens and parentheses are then stripped.
	 */
	String textFetch(String content) {

		String s = "";

		if ((content.indexOf('.') >= 300) && (content.indexOf('.') <= 320)) {

			s = content.substring(0, content.indexOf('.') + 1);

		} else {

			if ((content.substring(0, content.indexOf('.'))).split(" ").length >= 80
					&& (content.substring(0, content.indexOf('.'))).split(" ").length <= 90) {
				s = content.substring(0, content.indexOf('.') + 1);
			} else {

				if (content.length() > 751) {

					StringBuilder sb = new StringBuilder(content);

					int oldI = 0;

					// break the text with a newline at a space roughly every 850 characters
					while ((oldI = sb.indexOf(" ", oldI + 850)) != -1) {
						sb.replace(oldI, oldI + 1, "\n");
					}

					s = sb.toString();

				} else
					s = content.substring(0, content.length());
			}
		}

		s=s.replaceAll("ALSO READ", "");
		s=s.replaceAll("Also Read", "");
		s=s.replaceAll("Read Also", "");
		s=s.replaceAll(":", " ");
		s=s.replaceAll("Also watch", "");
		s=s.replaceAll("-", " ");
		s=s.replaceAll("Also watch-.", "");
		s=s.replaceAll("ALSO WATCH", "");
		s=s.replaceAll("Also Watrch-", "");
		s=s.replaceAll("Read", "");
		s=s.replaceAll("READ", "");
		
		s=s.replaceAll("\\(", "");
		s=s.replaceAll("\\)", "");

		return s.trim();
	}

	/**
	 * Keeps whole sentences up to 530 characters when the second period is at index 530 or
	 * earlier. A second index of -1, meaning only one period, also takes that branch. Otherwise
	 * only the first sentence is kept. Every kept piece gets a period appended after the split.
	 */
	String textFetchFinal(String content) {

		String new_str;

		int first = content.indexOf(".");

		int second = content.indexOf(".", first + 1);

		if (second <= 530) {

			String[] spitStr = content.split("\\.");

			new_str = "";
			for (int i = 0; i < spitStr.length; i++) {

				new_str = new_str + spitStr[i] + ".";

				// Example: sentences of 200 characters give 201, then 402, then 603. The third
				// goes past 530 and is removed, leaving 402.
				if (new_str.length() > 530) {
					new_str = new_str.substring(0, new_str.length() - spitStr[i].length() - 1);

					break;
				}

			}

		} else
			new_str = content.substring(0, first + 1);

		return new_str;
	}
	
	/**
	 * Result codes in count: 0 means the feed loaded, 1 means there was no connection, and 2 means
	 * parsing threw. The counter field is a copy of the page number taken when the task was
	 * created.
	 */
	public class LoadStoriesOnline extends AsyncTask<String, String, String> {
		int count = 0;
		String type ;
		int counter;
		
		LoadStoriesOnline(String type, int counter) {
			this.type=type;
			this.counter = counter;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only a "first" load covers the screen with progress; a load-more relies on the list
			// footer instead.
			if(type.equals("first"))
				progress.setVisibility(View.VISIBLE);
			else
				progress.setVisibility(View.GONE);
			isRefreshing = true;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				if (chkConnection()) {
					if (type.equals("first")) {
							XMLParser.parseVideo(VideoActivity.this, sStoryTopic,IndiaApplication.db, Constants.STREAM);
					}
					else{
							// Later pages add a page query, so counter 3 requests Constants.STREAM
							// followed by "?paged=3".
							XMLParser.parseVideo(VideoActivity.this, sStoryTopic,IndiaApplication.db, Constants.STREAM+"?paged="+counter);
					}
				} else
					count = 1;
			} catch (Exception e) {
				count = 2;
			}
			
			// The character feed is parsed on every run, whatever the stories result, and its
			// errors are ignored.
			try{
			XMLParser.parserCharacter(VideoActivity.this, sStoryTopic,IndiaApplication.db,"http://portal.example/get-character-feed.php?cat=viral_videos");
			}catch(Exception e){}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			isRefreshing = false;
			isOnloading = false;
			// A page that did not load is asked for again at the next load-more.
			if (count != 0 && !type.equals("first"))
				VideoActivity.this.counter--;

			if (count == 0)
				setList(type);
			else if (count == 1)
			{
				try {
					// Offline still builds from cache, so rows stored earlier appear alongside the
					// offline toast.
					setList(type);
					Toast.makeText(VideoActivity.this, "You are in Offline mode", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				// On error the list is left as it was; only the progress and the footer are
				// cleared.
				progress.setVisibility(View.GONE);
				mFlipView.onLoadMoreComplete();
					try {
						Toast.makeText(VideoActivity.this,"Some temporary error occurred, please try after some time", Toast.LENGTH_LONG).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
	}
	
	private void saveSelectedCategory() {
		Editor selectedEditor = selectedCategory.edit();
		selectedEditor.putString("selectedCategory", sStoryTopic);
		// commit writes synchronously, so the topic is stored before the startActivity call that
		// follows in selectItem.
		selectedEditor.commit();

	}
	
	
	/**
	 * Moves the view down by its own height over 500 ms, and fillAfter keeps it drawn at the end
	 * position.
	 */
	public void slideToBottom(View view) {
		TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
				view.getHeight());
		animate.setDuration(500);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Acts only when visibility must change. A positive pos shows a GONE view through a
	 * zero-distance animation, so nothing moves. A pos of zero or less hides a visible view while
	 * sliding it up by its height.
	 */
	void slideInOrOut(View view, int pos) {

		if (pos > 0) {
			if (view.getVisibility() == View.GONE) {
				TranslateAnimation animate = new TranslateAnimation(0, 0, 0, 0);
				animate.setDuration(200);
				animate.setFillAfter(true);
				view.setAnimation(animate);
				view.setVisibility(View.VISIBLE);
			}
		} else {
			if (view.getVisibility() == View.VISIBLE) {
				TranslateAnimation animate = new TranslateAnimation(0, 0, 0,
						-view.getHeight());
				animate.setDuration(200);
				animate.setFillAfter(true);
				view.setAnimation(animate);
				view.setVisibility(View.GONE);
			}
		}
	}
	
	public void slideToLeft(View view) {
		// nextInt(9) yields 0 to 8, and cases 6 and 8 fall to the default, so the default start
		// position is picked three times in nine. Case 4, for example, starts one view width to
		// the left.
		int num = new Random().nextInt(9);
		TranslateAnimation animate;

		switch (num) {

		
		case 0:
			animate = new TranslateAnimation(0, 0, -800, 0);
			break;

		case 1:
			animate = new TranslateAnimation(0, 0, 800, 0);
			break;

		case 2:
			animate = new TranslateAnimation(800, 0, 400, 0);
			break;

		case 3:
			animate = new TranslateAnimation(800, 0, 0, 0);
			break;

		case 4:
			animate = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
			break;

		case 5:
			animate = new TranslateAnimation(-400, 0, -400, 0);
			break;

		case 7:
			animate = new TranslateAnimation(-800, 0, 400, 0);
			break;

		default:
			animate = new TranslateAnimation(800, 0, -400, 0);
			break;

		}
		
		// The bounce interpolator makes the view overshoot and settle over one second, and
		// fillAfter keeps it at its final place.
		animate.setInterpolator(this,
				android.R.anim.bounce_interpolator);
		animate.setDuration(1000);
		animate.setFillAfter(true);
		view.startAnimation(animate);
		view.setVisibility(View.VISIBLE);
	}
	
}
