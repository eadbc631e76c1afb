/*
 * Launch routing screen with no UI of its own. It registers for push messages, starts install
 * tracking and resets the selected category. It then opens the help screen on first run or the
 * home screen otherwise, and finishes itself.
 */
package india.com.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.appsflyer.AppsFlyerLib;

import india.com.gcm.GcmCall;

public class WelcomeActivity extends Activity{

	SharedPreferences categoryPrefs;
	SharedPreferences selectedCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		categoryPrefs = getSharedPreferences("categoryPrefs", Context.MODE_PRIVATE);
		selectedCategory = getSharedPreferences("myCustomSharedPrefs" , Context.MODE_PRIVATE);

		try{
			GcmCall.registerGCM(WelcomeActivity.this);
		}catch(Exception e){
			e.printStackTrace();
		}

		AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
		AppsFlyerLib.sendTracking(getApplicationContext());

		// Runs on every launch, so the chosen category always starts as Top Stories.
		saveSelectedCategory();

		callActivity();
	}
	int inapp_value = 0;

	private void callActivity() {
		// A missing key counts as a first run because the default is yes.
		if (categoryPrefs.getString("isfirstTime", "yes").equalsIgnoreCase("yes")) {
			// The flag is written before leaving so the help screen appears only once; commit
			// writes it synchronously.
			saveFirst();

			Intent ii = new Intent(WelcomeActivity.this, HelpActivity.class);
			ii.putExtra("type", 1);
			startActivity(ii);
			finish();	
		}else{
			startActivity(new Intent(this, HomeActivity.class));
			finish();	
		}

	}

	private void saveFirst() {
		SharedPreferences.Editor edit = categoryPrefs.edit();
		edit.putString("isfirstTime", "no");
		edit.commit();		
	}

	private void saveSelectedCategory() {
		SharedPreferences.Editor edit = selectedCategory.edit();
		edit.putString("selectedCategory" , "Top Stories");
		edit.commit();
	}



}
