/*
 * Shows one news item passed in the launching intent under the "news" extra: its date, title, HTML
 * body in a WebView and, when present, the related game's icon and a banner. onCreate reads the
 * item and fills the text views. For the icon and the banner it either uses a bitmap already in
 * ImageCache or requests one through a single ImageCacheController, whose success runnable
 * refreshes the views and whose error runnable shows the internet error dialog. The game is looked
 * up in DBManager by the news item's apk id, which also wires the get-it button. Any exception
 * during setup is logged and replaced by a dialog whose only button finishes the activity.
 */
package com.jaltezo.moregames.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.core.share.Share;
import com.jaltezo.core.utils.ImageCache;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.db.DBManager;
import com.jaltezo.moregames.entities.GameInfo;
import com.jaltezo.moregames.entities.News;
import com.jaltezo.moregames.utils.GamesListenerFactory;
import com.jaltezo.moregames.utils.ImageCacheController;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class NewsDescriptionActivity extends BaseActivity {

	private static final String TAG = "News Description Runnable";
	private ImageView mIconView;
	private TextView mDate;
	private TextView mTitle;
	private ImageView mBanner;
	private WebView mWebView;
	private News mNews;
	private GameInfo mGame;
	private View mShareBtn;
	private View mGetItBtn;
	/**
	 * Passed to loadDataWithBaseURL so the full description is rendered as UTF-8 HTML.
	 */
	public static final String ENCODING = "UTF-8";
	public static final String MIME_TYPE = "text/html";

	/**
	 * Error callback for image loads; it skips the dialog once the activity is finishing.
	 */
	private class CacheErrorRunnable implements Runnable {

		@Override
		public void run() {
			if (!isFinishing()) {
				showDialog(INTERNET_ERROR_DIALOG_ID);
			}

		}

	}

	/**
	 * The share text falls back to the title when the short description is null or empty, so an
	 * item with description "" shares only its title. It relies on mNews having been set in
	 * onCreate.
	 */
	private void initSharing() {
		mShareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The work is posted to a new Handler on the clicking thread, so it runs after
				// this click handler returns.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						Map<String, String> flurryMap = new HashMap<String, String>();
						flurryMap.put("news", mNews.getTitle());
						FlurryAgent.logEvent("App share", flurryMap);

						final String shareText;
						String temp = mNews.getShortDescription();
						if (temp == null || temp.equals("")) {
							shareText = mNews.getTitle();
						} else {
							shareText = temp;
						}
						Share share = new Share(NewsDescriptionActivity.this, shareText);
						share.share();

					}
				});
			}
		});
	}

	/**
	 * Success callback shared by the icon and banner loads. It re-reads both from ImageCache and
	 * refreshes each view whose image is cached by now, so it runs once per finished load.
	 */
	private class NewsDescriptionRunnable implements Runnable {

		@Override
		public void run() {
			// The banner is only requested for non-NEWS items, so this type check mirrors the
			// branch in onCreate that hides the banner for NEWS.
			if (mNews.getNewsType() != News.NewsType.NEWS && ImageCache.get(mNews.getBannerUrl()) != null) {
				mBanner.setImageBitmap(ImageCache.get(mNews.getBannerUrl()));

			}
			// Both checks are needed: mIconView is null when the layout lacks the icon view, and
			// mGame is null when no game matches the apk id. This callback also fires for banner
			// loads.
			if (mIconView != null && mGame != null && ImageCache.get(mGame.getIconUrl()) != null) {
				mIconView.setImageBitmap(ImageCache.get(mGame.getIconUrl()));
			}

		}
	}

	/**
	 * Logs a "Retry" event each time the base class asks for the listener, and supplies no
	 * listener.
	 */
	@Override
	protected View.OnClickListener getRetryBtnListener() {
		FlurryAgent.logEvent("Retry");

		return null;
	}

	/**
	 * The layout must be set before any findViewById call. The controller is created before either
	 * image request, so both loads share one pair of callbacks.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extra large screens in landscape are not allowed
		if (SCREENLAYOUT_SIZE > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// finish() only marks the activity to close; the rest of onCreate still runs.
				finish();
			}
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_news_description);
		initBtns();

		mIconView = (ImageView) findViewById(R.id.news_descr_icon);
		mDate = (TextView) findViewById(R.id.Date);
		mTitle = (TextView) findViewById(R.id.news_descr_title);
		mBanner = (ImageView) findViewById(R.id.news_banner);
		mWebView = (WebView) findViewById(R.id.news_dscr);
		mWebView.setBackgroundColor(Color.TRANSPARENT);

		mShareBtn = findViewById(R.id.shareBtn);
		mGetItBtn = findViewById(R.id.get_it_btn);
		try {
			// A missing extra or one of the wrong type makes the next lines throw, which reaches
			// the catch block and shows the error dialog.
			mNews = (News) getIntent().getSerializableExtra("news");

			mDate.setText(mNews.getPublishDateInStyle());
			mTitle.setText(mNews.getTitle());
			mWebView.loadDataWithBaseURL(null, mNews.getFullDescription(), MIME_TYPE, ENCODING, null);

			ImageCacheController controller = new ImageCacheController(this,
					new NewsDescriptionRunnable(), new CacheErrorRunnable());
			// When the layout has no icon view, the game lookup and the get-it button wiring are
			// skipped and mGame stays null.
			if (mIconView != null) {
				mGame = DBManager.getInstance(this).getGameByApkId(
						mNews.getGameApkId());
				if (mGame != null) {
					mGetItBtn.setOnClickListener(GamesListenerFactory
							.getMarketBtnClickListener(this, mGame));
					Bitmap bitmap = ImageCache.get(mGame.getIconUrl());
					if (bitmap != null)
						mIconView.setImageBitmap(bitmap);
					else {
						ImageCache.obtainBitmap(mGame.getIconUrl(),
								controller, this);
					}
				}

			}
			// NEWS items have no banner, so the view is removed from the layout. Other types show
			// the cached banner or request it.
			if (mNews.getNewsType() == News.NewsType.NEWS) {
				mBanner.setVisibility(View.GONE);
			} else {
				Bitmap bitmap = ImageCache.get(mNews.getBannerUrl());
				if (bitmap != null)
					mBanner.setImageBitmap(bitmap);
				else {
					ImageCache.obtainBitmap(mNews.getBannerUrl(), controller,
							this);
				}
			}
		} catch (Exception e) {
			// Any failure above ends here. The dialog is not cancelable, so Close, which finishes
			// the activity, is the only way out.
			Log.e(TAG, "We have big problems", e);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Error. No items found. Return later.")
					.setCancelable(false)
					.setPositiveButton("Close",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									NewsDescriptionActivity.this.finish();
								}
							});
			builder.create().show();
		}
		// This runs after the try/catch, so the title is cleared and sharing is wired even when
		// setup failed.
		TextView activity_title = (TextView) findViewById(R.id.activity_title);
		activity_title.setText("");
		initSharing();
	}

}
