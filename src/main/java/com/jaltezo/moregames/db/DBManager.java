package com.jaltezo.moregames.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jaltezo.core.entity.BaseGameInfo;
import com.jaltezo.core.entity.Price;
import com.jaltezo.core.exceptions.NoDatabase;
import com.jaltezo.moregames.entities.GameInfo;
import com.jaltezo.moregames.entities.News;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Database connector class. All data base interaction process is implemented in
 * this manager.
 */
public class DBManager extends SQLiteOpenHelper {

	/**
	 * More games data base manager
	 */
	private static DBManager instance;

	private static final String TAG = "Alawar more games: DatabaseMng";

	/**
	 * Data base name
	 */
	private static final String DATABASE_NAME = "more_games.db";

	/**
	 * Data base table news
	 */
	public static final String TABLE_NEWS = "news";
	/**
	 * Data base id column
	 */
	public static final String NEWS_ID = "_id";
	/**
	 * Data base gameApkId column
	 */
	public static final String NEWS_GAMEAPKID = "apkId";
	/**
	 * Data base news title column
	 */
	public static final String NEWS_TITLE = "title";
	/**
	 * Data base news short description column
	 */
	public static final String NEWS_SHDC = "shdc";
	/**
	 * Data base news full description column
	 */
	public static final String NEWS_FLDC = "fldc";
	/**
	 * Data base news banner url column
	 */
	public static final String NEWS_BANNER = "banner";
	/**
	 * Data base expires date column
	 */
	public static final String NEWS_EXPIRES_DATE = "expires_date";
	/**
	 * Data base publish date column
	 */
	public static final String NEWS_PUBLISH_DATE = "publish_date";
	/**
	 * Data base user type column
	 */
	public static final String NEWS_TYPE = "user_type";
	/**
	 * Data base news read status column
	 */
	public static final String NEWS_READ = "read";

	/**
	 * Data base news link column
	 */
	public static final String NEWS_LINK = "link";
	
	/**
	 * Data base games table
	 */
	private static final String TABLE_GAMES = "games";
	
	/**
	 * Data base games id column
	 */
	private static final String GAMES_ID = "id";
	/**
	 * Data base games apk id column
	 */
	private static final String GAMES_APK_ID_COLUMN = "apkId";
	/**
	 * Data base games date column
	 */
	private static final String GAMES_DATE_COLUMN = "date";
	/**
	 * Data base games name column
	 */
	private static final String GAMES_NAME_COLUMN = "name";
	/**
	 * Data base games short description column
	 */
	private static final String GAMES_SHDSC_COLUMN = "shdsc";
	/**
	 * Data base games description column
	 */
	private static final String GAMES_DSC_COLUMN = "dsc";
	/**
	 * Data base games new column
	 */
	private static final String GAMES_NEW_FLAG_COLUMN = "new";
	/**
	 * Data base games url column
	 */
	private static final String GAMES_URL_COLUMN = "url";
	/**
	 * Data base games license column
	 */
	private static final String GAMES_LICENSE_COLUMN = "license";
	/**
	 * Data base games icon url column
	 */
	private static final String GAMES_ICON_URL_COLUMN = "icon_url";
	/**
	 * Data base games screenshots column
	 */
	private static final String GAMES_SCREENSHOTS_COLUMN = "screenshots";
	/**
	 * Data base games share text column
	 */
	private static final String GAMES_SHARETEXT_COLUMN = "sharetext";
	/**
	 * Data base games cost column
	 */
	private static final String GAMES_COST_COLUMN = "cost";
	/**
	 * Data base games status column
	 */
	private static final String GAMES_STATUS_COLUMN = "status";
	/**
	 * Data base games version column
	 */
	private static final String GAMES_VERSION_COLUMN = "version";
	/**
	 * Data base games tags column
	 */
	private static final String GAMES_TAGS_COLUMN = "tags";

	/**
	 * Shared by every caller through the singleton. Inserts and updates go through this handle
	 * too, so they depend on getReadableDatabase returning a writable database, which it does
	 * whenever the file can be opened for writing.
	 */
	private static SQLiteDatabase mDataBase;

	private DBManager(Context context) {
		// Schema version 1. onCreate runs only when the database file does not exist yet, so a
		// column added to onCreate reaches existing installs only through onUpgrade.
		super(context, DATABASE_NAME, null, 1);
		mDataBase = getReadableDatabase();
		
	}

