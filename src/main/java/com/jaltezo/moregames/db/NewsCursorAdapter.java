/*
 * Binds rows of the news table, such as the cursor from DBManager.getNewsCursor, into
 * news_container views, choosing a text layout or a promo banner from the row's NEWS_TYPE code.
 * News rows look up their game by apkId through DBManager.getGameByApkId to show its icon. Images
 * come from ImageCache, and misses are requested through the CacheController passed in by the
 * caller. The publish date is shown through getFormatTime.
 */
package com.jaltezo.moregames.db;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.core.utils.CacheController;
import com.jaltezo.core.utils.ImageCache;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.entities.GameInfo;
import com.jaltezo.moregames.entities.News;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NewsCursorAdapter extends CursorAdapter {
	protected Context mContext;
	private CacheController mCacheController;
	private int orientation;
	private final float valueDips = 160;
	private int valuePixels;

	public NewsCursorAdapter(Context context, Cursor cursor,
			boolean autoRequery, int orientation, CacheController cacheController) {
		super(context, cursor, autoRequery);
		mContext = context;
		mCacheController = cacheController;
		this.orientation = orientation;

		DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
		// Converts 160 dp to pixels for this screen; with a density of 1.5 that is 240.
		valuePixels = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, valueDips, metrics);
	}

	@Override
	public void bindView(View v, Context context, Cursor c) {

		TextView date = (TextView) v.findViewById(R.id.date);

		// The publish date is stored as milliseconds, and getFormatTime turns it into display
		// text.
		date.setText(getFormatTime(c.getString(c
				.getColumnIndex(DBManager.NEWS_PUBLISH_DATE))));

		ImageView promo = (ImageView) v.findViewById(R.id.banner_news);
		ViewGroup newsLayout = (ViewGroup) v.findViewById(R.id.newsLayout);

		// If this is a news object not promo
		if (c.getInt(c.getColumnIndex(DBManager.NEWS_TYPE)) == News.NewsType.NEWS
				.getCode()) {
			// Sets target view layouts
			// This is news case
			v.setTag(News.NewsType.NEWS);
			newsLayout.setVisibility(View.VISIBLE);
			promo.setVisibility(View.GONE);

			// Sets game icon to news item

			ImageView gameIcon = (ImageView) v.findViewById(R.id.news_icon);
			// The news icon comes from the games table via the row's apkId. Until it is cached, or
			// when no game matches, the default icon shows.
			gameIcon.setImageResource(R.drawable.icon_default);
			GameInfo gameInfo = DBManager.getInstance(context)
					.getGameByApkId(
							c.getString(c
									.getColumnIndex(DBManager.NEWS_GAMEAPKID)));

			if (gameInfo != null) {
				String url = gameInfo.getIconUrl();

				if (url != null && !url.equals("")) {
					Bitmap bitmap = ImageCache.get(url);
					if (bitmap == null) {
						// On a miss the fetch goes through the shared controller, and this bind
						// keeps the default icon.
						ImageCache.obtainBitmap(url, mCacheController, mContext);
					} else {
						gameIcon.setImageBitmap(bitmap);
					}
				}
			}

			TextView news_item_title = (TextView) v
					.findViewById(R.id.news_item_title);


			news_item_title.setText(c.getString(c
					.getColumnIndex(DBManager.NEWS_TITLE)));

			TextView newsBody = (TextView) v.findViewById(R.id.Text);
			newsBody.setText(c.getString(c
					.getColumnIndex(DBManager.NEWS_SHDC)));

		} else {
			v.setTag(News.NewsType.PROMO);
			newsLayout.setVisibility(View.GONE);
			promo.setVisibility(View.VISIBLE);
			Bitmap bitmap = ImageCache
					.get(c.getString(c.getColumnIndex(DBManager.NEWS_BANNER)));

			if (bitmap == null) {
				// The default image fills the banner while the bitmap is fetched.
				promo.setImageResource(R.drawable.icon_default);
				ImageCache.obtainBitmap(
						c.getString(c.getColumnIndex(DBManager.NEWS_BANNER)),
						mCacheController, mContext);
			} else {
				promo.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Parses the text as epoch milliseconds and formats it as MM.dd.yy in the device time zone; in
	 * UTC, "86400000" gives 01.02.70. Null or non-numeric text throws inside the try and is
	 * returned unchanged.
	 */
	public String getFormatTime(String str) {
		try {
			DateFormat format = new SimpleDateFormat("MM.dd.yy");
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(Long.parseLong(str));
			
			return format.format(calendar.getTime());
		} catch (Exception e) {
			
			return str;
		}

	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final LayoutInflater inflate = LayoutInflater.from(context);
		// The view is inflated without a parent, and bindView fills its contents each time a row
		// is shown.
		return inflate.inflate(R.layout.news_container, null);
	}

}
