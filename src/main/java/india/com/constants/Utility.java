/*
 * Builds feed URLs, sends article shares to social apps, sizes and animates views, shapes article
 * titles and body text for display, and writes a few SharedPreferences values, all as static
 * helpers with no state of their own. The four URL builders turn a running slot id into a feed
 * base plus a "?paged=" page number by cycling through their feeds, and return an empty string for
 * any id outside their cases. Each share method first targets one app package and, when starting
 * that activity throws, falls back to a web link, the SDK feed dialog or a system chooser. The
 * animation helper posts a delayed image swap on the calling thread's Handler.
 */
package india.com.constants;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import india.com.R;
import india.com.ui.TextViewPlusBold;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Declares no fields, so calls share nothing but the preferences and views passed in; all members
 * are static except one private helper.
 */
public class Utility {

    /**
     * Odd ids give the WHATEVER feed and even ids give TOPN, with page (id + 1) / 2; ids 1 and 2
     * are page one and carry no query suffix. Example: id 5 gives WHATEVER + "?paged=3". Ids below
     * 1 or above 16 return "".
     */
    public static String provideSocialWebUrls(int id) {
        String url = "";
        switch (id) {
            case 1:
                url = Constants.WHATEVER;
                break;
            case 2:
                url = Constants.TOPN;
                break;

            case 3:
                url = Constants.WHATEVER + "?paged=2";
                break;
            case 4:
                url = Constants.TOPN + "?paged=2";
                break;
            case 5:
                url = Constants.WHATEVER + "?paged=3";
                break;
            case 6:
                url = Constants.TOPN + "?paged=3";
                break;
            case 7:
                url = Constants.WHATEVER + "?paged=4";
                break;
            case 8:
                url = Constants.TOPN + "?paged=4";
                break;
            case 9:
                url = Constants.WHATEVER + "?paged=5";
                break;
            case 10:
                url = Constants.TOPN + "?paged=5";
                break;
            case 11:
                url = Constants.WHATEVER + "?paged=6";
                break;
            case 12:
                url = Constants.TOPN + "?paged=6";
                break;
            case 13:
                url = Constants.WHATEVER + "?paged=7";
                break;
            case 14:
                url = Constants.TOPN + "?paged=7";
                break;
            case 15:
                url = Constants.WHATEVER + "?paged=8";
                break;
            case 16:
                url = Constants.TOPN + "?paged=8";
                break;

        }
        return url;
    }

    /**
     * Cycles LATEST, BOLLYWOOD_LIFE, CRICKET_COUNTRY with page (id + 2) / 3, each URL carrying an
     * explicit "?paged=". Example: id 8 is the second feed of page three, BOLLYWOOD_LIFE +
     * "?paged=3". Only ids 1 to 9 are mapped; anything else returns "".
     */
    public static String provideTrendingUrl(int id) {
        String url = "";
        switch (id) {

            case 1:
                url = Constants.LATEST + "?paged=1";
                break;
            case 2:
                url = Constants.BOLLYWOOD_LIFE + "?paged=1";
                break;
            case 3:
                url = Constants.CRICKET_COUNTRY + "?paged=1";
                break;
            case 4:
                url = Constants.LATEST + "?paged=2";
                break;
            case 5:
                url = Constants.BOLLYWOOD_LIFE + "?paged=2";
                break;
            case 6:
                url = Constants.CRICKET_COUNTRY + "?paged=2";
                break;
            case 7:
                url = Constants.LATEST + "?paged=3";
                break;
            case 8:
                url = Constants.BOLLYWOOD_LIFE + "?paged=3";
                break;
            case 9:
                url = Constants.CRICKET_COUNTRY + "?paged=3";
                break;

        }
        return url;
    }

