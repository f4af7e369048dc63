/*
 * Shows the details of one game: image, text fields, screenshots and platform buttons. The game id
 * comes from the "game_id" intent extra in onBeforeContent, or from the saved bundle in
 * restoreState. onPostSetup either redraws a game already held or requests one with
 * GameMenuRequest, sized from the panel dimensions that initViews computed. GameLoadListener
 * handles the response.
 */
package com.telbevio.sdk.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.telbevio.sdk.Game;
import com.telbevio.sdk.GameLoadListener;
import com.telbevio.sdk.GameMenuRequest;
import com.telbevio.sdk.ImageSize;
import com.telbevio.sdk.PlatformClickListener;
import com.telbevio.sdk.PlatformLink;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.locale.InflaterFactory;
import com.telbevio.sdk.ui.PendingImageView;
import com.telbevio.sdk.ui.ZeeImageView;

import java.util.Iterator;

/**
 * This activity presents data of a single game
 * 
 */
public class SingleGameActivity extends AbstractActivity {

	private ZeeImageView imageView;
	private LinearLayout screenshotLayout;
	private TextView titleView;
	private TextView versionView;
	private TextView devView;
	private TextView descriptionView;
	private LinearLayout platformsLayout;

	private Game game;
	/**
	 * -1 means no game id is known, and in that case onPostSetup sends no request.
	 */
	private int gameId = -1;

    private int panelWidth;
    private int imageHeight;

	@Override
	protected final int getLayoutResId() {
		return SdkUtils.getResourceId(this, "layout", "single_game");
	}

	@Override
	protected final void restoreState(final Bundle state) {
		// Reads the keys that onSaveInstanceState writes. If the stored game is null, onPostSetup
		// falls back to fetching it by id.
		gameId = state.getInt("game_id");
		game = (Game) state.getSerializable("game");
	}

	/**
	 * Fill in view widgets with game data.
	 * @param game
	 *            data of the game to show
	 */
	public final void showGame(final Game game) {

		this.game = game;

		imageView.setImgUrl(game.getImageUrl());
		titleView.setText(game.getTitle());
		versionView.setText(game.getVersion());
		devView.setText(game.getDeveloper().dn);
		descriptionView.setText(game.getText());

		Iterator<String> iterator = game.getScreenshots().iterator();
		while (iterator.hasNext()) {
			// Each screenshot url becomes its own PendingImageView. The layout params are copied
			// only after addView, because addView gives the view default params when it has none.
			PendingImageView pendingImageView = new PendingImageView(this, iterator.next());
			screenshotLayout.addView(pendingImageView);
			LayoutParams params = new LayoutParams(pendingImageView.getLayoutParams());
			float density = getApplicationContext().getResources().getDisplayMetrics().density;
			// Right and bottom margins are 20 dp converted to pixels. At density 2.0 that gives 40
			// px, and at 1.5 it gives 30 px.
			params.setMargins(0, 0, Math.round((float) 20 * density), Math.round((float) 20 * density));
			pendingImageView.setLayoutParams(params);
		}

		LayoutInflater layoutInflater = InflaterFactory.getInflater(this);
        for (PlatformLink link : game.getPlatforms()) {
            // The button is inflated with attachToRoot false so it picks up layout params from
            // platformsLayout without being added twice. The link stored as the tag is what
            // PlatformClickListener receives through the clicked view.
            PendingImageView platformImageView = (PendingImageView) layoutInflater.inflate(SdkUtils.getResourceId(this, "layout", "platform_button"), platformsLayout, false);
            platformImageView.setImgUrl(link.getImageUrl());
            platformImageView.setTag(link.getLink());
            platformImageView.setOnClickListener(new PlatformClickListener(this));
            platformsLayout.addView(platformImageView);
        }
		platformsLayout.invalidate();
	}

	@Override
	protected final void onBeforeContent() {
		super.onBeforeContent();
		gameId = getIntent().getIntExtra("game_id", -1);
	}

	@Override
	protected final void onPostSetup() {
		if (game != null) {
			showGame(game);
		} else if (gameId != -1) {
			// The image size sent with the request comes from initViews, so that method must have
			// run before this point.
			GameMenuRequest request = new GameMenuRequest(gameId);
            request.setGameMenu(new ImageSize(panelWidth, imageHeight));
            request.addListener(new GameLoadListener(this));
			RequestManager.getInstance().sendRequest(request);
		}
	}

	@Override
	protected final void initViews() {
		super.initViews();
		imageView = (ZeeImageView) findViewById(SdkUtils.getIdResource(this, "singleGameImage"));
		screenshotLayout = (LinearLayout) findViewById(SdkUtils.getIdResource(this, "singleGameScreenshotLayout"));
		titleView = (TextView) findViewById(SdkUtils.getIdResource(this, "singleGameTitle"));
		versionView = (TextView) findViewById(SdkUtils.getIdResource(this, "singleGameVersion"));
		devView = (TextView) findViewById(SdkUtils.getIdResource(this, "singleGameDev"));
		descriptionView = (TextView) findViewById(SdkUtils.getIdResource(this, "singleGameText"));
		platformsLayout = (LinearLayout) findViewById(SdkUtils.getIdResource(this, "singleGamePlatforms"));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The panel uses the shorter screen side, capped at 450 px, and the image height is 0.67
        // of it. On a 720 by 1280 screen that gives 450 and (int) 301.5, which is 301.
        panelWidth = Math.min(450, Math.min(metrics.heightPixels, metrics.widthPixels));
        imageHeight = (int) (0.67F * panelWidth);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// Saving the whole game lets a recreated screen redraw without another request.
		outState.putInt("game_id", gameId);
		outState.putSerializable("game", game);
	}

}
