/*
 * Shared details screen for one game: icon, title, a description that expands on tap, a screenshot
 * gallery with position dots, sharing, and a strip of recommended games. onCreate only reads the
 * game and an optional recommended list from intent extras. A subclass must set its layout and
 * then call initInfoActivity, which finds the views, wires sharing, calls setContent for the
 * description and gallery, fills the recommended list from database games tagged
 * "recommendedforyou" when none was passed, and builds the recommended strip. Image loads go
 * through ImageCache with ImageCacheController callbacks that refresh adapters or show the
 * internet error dialog. startInfoActivity picks the paid, installed or free subclass for the next
 * game.
 */
package com.jaltezo.moregames.activities.information;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jaltezo.core.entity.BaseGameInfo;
import com.jaltezo.core.share.Share;
import com.jaltezo.core.utils.CacheController;
import com.jaltezo.core.utils.ImageAdapter;
import com.jaltezo.core.utils.ImageCache;
import com.jaltezo.core.utils.InstalledGameSaver;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.activities.BaseActivity;
import com.jaltezo.moregames.db.DBManager;
import com.jaltezo.moregames.db.GamesAdapter;
import com.jaltezo.moregames.entities.GameInfo;
import com.jaltezo.moregames.utils.GamesListenerFactory;
import com.jaltezo.moregames.utils.ImageCacheController;
import com.jaltezo.moregames.utils.MarketRate;
import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseGameInfoActivity extends BaseActivity {
	/**
	 * Intent extra key for the GameInfo shown; showScreens and startInfoActivity use it too when
	 * launching other screens.
	 */
	public static final String CURRENT_GAME = "application";

	private static final String TAG = "BASE_GAME_INFO_ACTIVITY";
	/**
	 * Extra key for the tapped screenshot position passed to ScreenViewerActivity.
	 */
	private static final String SCREEN_TAG = "screen";
	protected GameInfo mGame;
	/**
	 * Either comes from the "recommended_games" extra or, when that is null, is built in
	 * initInfoActivity. It is passed on to every info screen opened from here.
	 */
	protected ArrayList<GameInfo> mRecommendedGames;
	private ImageView imageIcon;
	private TextView mGameTitle;
	private Gallery mGallery;
	protected Typeface mText;
	protected Typeface mTitle;
	private TextView mInfoView;
	private ImageView mInfoExpander;
	private TextView mShare;
	/**
	 * One dot per screenshot, in the same order as the screenshot list, handed to the gallery's
	 * select listener.
	 */
	private ArrayList<ImageView> mCheckBallsList;
	/**
	 * Created when the activity is constructed on the main thread, so posted runnables run on that
	 * thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Written by getRating on the rating worker thread and read on the UI thread in showRating.
	 */
	protected float rate;

	private LinearLayout mInfoLayout;
	private LinearLayout mCheckBallsLayout;

	/**
	 * Static, so a rating fetched once is reused by later screens for the same apk id within the
	 * process.
	 */
	private static HashMap<String, Float> cachedRating = new HashMap<String, Float>();
	private ImageAdapter mRecommendedAdapter;
	private ImageAdapter mAdapter;
	private LinearLayout mRecommendedView;

	/**
	 * Success callback for screenshot loads: notifying the adapter makes the gallery rebind, so
	 * newly cached screenshots appear.
	 */
	private class ImageAdapterRunnable implements Runnable {

		@Override
		public void run() {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Success callback for recommended icon loads in the small-screen strip.
	 */
	private class RecommendedIconsRunnable implements Runnable {

		@Override
		public void run() {
			mRecommendedAdapter.notifyDataSetChanged();
		}

	}

	private class CacheErrorRunnable implements Runnable {

		@Override
		public void run() {
			if (!isFinishing()) {
				showDialog(INTERNET_ERROR_DIALOG_ID);
			}

		}

	}

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	private AdapterView.OnItemClickListener imageClicker() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Map<String, String> flurryMap = new HashMap<String, String>();
				flurryMap.put("App", mGame.getApkId());
				FlurryAgent.logEvent("App view screenshots", flurryMap);
				showScreens(position, mGame);

			}
		};
	}

	/**
	 * Refreshes one recommended item view that sits in a plain LinearLayout rather than an
	 * AdapterView. It reloads the icon from ImageCache using the GameInfo expected in the view's
	 * tag. A missing tag or missing item_icon throws, and that exception is printed and ignored.
	 */
	private class GamesDataSetObserver extends DataSetObserver {
		private final View mView;

		public GamesDataSetObserver(View view) {
			mView = view;
			Log.i(TAG, "VIEW OBSERVED" + mView.toString());
		}

		@Override
		public void onChanged() {
			try {
				ImageView iconView = (ImageView) mView
						.findViewById(R.id.item_icon);
				iconView.setImageBitmap(ImageCache.get(((GameInfo) mView
						.getTag()).getIconUrl()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Three layouts. On extra-large screens, GamesAdapter feeds a GridView in landscape, or its
	 * item views are added to the recommended_gallery LinearLayout in portrait. On smaller
	 * screens, an ImageAdapter of icon URLs supplies views that are added to the same
	 * LinearLayout. recommendedIcons and mRecommendedGames share indices, so the view at index i
	 * is tagged with game i.
	 */
	private void initRecommendedGallery() {
		final List<String> recommendedIcons = new ArrayList<String>();
		for (GameInfo game : mRecommendedGames) {
			recommendedIcons.add(game.getIconUrl());
		}
		Configuration configuration = getResources().getConfiguration();
		if (SCREENLAYOUT_SIZE > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			final GamesAdapter gamesAdapter = new GamesAdapter(mRecommendedGames,
					this, R.layout.recommended_item);

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				GridView gridView = (GridView) findViewById(R.id.recommended_grid);
				gridView.setAdapter(gamesAdapter);
			} else {
				mRecommendedView = (LinearLayout) findViewById(R.id.recommended_gallery);
				for (int i = 0; i < mRecommendedGames.size(); i++) {
					// A null convertView and null parent give a fresh view for each position. Each
					// view registers its own observer because the LinearLayout does not listen to
					// the adapter.
					final View view = gamesAdapter.getView(i, null, null);

					gamesAdapter.registerDataSetObserver(new GamesDataSetObserver(view));
					mRecommendedView.addView(view);
				}

			}
		} else {
			mRecommendedAdapter = new ImageAdapter(recommendedIcons, this,
					new ImageCacheController(this,
							new RecommendedIconsRunnable(),
							new CacheErrorRunnable()));
			mRecommendedView = (LinearLayout) findViewById(R.id.recommended_gallery);
			for (int i = 0; i < recommendedIcons.size(); i++) {
				ImageView view = (ImageView) mRecommendedAdapter.getView(i,
						null, null);
				// The tag carries the game, which onClick reads back to open its info screen.
				view.setTag(mRecommendedGames.get(i));

				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						GameInfo tag = (GameInfo) v.getTag();
						startInfoActivity(tag);

					}
				});
				mRecommendedView.addView(view);
			}
		}
	}

	/**
	 * Adds one unchecked dot per entry, so four screenshots give four dots. This must run before
	 * setContent builds the gallery listener from mCheckBallsList.
	 */
	private void initCheckBalls(List<String> list) {
		mCheckBallsList = new ArrayList<ImageView>();
		for (int i = 0; i < list.size(); i++) {
			ImageView checkBall = new ImageView(this);
			checkBall.setImageDrawable(getResources().getDrawable(
					R.drawable.round_unchecked));
			mCheckBallsLayout.addView(checkBall);
			mCheckBallsList.add(checkBall);
		}
	}

	/**
	 * Logs the share with the apk id on click, then posts the Share construction to mHandler so it
	 * runs after the click returns.
	 */
	private void initSharing() {
		mShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, String> flurryMap = new HashMap<String, String>();
				flurryMap.put("App", mGame.getApkId());
				FlurryAgent.logEvent("App share", flurryMap);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						Share share = new Share(BaseGameInfoActivity.this, mGame.getShareText());
						share.share();

					}
				});
			}
		});
	}

	/**
	 * Calls MarketRate, which is declared to throw IOException, and stores the result in rate for
	 * showRating. initAppRating calls it on a worker thread, never on the UI thread.
	 */
	protected final void getRating() throws IllegalStateException, IOException {
		float rating = MarketRate.getRate(mGame.getApkId());
		if (rating == 0) {
			this.rate = rating;
		} else {
			this.rate = rating;
		}
	}

	/**
	 * A cached rating is shown at once. Otherwise a worker thread fetches it, caches it and posts
	 * the bar update to the UI thread. If the fetch fails, a warning is logged and the bar is left
	 * as the layout set it.
	 */
	private void initAppRating() {
		final RatingBar ratingBar = (RatingBar) findViewById(R.id.rating);
		if (cachedRating.containsKey(mGame.getApkId())) {
			ratingBar.setRating(cachedRating.get(mGame.getApkId()));
			ratingBar.setVisibility(View.VISIBLE);
		} else {
			Thread ratingThread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						getRating();
						cachedRating.put(mGame.getApkId(), rate);
						// Views may only be changed on the main thread, so the update goes through
						// showRating's runOnUiThread.
						showRating(ratingBar);
					} catch (Exception e) {
						Log.w(TAG, "Could not recive rating. ", e);
					}

				}
			});
			ratingThread.start();
		}

	}

	private void showRating(final RatingBar ratingBar) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ratingBar.setVisibility(View.VISIBLE);
				ratingBar.setRating(BaseGameInfoActivity.this.rate);
			}
		});
	}

	/**
	 * Must be called after setContentView because it looks up views. Order matters: mShare and
	 * mCheckBallsLayout are found before initSharing and setContent use them, and the recommended
	 * list is completed before initRecommendedGallery reads it.
	 */
	protected void initInfoActivity() {
		imageIcon = (ImageView) findViewById(R.id.games_image);
		Bitmap bitmap = ImageCache.get(mGame.getIconUrl());
		if (bitmap == null) {
			// The icon is not cached yet, so it is requested with an inline controller that sets
			// the image on success or shows the error dialog.
			ImageCache.obtainBitmap(mGame.getIconUrl(), new CacheController() {

				@Override
				public void processError(Throwable e) {
					showDialog(INTERNET_ERROR_DIALOG_ID);
				}

				@Override
				public void processNewImage(Bitmap newImage) {
					imageIcon.setImageBitmap(newImage);
				}
			}, BaseGameInfoActivity.this);
		} else {
			imageIcon.setImageBitmap(bitmap);
		}
		ImageView hitsLabel = (ImageView) findViewById(R.id.hits_label);
		// The hits badge is optional in the layout. It is shown only for games whose tags contain
		// "hottest", and brought to front so it draws above its siblings.
		if (hitsLabel != null && mGame.getTags().contains("hottest")) {
			hitsLabel.bringToFront();
			hitsLabel.setVisibility(View.VISIBLE);
		}
		mGameTitle = (TextView) findViewById(R.id.games_title);
		mGameTitle.setText(mGame.getName());
		mShare = (TextView) findViewById(R.id.shareBtn);
		mGallery = (Gallery) findViewById(R.id.screens_gallery);
		mInfoView = (TextView) findViewById(R.id.description);
		mInfoView.setTypeface(mText);
		mInfoExpander = (ImageView) findViewById(R.id.expander);
		DBManager db = DBManager.getInstance(this);
		// Updates the game's flag status in the database each time this screen is built for it.
		db.updateGameFlagStatus(mGame.getApkId());
		mCheckBallsLayout = (LinearLayout) findViewById(R.id.checkBolls);
		initSharing();
		setContent();
		// Only runs when no list came through the intent. It collects every database game whose
		// tags contain "recommendedforyou".
		if (mRecommendedGames == null) {
			mRecommendedGames = new ArrayList<GameInfo>();
			List<GameInfo> list = db.getGames();

			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getTags().indexOf("recommendedforyou") != -1) {
					mRecommendedGames.add(list.get(i));
					InstalledGameSaver.checkIfInstalled(this, mRecommendedGames);
				}
			}
		}
		initRecommendedGallery();
	}

	private void setContent() {

		mInfoView.setText(mGame.getDescription());
		mInfoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The expander's enabled state doubles as the collapsed flag. When enabled, a tap
				// expands the text to getLineCount lines and disables the expander; the next tap
				// collapses it back to 3 lines.
				if (mInfoExpander.isEnabled()) {
					mInfoView.setMaxLines(mInfoView.getLineCount());
					mInfoExpander.setEnabled(false);
				} else {
					mInfoView.setMaxLines(3);
					mInfoExpander.setEnabled(true);
				}

			}
		});
		initCheckBalls(mGame.getScreenshots());
		ImageCacheController controller = new ImageCacheController(this,
				new ImageAdapterRunnable(), new CacheErrorRunnable());
		mAdapter = new ImageAdapter(mGame.getScreenshots(), this, controller);
		mGallery.setAdapter(mAdapter);
		// The select listener receives the dot list to mark the current screenshot.
		mGallery.setOnItemSelectedListener(GamesListenerFactory
				.getImageSelectListener(mCheckBallsList));
		mGallery.setOnItemClickListener(imageClicker());

	}

	public LinearLayout getCheckBallsLayout() {
		return mCheckBallsLayout;
	}

	/**
	 * Only logs the new orientation; no views are rebuilt here.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		Log.i(TAG, "CONFIG CHANGED");
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i(TAG, "ORINTATION: PORT");
		} else {
			Log.i(TAG, "ORINTATION: LAND");
		}
	}

	/**
	 * The retry listener only logs a "Retry" event on click.
	 */
	@Override
	protected View.OnClickListener getRetryBtnListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("Retry");

			}
		};

	}

	/**
	 * Reads extras only; views are set up later, when the subclass calls initInfoActivity after
	 * setContentView. The "recommended_games" extra may be absent, which leaves the list null
	 * until initInfoActivity fills it.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTitle = Typeface.SANS_SERIF;
		mText = Typeface.SANS_SERIF;
		mGame = (GameInfo) getIntent().getSerializableExtra(CURRENT_GAME);
		mRecommendedGames = (ArrayList<GameInfo>) getIntent()
				.getSerializableExtra("recommended_games");

	}

	/**
	 * Re-checks the current game's install state on every resume before setting up the buttons.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		InstalledGameSaver.checkCurrentGame(getApplicationContext(), mGame);
		initBtns();
	}

	/**
	 * Posts the launch to mHandler and passes the tapped position and the game to
	 * ScreenViewerActivity.
	 */
	protected void showScreens(final Integer position, final GameInfo game) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(getApplicationContext(),
						ScreenViewerActivity.class);
				intent.putExtra(SCREEN_TAG, position);
				intent.putExtra(CURRENT_GAME, game);
				startActivity(intent);
			}
		});
	}

	/**
	 * Chooses the screen from license and status. A paid game that is not BILLED opens
	 * PaidGameInfoActivity. Otherwise INSTALLED or NEW_UPDATE opens InstalledGameInfoActivity, and
	 * any other status opens FreeGameInfoActivity; for example, a paid, billed, installed game
	 * goes to the installed screen. The recommended list is passed along with the game.
	 */
	public void startInfoActivity(GameInfo gameinfo) {
		DBManager db = DBManager.getInstance(BaseGameInfoActivity.this);
		Intent intent;

		Map<String, String> flurryMap = new HashMap<String, String>();
		flurryMap.put("App", gameinfo.getApkId());
		FlurryAgent.logEvent("App info", flurryMap);

		if (gameinfo.getLicense() == BaseGameInfo.GameLicense.PAID
				&& gameinfo.getStatus() != BaseGameInfo.GameStatus.BILLED) {
			intent = new Intent(this, PaidGameInfoActivity.class);
		} else {
			if (gameinfo.getStatus() == BaseGameInfo.GameStatus.INSTALLED
					|| gameinfo.getStatus() == BaseGameInfo.GameStatus.NEW_UPDATE) {
				intent = new Intent(this, InstalledGameInfoActivity.class);
			} else {
				intent = new Intent(this, FreeGameInfoActivity.class);
			}

		}
		db.updateGameFlagStatus(gameinfo.getApkId());
		intent.putExtra("recommended_games",
				mRecommendedGames);
		intent.putExtra(CURRENT_GAME, gameinfo);
		startActivity(intent);

	}

}