    /**
     * Alternates SHOWBIZ on odd ids and BOLLYWOOD_LIFE on even ids, page (id + 1) / 2 from 1 to 8,
     * and page one is sent as "?paged=1". Example: id 10 gives BOLLYWOOD_LIFE + "?paged=5". Other
     * ids return "".
     */
    public static String provideEntertainmentUrl(int id) {
        String url = "";
        switch (id) {

            case 1:
                url = Constants.SHOWBIZ + "?paged=1";
                break;
            case 2:
                url = Constants.BOLLYWOOD_LIFE + "?paged=1";
                break;
            case 3:
                url = Constants.SHOWBIZ + "?paged=2";
                break;
            case 4:
                url = Constants.BOLLYWOOD_LIFE + "?paged=2";
                break;
            case 5:
                url = Constants.SHOWBIZ + "?paged=3";
                break;
            case 6:
                url = Constants.BOLLYWOOD_LIFE + "?paged=3";
                break;
            case 7:
                url = Constants.SHOWBIZ + "?paged=4";
                break;
            case 8:
                url = Constants.BOLLYWOOD_LIFE + "?paged=4";
                break;
            case 9:
                url = Constants.SHOWBIZ + "?paged=5";
                break;
            case 10:
                url = Constants.BOLLYWOOD_LIFE + "?paged=5";
                break;
            case 11:
                url = Constants.SHOWBIZ + "?paged=6";
                break;
            case 12:
                url = Constants.BOLLYWOOD_LIFE + "?paged=6";
                break;
            case 13:
                url = Constants.SHOWBIZ + "?paged=7";
                break;
            case 14:
                url = Constants.BOLLYWOOD_LIFE + "?paged=7";
                break;
            case 15:
                url = Constants.SHOWBIZ + "?paged=8";
                break;
            case 16:
                url = Constants.BOLLYWOOD_LIFE + "?paged=8";
                break;

        }
        return url;
    }

    /**
     * Cycles SPORTS, CRICKET_COUNTRY, CRICKET_LIFE with page (id + 2) / 3 for ids 1 to 18.
     * Example: id 17 gives CRICKET_COUNTRY + "?paged=6". Unmapped ids return "".
     */
    public static String provideSportsUrls(int id) {
        String url = "";
        switch (id) {

            case 1:
                url = Constants.SPORTS + "?paged=1";
                break;
            case 2:
                url = Constants.CRICKET_COUNTRY + "?paged=1";
                break;
            case 3:
                url = Constants.CRICKET_LIFE + "?paged=1";
                break;
            case 4:
                url = Constants.SPORTS + "?paged=2";
                break;
            case 5:
                url = Constants.CRICKET_COUNTRY + "?paged=2";
                break;
            case 6:
                url = Constants.CRICKET_LIFE + "?paged=2";
                break;
            case 7:
                url = Constants.SPORTS + "?paged=3";
                break;
            case 8:
                url = Constants.CRICKET_COUNTRY + "?paged=3";
                break;
            case 9:
                url = Constants.CRICKET_LIFE + "?paged=3";
                break;
            case 10:
                url = Constants.SPORTS + "?paged=4";
                break;
            case 11:
                url = Constants.CRICKET_COUNTRY + "?paged=4";
                break;
            case 12:
                url = Constants.CRICKET_LIFE + "?paged=4";
                break;
            case 13:
                url = Constants.SPORTS + "?paged=5";
                break;
            case 14:
                url = Constants.CRICKET_COUNTRY + "?paged=5";
                break;
            case 15:
                url = Constants.CRICKET_LIFE + "?paged=5";
                break;
            case 16:
                url = Constants.SPORTS + "?paged=6";
                break;
            case 17:
                url = Constants.CRICKET_COUNTRY + "?paged=6";
                break;
            case 18:
                url = Constants.CRICKET_LIFE + "?paged=6";
                break;
        }
        return url;
    }

