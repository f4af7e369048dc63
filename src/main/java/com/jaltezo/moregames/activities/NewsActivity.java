/*
 * Shows news rows from DBManager in a grid through a cursor adapter. On layouts larger than LARGE
 * in landscape, the grid drives a side pane: tapping a NEWS item highlights it and fills the pane
 * with its date, title, HTML body, game icon, Get it button and share button, while any other type
 * opens its link. At startup the first NEWS item is clicked automatically. Elsewhere, a tap opens
 * NewsDescriptionActivity when the row has no link and the link otherwise. Icons load through
 * ImageCache: ImageAdapterRunnable redraws the grid or the pane icon, and CacheErrorRunnable shows
 * the error dialog.
 */
package com.jaltezo.moregames.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltezo.core.share.Share;
import com.jaltezo.core.utils.ImageCache;
import com.jaltezo.moregames.R;
import com.jaltezo.moregames.db.DBManager;
import com.jaltezo.moregames.db.NewsCursorAdapter;
import com.jaltezo.moregames.entities.GameInfo;
import com.jaltezo.moregames.entities.News;
import com.jaltezo.moregames.utils.GamesListenerFactory;
import com.jaltezo.moregames.utils.ImageCacheController;
import com.flurry.android.FlurryAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class NewsActivity extends BaseActivity{	
	
	private static final String TAG = "Alawar more games: NewsActivity";
	private Context mContext;
	
	private DBManager mDBManager;

	private NewsCursorAdapter mNewsCursorAdapter;
	
	private GridView mGridView;

	@Override
	protected View.OnClickListener getRetryBtnListener() {
		FlurryAgent.logEvent("Retry");
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate()...");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_news);
		
		mContext = this;
		mDBManager = DBManager.getInstance(this);		
		mGridView = (GridView) findViewById(R.id.gridview);		
		
		TextView tv = (TextView) findViewById(R.id.activity_title);
		tv.setText(R.string.news);
		
		// Passes the current time in milliseconds to the query, and the cursor stays open until
		// onDestroy.
		Cursor cursor = mDBManager.getNewsCursor(Calendar.getInstance().getTimeInMillis());
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The no-argument runnable refreshes the whole grid when an image arrives.
		ImageCacheController cac = new ImageCacheController(this, new ImageAdapterRunnable(), new CacheErrorRunnable());
		mNewsCursorAdapter = new NewsCursorAdapter(this, cursor, true, display.getOrientation(), cac);
		mGridView.setAdapter(mNewsCursorAdapter);
		// The side pane is used only on layouts larger than LARGE that are also in landscape.
		if (SCREENLAYOUT_SIZE > Configuration.SCREENLAYOUT_SIZE_LARGE && (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,
						long id) {
					// Clears the highlight from every child the grid currently holds, then marks
					// only the tapped view.
					for (int i = 0; i < parent.getChildCount(); i++)
						parent.getChildAt(i).setBackgroundResource(0);
					v.setBackgroundResource(R.color.middle_grey);
					// Any exception in this handler, such as a failed lookup, is caught below and
					// logged, and the tap then has no further effect.
					try {
						News news = mDBManager.getNewsWithId(id);
						GameInfo game = mDBManager.getGameByApkId(news.getGameApkId());
						Map<String, String> parameters = new HashMap<String, String>();
						parameters.put("news", news.getTitle());
						FlurryAgent.logEvent("View full news", parameters);
						if (news.getNewsType() == News.NewsType.NEWS) {
							
							ImageView iconView = (ImageView) findViewById(R.id.news_descr_icon);							
							TextView dateView = (TextView) findViewById(R.id.Date);
							TextView titleView = (TextView) findViewById(R.id.news_descr_title);
							WebView descrView = (WebView) findViewById(R.id.news_dscr);
							TextView getItButton = (TextView) findViewById(R.id.get_it_btn);
							TextView shareButton = (TextView) findViewById(R.id.shareBtn);
						
							// With no matching game, the Get it button does nothing and the
							// default icon shows.
							if (game != null) {
								getItButton.setOnClickListener(GamesListenerFactory.getMarketBtnClickListener(mContext, game));
								String imagePath = game.getIconUrl();
								// Built with the icon URL, so when loading finishes it redraws
								// only the pane icon and leaves the grid alone.
								ImageCacheController cac = new ImageCacheController((BaseActivity)mContext, new ImageAdapterRunnable(imagePath),
										new CacheErrorRunnable());
								if(imagePath!=null && !imagePath.equals("")){
									Bitmap bmp = ImageCache.get(imagePath);
									// A cache hit is drawn at once; a miss loads in the
									// background, and the controller then runs the runnable above.
									if(bmp==null){
										ImageCache.obtainBitmap(imagePath, cac, mContext);
									} else {
										iconView.setImageBitmap(bmp);
									}
								}
							} else {
								getItButton.setOnClickListener(null);
								iconView.setImageResource(R.drawable.icon_default);
							}
							shareButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Posting to the Handler runs the share after the current
									// click handling returns.
									new Handler().post(new Runnable() {
										@Override
										public void run() {											
											Map<String, String> parameters = new HashMap<String, String>();
											parameters.put("news", news.getTitle());
											FlurryAgent.logEvent("App share", parameters);
										
											String shareText = news.getShortDescription();		
											// Falls back to the title when the short description
											// is null or empty.
											if (shareText == null || shareText.equals("")) {
												shareText = news.getTitle();
											}
											Share share = new Share(NewsActivity.this, shareText);
											share.share();
										}
									});
								};
							});
							
							dateView.setText(news.getPublishDateInStyle());
							titleView.setText(news.getTitle());
							descrView.setBackgroundColor(Color.TRANSPARENT);
							// The full description is HTML and is loaded with no base URL.
							descrView.loadDataWithBaseURL(null, news.getFullDescription(), "text/html", "UTF-8", null);
						} else {
							Intent myIntent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(news.getLink()));
							startActivity(myIntent);
						}
					} catch (Exception e) {
						Log.e(TAG, "Problem with NEWS tab", e);
					}
				}
			});
			// Builds each item view to read its tag as a NewsType. For types non-NEWS, non-NEWS,
			// NEWS the scan stops at itemNum 2; if no item is NEWS it ends with itemNum equal to
			// getCount.
			int itemNum = 0;
			if (!mNewsCursorAdapter.isEmpty()) {
				
				// select the first item of type NEWS, if any
				while ((itemNum < mNewsCursorAdapter.getCount())
						&& (!mNewsCursorAdapter.getView(itemNum, null, mGridView).getTag().equals(News.NewsType.NEWS)))
					itemNum++;
				
				if (mNewsCursorAdapter.getCount() > itemNum) {
					
					// Runs the listener above as if the user had tapped, so the pane is filled at
					// startup.
					mGridView.performItemClick(mNewsCursorAdapter.getView(itemNum, null, mGridView), itemNum,
							mGridView.getItemIdAtPosition(itemNum));
				}
				else {
					// The pane keeps its space but shows nothing when no NEWS
					// item exists.
					findViewById(R.id.news_desc_layout).setVisibility(View.INVISIBLE);
				}
			}
		}
		else {
			mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					try {
						News news = mDBManager.getNewsWithId(id);
						Intent intent;
						Map<String, String> parameters = new HashMap<String, String>();
						parameters.put("news", news.getTitle());
						FlurryAgent.logEvent("View full news", parameters);
						// A null or empty link opens the in-app description with the News object
						// attached; otherwise the link opens in a viewer.
						if ((news.getLink() == null)||(news.getLink().equalsIgnoreCase(""))) {
							intent = new Intent(
									NewsActivity.this,
									NewsDescriptionActivity.class);
							intent.putExtra("news", news);
						} else {
							intent = new Intent(Intent.ACTION_VIEW, Uri
									.parse(news.getLink()));

						}
						startActivity(intent);
					} catch (Exception e) {
						Log.e(TAG, "Problem with main tab", e);
					}

				}
			});
		}
		initBtns();
	}
	
	

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy()...");
		super.onDestroy();
		// Closes the cursor given to the adapter in onCreate.
		mNewsCursorAdapter.getCursor().close();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private class CacheErrorRunnable implements Runnable{
		@Override
		public void run() {
			// Skips the dialog once the activity is finishing.
			if(!NewsActivity.this.isFinishing()){
				showDialog(INTERNET_ERROR_DIALOG_ID);
			}			
		}		
	}
	/**
	 * With no URL it refreshes the grid adapter; with a URL it sets that icon in the detail pane.
	 */
	private class ImageAdapterRunnable implements Runnable{
		String iconUrl=null;
		public ImageAdapterRunnable(){}
		public ImageAdapterRunnable(String iconUrl){
			this.iconUrl = iconUrl;
		}
		@Override
		public void run() {
			if(iconUrl==null){
				mNewsCursorAdapter.notifyDataSetChanged();				
			} else {
				ImageView iconView = (ImageView) NewsActivity.this.findViewById(R.id.news_descr_icon);
				// Skips the update when the current layout has no pane icon view.
				if(iconView!=null){
					iconView.setImageBitmap(ImageCache.get(iconUrl));
					iconView.invalidate();
				}
			}
		}
		
	}

	@Override
	protected void onStop() {
		Log.i(TAG, "onStop()...");
		super.onStop();
	}
	
}
