/*
 * Stores and reads the app's local SQLite data: news stories and a parallel notification table
 * keyed by a topic-prefixed GuId, per-category fetch timestamps, bookmarks, selected categories
 * grouped by topic, and character/icon entries keyed by topic. A nested DatabaseHelper creates all
 * six tables on first use and drops and recreates them on a version change. Callers construct the
 * adapter, call open() to set the shared db handle that every other method uses, and call close()
 * when done. Reads turn cursors into model objects column by column in projection order. Many
 * methods catch exceptions, so their failures show up as null, empty lists, zero or false rather
 * than as thrown errors.
 */
package india.com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Html;

import india.com.models.ItemModel;
import india.com.models.ItemModelCategories;
import india.com.models.ItemModelCharacter;
import india.com.models.ItemModelStory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NewDBAdapter {
	private static String DATABASE_NAME = "NEWSBUDDY";
	// Table Names
	private static String TABLE_STORIES = "Table_Stories";
	/**
	 * The table name and its category and date columns are also written out literally in
	 * checkFor10Mins, insertTimeForEachCategory and deleteRow, so they must be changed together.
	 */
	private static String TABLE_CATEGORIES_TIME = "Category_Time";
	private static String TABLE_CATEGORIES_ICON = "icon_table";
	private static String TABLE_CATEGORIES_NOTIFICATION = "notification_table";
	private static String TABLE_CATEGORY_SELECTED = "Table_Category_Selected";
	private static String CATEGORY_SELECTED_COLUMN_URL_LINK = "URL_Link";
	private static String CATEGORY_SELECTED_COLUMN_CATEGORY_NAME = "Category_Name";
	private static String CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME = "Category_Topic_Name";

	/**
	 * Raising this value makes DatabaseHelper.onUpgrade run, which drops every table, so stored
	 * stories, bookmarks and selections are lost on a version bump.
	 */
	private static int DATABASE_VERSION = 1;

	private static String STORIES_COLUMN_TITLE = "Title";
	private static String STORIES_COLUMN_LINK = "Link";
	private static String STORIES_COLUMN_DATE = "Story_Date";
	private static String STORIES_COLUMN_AUTHOR = "Author";
	private static String STORIES_COLUMN_GUID = "GuId";
	private static String STORIES_COLUMN_THUMBNAIL_IMAGE = "Thumbnail_Image_Url";
	private static String STORIES_COLUMN_CONTENT = "Content";
	private static String STORIES_COLUMN_CATEGORY_NAME = "Category_Name";
	private static String STORIES_COLUMN_TOPIC_CATEGORY = "Category_Topic";
	private static String STORIES_COLUMN_VIDEO_URL = "Video_URL";
	private static String STORIES_COLUMN_ALIASNAME = "alias";
	private static String STORIES_COLUMN_COUNTER = "counter";

	private final Context context;
	private DatabaseHelper DBHelper;
	/**
	 * Shared handle set by open(). Every query and write here goes through it, so it is null until
	 * open() has run (removeAll_BOOKMARK sets it itself).
	 */
	private SQLiteDatabase db;
	private static final String CITEM_TITLE = "ctitle", CITEM_DESC = "cdesc",
			CITEM_VIDEO_LINK = "cvideolink", CITEM_IMG = "cimglink",
			CITEM_CATEGORY = "cCategory";
	private static final String CHARACTER_TYPE = "ctype", CHARACTER_TEXT = "ctext",
			CHARACTER_TIME_START = "ctime_start",
			CHARACTER_TIME_END = "ctime_end", CHARACTERS = "characters",
			CHARACTERS_ISSHOWN = "is_shown",
			CHARACTER_TOPIC_CATEGORY = "ctopic";
	/**
	 * The raw query in isAvailable_BOOKMARK spells out "bookmark" literally, so renaming this
	 * constant alone would not change that query.
	 */
	public static final String BOOKMARK_DATABASE_TABLE = "bookmark";
	/**
	 * BOOKMARK_DELETE ("deleteb") holds "n" when a bookmark is inserted, and a value of "y" marks
	 * rows for deleteEntryWithCheckbox_BOOKMARK and getCheckCount_BOOKMARK.
	 */
	private static final String BOOKMARK__ID = "_id", BOOKMARK_TITLE = "title",
			BOOKMARK_DATE = "date", BOOKMARK_SUMMARY = "summary",
			BOOKMARK_IMG = "img", BOOKMARK_LINK = "link",
			BOOKMARK_AUTHOR = "author", BOOKMARK_GUID = "guid",
			BOOKMARK_CATEGORY_NAME = "category",
			BOOKMARK_YOUTUBE_URL = "youtube_url",
			BOOKMARK_DELETE = "deleteb";

	// Table Creation
	private static String CREATE_TABLE_ICON = "CREATE TABLE "
			+ TABLE_CATEGORIES_ICON + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ CHARACTER_TYPE + " TEXT," + CHARACTER_TEXT + " TEXT,"
			+ CITEM_CATEGORY + " TEXT," + CHARACTER_TIME_START + " TEXT,"
			+ CHARACTER_TIME_END + " TEXT," + CHARACTERS + " TEXT,"
			+ CHARACTERS_ISSHOWN + " TEXT," + CHARACTER_TOPIC_CATEGORY
			+ " TEXT," + CITEM_TITLE + " TEXT," + CITEM_VIDEO_LINK
			+ " TEXT," + CITEM_IMG + " TEXT," + CITEM_DESC + " TEXT)";
	

	/**
	 * GuId is unique with ON CONFLICT REPLACE, so inserting a story whose stored GuId already
	 * exists deletes the old row and inserts the new one with a fresh _id instead of failing.
	 */
	private static String Create_TABLE_STORIES = "CREATE TABLE "
			+ TABLE_STORIES + " (" + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ STORIES_COLUMN_TITLE + " TEXT," + STORIES_COLUMN_COUNTER
			+ " TEXT," + STORIES_COLUMN_LINK + " TEXT," + STORIES_COLUMN_DATE
			+ " TEXT," + STORIES_COLUMN_AUTHOR + " TEXT,"
			+ STORIES_COLUMN_ALIASNAME + " TEXT," + STORIES_COLUMN_GUID
			+ " TEXT," + STORIES_COLUMN_THUMBNAIL_IMAGE + " TEXT,"
			+ STORIES_COLUMN_CONTENT + " TEXT," + STORIES_COLUMN_CATEGORY_NAME
			+ " TEXT," + STORIES_COLUMN_TOPIC_CATEGORY + " TEXT,"
			+ STORIES_COLUMN_VIDEO_URL + " TEXT," + "UNIQUE ("
			+ STORIES_COLUMN_GUID + ") ON CONFLICT REPLACE" + ")";
	/**
	 * Same columns and the same replace-on-duplicate GuId rule as the stories table, so the insert
	 * and read code for both tables uses one column mapping.
	 */
	private static String Create_TABLE_NOTIFICATION = "CREATE TABLE "
			+ TABLE_CATEGORIES_NOTIFICATION + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," + STORIES_COLUMN_TITLE
			+ " TEXT," + STORIES_COLUMN_COUNTER + " TEXT," + STORIES_COLUMN_LINK
			+ " TEXT," + STORIES_COLUMN_DATE + " TEXT," + STORIES_COLUMN_AUTHOR
			+ " TEXT," + STORIES_COLUMN_ALIASNAME + " TEXT," + STORIES_COLUMN_GUID
			+ " TEXT," + STORIES_COLUMN_THUMBNAIL_IMAGE + " TEXT,"
			+ STORIES_COLUMN_CONTENT + " TEXT," + STORIES_COLUMN_CATEGORY_NAME
			+ " TEXT," + STORIES_COLUMN_TOPIC_CATEGORY + " TEXT,"
			+ STORIES_COLUMN_VIDEO_URL + " TEXT," + "UNIQUE ("
			+ STORIES_COLUMN_GUID + ") ON CONFLICT REPLACE" + ")";
	

	/**
	 * insertTimeForEachCategory appends rows rather than replacing them, so one category can hold
	 * several timestamps until deleteRow clears them.
	 */
	private static final String CREATE_CATEGORY_TIME = "create table "
			+ TABLE_CATEGORIES_TIME
			+ "(_id integer primary key autoincrement,"
			+ "category text not null," + "date datetime not null" + ");";

	/**
	 * Title is NOT NULL UNIQUE, so a second bookmark with the same title makes insert return -1.
	 * Every column except img and link is NOT NULL, so a null for any of them also makes the
	 * insert fail.
	 */
	private static final String CREATE_TABLE_BOOKMARK = "create table "
			+ BOOKMARK_DATABASE_TABLE
			+ " (_id integer primary key autoincrement,"
			+ BOOKMARK_TITLE + " text not null unique," + BOOKMARK_IMG
			+ " text," + BOOKMARK_LINK + " text," + BOOKMARK_DATE
			+ " text not null," + BOOKMARK_DELETE + " text not null,"
			+ BOOKMARK_SUMMARY + " text not null," + BOOKMARK_AUTHOR
			+ " text not null," + BOOKMARK_GUID + " text not null,"
			+ BOOKMARK_CATEGORY_NAME + " text not null,"
			+ BOOKMARK_YOUTUBE_URL + " text not null" + ");";

	/**
	 * Category_Name is unique with ON CONFLICT REPLACE. Saving a name that already exists under
	 * another topic moves it to the new topic with a new _id rather than adding a second row.
	 */
	private static final String CREATE_TABLE_CATEGORY_SELECTED = "CREATE TABLE "
			+ TABLE_CATEGORY_SELECTED
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ CATEGORY_SELECTED_COLUMN_CATEGORY_NAME + " TEXT,"
			+ CATEGORY_SELECTED_COLUMN_URL_LINK + " TEXT,"
			+ CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME + " Text,"
			+ "UNIQUE (" + CATEGORY_SELECTED_COLUMN_CATEGORY_NAME
			+ ") ON CONFLICT REPLACE" + ")";

	/**
	 * Only builds the helper. No database is opened until open() is called.
	 */
	public NewDBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * SQLiteOpenHelper calls onCreate the first time a missing database is opened, and calls
	 * onUpgrade when the stored version differs from DATABASE_VERSION.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL(Create_TABLE_STORIES);
			db.execSQL(Create_TABLE_NOTIFICATION);
			db.execSQL(CREATE_CATEGORY_TIME);
			db.execSQL(CREATE_TABLE_BOOKMARK);
			db.execSQL(CREATE_TABLE_CATEGORY_SELECTED);
			db.execSQL(CREATE_TABLE_ICON);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) {
			// Drops all six tables, discarding their data, and then recreates them through
			// onCreate. The CREATE statements have no IF NOT EXISTS, so any table added to
			// onCreate must also be dropped here, or the recreate step fails.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_STORIES);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES_TIME);
			db.execSQL("DROP TABLE IF EXISTS " + BOOKMARK_DATABASE_TABLE);
			db.execSQL("DROP TABLE IF EXISTS "
					+ TABLE_CATEGORY_SELECTED);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES_ICON);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES_NOTIFICATION);
			onCreate(db);
		}
	}

	/**
	 * Drops three tables without IF EXISTS, so calling it twice throws. Nothing here recreates
	 * them, and open() must have set db first.
	 */
	public void drop() {
		db.execSQL("DROP TABLE " + TABLE_STORIES);
		db.execSQL("DROP TABLE " + TABLE_CATEGORY_SELECTED);
		db.execSQL("DROP TABLE " + BOOKMARK_DATABASE_TABLE);
	}

	// ---opens the database---
	public NewDBAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		db = DBHelper.getReadableDatabase();
		// Returns this so construction and opening can be chained, as in new
		// NewDBAdapter(ctx).open().
		return this;
	}

	// ---closes the database---
	public void close() {
		// Closes through the helper, which owns the database that db points to. open() must be
		// called again before any further use.
		DBHelper.close();
	}

	public boolean insertStoryRow(String Title, String Link, String Story_Date,
			String Author, String GuId, String Thumbnail_Image_Url,
			String Content, String Category_Name, String Category_Topic,
			String YouTube_URL, String alias, String counter) {
		ContentValues cv = new ContentValues();
		cv.put(STORIES_COLUMN_TITLE, Title);
		cv.put(STORIES_COLUMN_LINK, Link);
		cv.put(STORIES_COLUMN_DATE, Story_Date);
		cv.put(STORIES_COLUMN_AUTHOR, Author);
		// The GuId is stored with the topic in front. Topic "sports" and guid "42" store
		// "sports42", so the same feed item under two topics keeps two rows, while a repeat under
		// one topic replaces the earlier row. Readers get this prefixed value back, and a null
		// topic becomes the text "null".
		cv.put(STORIES_COLUMN_GUID, Category_Topic + GuId);
		cv.put(STORIES_COLUMN_THUMBNAIL_IMAGE, Thumbnail_Image_Url);
		cv.put(STORIES_COLUMN_CONTENT, Content);
		cv.put(STORIES_COLUMN_CATEGORY_NAME, Category_Name);
		cv.put(STORIES_COLUMN_TOPIC_CATEGORY, Category_Topic);
		cv.put(STORIES_COLUMN_VIDEO_URL, YouTube_URL);
		cv.put(STORIES_COLUMN_ALIASNAME, alias);
		cv.put(STORIES_COLUMN_COUNTER, counter);
		// insert reports failure as -1 instead of throwing, so false means the row was not
		// written.
		return (db.insert(TABLE_STORIES, null, cv) != -1);
	}
	
	public boolean insertNotificationRow(String Title, String Link, String Story_Date,
			String Author, String GuId, String Thumbnail_Image_Url,
			String Content, String Category_Name, String Category_Topic,
			String YouTube_URL, String alias, String counter) {
		ContentValues cv = new ContentValues();
		cv.put(STORIES_COLUMN_TITLE, Title);
		cv.put(STORIES_COLUMN_LINK, Link);
		cv.put(STORIES_COLUMN_DATE, Story_Date);
		cv.put(STORIES_COLUMN_AUTHOR, Author);
		// Same topic-prefixed GuId rule as insertStoryRow, applied to the notification table.
		cv.put(STORIES_COLUMN_GUID, Category_Topic + GuId);
		cv.put(STORIES_COLUMN_THUMBNAIL_IMAGE, Thumbnail_Image_Url);
		cv.put(STORIES_COLUMN_CONTENT, Content);
		cv.put(STORIES_COLUMN_CATEGORY_NAME, Category_Name);
		cv.put(STORIES_COLUMN_TOPIC_CATEGORY, Category_Topic);
		cv.put(STORIES_COLUMN_VIDEO_URL, YouTube_URL);
		cv.put(STORIES_COLUMN_ALIASNAME, alias);
		cv.put(STORIES_COLUMN_COUNTER, counter);
		return (db.insert(TABLE_CATEGORIES_NOTIFICATION, null, cv) != -1);
	}

	/**
	 * Returns every distinct story row for a topic, mapping cursor columns 0 to 9 onto the model
	 * in projection order. If the query itself throws, the result is null. If mapping fails
	 * partway, the rows added so far are returned.
	 */
	public ArrayList<ItemModelStory> retriveAll(String cat) {
		ArrayList<ItemModelStory> itemModelList = null;
		Cursor cursor = null;
		try {
			cursor = db
					.query(true,TABLE_STORIES,
							new String[] {
									STORIES_COLUMN_TITLE,
									STORIES_COLUMN_LINK,
									STORIES_COLUMN_DATE,
									STORIES_COLUMN_AUTHOR,
									STORIES_COLUMN_GUID,
									STORIES_COLUMN_THUMBNAIL_IMAGE,
									STORIES_COLUMN_CONTENT,
									STORIES_COLUMN_CATEGORY_NAME,
									STORIES_COLUMN_TOPIC_CATEGORY,
									STORIES_COLUMN_VIDEO_URL },
							STORIES_COLUMN_TOPIC_CATEGORY + "=?",
							new String[] { String.valueOf(cat) }, null, null, null, null);
			cursor.moveToFirst();
			itemModelList = new ArrayList<ItemModelStory>();
			ItemModelStory itemModel;
			// The loop runs by count rather than by the result of moveToNext, so the cursor has to
			// start on the first row through moveToFirst. With zero rows the loop does not run and
			// the list stays empty.
			for (int i = 0; i < cursor.getCount(); i++) {
				itemModel = new ItemModelStory();
		
				itemModel.setStitle(cursor.getString(0));
				itemModel.setSlink(cursor.getString(1));
				itemModel.setSdate(cursor.getString(2));
				itemModel.setSauthor(cursor.getString(3));
				itemModel.setSguid(cursor.getString(4));
				itemModel.setSthumburl(cursor.getString(5));
				itemModel.setScontent(cursor.getString(6));
				itemModel.setScategory(cursor.getString(7));
				itemModel.setSTopicCategory(cursor.getString(8));
				itemModel.setSVideoURL(cursor.getString(9));
				itemModelList.add(itemModel);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return itemModelList;
	}
	
	/**
	 * Same as retriveAll but over the notification table, and also returns null when the query
	 * fails.
	 */
	public ArrayList<ItemModelStory> retriveAllNotification(String cat) {
		ArrayList<ItemModelStory> itemModelList = null;
		Cursor cursor = null;
		try {
			cursor = db
					.query(true,TABLE_CATEGORIES_NOTIFICATION,
							new String[] {
									STORIES_COLUMN_TITLE,
									STORIES_COLUMN_LINK,
									STORIES_COLUMN_DATE,
									STORIES_COLUMN_AUTHOR,
									STORIES_COLUMN_GUID,
									STORIES_COLUMN_THUMBNAIL_IMAGE,
									STORIES_COLUMN_CONTENT,
									STORIES_COLUMN_CATEGORY_NAME,
									STORIES_COLUMN_TOPIC_CATEGORY,
									STORIES_COLUMN_VIDEO_URL },
							STORIES_COLUMN_TOPIC_CATEGORY + "=?",
							new String[] { String.valueOf(cat) }, null, null, null, null);
			cursor.moveToFirst();
			itemModelList = new ArrayList<ItemModelStory>();
			ItemModelStory itemModel;
			for (int i = 0; i < cursor.getCount(); i++) {
				itemModel = new ItemModelStory();
		
				itemModel.setStitle(cursor.getString(0));
				itemModel.setSlink(cursor.getString(1));
				itemModel.setSdate(cursor.getString(2));
				itemModel.setSauthor(cursor.getString(3));
				itemModel.setSguid(cursor.getString(4));
				itemModel.setSthumburl(cursor.getString(5));
				itemModel.setScontent(cursor.getString(6));
				itemModel.setScategory(cursor.getString(7));
				itemModel.setSTopicCategory(cursor.getString(8));
				itemModel.setSVideoURL(cursor.getString(9));
				itemModelList.add(itemModel);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return itemModelList;
	}

	/**
	 * Collects stories for one topic and counter value, grouped by alias: all q1 rows first, then
	 * q2, and so on up to q7. Rows with any other alias never appear. Exceptions are swallowed
	 * without logging, and the list built so far is returned.
	 */
	public ArrayList<ItemModelStory> retrive3_3StoryFromEachCat(String cat, String counter) {

		ArrayList<ItemModelStory> itemModelList = null;
		Cursor cursor = null;
		try {
			itemModelList = new ArrayList<ItemModelStory>();
			ItemModelStory itemModel;

			// one query per alias "q1".."q7"
			for (int i = 0; i < 7; i++) {
				// The alias is written into the SQL text from the loop index (i = 0 gives 'q1'),
				// while topic and counter are passed as bound arguments.
				cursor = db
						.query(true,
								TABLE_STORIES,
								new String[] {
										STORIES_COLUMN_TITLE,
										STORIES_COLUMN_LINK,
										STORIES_COLUMN_DATE,
										STORIES_COLUMN_AUTHOR,
										STORIES_COLUMN_GUID,
										STORIES_COLUMN_THUMBNAIL_IMAGE,
										STORIES_COLUMN_CONTENT,
										STORIES_COLUMN_CATEGORY_NAME,
										STORIES_COLUMN_TOPIC_CATEGORY,
										STORIES_COLUMN_VIDEO_URL },
								STORIES_COLUMN_TOPIC_CATEGORY + "=?"
										+ " AND " + STORIES_COLUMN_ALIASNAME + "='q" + (i + 1)
										+ "'" + " AND " + STORIES_COLUMN_COUNTER + "=?",
								new String[] { String.valueOf(cat), String.valueOf(counter) },
								null, null, null, null);
				cursor.moveToFirst();
				for (int j = 0; j < cursor.getCount(); j++) {

					itemModel = new ItemModelStory();
					
					itemModel.setStitle(cursor.getString(0));
					itemModel.setSlink(cursor.getString(1));
					itemModel.setSdate(cursor.getString(2));
					itemModel.setSauthor(cursor.getString(3));
					itemModel.setSguid(cursor.getString(4));
					itemModel.setSthumburl(cursor.getString(5));
					itemModel.setScontent(cursor.getString(6));
					itemModel.setScategory(cursor.getString(7));
					itemModel.setSTopicCategory(cursor.getString(8));
					itemModel.setSVideoURL(cursor.getString(9));
					itemModelList.add(itemModel);
					cursor.moveToNext();
				}
				// Each per-alias cursor is closed before the next query replaces it. The finally
				// block only handles the cursor left open when an exception interrupts the loop.
				cursor.close();
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return itemModelList;
	}

	/**
	 * Turns HTML story content into plain text. Img tags are stripped first, then img and anchor
	 * tags are stripped again, and Html.fromHtml drops the remaining markup and decodes entities.
	 * content must not be null, or replaceAll throws.
	 */
	String GimmeLine(String content) {

		// The lazy .+? stops at the first '>', so a tag like <img src="x.jpg"/> is removed whole
		// while the text after it survives.
		String newcontent = content.replaceAll(
				"(<(/)img>)|(<img.+?>)", "");
		// the results of these replacements are discarded; only the img and a tags below are stripped
		newcontent.replaceAll("<strong>", "");
		newcontent.replaceAll("</strong>", "");
		newcontent.replaceAll("ALSO READ", "");
		newcontent.replaceAll("ALSO READ", "");
		newcontent.replaceAll("Also Read", "");
		newcontent.replaceAll("Read Also", "");
		newcontent.replaceAll(":", " ");
		newcontent.replaceAll("Also watch", "");
		newcontent.replaceAll("-", " ");
		newcontent.replaceAll("Also watch-.", "");
		newcontent.replaceAll("ALSO WATCH", "");
		newcontent.replaceAll("Also Watrch-", "");
		newcontent.replaceAll("Read:", ""); 
		newcontent.replaceAll("Read", ""); 
		newcontent.replaceAll("\\(Read", "");
		newcontent.replaceAll("\\(Read:", "");
		
		newcontent.replaceAll("<p></p>", "");
		newcontent.replaceAll("<p</p>", "");
		newcontent.replaceAll("READ", "");
		newcontent.replaceAll("()", "");
		newcontent.replaceAll("( )", "");
		// Only the anchor tags themselves are removed, and the text between them is kept, so <a
		// href=...>more</a> becomes "more".
		return Html
				.fromHtml(
						newcontent.replaceAll("(<(/)img>)|(<img.+?>)",
								"").replaceAll("(<(/)a>)|(<a.+?>)", ""))
				.toString();
	}

	/**
	 * Builds a summary of whole sentences no longer than 530 characters from the plain-text
	 * content. When the second period lies beyond 530 characters, it falls back to just the first
	 * sentence.
	 */
	String textFetchFinal(String content) {

		String content_1 = GimmeLine(content);

		// first and index hold the positions of the first two periods. With no second period,
		// index is -1, which also takes the sentence-packing branch.
		int first = content_1.indexOf(".");
		int index = content_1.indexOf(".", first + 1);
		int max_len = 530;
		String new_str;
		if (index <= max_len) {
			// split drops the periods and any trailing empty pieces, so each piece gets its period
			// back. Text with no period at all comes back with one period appended.
			String[] spitStr = content_1.split("\\.");

			new_str = "";
			for (int i = 0; i < spitStr.length; i++) {
				new_str += spitStr[i] + ".";
				// Packs sentences while the total stays within max_len. With sentences of 300 and
				// 250 characters, the total goes to 301 and then 552, which exceeds 530, so the
				// second sentence is cut and 301 characters remain.
				if (new_str.length() > max_len) {
					new_str = new_str.substring(0, new_str.length() - spitStr[i].length() - 1);
					break;
				}

			}
		} else {

			// Keeps the first sentence with its period, whatever its length. This branch runs only
			// when index is above 530, which means a first period exists.
			new_str = content_1.substring(0, first + 1);
		}

		return new_str;
	}

	/**
	 * Returns at most two stories for a topic (limit "2"), with no ORDER BY. The video URL column
	 * is not selected, so setSVideoURL is never called on these models.
	 */
	public ArrayList<ItemModelStory> retriveDigest(String cat) {
		ArrayList<ItemModelStory> itemModelList = null;
		Cursor cursor = null;
		try {
			cursor = db
					.query(
							true,
							TABLE_STORIES,
							new String[] { STORIES_COLUMN_TITLE,
									STORIES_COLUMN_LINK, STORIES_COLUMN_DATE,
									STORIES_COLUMN_AUTHOR, STORIES_COLUMN_GUID,
									STORIES_COLUMN_THUMBNAIL_IMAGE,
									STORIES_COLUMN_CONTENT,
									STORIES_COLUMN_CATEGORY_NAME, STORIES_COLUMN_TOPIC_CATEGORY},
							STORIES_COLUMN_TOPIC_CATEGORY + "=?",
							new String[] { String.valueOf(cat) }, null, null, null, "2");
			cursor.moveToFirst();
			itemModelList = new ArrayList<ItemModelStory>();
			ItemModelStory itemModel;
			for (int i = 0; i < cursor.getCount(); i++) {
				itemModel = new ItemModelStory();
				
				itemModel.setStitle(cursor.getString(0));
				itemModel.setSlink(cursor.getString(1));
				itemModel.setSdate(cursor.getString(2));
				itemModel.setSauthor(cursor.getString(3));
				itemModel.setSguid(cursor.getString(4));
				itemModel.setSthumburl(cursor.getString(5));
				itemModel.setScontent(cursor.getString(6));
				itemModel.setScategory(cursor.getString(7));
				itemModel.setSTopicCategory(cursor.getString(8));
				itemModelList.add(itemModel);
				cursor.moveToNext();

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return itemModelList;
	}

	public int getCount(String cat) {
		Cursor cursor = null;
		try {
			cursor = db
					.query(
							true,
							TABLE_STORIES,
							new String[] { STORIES_COLUMN_TITLE,
									STORIES_COLUMN_LINK, STORIES_COLUMN_DATE,
									STORIES_COLUMN_AUTHOR, STORIES_COLUMN_GUID,
									STORIES_COLUMN_THUMBNAIL_IMAGE,
									STORIES_COLUMN_CONTENT,
									STORIES_COLUMN_CATEGORY_NAME,STORIES_COLUMN_TOPIC_CATEGORY },
							STORIES_COLUMN_TOPIC_CATEGORY + "=?",
							new String[] { String.valueOf(cat) }, null, null, null, null);
			// Counts the distinct rows for the topic by running the full query and reading
			// getCount. Any failure yields 0, and the finally block still closes the cursor after
			// the count is taken.
			return cursor.getCount();
		} catch (Exception e) {
			return 0;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

	}

	/**
	 * Stamps the category with the current UTC time from SQLite's datetime('now'). Each call adds
	 * another row rather than updating an existing one.
	 */
	public void insertTimeForEachCategory(String category) {
		db.execSQL("INSERT INTO " + TABLE_CATEGORIES_TIME
				+ "(category,date) VALUES(?,datetime('now'))",
				new Object[] { String.valueOf(category) });
	}

	/**
	 * Reports true once at least ten minutes have passed since the category's stored timestamp.
	 * Any exception leaves flag false.
	 */
	public boolean checkFor10Mins(String category) {

		Cursor cur = null;
		boolean flag = false;
		try {
			// number of whole 10-minute periods since the category was last stamped
			cur = db
					.rawQuery(
							"SELECT ((strftime('%s','now') - strftime('%s',(select date from Category_Time where category=?)))/600)",
							new String[] { String.valueOf(category) });
			cur.moveToFirst();

			// Integer division turns the elapsed seconds into whole ten-minute periods. A stamp 25
			// minutes old gives 1500/600 = 2 and returns true, while one 9 minutes old gives
			// 540/600 = 0 and returns false. If the category has several stamps, the scalar
			// subquery uses a single one of them.
			int m = cur.getInt(0);
			if (m >= 1) {
				flag = true;

			} else {
				flag = false;

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return flag;
	}

	/**
	 * Clears a topic's stories and also its rows in Category_Time, whose category column is
	 * matched against the same value, so checkFor10Mins finds no stamp for it afterwards. Errors
	 * are ignored.
	 */
	public void deleteRow(String cat) {
		try {
			db.delete(
					TABLE_STORIES,
					STORIES_COLUMN_TOPIC_CATEGORY + "=?",
					new String[] { String.valueOf(cat) });

			db.delete(TABLE_CATEGORIES_TIME, "category" + "=?",
					new String[] { String.valueOf(cat) });
		} catch (Exception e) {

		}

	}
	
	/**
	 * Clears only the notification rows of a topic. Timestamps are left alone, and errors are
	 * ignored.
	 */
	public void deleteRowNotifiaction(String cat) {
		try {
			db.delete(
					TABLE_CATEGORIES_NOTIFICATION,
					STORIES_COLUMN_TOPIC_CATEGORY + "=?",
					new String[] { String.valueOf(cat) });

		} catch (Exception e) {

		}

	}

	public void deleteCharacterTableRow(String cat) {
		try {
			// Removes every character/icon row of the topic and ignores errors.
			db.delete(TABLE_CATEGORIES_ICON, CHARACTER_TOPIC_CATEGORY + "=?",
					new String[] { String.valueOf(cat) });
		} catch (Exception e) {

		}
	}

	// /////////////Table Icon to be maintained//////////////////////////
	public boolean insertRowCtable(String ctype, String ctext,
			String ctime_start, String ctime_end, String ctitle,
			String cvideolink, String cimglink, String cdesc,
			String Category, String topicCat, String cCharacters) {
		ContentValues cv = new ContentValues();

		cv.put(CHARACTER_TYPE, ctype);
		cv.put(CHARACTER_TEXT, ctext);
		cv.put(CHARACTER_TIME_START, ctime_start);
		cv.put(CHARACTER_TIME_END, ctime_end);
		cv.put(CITEM_TITLE, ctitle);
		cv.put(CITEM_VIDEO_LINK, cvideolink);
		cv.put(CITEM_IMG, cimglink);
		cv.put(CITEM_DESC, cdesc);
		cv.put(CITEM_CATEGORY, Category);
		cv.put(CHARACTER_TOPIC_CATEGORY, topicCat);
		cv.put(CHARACTERS, cCharacters);
		// Every new row starts with is_shown set to "true". updateCharacter later sets it to
		// "false" for the whole topic.
		cv.put(CHARACTERS_ISSHOWN, "true");

		return (db.insert(TABLE_CATEGORIES_ICON, null, cv) != -1);
	}

	/**
	 * Starts every bookmark unmarked ("n"). Returns false when the title already exists or a NOT
	 * NULL column receives null, since insert reports both as -1.
	 */
	public boolean insertRow_BOOKMARK(String title, String date, String summary,
			String img, String link, String author, String guid,
			String category, String youtubeUrl) {
		ContentValues cv = new ContentValues();
		cv.put(BOOKMARK_TITLE, title);
		cv.put(BOOKMARK_DATE, date);
		cv.put(BOOKMARK_SUMMARY, summary);
		cv.put(BOOKMARK_LINK, link);
		cv.put(BOOKMARK_IMG, img);
		cv.put(BOOKMARK_AUTHOR, author);
		cv.put(BOOKMARK_GUID, guid);
		cv.put(BOOKMARK_CATEGORY_NAME, category);
		cv.put(BOOKMARK_YOUTUBE_URL, youtubeUrl);
		cv.put(BOOKMARK_DELETE, "n");

		return (db.insert(BOOKMARK_DATABASE_TABLE, null, cv) != -1);
	}

	/**
	 * Lists bookmarks newest first by _id. Column 0 (_id) is selected but not mapped, so mapping
	 * starts at index 1. Returns null if the query throws.
	 */
	public List<ItemModel> retriveAll_BOOKMARK() {
		List<ItemModel> itemModelList = null;
		Cursor cur = null;
		try {
			cur = db
					.query(true, BOOKMARK_DATABASE_TABLE, new String[] {
							BOOKMARK__ID, BOOKMARK_TITLE, BOOKMARK_DATE,
							BOOKMARK_SUMMARY, BOOKMARK_IMG, BOOKMARK_LINK,
							BOOKMARK_AUTHOR, BOOKMARK_GUID,
							BOOKMARK_CATEGORY_NAME, BOOKMARK_YOUTUBE_URL }, null,
							null, null, null, BOOKMARK__ID + " DESC", null);
			cur.moveToFirst();
			itemModelList = new ArrayList<ItemModel>();
			ItemModel model = null;
			for (int i = 0; i < cur.getCount(); i++) {

				model = new ItemModel();
				model.setTitle(cur.getString(1));
				model.setPublishDate(cur.getString(2));
				model.setBody(cur.getString(3));
				model.setThumbNailPath(cur.getString(4));
				model.setLink(cur.getString(5));
				model.setAuthor(cur.getString(6));
				model.setGuid(cur.getString(7));
				model.setCategory(cur.getString(8));
				model.setYoutubeUrl(cur.getString(9));
				itemModelList.add(model);
				cur.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}

		return itemModelList;
	}

	/**
	 * Maps only the first row for the topic into a model. With no rows, getString throws and the
	 * exception is caught, so the method returns an empty model. Null is returned only when the
	 * query itself fails.
	 */
	public ItemModelCharacter retriveAllCharacter(String cat) {
		Cursor cur = null;
		ItemModelCharacter itemModel = null;
		try {
			cur = db
					.query(true, TABLE_CATEGORIES_ICON, new String[] {
							CHARACTER_TYPE, CHARACTER_TEXT,
							CHARACTER_TIME_START, CHARACTER_TIME_END,
							CITEM_TITLE, CITEM_VIDEO_LINK, CITEM_IMG,
							CITEM_DESC, CITEM_CATEGORY,
							CHARACTER_TOPIC_CATEGORY, CHARACTERS,
							CHARACTERS_ISSHOWN }, CHARACTER_TOPIC_CATEGORY
							+ "=?", new String[] { String.valueOf(cat) }, null, null, null, null);
			cur.moveToFirst();
			itemModel = new ItemModelCharacter();
			itemModel.setcType(cur.getString(0));
			itemModel.setcMessage(cur.getString(1));
			itemModel.setcStartTime(cur.getString(2));
			itemModel.setcEndTime(cur.getString(3));
			itemModel.setStitle(cur.getString(4));
			itemModel.setsVideoURL(cur.getString(5));
			itemModel.setSthumburl(cur.getString(6));
			itemModel.setScontent(cur.getString(7));
			itemModel.setcCategory(cur.getString(8));
			itemModel.setCharacterTopicCat(cur.getString(9));
			itemModel.setcCharacters(cur.getString(10));
			itemModel.setCflag(cur.getString(11));
			cur.moveToNext();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return itemModel;
	}

	/**
	 * Compares the requested title with the first stored character title of the topic. A match
	 * returns true. A mismatch deletes every row carrying the old title, in any topic, and returns
	 * false. No rows, or any error, also returns false.
	 */
	public boolean checkForCharItemAvailability(String cat,
			String title_tobeinserted) {
		Cursor cur = null;
		boolean available = false;
		try {
			cur = db.query(true, TABLE_CATEGORIES_ICON,
					new String[] { CITEM_TITLE }, CHARACTER_TOPIC_CATEGORY
							+ "=?", new String[] { String.valueOf(cat) }, null, null, null, null);
			cur.moveToFirst();
			if (cur.getString(0).equals(title_tobeinserted))
				available = true;
			else {
				deleteEntryFromChar(cur.getString(0));
				available = false;
			}

		} catch (Exception e) {

		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return available;
	}

	/**
	 * Matches by title alone, not by topic.
	 */
	public void deleteEntryFromChar(String title) {
		db.delete(TABLE_CATEGORIES_ICON, CITEM_TITLE + "=?",
				new String[] { String.valueOf(title) });
	}

	/**
	 * Deletes the bookmarks marked "y", then returns the remaining ones newest first. Unlike the
	 * read methods, this method does not catch exceptions.
	 */
	public List<ItemModel> deleteEntryWithCheckbox_BOOKMARK() {
		db.delete(BOOKMARK_DATABASE_TABLE, BOOKMARK_DELETE + "='y'", null);
		Cursor cur = db.query(true, BOOKMARK_DATABASE_TABLE, new String[] {
				BOOKMARK__ID, BOOKMARK_TITLE, BOOKMARK_DATE, BOOKMARK_SUMMARY,
				BOOKMARK_IMG, BOOKMARK_LINK, BOOKMARK_AUTHOR, BOOKMARK_GUID,
				BOOKMARK_CATEGORY_NAME, BOOKMARK_YOUTUBE_URL }, null, null, null, null,
				BOOKMARK__ID + " DESC", null);
		cur.moveToFirst();
		List<ItemModel> itemModelList = new ArrayList<ItemModel>();
		for (int i = 0; i < cur.getCount(); i++) {
			ItemModel model = new ItemModel();
			model.setTitle(cur.getString(1));
			model.setPublishDate(cur.getString(2));
			model.setBody(cur.getString(3));
			model.setThumbNailPath(cur.getString(4));
			model.setLink(cur.getString(5));
			model.setAuthor(cur.getString(6));
			model.setGuid(cur.getString(7));
			model.setCategory(cur.getString(8));
			model.setYoutubeUrl(cur.getString(9));
			itemModelList.add(model);
			cur.moveToNext();
		}
		cur.close();
		return itemModelList;
	}

	/**
	 * Deletes by exact title, which is unique, so at most one row is removed. Then returns the
	 * refreshed list newest first.
	 */
	public List<ItemModel> deleteBookmark(String title) {
		db.delete(BOOKMARK_DATABASE_TABLE, BOOKMARK_TITLE + "=?",
				new String[] { String.valueOf(title) });
		Cursor cur = db.query(true, BOOKMARK_DATABASE_TABLE, new String[] {
				BOOKMARK__ID, BOOKMARK_TITLE, BOOKMARK_DATE, BOOKMARK_SUMMARY,
				BOOKMARK_IMG, BOOKMARK_LINK, BOOKMARK_AUTHOR, BOOKMARK_GUID,
				BOOKMARK_CATEGORY_NAME, BOOKMARK_YOUTUBE_URL }, null, null, null, null,
				BOOKMARK__ID + " DESC", null);
		cur.moveToFirst();
		List<ItemModel> itemModelList = new ArrayList<ItemModel>();
		for (int i = 0; i < cur.getCount(); i++) {
			ItemModel model = new ItemModel();
			model.setTitle(cur.getString(1));
			model.setPublishDate(cur.getString(2));
			model.setBody(cur.getString(3));
			model.setThumbNailPath(cur.getString(4));
			model.setLink(cur.getString(5));
			model.setAuthor(cur.getString(6));
			model.setGuid(cur.getString(7));
			model.setCategory(cur.getString(8));
			model.setYoutubeUrl(cur.getString(9));
			itemModelList.add(model);
			cur.moveToNext();
		}
		cur.close();
		return itemModelList;
	}

	/**
	 * Sets is_shown to the text "false" on every character row of the topic.
	 */
	public void updateCharacter(String cat) {

		ContentValues args = new ContentValues();
		args.put(CHARACTERS_ISSHOWN, "false");
		db.update(TABLE_CATEGORIES_ICON, args, CHARACTER_TOPIC_CATEGORY
				+ "=?", new String[] { String.valueOf(cat) });
	}

	/**
	 * Stores the mark s on the bookmark whose title equals value. Rows start as "n", and "y" is
	 * the mark that deleteEntryWithCheckbox_BOOKMARK removes.
	 */
	public void updateValue_BOOKMARK(String s, String value) {

		ContentValues args = new ContentValues();
		args.put(BOOKMARK_DELETE, s);
		db.update(BOOKMARK_DATABASE_TABLE, args, BOOKMARK_TITLE + "=?",
				new String[] { String.valueOf(value) });
	}

	/**
	 * Counts all bookmarks. Any failure returns 0.
	 */
	public int getCount_BOOKMARK() {
		Cursor cur = null;
		int count = 0;

		try {
			cur = db.query(true, BOOKMARK_DATABASE_TABLE, new String[] {
					BOOKMARK__ID, BOOKMARK_TITLE, BOOKMARK_DATE,
					BOOKMARK_SUMMARY }, null, null, null, null, null, null);

			count = cur.getCount();
			cur.close();
		} catch (Exception e) {

		}
		return count;
	}

	/**
	 * Counts the bookmarks marked "y" for deletion, or returns 0 on failure.
	 */
	public int getCheckCount_BOOKMARK() {
		Cursor cur = null;
		try {
			cur = db.query(true, BOOKMARK_DATABASE_TABLE, new String[] {
					BOOKMARK__ID, BOOKMARK_TITLE, BOOKMARK_DATE,
					BOOKMARK_SUMMARY }, BOOKMARK_DELETE + "='y'", null, null,
					null, null, null);
			return cur.getCount();
		} catch (Exception e) {
			return 0;
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}

	}

	/**
	 * Returns how many bookmarks have this title, which is 0 or 1 because titles are unique. Any
	 * failure leaves 0.
	 */
	public int isAvailable_BOOKMARK(String title) {
		Cursor c = null;
		int number = 0;
		try {
			c = db.rawQuery("select date from bookmark where title = ?",
					new String[] {title});
			if (c.getCount() != 0) {
				number = c.getCount();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return number;
	}

	public void removeAll_BOOKMARK() {
		// Fetches a writable handle into db before deleting every bookmark, so this method works
		// even if open() was not called first.
		this.db = DBHelper.getWritableDatabase();
		db.delete(BOOKMARK_DATABASE_TABLE, null, null);
	}

	/**
	 * Replaces the selection of one topic by deleting its rows and then inserting each category.
	 * Each statement commits on its own, so an exception partway keeps the rows written before it.
	 */
	public void SaveSelectedCategoiresToTable(Context con,
			List<String> liCat, String sCategoryTopic) {

		try {
			db.delete(TABLE_CATEGORY_SELECTED, CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME + " = ?",
					new String[] {sCategoryTopic});

			for (String category : liCat) {
				ContentValues values = new ContentValues();
				// Because Category_Name is unique with replace-on-conflict, a category already
				// saved under another topic moves to this topic.
				values.put(CATEGORY_SELECTED_COLUMN_CATEGORY_NAME, category);
				values.put(CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME, sCategoryTopic);

				db.insert(TABLE_CATEGORY_SELECTED, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds categories to a topic without clearing it first. Names that already exist are replaced
	 * rather than duplicated.
	 */
	public void SaveSelectedCategoires(Context con, List<String> liCat,
			String sCategoryTopic) {

		try {
			for (String category : liCat) {
				ContentValues values = new ContentValues();
				values.put(CATEGORY_SELECTED_COLUMN_CATEGORY_NAME, category);
				values.put(CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME, sCategoryTopic);

				db.insert(TABLE_CATEGORY_SELECTED, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists the categories of one topic in query order. The query runs outside the try block, so a
	 * failing query throws to the caller, while an empty result gives an empty list.
	 */
	public List<ItemModelCategories> getSelectedCategories(Context co, String CategoryTopic) {
		List<ItemModelCategories> li = new ArrayList<ItemModelCategories>();

		Cursor cur = db.query(true, TABLE_CATEGORY_SELECTED, new String[] {
				CATEGORY_SELECTED_COLUMN_CATEGORY_NAME,
				CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME},  CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME + "=?",
				new String[] { String.valueOf(CategoryTopic) }, null, null, null, null);
		cur.moveToFirst();
		try {
			if (cur.moveToFirst()) {
				do {
					ItemModelCategories itemModelCategories = new ItemModelCategories();
					itemModelCategories.setsCategory(cur.getString(0));
					itemModelCategories.setsCategoryTopic(cur.getString(1));
					li.add(itemModelCategories);
				} while (cur.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return li;
	}

	/**
	 * Lists the selected categories of all topics, newest _id first. A replaced name gets a new
	 * _id, so re-saved categories move to the front.
	 */
	public ArrayList<ItemModelCategories> loadSelectedCategoriesList(Context con) {
		ArrayList<ItemModelCategories> li = new ArrayList<ItemModelCategories>();

		Cursor cur = db.query(true, TABLE_CATEGORY_SELECTED, new String[] {
				CATEGORY_SELECTED_COLUMN_CATEGORY_NAME,
				CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME}, null, null, null, null,
				"_id DESC", null);
		cur.moveToFirst();
		try {
			if (cur.moveToFirst()) {
				do {
					ItemModelCategories itemModelCategories = new ItemModelCategories();
					itemModelCategories.setsCategory(cur.getString(0));
					itemModelCategories.setsCategoryTopic(cur.getString(1));
					li.add(itemModelCategories);
				} while (cur.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
		return li;
	}

	public void RemoveSelectedCategoryFromTable(Context context,
			String catRemoveName) {
		// The argument is matched against the topic column, so this removes every category saved
		// under that topic rather than a single category.
		db.delete(TABLE_CATEGORY_SELECTED, CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME + " = ?",
				new String[] { catRemoveName });
	}

	/**
	 * Works like the two-argument save, but before inserting it also calls deleteRow for each
	 * removed name, which clears the stories and timestamps stored under that name.
	 */
	public void SaveSelectedCategoiresToTable(Context con,
			List<String> liCat, String sCategoryTopic,
			List<String> liCategoryRemoved) {

		try {
			db.delete(TABLE_CATEGORY_SELECTED, CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME + " = ?",
					new String[] {sCategoryTopic});

			// deleteRow catches its own errors, so a failure there does not stop the insert loop
			// below.
			for (String removedCategory : liCategoryRemoved) {
				deleteRow(removedCategory);
			}

			for (String category : liCat) {
				ContentValues values = new ContentValues();
				values.put(CATEGORY_SELECTED_COLUMN_CATEGORY_NAME, category);
				values.put(CATEGORY_SELECTED_COLUMN_CATEGORY_TOPIC_NAME, sCategoryTopic);

				db.insert(TABLE_CATEGORY_SELECTED, null, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
