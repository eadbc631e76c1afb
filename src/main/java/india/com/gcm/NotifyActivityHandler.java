/*
 * Handles a tap on a notification action button, then closes itself. It reads do_action, title,
 * url and id from the launching intent and cancels the notification with that id. For save it
 * stores a bookmark row and opens Bookmark, and for share it opens a text chooser. With no extras
 * or no do_action it only calls finish.
 */
package india.com.gcm;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import india.com.constants.Constants;
import india.com.constants.SetTracker;
import india.com.ui.Bookmark;
import india.com.ui.IndiaApplication;

public class NotifyActivityHandler extends Activity {
    public static final String PERFORM_NOTIFICATION_BUTTON = "perform_notification_button";
    String action;
    String title;
    String url;
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getIntent().getExtras() != null) {
            action = (String) getIntent().getExtras().get("do_action");
            title = (String) getIntent().getExtras().get("title");
            url = (String) getIntent().getExtras().get("url");
            // A missing id falls back to -1, and that value is then passed to cancel.
            id = getIntent().getIntExtra("id", -1);
        }

        if (action != null) {
            // try to dismiss the notification
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Cancelling happens before the action, so the notification is dismissed even if the
            // save or share fails afterwards.
            manager.cancel(id);

            // now perform the originally indicated action
            if (action.equals("save")) {

                try {
                    SetTracker.setTracker("Notification save article", "page opened", "Notification Screen");
                } catch (Exception e) {

                }
                // ADD TO BOOKMARK
                boolean chkInsert = IndiaApplication.db.insertRow_BOOKMARK(title, "", "To read the full article kindly click on full story text below", "", url, "", "", "", "");
                // A false result from the insert is reported as a duplicate, and no other cause is
                // told apart.
                if (chkInsert) {
                    Toast.makeText(NotifyActivityHandler.this, "Article saved successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(NotifyActivityHandler.this, "Article already saved", Toast.LENGTH_SHORT).show();
                }
                Intent iBookmark = new Intent(getApplicationContext(), Bookmark.class);
                startActivity(iBookmark);

            } else if (action.equals("share")) {

                try {
                    SetTracker.setTracker("Notification Share", "share", "Notification Screen share");
                } catch (Exception e) {

                }

                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(android.content.Intent.EXTRA_SUBJECT, "" + title);
                // The shared text is the article url followed by the Play Store link, while the
                // title goes only into the subject.
                i.putExtra(android.content.Intent.EXTRA_TEXT, url + " \n Shared by News Buddy Android App " + Constants.PLAY_STORE_URL);
                startActivity(Intent.createChooser(i, "Share this article via"));
            }
        }

        // terminate now
        finish();

    }

}
