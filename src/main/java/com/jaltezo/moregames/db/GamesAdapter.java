/*
 * Binds a list of GameInfo objects to row views built from a layout id given by the caller. For
 * each row it fills the title, short description, action button and icon, asks DBManager whether
 * the game is still flagged new, and takes click handlers from GamesListenerFactory. Icons are
 * read from ImageCache. On a miss, an ImageCacheController gets two runnables: one calls
 * notifyDataSetChanged so rows are rebuilt and can read the bitmap from the cache, and the other
 * shows the internet error dialog.
 */
package com.jaltezo.moregames.db;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.core.entity.BaseGameInfo;
import com.jaltezo.core.utils.ImageCache;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.activities.BaseActivity;
import com.jaltezo.moregames.entities.GameInfo;
import com.jaltezo.moregames.utils.GamesListenerFactory;
import com.jaltezo.moregames.utils.ImageCacheController;

import java.util.List;

public class GamesAdapter extends BaseAdapter {
	private List<GameInfo> mGames;
	private BaseActivity mContext;
	private int mItemLayoutId;
	/**
	 * Reference to this adapter, used by ImageAdapterRunnable.run to refresh the list.
	 */
	private GamesAdapter mGamesAdapter;
	private static final String TAG = "GAMES_ADAPTER";

	public GamesAdapter(List<GameInfo> arrayList, BaseActivity context,
			int itemLayoutId) {
		super();
		// The caller's list is kept by reference, so later changes to it show only after
		// notifyDataSetChanged, and a null list makes getCount throw.
		mGames = arrayList;
		mContext = context;
		mItemLayoutId = itemLayoutId;
		mGamesAdapter = this;

	}

	public int getCount() {
		return mGames.size();
	}

	public Object getItem(int position) {
		return mGames.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list order or size changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final GameInfo mItem = mGames.get(position);
		View view;

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = inflater.inflate(mItemLayoutId, null);

		ImageView icon = (ImageView) view.findViewById(R.id.item_icon);
		ImageView iconHit = (ImageView) view
				.findViewById(R.id.item_icon_hit_label);
		TextView title = (TextView) view.findViewById(R.id.item_title);
		TextView button = (TextView) view.findViewById(R.id.item_button);
		TextView shdsc = (TextView) view.findViewById(R.id.item_shdsc);
		
		// Each child view is looked up and null-checked, so item layouts that omit some of these
		// views still bind.
		if (title != null) {

			title.setText(mItem.getName());
			// This is one games-table query per bound row. The badge shows while the row's new
			// flag is 'true', which updateGameFlagStatus clears.
			if (DBManager.getInstance(mContext).checkGameFresh(
					mItem.getApkId())) {
				title.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.newest, 0);
			} else {
				title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
		}

		if (shdsc != null) {
			shdsc.setText(mItem.getShortDescription());
		}

		if (button != null) {
			Resources resources = mContext.getResources();
			String btnText = "";
			int btnBackgroundId = -1;
			View.OnClickListener clickListener = null;
			// Order matters: an installed or updatable game gets Play even if it is free.
			// Otherwise a free game gets the green market button, and any other license gets the
			// price text, or the generic paid label when no price is stored.
			if (mItem.getStatus() == BaseGameInfo.GameStatus.INSTALLED
					|| mItem.getStatus() == BaseGameInfo.GameStatus.NEW_UPDATE) {
				btnText = resources.getString(R.string.play);
				btnBackgroundId = com.jaltezo.moregames.R.drawable.arrow_btn;
				clickListener = GamesListenerFactory.getPlayBtnClickListener(
						mContext, mItem);
			} else if (mItem.getLicense() == BaseGameInfo.GameLicense.FREE) {
				btnText = resources.getString(R.string.free);
				btnBackgroundId = R.drawable.green_but;
				clickListener = GamesListenerFactory.getMarketBtnClickListener(
						mContext, mItem);

			} else {
				// Show the price if known, otherwise the generic "paid" label

				if(mItem.getPrice()!=null)btnText= mItem.getPrice().toString();
				else btnText = resources.getString(R.string.paid);
				btnBackgroundId = com.jaltezo.moregames.R.drawable.arrow_btn;
				clickListener = GamesListenerFactory.getMarketBtnClickListener(
						mContext, mItem);
			}
			button.setText(btnText);
			button.setBackgroundResource(btnBackgroundId);
			button.setOnClickListener(clickListener);

		}

		if (icon != null) {
			// The item is kept as a tag on the icon and on the whole row.
			icon.setTag(mItem);
			icon.setOnClickListener(GamesListenerFactory
					.getStartGameInfoClickListener(mContext, mItem));

			// If bitmap exist in cache, just load it from cache
			Bitmap bitmap = ImageCache.get(mItem.getIconUrl());
			if (bitmap == null) {
				// else create cache controller and request bitmap from cache
				ImageCacheController cacheController = new ImageCacheController(
						mContext, new ImageAdapterRunnable(position,
								mItem.getIconUrl()), new CacheErrorRunnable());
				ImageCache
						.obtainBitmap(mItem.getIconUrl(), cacheController, mContext);
			} else {
				// And load bitmap
				icon.setImageBitmap(bitmap);
				icon.invalidate();
			}

			if (iconHit != null) {
				// Raises the hit label above its siblings so the icon does not cover it.
				iconHit.bringToFront();
			}
		}

		view.setOnClickListener(GamesListenerFactory
				.getStartGameInfoClickListener(mContext, mItem));
		
		view.setTag(mItem);
		view.invalidate();
		return view;
	}

	private class ImageAdapterRunnable implements Runnable {


		public ImageAdapterRunnable(int position, String iconUrl) {

		}

		@Override
		public void run() {
			mGamesAdapter.notifyDataSetChanged();
		}
	}

	protected class CacheErrorRunnable implements Runnable {
		@Override
		public void run() {
			// Skips the dialog once the activity is finishing.
			if (!mContext.isFinishing())
				mContext.showDialog(BaseActivity.INTERNET_ERROR_DIALOG_ID);

		}

	}

}
