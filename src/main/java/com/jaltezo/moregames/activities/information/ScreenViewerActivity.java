/*
 * Displays a game's screenshots, taken from the "application" extra, in a swipeable gallery that
 * opens at the index given by the "screen" extra, with one indicator image per screenshot beneath
 * it. Images come through a cache controller given two callbacks: one refreshes the gallery, the
 * other shows the internet error dialog. The viewer finishes itself whenever it is paused.
 */
package com.jaltezo.moregames.activities.information;

import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltezo.core.utils.ImageAdapter;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.activities.BaseActivity;
import com.jaltezo.moregames.entities.GameInfo;
import com.jaltezo.moregames.utils.GamesListenerFactory;
import com.jaltezo.moregames.utils.ImageCacheController;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

public class ScreenViewerActivity extends BaseActivity {
	private static final String SCREEN_TAG = "screen";
	private ImageAdapter mAdapter;
	private GameInfo mGame;
	private ArrayList<ImageView> mCheckBallsList;
	private Gallery mGallery;
	private LinearLayout mCheckBallsLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_viewer);
		// Without the extra the gallery opens at the first screenshot.
		Integer screenIndex = getIntent().getIntExtra(SCREEN_TAG, 0);
		mGame = (GameInfo) getIntent().getSerializableExtra("application");
		mCheckBallsLayout = (LinearLayout) findViewById(R.id.checkBolls);
		mGallery = (Gallery) findViewById(R.id.screens);
		mAdapter = new ImageAdapter(
				mGame.getScreenshots(),
				this,
				new ImageCacheController(this, new ImageAdapterRunnable(), new CacheErrorRunnable()));
		mGallery.setAdapter(mAdapter);
		// Must run before the listener is built, since the factory receives mCheckBallsList and
		// would otherwise get null.
		initCheckBalls(mGame.getScreenshots());
		mGallery.setOnItemSelectedListener(GamesListenerFactory
				.getImageSelectListener(mCheckBallsList));
		mGallery.setSelection(screenIndex);
		TextView title = (TextView) findViewById(R.id.activity_title);
		title.setText(mGame.getName());
		title.setVisibility(View.INVISIBLE);
	}

	/**
	 * Adds one unchecked ball per screenshot, in screenshot order; an empty list adds none.
	 */
	private void initCheckBalls(List<String> screenShots) {
		mCheckBallsList = new ArrayList<ImageView>();
		for (int i = 0; i < screenShots.size(); i++) {
			ImageView ball = new ImageView(this);
			ball.setImageDrawable(getResources().getDrawable(
					R.drawable.round_unchecked));
			mCheckBallsLayout.addView(ball);
			mCheckBallsList.add(ball);
		}
	}

	private class ImageAdapterRunnable implements Runnable {
		@Override
		public void run() {
			mAdapter.notifyDataSetChanged();
		}
	}

	private class CacheErrorRunnable implements Runnable {
		@Override
		public void run() {
			// Because onPause always finishes the activity, a callback that arrives after the user
			// leaves lands here and is skipped.
			if (!isFinishing()) {
				showDialog(INTERNET_ERROR_DIALOG_ID);
			}
		}
	}

	@Override
	protected View.OnClickListener getRetryBtnListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FlurryAgent.logEvent("Retry");
			}
		};
	}

	@Override
	public void onPause() {
		super.onPause();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