    /**
     * Sends plain text to one app package; when no activity handles that intent, startActivity
     * throws and the catch opens a web tweet intent in a view activity instead.
     */
    public static void shareTwitter(Context mContext, String title, String link) {
        try {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Read: " + title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + link + "\n@newsportal");
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.twitter.android");
            // This call is what throws when the package is missing, so it must stay inside the try
            // for the fallback to run.
            mContext.startActivity(sendIntent);

        } catch (Exception e) {

            // Title and link go through Uri.encode so spaces, ampersands and other reserved
            // characters in them cannot break the query string.
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(title) + "&url=" + Uri.encode(link) + "&via=newsportal&original_referer=http://www.news-portal.example"));
            mContext.startActivity(myIntent);
        }
    }

    /**
     * Tries the share sheet of one app package first; if starting it fails, shareFacebook opens
     * the SDK feed dialog with the same title and link.
     */
    public static void shareOnFacebook(Context context, String title, String link) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Read: " + title);
            // The body carries the link and the store URL but not the title, which only goes in
            // the subject.
            sendIntent.putExtra(Intent.EXTRA_TEXT, link + " Shared by NewsBuddy Android App " + Constants.PLAY_STORE_URL);
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.facebook.katana");
            context.startActivity(sendIntent);

        } catch (Exception e) {
            shareFacebook(context, title, link);
        }
    }

    /**
     * Sends the same text as shareOnFacebook to one messaging package; on failure the same intent
     * without a package goes through a chooser so any installed text handler can take it.
     */
    public static void shareWhatsapp(Context mContext, String title, String link) {

        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Read: " + title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, link + " Shared by NewsBuddy Android App " + Constants.PLAY_STORE_URL);
            sendIntent.setType("text/plain");
            sendIntent.setPackage("com.whatsapp");
            mContext.startActivity(sendIntent);

        } catch (Exception e) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Read: " + title);
            i.putExtra(Intent.EXTRA_TEXT, link + " Shared by NewsBuddy Android App " + Constants.PLAY_STORE_URL);
            // createChooser offers every activity that accepts text/plain, so this branch works
            // even when the target package is absent.
            mContext.startActivity(Intent.createChooser(i, "Share this article via"));

        }
    }

    /**
     * Callers pass the article link as description, so it lands in the "link" param while title
     * becomes the feed description. A new SDK object is made per call, and only onComplete gives
     * feedback; errors and cancel do nothing.
     */
    private static void shareFacebook(final Context context, String title, String description) {
        String APP_ID = "YOUR_FACEBOOK_APP_ID";

        com.facebook.android.Facebook mFacebook = new com.facebook.android.Facebook(APP_ID);

        Bundle params = new Bundle();
        params.putString("link", description);
        params.putString("name", "NewsBuddy");
        params.putString("description", title);

        mFacebook.dialog(context, "feed", params, new Facebook.DialogListener() {
            @Override
            public void onFacebookError(FacebookError e) {

            }

            @Override
            public void onError(DialogError e) {

            }

            @Override
            public void onComplete(Bundle values) {
                // The toast uses the context captured as final, since the listener runs after this
                // method has returned.
                Toast.makeText(context, "Posted successful", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Sets the list's height to the sum of every row's measured height plus dividers, so the list
     * shows all rows at once; a list with no adapter is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // The width is wrapped in an UNSPECIFIED spec, so it acts only as a hint and rows are not
        // held to the list's real width.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A new row view is built for each position, since no convertView is passed, so the
            // cost grows with the item count.
            view = listAdapter.getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows, so there are count - 1 of them, and none with no rows.
        // Example: 3 rows of 100px with 2px dividers give 304.
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        listView.setLayoutParams(params);
        // requestLayout makes the new height apply on the next layout pass.
        listView.requestLayout();
    }

    /**
     * Returns the index of the n-th occurrence of needle, or -1 when fewer than n exist; each
     * search starts one past the previous hit, so overlapping matches count. Example: ("a.b.c",
     * ".", 2) finds 1, then searches from 2 and returns 3. Any n of 1 or less returns the first
     * index.
     */
    public static int nthIndexOf(String text, String needle, int n) {
        int i = text.indexOf(needle);
        if (i == -1) {
            return -1;
        }

        for (int j = 1; j < n; j++) {
            i = text.indexOf(needle, i + 1);
            if (i == -1) {
                return -1;
            }
        }
        return i;
    }

    /**
     * Moves the start only one character past each hit, so overlaps are counted: count("aaaa",
     * "aa") finds 0, 1 and 2 and returns 3.
     */
    public static int count(String string, String substring) {
        int count = 0, idx = 0;

        while ((idx = string.indexOf(substring, idx)) != -1) {
            idx++;
            count++;
        }

        return count;
    }

    /**
     * Shows the view and animates it vertically from 1600 pixels below into place over 900 ms with
     * the short image for the character type, then swaps to the tall image at 800 ms, just before
     * the slide ends.
     */
    public static void slideToLeft(final View view, final ImageView img, final String character_type) {
        // Both ids are looked up first because the delayed Runnable can only use final locals.
        final int imgId = getImg(character_type);
        final int tallImgId = getTallImg(character_type);
        img.setBackgroundResource(imgId);
        TranslateAnimation translate = new TranslateAnimation(0, 0, 1600, 0);

        translate.setDuration(900);

        // setFillAfter keeps the view at the end position once the animation finishes.
        translate.setFillAfter(true);
        view.startAnimation(translate);
        view.setVisibility(View.VISIBLE);

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread, where the delayed swap then also runs.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                img.setBackgroundResource(tallImgId);
            }
        }, 800);

    }

    /**
     * Maps a character type, matched after lower-casing, to its tall drawable; unknown types fall
     * back to normal, and a null type throws NullPointerException at toLowerCase.
     */
    static int getTallImg(String characterType) {
        switch (characterType.toLowerCase()) {
            case "happyness":
                return R.drawable.happiness;
            case "laughing":
                return R.drawable.laughing;
            case "normal":
                return R.drawable.normal;
            case "confused":
                return R.drawable.confused;
            case "out":
                return R.drawable.out;
            case "wow":
                return R.drawable.wow;
            case "fear":
                return R.drawable.fear;
            case "ohno":
                return R.drawable.oh_no;
            case "angry":
                return R.drawable.angry;
            case "silly":
                return R.drawable.silly;
            case "sleep":
                return R.drawable.sleep;
            case "thinking":
                return R.drawable.thinking;
            case "chalhaat":
                return R.drawable.chaal_haat;
            case "surprised":
                return R.drawable.surprised;

            default:
                return R.drawable.normal;

        }
    }

    /**
     * Uses the same keys as getTallImg but returns the short variant; "out" and "wow" give the
     * same drawable in both, so for them the later swap shows no change.
     */
    static int getImg(String characterType) {
        switch (characterType.toLowerCase()) {
            case "happyness":
                return R.drawable.happiness1;
            case "laughing":
                return R.drawable.laughing1;
            case "normal":
                return R.drawable.normal1;
            case "confused":
                return R.drawable.confused1;
            case "out":
                return R.drawable.out;
            case "wow":
                return R.drawable.wow;
            case "fear":
                return R.drawable.fear1;
            case "ohno":
                return R.drawable.oh_no1;
            case "angry":
                return R.drawable.angry1;
            case "silly":
                return R.drawable.silly1;
            case "sleep":
                return R.drawable.sleep1;
            case "thinking":
                return R.drawable.thinking1;
            case "chalhaat":
                return R.drawable.chaal_haat1;
            case "surprised":
                return R.drawable.surprised1;
            default:
                return R.drawable.normal1;

        }
    }

    /**
     * Picks the header colour by exact, case-sensitive category name; any other name, including
     * one differing only in case, gets the final default colour.
     */
    public static void changeData(String cat, RelativeLayout header) {
        if (cat.equals("Trending")) {
            header.setBackgroundColor(Color.parseColor("#2776dc"));
        } else if (cat.equals("Showbiz")) {
            header.setBackgroundColor(Color.parseColor("#840cb1"));
        } else if (cat.equals("Sports")) {
            header.setBackgroundColor(Color.parseColor("#eb6e00"));
        } else if (cat.equals("Social Web")) {
            header.setBackgroundColor(Color.parseColor("#ed3c46"));
        } else if (cat.equals("Apple")) {
            header.setBackgroundColor(Color.parseColor("#b4008e"));
        } else if (cat.equals("Technology")) {
            header.setBackgroundColor(Color.parseColor("#00c4b4"));
        } else if (cat.equals("Health")) {
            header.setBackgroundColor(Color.parseColor("#8ec100"));
        } else if (cat.equals("Travel")) {
            header.setBackgroundColor(Color.parseColor("#ffbc09"));
        } else {
            header.setBackgroundColor(Color.parseColor("#790f0f"));
        }

    }

    // Splits an upper-cased title into two header lines of about 21-23 characters; the remainder goes to ptag
    public static void getTitleFinal(String titlestr, TextViewPlusBold textview, TextViewPlusBold ptag) {
        // Upper-casing happens before any split, so all measured lengths refer to the upper-cased
        // text.
        String s = titlestr.toUpperCase();


        String temp1 = "";
        String temp2 = "";
        String temp3 = "";
        // Titles of 42 characters or fewer fit the two header lines as they are and leave the
        // subtitle empty.
        if (s.length() <= 42) {
            textview.setText(Html.fromHtml(s));
            ptag.setText("");
        } else {
            // Length is above 42 here, so indexes 21 to 23 exist. The first space among them wins,
            // checked from 21 up, and the first line is everything before it.
            if (s.charAt(23) == ' ' || s.charAt(22) == ' ' || s.charAt(21) == ' ') {
                if (s.charAt(21) == ' ')
                    temp1 = s.substring(0, 21);
                else if (s.charAt(22) == ' ')
                    temp1 = s.substring(0, 22);
                else if (s.charAt(23) == ' ')
                    temp1 = s.substring(0, 23);
                // trim drops the split space, so the second line starts at the next word.
                temp2 = s.substring(temp1.length()).trim();
                // A remainder of 23 characters or fewer fits the second line whole.
                if (temp2.length() <= 23)
                    temp3 = temp2;
                else if (temp2.charAt(23) == ' ' || temp2.charAt(22) == ' ' || temp2.charAt(21) == ' ') {
                    // Applies the same rule to the remainder, cutting before its first space at
                    // index 21, 22 or 23.
                    if (temp2.charAt(21) == ' ')
                        temp3 = temp2.substring(0, 21);
                    else if (temp2.charAt(22) == ' ')
                        temp3 = temp2.substring(0, 22);
                    else if (temp2.charAt(23) == ' ')
                        temp3 = temp2.substring(0, 23);
                    temp3 = temp3.trim();

                } else {
                    // With no break point in range, the first 22 characters are split on spaces
                    // and the last piece, possibly a cut word, is dropped, so every kept word ends
                    // with a space.
                    String[] output = temp2.substring(0, 22).split(" ");
                    for (int i = 0; i < output.length - 1; i++) {
                        temp3 = temp3 + output[i] + " ";
                    }
                }
            } else {
                // Example: "THE QUICK BROWN FOX JUMPS OVER THE LAZY DOG AND MORE" has no space at
                // 21 to 23; its first 22 characters split into THE, QUICK, BROWN, FOX, JU, and
                // dropping JU gives "THE QUICK BROWN FOX " of length 20.
                String[] output = s.substring(0, 22).split(" ");
                for (int i = 0; i < output.length - 1; i++) {
                    temp1 = temp1 + output[i] + " ";
                }
                // Because temp1 keeps each word's trailing space, its length is where the next
                // word starts when words are separated by single spaces. In the example temp2 is
                // "JUMPS OVER THE LAZY DOG AND MORE".
                temp2 = s.substring(temp1.length());
                // This branch uses a 22-character limit for the second line. In the example temp2
                // is 32 long and index 22 holds G, so the word-dropping path gives "JUMPS OVER THE
                // LAZY ".
                if (temp2.length() <= 22) {
                    temp3 = temp2;
                } else if (temp2.charAt(22) == ' ') {
                    temp3 = temp2.substring(0, 22);
                } else {
                    output = temp2.substring(0, 22).split(" ");
                    for (int i = 0; i < output.length - 1; i++) {
                        temp3 = temp3 + output[i] + " ";
                    }
                }

            }
            // Both lines go into one text view joined by a space; trim removes only the outer
            // spaces, so a trailing space of temp1 stays inside.
            textview.setText(Html.fromHtml((temp1 + " " + temp3).trim()));
            // The subtitle is everything after the first place temp3 occurs in s. In the example
            // temp3 starts at 20 and is 20 long, so the subtitle is "DOG AND MORE".
            String subtitlestr = s.substring(s.indexOf(temp3) + temp3.length(), s.length());
            ptag.setText(subtitlestr);
        }
    }

    /**
     * Stores rateValue under "myapp"; commit writes synchronously and its success flag is ignored.
     */
    public static void appPreference(SharedPreferences customSharedPreference, int rateValue) {
        SharedPreferences.Editor editor = customSharedPreference.edit();
        editor.putInt("myapp", rateValue);
        editor.commit();
    }

    /**
     * Sets "myrate" to 1 the same way; nothing here clears it.
     */
    public static void ratePreference(SharedPreferences customSharedPreference) {
        SharedPreferences.Editor editor = customSharedPreference.edit();
        editor.putInt("myrate", 1);
        editor.commit();
    }

    /**
     * Formats the current minute as "yyyy-MM-dd HH:mm" in the default time zone and compares it
     * with the bounds as strings, an ordering that matches time only when both bounds use the same
     * zero-padded format. Both ends are exclusive, so a start equal to the current minute gives
     * false, and any exception also gives false.
     */
    public static boolean checkTime(String start_time, String end_time) {
        boolean time_check = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currentDateandTime = sdf.format(new Date());

            if (currentDateandTime.compareTo(start_time) > 0 && currentDateandTime.compareTo(end_time) < 0) {
                time_check = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return time_check;
    }

    /**
     * Strips image and anchor tags, then lets Html.fromHtml turn the remaining markup and entities
     * into plain text.
     */
    public static String GimmeLine(String title) {

        // The pattern is lazy, so each match ends at the first '>' after "<img", removing one tag
        // at a time.
        String output = title.replaceAll("(<(/)img>)|(<img.+?>)", "");
        output.replaceAll("<strong>", "").replaceAll("</strong>", "").
                replaceAll("ALSO READ", "").replaceAll("ALSO READ", "").
                replaceAll("Also Read", "").replaceAll("Read Also", "").
                replaceAll(":", " ").replaceAll("Also watch", "").
                replaceAll("-", " ").replaceAll("Also watch-.", "").
                replaceAll("ALSO WATCH", "").replaceAll("Also Watrch-", "").replaceAll("Read:", "").replaceAll("Read", "")
                .replaceAll("\\(Read", "").replaceAll("\\(Read:", "")
                .replaceAll("<p></p>", "").replaceAll("<p</p>", "")
                .replaceAll("READ", "").replaceAll("()", "")
                .replaceAll("( )", "");

        output = output.replaceAll("(<(/)img>)|(<img.+?>)", "");
        // Only the anchor tags go; the link text between them stays in the output.
        output = output.replaceAll("(<(/)a>)|(<a.+?>)", "");
        return Html.fromHtml(output).toString();
    }

    /**
     * Saves the chosen category under "selectedCategory", replacing any earlier value.
     */
    public static void saveSelectedCategory(SharedPreferences customSharedPreference, String category) {
        SharedPreferences.Editor editor = customSharedPreference.edit();
        editor.putString("selectedCategory", category);
        editor.commit();

    }

    /**
     * Cuts the body to its first sentence when that period sits at index 300 to 320 or the
     * sentence has 80 to 90 space-separated words; otherwise long text gets line breaks. Then
     * reading and watching prompts and parentheses are removed.
     */
    private String textFetch(String content) {
        if (content.indexOf('.') >= 300 && content.indexOf('.') <= 320) {
            content = content.substring(0, content.indexOf('.') + 1);
        } else if (content.substring(0, content.indexOf('.')).split(" ").length >= 80 && content.substring(0, content.indexOf('.')).split(" ").length <= 90) {
            content = content.substring(0, content.indexOf('.') + 1);
        } else {
            int current = 0;
            // For text over 751 characters, each break replaces the first space at least 850
            // characters past the previous break or the start, so text of 752 to 850 characters
            // finds no such space and comes through unchanged.
            if (content.length() > 751) {
                StringBuilder sb = new StringBuilder(content);
                current = 0;
                while ((current = sb.indexOf(" ", current + 850)) != -1) {
                    sb.replace(current, current + 1, "\n");
                }
                content = sb.toString();
            } else {
                content = content.substring(0, content.length());
            }
        }

        // Colons and hyphens become spaces rather than vanishing, so words they joined stay apart.
        content = content.replaceAll("ALSO READ", "").
                replaceAll("Also Read", "").replaceAll("Read Also", "").
                replaceAll(":", " ").replaceAll("Also watch", "").
                replaceAll("-", " ").replaceAll("Also watch-.", "").
                replaceAll("ALSO WATCH", "").replaceAll("Also Watrch-", "").
                replaceAll("Read", "").replaceAll("READ", "")
                .replaceAll("\\(", "").replaceAll("\\)", "").trim();

        return content;
    }

    /**
     * Keeps whole sentences while the total stays within 530 characters; if the second period is
     * past index 530, only the first sentence is returned.
     */
    public static String textFetchFinal(String content) {
        int indexOfFirstPoint = content.indexOf(".");
        int indexOf = content.indexOf(".", indexOfFirstPoint + 1);

        if (indexOf > 530) {
            content = content.substring(0, indexOfFirstPoint + 1);
        } else {
            String new_str = "";
            // Splitting drops the periods and any trailing empty pieces, and each kept piece gets
            // one period back, so a non-empty result ends in a period.
            String[] spitStr = content.split("\\.");

            for (int i = 0; i < spitStr.length; i++) {
                new_str += spitStr[i] + ".";
                // Example: three 200-character sentences give lengths 201, 402 and 603; the third
                // passes 530, so it is cut and 402 characters remain. Text over 530 characters
                // with no period leaves an empty string.
                if (new_str.length() > 530) {
                    new_str = new_str.substring(0, new_str.length() - spitStr[i].length() - 1);
                    break;
                }
            }
            content = new_str;
        }
        return content;
    }

    /**
     * Accepts titles of up to 12 space-separated words outright, checks 13 to 15 words against
     * checkLength's 84-character limit, and rejects more than 15. Splitting on a single space
     * means double spaces add empty words to the count.
     */
    public static boolean checkTitle(String str) {
        String[] strArray = str.split(" ");
        boolean check = true;
        if (strArray.length < 13)
            check = true;
        else if (strArray.length == 13) {
            check = checkLength(13, strArray);
        } else if (strArray.length > 13) {
            if (strArray.length == 14) {
                check = checkLength(14, strArray);
            } else if (strArray.length == 15) {
                check = checkLength(15, strArray);
            } else if (strArray.length > 15)
                check = false;
        }

        return check;
    }

    /**
     * Joins the first length words, each followed by one space, so the total is the word lengths
     * plus length. Example: 13 words of 6 characters give 13 × 7 = 91, over 84, so false.
     */
    static boolean checkLength(int length, String[] strArray) {
        String temp = "";
        for (int i = 0; i < length; i++) {
            temp = temp + strArray[i] + " ";
        }
        return temp.length() <= 84;
    }

}
