/*
 * Builds the "hot" screen from game lists that the base class keeps in mTaggedGamesMap under tags
 * such as "hottest", "new" and "recommendedforyou". On layouts larger than LARGE, initLists fills
 * grids for recommended and new games, and fills a hits container with one view per hottest game;
 * each view gets an observer that redraws its icon when the adapter reports a change. On smaller
 * layouts it shows a single featured hottest game and a single featured new game, and loads their
 * icons through ImageCache; cacheSuccess sets the icons once they are loaded. Click handlers open
 * a featured game or a full SimpleGameList filtered by tag.
 */
package com.jaltezo.moregames.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.core.utils.ImageCache;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.db.GamesAdapter;
import com.jaltezo.moregames.entities.GameInfo;
import com.jaltezo.moregames.utils.ImageCacheController;

import java.util.List;

public class HotGamesList extends BaseGamesList {
	/**
	 * Both featured games share one controller, so this runs after either icon is cached and
	 * redraws both images; a game left null because its tag had no entries is skipped.
	 */
	private Runnable cacheSuccess = new Runnable() {
		@Override
		public void run() {
			ImageView iv1 = (ImageView) findViewById(R.id.hits_game_image);
			ImageView iv2 = (ImageView) findViewById(R.id.new_game_image);
			if (hitsGame != null) {
				iv1.setImageBitmap(ImageCache.get(hitsGame.getIconUrl()));
			}
			if (newGame != null) {
				iv2.setImageBitmap(ImageCache.get(newGame.getIconUrl()));
			}
		}
	};
	/**
	 * Set only by assembleHits and assembleNew, so on large layouts or when a tag has no games
	 * they stay null.
	 */
	private GameInfo hitsGame, newGame;
	/**
	 * Java runs field initializers in declaration order, so cacheSuccess must stay declared above
	 * this line. Otherwise the controller would receive null.
	 */
	private ImageCacheController cacheController = new ImageCacheController(
			this, cacheSuccess, new CacheErrorRunnable());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be in place before the findViewById lookups that follow.
		setContentView(R.layout.hot_games_list);
		prepareContent();

		TextView tv = (TextView) findViewById(R.id.activity_title);
		tv.setText(R.string.hot);
	}

	/**
	 * Bound to one hits view; it expects that view's tag to hold its GameInfo, and it reads the
	 * bitmap again from ImageCache each time the data changes.
	 */
	private class GamesDataSetObserver extends DataSetObserver {

		private final View mView;

		public GamesDataSetObserver(View view) {
			mView = view;
		}

		/**
		 * This method is called when the entire data set has changed.
		 */
		@Override
		public void onChanged() {
			ImageView iv = (ImageView) mView.findViewById(R.id.item_icon);
			GameInfo game = (GameInfo) mView.getTag();
			iv.setImageBitmap(ImageCache.get(game.getIconUrl()));
		}
	}

	@Override
	protected void initLists() {
		super.initLists();
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// for large devices
		if (SCREENLAYOUT_SIZE > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			inflateGamesList("recommendedforyou", layoutInflater,
					R.id.recommended_grid);
			inflateGamesList("new", layoutInflater, R.id.new_releases_grid);

			// With no "hottest" entry, the hits container is left untouched.
			List<GameInfo> hits = mTaggedGamesMap.get("hottest");
			if (hits != null) {
				GamesAdapter adapter = new GamesAdapter(hits, HotGamesList.this,
						R.layout.hits_item);
				ViewGroup hitsScroll = (ViewGroup) findViewById(R.id.hits_scroll);
				// Cleared first so a repeated call does not add the hits a second time.
				hitsScroll.removeAllViews();
				for (int i = 0; i < hits.size(); i++) {
					// A null convertView makes the adapter build a fresh view per position; with 3
					// hottest games, 3 views are added and 3 observers are registered on the same
					// adapter, so a single change notification redraws every icon.
					View view = adapter.getView(i, null, null);
					hitsScroll.addView(view);
					GamesDataSetObserver observer = new GamesDataSetObserver(
							view);
					adapter.registerDataSetObserver(observer);
				}
			}

		} else {
			// for small devices
			assembleHits();
			assembleNew();
			inflateGamesList("recommendedforyou", layoutInflater,
					R.id.recommended_list);
		}
	}

	private void assembleHits() {
		ViewGroup view = (ViewGroup) findViewById(R.id.hits_layout);
		// Checks for both null and empty before get(0), which would fail on an empty list.
		if ((mTaggedGamesMap.get("hottest") != null)
				&& (mTaggedGamesMap.get("hottest").size() > 0)) {
			view.setVisibility(View.VISIBLE);
			hitsGame = mTaggedGamesMap.get("hottest").get(0);

			TextView tv = (TextView) findViewById(R.id.hits_games_title);
			tv.setText(hitsGame.getName());

			tv = (TextView) findViewById(R.id.hits_games_shdsc);
			tv.setText(hitsGame.getShortDescription());

			// Loads asynchronously. cacheSuccess applies the bitmap once it is cached.
			ImageCache.obtainBitmap(hitsGame.getIconUrl(), cacheController,this);

		} else {
			view.setVisibility(View.GONE);
		}
	}

	private void assembleNew() {
		ViewGroup view = (ViewGroup) findViewById(R.id.new_layout);
		if ((mTaggedGamesMap.get("new") != null)
				&& (mTaggedGamesMap.get("new").size() > 0)) {
			view.setVisibility(View.VISIBLE);
			newGame = mTaggedGamesMap.get("new").get(0);

			TextView tv = (TextView) findViewById(R.id.new_games_title);
			tv.setText(newGame.getName());

			tv = (TextView) findViewById(R.id.new_games_shdsc);
			tv.setText(newGame.getShortDescription());

			// Shares cacheController with the hits game, so cacheSuccess redraws both icons
			// whichever one finishes first.
			ImageCache.obtainBitmap(newGame.getIconUrl(), cacheController,this);

		} else {
			view.setVisibility(View.GONE);
		}
	}

	public void onHitGameClicked(View view) {
		startInfoActivity(hitsGame);
	}
	
	public void onNewGameClicked(View view) {
		startInfoActivity(newGame);
	}

	/**
	 * The "tag" extra names the mTaggedGamesMap key that the full list should show.
	 */
	public void onMoreHitsClicked(View view) {
		Intent intent = new Intent(HotGamesList.this, SimpleGameList.class);
		intent.putExtra("tag", "hottest");
		intent.putExtra("title", getString(R.string.hits));

		startActivity(intent);
	}

	public void onMoreReleasesClicked(View view) {
		Intent intent = new Intent(HotGamesList.this, SimpleGameList.class);
		intent.putExtra("tag", "new");
		intent.putExtra("title", getString(R.string.new_releases));
		startActivity(intent);
	}

}
