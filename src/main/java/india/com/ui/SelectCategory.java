/*
 * Lets the user choose which news categories to show, storing each one as "show" or "hide" in the
 * "categoryPrefs" preferences. Each checkbox listener keeps a string field and its row's activated
 * state in line with the box. Stored values are applied only after the listeners are registered,
 * so the rows reflect them. Top stories is forced on and cannot be unchecked. Save writes every
 * value, then opens HomeActivity unless all are "hide".
 */
package india.com.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import india.com.R;

/*
 * This class shows the various category options in which user
 * can select one or more categories
 */
public class SelectCategory extends Activity {
	/**
	 * Each checkbox pairs with one s-prefixed string holding "show" or "hide" and one row layout
	 * whose activated state follows the box.
	 */
	CheckBox topStories, stream, india, world, showbiz, sports, whatever,
			topN;
	SharedPreferences categoryPrefs;
	ActionBar bar;
	String stopStories, sstream, swhatever, sindia, stopN, sworld, ssports,
			sshowbiz;
	RelativeLayout rl_topStories, rl_stream, rl_india, rl_world, rl_sports,
			rl_showbiz, rl_whatever, rl_topN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_category);
		// The keys written here ("stream", "india", "sports" and the others) are read back on the
		// next open with "hide" as the default.
		categoryPrefs = getSharedPreferences("categoryPrefs",
				Context.MODE_PRIVATE);
		// If the activity has no action bar, getActionBar returns null and the resulting exception
		// is caught, so the category list still loads without the custom title.
		try {
			bar = getActionBar();
			bar.setDisplayUseLogoEnabled(true);
			bar.setDisplayHomeAsUpEnabled(false);
			bar.setIcon(R.drawable.ic_launcher);
			bar.setDisplayShowTitleEnabled(false);
			bar.setDisplayShowCustomEnabled(true);

			LayoutInflater inflator = LayoutInflater
					.from(SelectCategory.this);
			View v = inflator.inflate(R.layout.actionbar_title, null);
			TextViewPlus title = (TextViewPlus) v.findViewById(R.id.title);
			title.setText("  Select Categories");
			bar.setCustomView(v);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Top stories is never read from preferences: it starts as "show" and no listener changes
		// it.
		stopStories = "show";
		// A category that was never saved defaults to "hide", so on first launch only top stories
		// is selected.
		sstream = categoryPrefs.getString("stream", "hide");
		sindia = categoryPrefs.getString("india", "hide");
		ssports = categoryPrefs.getString("sports", "hide");
		sshowbiz = categoryPrefs.getString("showbiz", "hide");
		swhatever = categoryPrefs.getString("whatever", "hide");
		stopN = categoryPrefs.getString("topN", "hide");
		sworld = categoryPrefs.getString("world", "hide");

		rl_india = (RelativeLayout) findViewById(R.id.rl_inida);
		rl_showbiz = (RelativeLayout) findViewById(R.id.rl_showbiz);
		rl_sports = (RelativeLayout) findViewById(R.id.rl_sports);
		rl_stream = (RelativeLayout) findViewById(R.id.rl_stream);
		rl_topN = (RelativeLayout) findViewById(R.id.rl_topn);
		rl_topStories = (RelativeLayout) findViewById(R.id.rl_topstory);
		rl_whatever = (RelativeLayout) findViewById(R.id.rl_whatever);
		rl_world = (RelativeLayout) findViewById(R.id.rl_world);

		topStories = (CheckBox) findViewById(R.id.top_stories);
		// Checked and not clickable, so the user cannot turn top stories off; its row is activated
		// by hand because it has no listener.
		topStories.setChecked(true);
		topStories.setClickable(false);
		rl_topStories.setActivated(true);

		stream = (CheckBox) findViewById(R.id.stream);
		stream.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Same pattern in every listener below: the checked state sets the string to
				// "show" or "hide" and activates or deactivates the row to match.
				if (isChecked) {
					sstream = "show";
					rl_stream.setActivated(true);
				} else {
					sstream = "hide";
					rl_stream.setActivated(false);
				}
			}
		});

		india = (CheckBox) findViewById(R.id.india);
		india.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					sindia = "show";
					rl_india.setActivated(true);
				} else {
					sindia = "hide";
					rl_india.setActivated(false);
				}

			}
		});

		world = (CheckBox) findViewById(R.id.world);
		world.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					sworld = "show";
					rl_world.setActivated(true);
				} else {
					sworld = "hide";
					rl_world.setActivated(false);
				}

			}
		});

		sports = (CheckBox) findViewById(R.id.sports);
		sports.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					ssports = "show";
					rl_sports.setActivated(true);
				} else {
					ssports = "hide";
					rl_sports.setActivated(false);
				}

			}
		});

		showbiz = (CheckBox) findViewById(R.id.showbiz);
		showbiz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					sshowbiz = "show";
					rl_showbiz.setActivated(true);
				} else {
					sshowbiz = "hide";
					rl_showbiz.setActivated(false);
				}

			}
		});

		whatever = (CheckBox) findViewById(R.id.whatever);
		whatever.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					swhatever = "show";
					rl_whatever.setActivated(true);
				} else {
					swhatever = "hide";
					rl_whatever.setActivated(false);
				}

			}
		});

		topN = (CheckBox) findViewById(R.id.top_n);

		topN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					stopN = "show";
					rl_topN.setActivated(true);
				} else {
					stopN = "hide";
					rl_topN.setActivated(false);
				}

			}
		});

		// Applied after the listeners exist, so a setChecked call that changes the box also runs
		// its listener and updates the row's activated state.
		if (sstream.equals("show")) {
			stream.setChecked(true);
		} else {
			stream.setChecked(false);
		}

		if (sindia.equals("show")) {
			india.setChecked(true);
		} else {
			india.setChecked(false);
		}

		if (sworld.equals("show")) {
			world.setChecked(true);
		} else {
			world.setChecked(false);
		}

		if (ssports.equals("show")) {
			sports.setChecked(true);
		} else {
			sports.setChecked(false);
		}

		if (sshowbiz.equals("show")) {
			showbiz.setChecked(true);
		} else {
			showbiz.setChecked(false);
		}
		if (swhatever.equals("show")) {
			whatever.setChecked(true);
		} else {
			whatever.setChecked(false);
		}

		if (stopN.equals("show")) {
			topN.setChecked(true);
		} else {
			topN.setChecked(false);
		}

		ImageView save = (ImageView) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Preferences are written before the check, so even the all-hidden case is saved.
				saveSelectedCategories();
				// Continues only if at least one category is "show"; otherwise it shows a toast
				// and stays on this screen.
				if (stopStories.equals("hide") && sstream.equals("hide")
						&& sindia.equals("hide") && ssports.equals("hide")
						&& sshowbiz.equals("hide")
						&& swhatever.equals("hide") && stopN.equals("hide")
						&& sworld.equals("hide")) {
					Toast.makeText(SelectCategory.this, "select category", Toast.LENGTH_LONG)
							.show();
				} else {
					Intent i = new Intent(SelectCategory.this,
							HomeActivity.class);
					startActivity(i);
					// finish() removes this screen, so Back from HomeActivity does not return to
					// it.
					finish();
				}

			}
		});
	}

	private void saveSelectedCategories() {
		SharedPreferences.Editor editor = categoryPrefs.edit();
		editor.putString("topStories", stopStories);
		editor.putString("stream", sstream);
		editor.putString("india", sindia);
		editor.putString("sports", ssports);
		editor.putString("showbiz", sshowbiz);
		editor.putString("whatever", swhatever);
		editor.putString("topN", stopN);
		editor.putString("world", sworld);
		// commit() writes synchronously, so HomeActivity, started right after, can read the new
		// values.
		editor.commit();
	}
}