	/**
	 * Lazy singleton guarded by the class lock. Only the first caller's context builds the helper;
	 * the context passed on later calls is ignored.
	 */
	synchronized public static DBManager getInstance(Context context) {
		if (instance == null) {
			instance = new DBManager(context);
		}
		return instance;
	}

	/**
	 * Save news list into database
	 * 
	 * @param arrayList
	 * @throws NoDatabase
	 */
	public void addNewsList(List<News> arrayList) throws NoDatabase {
		// A null list is a no-op; nothing is deleted or written.
		if (arrayList != null) {
			for (News news : arrayList) {
				ContentValues cv = new ContentValues();
				cv.put(NEWS_TITLE, news.getTitle());
				cv.put(NEWS_GAMEAPKID, news.getGameApkId());
				cv.put(NEWS_SHDC, news.getShortDescription());
				cv.put(NEWS_FLDC, news.getFullDescription());
				cv.put(NEWS_BANNER, news.getBannerUrl());
				cv.put(NEWS_PUBLISH_DATE, news.getPublishDate());
				cv.put(NEWS_EXPIRES_DATE, news.getExpiresDate());
				cv.put(NEWS_TYPE, news.getNewsType().getCode());
				cv.put(NEWS_LINK, news.getLink());

				// Checking if already exist in data base
				if (!checkNews(news)) {
					// The read flag is set only on insert. Because the update leaves NEWS_READ
					// untouched, re-sending a news item keeps it marked read if the user has
					// already opened it.
					cv.put(NEWS_READ, 0);
					mDataBase.insert(TABLE_NEWS, null, cv);
				} else {
					// Must use the same title and publish date key as checkNews, or existing rows
					// would be duplicated instead of updated.
					mDataBase.update(
							TABLE_NEWS,
							cv,
							NEWS_TITLE + "=? AND "
									+ NEWS_PUBLISH_DATE + "=?",
							new String[] { String.valueOf(news.getTitle()),
									String.valueOf(news.getPublishDate()) });
				}
			}
		}

	}

	/**
	 * Checks if update news exist
	 * 
	 * @return true if news exist
	 * @throws NoDatabase
	 */
	public boolean checkForNewsUpdates(long newsExpireDate) throws NoDatabase {
		// Expired rows are deleted first, so the result never counts stale news. With date 1000, a
		// row expiring at 999 is deleted, 1000 stays stored but is not matched, and 1001 is
		// matched.
		cleanNews(newsExpireDate);
		Cursor cursor = mDataBase.query(TABLE_NEWS, null, NEWS_EXPIRES_DATE
				+ ">" + newsExpireDate + " AND " + NEWS_READ + "=0", null,
				null, null, null);
		if (cursor.moveToFirst()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}

	}

	/**
	 * Strict less-than, so a row whose expiry equals the date survives the delete.
	 */
	private void cleanNews(long date) {
		mDataBase.delete(TABLE_NEWS, NEWS_EXPIRES_DATE + "<" + date, null);
	}

	public void updateGameFlagStatus(String apkId) {
		ContentValues cv = new ContentValues();
		// The new flag is stored as the text "true" or "false". Queries compare against 'true', so
		// any other value counts as not new.
		cv.put(GAMES_NEW_FLAG_COLUMN, "false");
		mDataBase.update(TABLE_GAMES, cv, GAMES_APK_ID_COLUMN + "= ?",
				new String[] { String.valueOf(apkId) });
	}

	/**
	 * Returns all news updates in cursor for futher bind with data base adapter
	 * 
	 * @return
	 */
	public Cursor getNewsCursor(long newsExpireDate) {
		// The cursor is returned open. Whoever binds it, such as NewsCursorAdapter, owns it and
		// must close it.
		cleanNews(newsExpireDate);
		return mDataBase.query(TABLE_NEWS, null, NEWS_EXPIRES_DATE + ">"
				+ newsExpireDate, null, null, null, null);
	}

	public int getFreshNewsCount(long newsExpireDate) {
		cleanNews(newsExpireDate);
		Cursor cursor = mDataBase.query(TABLE_NEWS, null, NEWS_EXPIRES_DATE
				+ ">" + newsExpireDate + " AND " + NEWS_READ + "=0", null,
				null, null, null);

		int count = cursor.getCount();
		if (count != 0) {
			cursor.close();
		} else {
			cursor.close();
			return 0;
		}
		return count;
	}

