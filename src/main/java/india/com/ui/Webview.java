/*
 * Shows a web page from the "url" extra in an in-app WebView, under a header coloured by the "cat"
 * extra. A logo overlay is shown at start and hidden by a delayed task after three seconds. A
 * progress bar follows each page load through the custom WebViewClient. Only http and https
 * addresses are loaded, both for the first page and for links tapped inside it. Touches are fed to
 * a gesture filter so that one swipe direction closes the screen, and the back control returns to
 * the home screen when the page was opened for a notification.
 */
package india.com.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.comscore.analytics.comScore;

import india.com.R;
import india.com.constants.SetTracker;
import india.com.constants.SimpleGestureFilter;

public class Webview extends Activity implements SimpleGestureFilter.SimpleGestureListener{

	LinearLayout back;
	ImageView logoBgr;
	ActionBar actionBar ; 
	Handler customHandler = new Handler();
	RelativeLayout header;
	private SimpleGestureFilter detector;
	ProgressBar progress_bar;
	String topic="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_area);
		actionBar=getActionBar();
		actionBar.hide();
		// Besides picking the header colour, the value "notif" makes the back control open
		// HomeActivity instead of just closing.
		topic=getIntent().getStringExtra("cat");

		detector = new SimpleGestureFilter(this,this);
		header=(RelativeLayout)findViewById(R.id.rl);
		changebg(topic);
		back =(LinearLayout)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(topic.equals("notif")){
					Intent i =new Intent(Webview.this,HomeActivity.class);
					// CLEAR_TOP finishes any activities above an existing HomeActivity, so the
					// user lands on it rather than on a new copy stacked on top.
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					finish();
				}else
					finish();

			}
		});

		WebView wv =(WebView)findViewById(R.id.webView1);

		progress_bar = (ProgressBar) findViewById(R.id.progressBar1);
		logoBgr= (ImageView)findViewById(R.id.logo_bgr);
		logoBgr.setVisibility(View.VISIBLE);
		// Each open starts with no cached content or page history.
		wv.clearCache(true);
		wv.clearHistory();

		wv.setWebViewClient(new MyWebViewClient(progress_bar));

		wv.setClickable(true);

		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setAllowFileAccess(false);
		String url = getIntent().getStringExtra("url");
		// A missing or non-web url leaves the WebView blank.
		if (isWebUrl(url)) {
			wv.loadUrl(url);
		}

		customHandler.postDelayed(updateTimerThread, 3000);

		try{
			SetTracker.setTracker("Webview", "page opened","Webview screen");
			SetTracker.setTrackerAppsFlyer(this,"Webview");
		}catch(Exception e){}


	}
	/*
	 * Change background according to topic
	 */
	void changebg(String topic){

		// Matches are case-sensitive except for India; any other topic gets the same blue as
		// Trending.
		if(topic.equals("Trending"))
			header.setBackgroundColor(Color.parseColor("#2776dc"));
		else if(topic.equals("Showbiz"))
			header.setBackgroundColor(Color.parseColor("#840cb1"));
		else if(topic.equals("Sports"))
			header.setBackgroundColor(Color.parseColor("#eb6e00"));
		else if(topic.equals("Social Web"))
			header.setBackgroundColor(Color.parseColor("#ed3c46"));
		else if(topic.equals("Apple"))
			header.setBackgroundColor(Color.parseColor("#b4008e"));
		else if(topic.equals("World"))
			header.setBackgroundColor(Color.parseColor("#bc2020"));
		else if(topic.equals("Whatever"))
			header.setBackgroundColor(Color.parseColor("#b4002f"));
		else if(topic.equals("Technology"))
			header.setBackgroundColor(Color.parseColor("#00c4b4"));
		else if(topic.equals("Health"))
			header.setBackgroundColor(Color.parseColor("#8ec100"));
		else if(topic.equalsIgnoreCase("India"))
			header.setBackgroundColor(Color.parseColor("#590100"));
		else if(topic.equals("Travel"))
			header.setBackgroundColor(Color.parseColor("#ffbc09"));
		else
			header.setBackgroundColor(Color.parseColor("#2776dc"));


	}
	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		// Accepts only an http or https scheme, in any letter case. Null, file:, javascript: or a
		// string with no scheme all return false.
		String scheme = Uri.parse(url.trim()).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
	/*
	 * to hide logo view
	 */
	private Runnable updateTimerThread = new Runnable() {

		public void run() {

			logoBgr.setVisibility(View.GONE);


		}

	};
	private class MyWebViewClient extends WebViewClient {
		ProgressBar progress_bar;
		public MyWebViewClient(ProgressBar progress_bar) {
			this.progress_bar=progress_bar;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progress_bar.setVisibility(View.VISIBLE);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning true stops the WebView from navigating on its own. Web links are loaded
			// here in the same view, and any other scheme is dropped.
			if (isWebUrl(url)) {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progress_bar.setVisibility(View.GONE);
		}
	}
	public boolean dispatchTouchEvent(MotionEvent me){
		// Call onTouchEvent of SimpleGestureFilter class
		detector.onTouchEvent(me);
		return super.dispatchTouchEvent(me);
	}
	@Override
	public void onSwipe(int direction) {
		switch (direction) {

		// Direction value 3 closes the screen; all other directions are ignored.
		case 3 :
			finish();
			break;

		}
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
}