	/**
	 * Gets news bu news Id and marks it as read
	 * 
	 * @param id
	 * @return
	 * @throws NoDatabase
	 */
	public News getNewsWithId(long id) throws NoDatabase {

		News news = null;
		// The id is a long, so concatenating it into the selection only ever produces a number.
		Cursor cursor = mDataBase.query(TABLE_NEWS, null, NEWS_ID + "=" + id,
				null, null, null, null);
		if (cursor.moveToFirst()) {
			news = new News();
			news.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(NEWS_TITLE)));
			news.setGameApkId(cursor.getString(cursor.getColumnIndexOrThrow(NEWS_GAMEAPKID)));
			news.setPublishDate(cursor.getString(cursor
					.getColumnIndexOrThrow(NEWS_PUBLISH_DATE)));
			news.setExpiresDate(cursor.getString(cursor
					.getColumnIndexOrThrow(NEWS_EXPIRES_DATE)));
			// Only the PROMO code reads banner and link. Every other stored code is read back as
			// NEWS with its descriptions.
			if (cursor.getInt(cursor.getColumnIndexOrThrow(NEWS_TYPE)) == com.jaltezo.moregames.entities.News.NewsType.PROMO
					.getCode()) {
				news.setNewsType(com.jaltezo.moregames.entities.News.NewsType.PROMO);
				news.setBannerUrl(cursor.getString(cursor
						.getColumnIndexOrThrow(NEWS_BANNER)));
				news.setLink(cursor.getString(cursor
						.getColumnIndexOrThrow(NEWS_LINK)));
			} else {
				news.setNewsType(com.jaltezo.moregames.entities.News.NewsType.NEWS);
				news.setShortDescription(cursor.getString(cursor
						.getColumnIndexOrThrow(NEWS_SHDC)));
				news.setFullDescription(cursor.getString(cursor
						.getColumnIndexOrThrow(NEWS_FLDC)));
			}

			// Opening a news item marks it read, which removes it from getFreshNewsCount and
			// checkForNewsUpdates. Nothing is written when the id is not found.
			ContentValues cv = new ContentValues();
			cv.put(NEWS_READ, 1);
			mDataBase.update(TABLE_NEWS, cv, NEWS_ID + "=" + id, null);
		}
		cursor.close();
		return news;
	}

	/**
	 * 
	 * @return number a games which hasn't marked as old
	 */
	public int getFreshGamesCount() {
		Cursor cursor = mDataBase.query(TABLE_GAMES, null,
				GAMES_NEW_FLAG_COLUMN + "='true'", null, null, null, null);
		int count = cursor.getCount();
		if (count != 0) {
			cursor.close();
		} else {
			cursor.close();
			return 0;
		}
		return count;
	}

	/**
	 * Gets game by the unique APK Id
	 * 
	 * @param apkId
	 * @return
	 */
	public GameInfo getGameByApkId(String apkId) {
		// String.valueOf turns a null apkId into the text "null", which is then bound as the
		// argument.
		Cursor cursor = mDataBase.query(TABLE_GAMES, null,
				GAMES_APK_ID_COLUMN + "=?",
				new String[] { String.valueOf(apkId) }, null, null,
				null);
		// There is only one game with such apkId. We take only first from
		// cursor
		// anyway;
		GameInfo game = null;
		if (cursor.moveToFirst()) {
			game = new GameInfo();
			game.setApkId(cursor.getString(cursor
					.getColumnIndex(GAMES_APK_ID_COLUMN)));
			game.setDescription(cursor.getString(cursor
					.getColumnIndex(GAMES_DSC_COLUMN)));
			game.setShortDescription(cursor.getString(cursor
					.getColumnIndex(GAMES_SHDSC_COLUMN)));
			game.setIconUrl(cursor.getString(cursor
					.getColumnIndex(GAMES_ICON_URL_COLUMN)));
			game.setLicense(BaseGameInfo.GameLicense.fromString(cursor.getString(cursor
					.getColumnIndex(GAMES_LICENSE_COLUMN))));
			game.setName(cursor.getString(cursor
					.getColumnIndex(GAMES_NAME_COLUMN)));
			game.setScreenshots(convertStringToScreensContainer(cursor
					.getString(cursor.getColumnIndex(GAMES_SCREENSHOTS_COLUMN))));
			game.setShareText(cursor.getString(cursor
					.getColumnIndex(GAMES_SHARETEXT_COLUMN)));
			// Status and price are read only for games that are not free, matching addGamesList,
			// which writes status only for those games.
			if (game.getLicense() != BaseGameInfo.GameLicense.FREE) {
				game.setStatus(BaseGameInfo.GameStatus.fromString(cursor.getString(cursor
						.getColumnIndex(GAMES_STATUS_COLUMN))));
				// The cost column is null when the game was saved without a price, and the price
				// parser cannot take null.
				if (cursor.getString(cursor.getColumnIndex(GAMES_COST_COLUMN)) != null)
					game.setPrice(convertStringToPrice(cursor
							.getString(cursor
									.getColumnIndex(GAMES_COST_COLUMN))));
			}
			// The stored text is a ";"-joined list; a null one reads back as an empty list.
			game.setTags(convertStringToTagsContainer(cursor.getString(cursor
					.getColumnIndex(GAMES_TAGS_COLUMN))));
			game.setUrl(cursor.getString(cursor.getColumnIndex(GAMES_URL_COLUMN)));
			game.setVersion(cursor.getString(cursor
					.getColumnIndex(GAMES_VERSION_COLUMN)));
		}

		cursor.close();
		return game;
	}

	/**
	 * Gets all game in list
	 * 
	 * @return game list
	 */
	public List<GameInfo> getGames() {
		List<GameInfo> gameList = new ArrayList<GameInfo>();
		Cursor cursor = mDataBase.query(TABLE_GAMES, null, null, null, null,
				null, null);

		// moveToNext runs before each read. On an empty table it fails, the first getString throws
		// CursorIndexOutOfBoundsException, and an empty list is returned. Otherwise the loop stops
		// after the row where isLast is true.
		try {
			do {
				cursor.moveToNext();

				GameInfo game = new GameInfo();
				game.setApkId(cursor.getString(cursor
						.getColumnIndex(GAMES_APK_ID_COLUMN)));
				game.setDescription(cursor.getString(cursor
						.getColumnIndex(GAMES_DSC_COLUMN)));
				game.setShortDescription(cursor.getString(cursor
						.getColumnIndex(GAMES_SHDSC_COLUMN)));
				game.setIconUrl(cursor.getString(cursor
						.getColumnIndex(GAMES_ICON_URL_COLUMN)));
				game.setLicense(BaseGameInfo.GameLicense.fromString(cursor.getString(cursor
						.getColumnIndex(GAMES_LICENSE_COLUMN))));
				game.setName(cursor.getString(cursor
						.getColumnIndex(GAMES_NAME_COLUMN)));
				game.setScreenshots(convertStringToScreensContainer(cursor
						.getString(cursor
								.getColumnIndex(GAMES_SCREENSHOTS_COLUMN))));
				game.setShareText(cursor.getString(cursor
						.getColumnIndex(GAMES_SHARETEXT_COLUMN)));
				if (game.getLicense() != BaseGameInfo.GameLicense.FREE) {
					game.setStatus(BaseGameInfo.GameStatus.fromString(cursor.getString(cursor
							.getColumnIndex(GAMES_STATUS_COLUMN))));
					if (cursor.getString(cursor.getColumnIndex(GAMES_COST_COLUMN)) != null)
						game.setPrice(convertStringToPrice(cursor
								.getString(cursor
										.getColumnIndex(GAMES_COST_COLUMN))));
				}
				game.setTags(convertStringToTagsContainer(cursor.getString(cursor
						.getColumnIndex(GAMES_TAGS_COLUMN))));
				game.setUrl(cursor.getString(cursor.getColumnIndex(GAMES_URL_COLUMN)));
				game.setVersion(cursor.getString(cursor
						.getColumnIndex(GAMES_VERSION_COLUMN)));
				gameList.add(game);
			} while (!cursor.isLast());

		} catch (CursorIndexOutOfBoundsException e) {
			// This is the normal path for an empty games table, not an error.
			Log.i(TAG, "Cursor is empty");
		} finally {
			cursor.close();
		}
		return gameList;
	}

	/**
	 * Remove all news records from database
	 * 
	 * @return number of deleted records
	 */
	public long removeAllNews() {
		return mDataBase.delete(TABLE_NEWS, null, null);
	}

	public long removeAllGames() {
		return mDataBase.delete(TABLE_GAMES, null, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "On Create");
		// Title, publish date and expiry date are NOT NULL. SQLiteDatabase.insert reports a
		// violation by returning -1 rather than throwing, so such a news item is silently not
		// stored.
		db.execSQL("create table if not exists " + TABLE_NEWS + "("
				+ NEWS_ID + " integer primary key autoincrement, "
				+ NEWS_TITLE + " text not null, " + NEWS_SHDC
				+ " text default null, " + NEWS_GAMEAPKID
				+ " text default null," + NEWS_FLDC
				+ " text default null, " + NEWS_PUBLISH_DATE
				+ " integer not null, " + NEWS_EXPIRES_DATE
				+ " integer not null, " + NEWS_BANNER
				+ " text default null, " + NEWS_TYPE
				+ " integer default 0, " + NEWS_READ
				+ " integer default 0, " + NEWS_LINK
				+ " text default null)");
		// apkId has no UNIQUE constraint. One row per game is kept only by checkGame being called
		// before each insert in addGamesList.
		db.execSQL("create table if not exists "
				+ TABLE_GAMES
				+ " ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ GAMES_APK_ID_COLUMN
				+ " TEXT,"
				+ GAMES_VERSION_COLUMN
				+ " TEXT,"
				+ GAMES_NAME_COLUMN
				+ " TEXT,"
				+ GAMES_SHDSC_COLUMN
				+ " TEXT,"
				+ GAMES_DSC_COLUMN
				+ " TEXT,"
				+ GAMES_NEW_FLAG_COLUMN
				+ " TEXT,"
				+ GAMES_URL_COLUMN
				+ " TEXT,"
				+ GAMES_LICENSE_COLUMN
				+ " TEXT,"
				+ GAMES_ICON_URL_COLUMN
				+ " TEXT,"
				+ GAMES_DATE_COLUMN
				+ " TEXT,"
				+ GAMES_SCREENSHOTS_COLUMN
				+ " TEXT,"
				+ GAMES_SHARETEXT_COLUMN
				+ " TEXT,"
				+ GAMES_COST_COLUMN
				+ " TEXT,"
				+ GAMES_STATUS_COLUMN
				+ " TEXT,"
				+ GAMES_TAGS_COLUMN
				+ " TEXT);"
				);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * Checks if game was already added to system
	 * 
	 * @param game
	 *            -- game to check
	 * @return true if game exist
	 * @throws NoDatabase
	 */
	public Boolean checkGame(GameInfo game) throws NoDatabase {
		Cursor cursor = mDataBase.query(TABLE_GAMES, null,
				GAMES_APK_ID_COLUMN + "=?",
				new String[] { String.valueOf(game.getApkId()) },
				null, null, null);
		if (cursor.moveToFirst()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * Checks if game is still marked as new
	 * 
	 * @param apkId
	 *            -- game apk id
	 * @return true if game is fresh,
	 */
	public boolean checkGameFresh(String apkId) {
		Cursor cursor = mDataBase.query(TABLE_GAMES, null,
				GAMES_APK_ID_COLUMN + "=? AND "
						+ GAMES_NEW_FLAG_COLUMN + "='true'",
				new String[] { String.valueOf(apkId) }, null, null,
				null);
		if (cursor.moveToFirst()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * if there is at less one new game exists
	 * 
	 * @return true
	 * @throws NoDatabase
	 */
	public boolean checkForGamesUpdates() throws NoDatabase {
		Cursor cursor = mDataBase.query(TABLE_GAMES, null,
				GAMES_NEW_FLAG_COLUMN + "='true'", null, null, null, null);

		if (cursor.moveToFirst()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}

	/**
	 * Closes the handle opened in the constructor before the helper closes its own.
	 */
	@Override
	public synchronized void close() {
		if (mDataBase != null) {
			mDataBase.close();
		}
		super.close();
	}

	/**
	 * Saves game information to database
	 * 
	 * @param arrayList
	 * @throws NoDatabase
	 */
	public void addGamesList(List<GameInfo> arrayList) throws NoDatabase {
		if (arrayList != null) {
			for (GameInfo game : arrayList) {
				ContentValues cv = new ContentValues();
				cv.put(GAMES_APK_ID_COLUMN, game.getApkId());
				cv.put(GAMES_SHDSC_COLUMN, game.getShortDescription());
				cv.put(GAMES_DSC_COLUMN, game.getDescription());
				cv.put(GAMES_NAME_COLUMN, game.getName());
				cv.put(GAMES_VERSION_COLUMN, game.getVersion());
				cv.put(GAMES_URL_COLUMN, game.getUrl());
				// Stored as the enum's text and read back with GameLicense.fromString, so the two
				// must round-trip.
				cv.put(GAMES_LICENSE_COLUMN, game.getLicense().toString());
				cv.put(GAMES_ICON_URL_COLUMN, game.getIconUrl());

				cv.put(GAMES_SHARETEXT_COLUMN, game.getShareText());

				// Cost is written only when a price exists. On update, a missing price leaves the
				// previous cost unchanged, because the key is absent from the values.
				if (game.getPrice() != null) {
					// Stored as Price.toString() and parsed back by convertStringToPrice,
					// which expects "value currency".
					cv.put(GAMES_COST_COLUMN, game.getPrice().toString());
				}

				cv.put(GAMES_SCREENSHOTS_COLUMN,
						convertScreenshotsUrlsToString(game.getScreenshots()));

				cv.put(GAMES_TAGS_COLUMN, convertTagsToString(game.getTags()));
				// Checking if already exist in data base
				if (!checkGame(game)) {
					// Status and the new flag are written only on insert. Later updates of the
					// same apkId change neither.
					if (game.getLicense() != BaseGameInfo.GameLicense.FREE)
						cv.put(GAMES_STATUS_COLUMN, game.getStatus().toString());
					// Every newly inserted game counts as fresh until updateGameFlagStatus sets
					// the flag to "false".
					cv.put(GAMES_NEW_FLAG_COLUMN, "true");
					mDataBase.insert(TABLE_GAMES, null, cv);
				} else {

					mDataBase.update(TABLE_GAMES, cv, GAMES_APK_ID_COLUMN
							+ "=?", new String[] { String.valueOf(game.getApkId()) });
				}
			}
		}

	}

	/**
	 * Converts strings fromated in way: value1;value2;value3... to container
	 * 
	 * @param string
	 * @return
	 */
	private List<String> convertStringToTagsContainer(String string) {
		// StringTokenizer skips empty tokens, so "a;;b;" gives [a, b], and the trailing ";"
		// written by convertTagsToString adds no empty entry.
		StringTokenizer tokens = new StringTokenizer(string == null ? "" : string, ";");
		List<String> buf = new ArrayList<String>();
		while (tokens.hasMoreTokens()) {
			buf.add(tokens.nextToken());
		}
		return buf;
	}

	/**
	 * Converts strings fromated in way: value1;value2;value3... to container
	 * 
	 * @param string
	 * @return
	 */
	private List<String> convertStringToScreensContainer(String string) {
		StringTokenizer tokens = new StringTokenizer(string == null ? "" : string, ";");
		List<String> buf = new ArrayList<String>();
		while (tokens.hasMoreTokens()) {
			buf.add(tokens.nextToken());
		}
		return buf;
	}

	/**
	 * Converts string formatted in way: "value currency" to price
	 * 
	 * @param string
	 * @return
	 */
	public Price convertStringToPrice(String string) {
		// Needs at least two space-separated tokens, for example "0.99 USD" gives value "0.99" and
		// currency "USD". A single token makes nextToken throw NoSuchElementException, and any
		// extra tokens are ignored.
		StringTokenizer tokens = new StringTokenizer(string, " ");
		Price buf = new Price(tokens.nextToken());
		buf.setCurrency(tokens.nextToken());
		return buf;
	}

	/**
	 * Converts string collection to string separated by ";" (value1;value2;..)
	 * 
	 * @param arrayList
	 * @return
	 */
	private String convertTagsToString(List<String> arrayList) {
		// A null list gives null, an empty list gives "", and [a, b] gives "a;b;".
		String result = null;
		if (arrayList != null) {
			result = "";
			for (String tag : arrayList) {
				result += (tag + ";");
			}
		}
		return result;
	}

	/**
	 * Converts string collection to string separated by ";" (value1;value2;..)
	 * 
	 * @param arrayList
	 * @return
	 */
	private String convertScreenshotsUrlsToString(List<String> arrayList) {
		// Same format as convertTagsToString: a null list gives null and [a, b] gives "a;b;".
		String result = null;
		if (arrayList != null) {
			result = "";
			for (String tag : arrayList) {
				result += (tag + ";");
			}

		}
		return result;
	}

	/**
	 * Uses the same title plus publish date identity as the update in addNewsList. Both values
	 * pass through String.valueOf, so a null becomes the text "null".
	 */
	public Boolean checkNews(News news) {
		Cursor cursor = mDataBase.query(TABLE_NEWS, null, NEWS_TITLE + "=? AND "
				+ NEWS_PUBLISH_DATE + "=?",
				new String[] { String.valueOf(news.getTitle()),
						String.valueOf(news.getPublishDate()) }, null, null, null);
		if (cursor.moveToFirst()) {
			cursor.close();
			return true;
		} else {
			cursor.close();
			return false;
		}
	}
	
}
