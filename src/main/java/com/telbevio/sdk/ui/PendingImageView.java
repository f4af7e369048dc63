/*
 * Shows an image fetched from a URL inside an inflated layout, with a preloader view sitting in
 * place while no image is set. Construction fills the scale type and attribute values first, and
 * then initViews inflates the layout and the preloader stub, so those values must be ready before
 * inflation. setImgUrl clears the current image, hides the preloader and, when canLoadImage allows
 * it, hands the URL, the inner ImageView and the loading listener to the shared ImageLoader.
 * Direct setImageBitmap or setImageDrawable calls also hide the preloader.
 */
package com.telbevio.sdk.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbevio.sdk.ImageLoadListener;
import com.telbevio.sdk.ImageLoadingListener;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.CacheMode;
import com.telbevio.sdk.DisplayOptionsBuilder;
import com.telbevio.sdk.ImageLoader;
import com.telbevio.sdk.locale.InflaterFactory;

public class PendingImageView extends LinearLayout {
	
	/**
	 * Resolved through SdkUtils.getAttrIds; their order fixes the indexes 0, 1 and 2 that
	 * readAttributes switches on, so a new name needs a matching new case.
	 */
	private static final String[] attributeNames = { 
		"defaultImg",
		"showPreloader", 
		"preloaderLayout" };
	
	private Drawable defaultDrawable;
	
	private ImageView imageView = null;
	
	/**
	 * Applied to the inner ImageView only once, in initViews; readThemeAttributes may replace it
	 * before that happens.
	 */
	private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
	private View preloader = null;
	
	private String imgUrl = null;
	private ImageLoadingListener loadingListener;
	private boolean showPreloader = false;
	/**
	 * Layout resource for the preloader stub; 0 means keep the layout the stub already declares.
	 */
	private int preloaderLayout = 0;
	
	public PendingImageView(Context context) {
		// Delegates to the URL constructor with null, so no attributes are read and canLoadImage
		// stays false until a URL is set.
		this(context, (String) null);
	}

	public PendingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Order matters: both read steps fill scaleType, preloaderLayout and defaultDrawable
		// before initViews uses them during inflation.
		readThemeAttributes(context);
		readAttributes(context, attrs);
		initViews(context);
		
		// Only this constructor applies showPreloader; the URL constructor ends with the preloader
		// INVISIBLE because setImgUrl calls setImageDrawable(null).
		preloader.setVisibility(showPreloader ? View.VISIBLE : View.INVISIBLE);
	}
	
	public PendingImageView(Context context, String imgUrl) {
		super(context);
		initViews(context);
		setImgUrl(imgUrl);
	}
	
	public static View preloaderOf(PendingImageView view) {
		return view.preloader;
	}
	
	/**
	 * Called from initViews during construction, so an override must return its name without
	 * relying on subclass fields, which are not assigned yet.
	 */
	protected String getLayoutName() {
		return "pending_image_view";
	}
	
	private void initViews(Context context) {
		LayoutInflater inflater = InflaterFactory.getInflater(context);
		inflater.inflate(SdkUtils.getLayoutResource(context, getLayoutName()), 
				this, true);
		
		ViewStub stub = (ViewStub) findViewById(
				SdkUtils.getIdResource(context, "zeeImagePreloader"));
		// Falls back to the stub's own layout when no preloaderLayout was given, so
		// setLayoutResource never receives 0.
		if (preloaderLayout == 0) preloaderLayout = stub.getLayoutResource();
		stub.setLayoutResource(preloaderLayout);
		// The stub replaces itself with the inflated view, so this step can run only once per
		// instance.
		preloader = stub.inflate();
		
		imageView = (ImageView) findViewById(
				SdkUtils.getIdResource(context, "zeeImage"));
		imageView.setScaleType(scaleType);
		
		// Default listener; setImageLoadingListener may replace it, and canLoadImage reads its
		// loaded flag.
		loadingListener = new ImageLoadListener(this);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		final TypedArray values = context.obtainStyledAttributes(attrs, 
				SdkUtils.getAttrIds(context, attributeNames));
		final int n = values.getIndexCount();
		for (int i = 0; i < n; i++) {
			final int attr = values.getIndex(i);
			switch(attr) {
			case 0: // defaultImg
				defaultDrawable = values.getDrawable(attr);
				break;
			case 1: // showPreloader
				showPreloader = values.getBoolean(attr, false);
				// falls through
			case 2: // preloaderLayout
				preloaderLayout = values.getResourceId(attr, 0);
				break;
			}
		}
		values.recycle();
	}
	
	// ==== SYSTEM ATTRIBUTES ====
	private static final ImageView.ScaleType[] scaleTypeValues = { 
		ImageView.ScaleType.MATRIX, 
		ImageView.ScaleType.FIT_XY, 
		ImageView.ScaleType.FIT_START, 
		ImageView.ScaleType.FIT_CENTER, 
		ImageView.ScaleType.FIT_END, 
		ImageView.ScaleType.CENTER, 
		ImageView.ScaleType.CENTER_CROP, 
		ImageView.ScaleType.CENTER_INSIDE 
	};
	private void readThemeAttributes(Context context) {
		final int[] themeAttrs = {
				android.R.attr.scaleType,
				android.R.attr.layout_width,
				android.R.attr.layout_height,
		};
		
		final TypedArray values = context.getTheme()
				.obtainStyledAttributes(themeAttrs);
		final int n = values.length();
		for (int i = 0; i < n; i++) {
			final int attr = values.getIndex(i);
			switch (attr) {
			case 0: // scaleType
				// A negative value means no scale type was resolved and keeps FIT_XY; otherwise
				// the integer indexes scaleTypeValues, for example 6 gives CENTER_CROP.
				int scaleTypeIndex = values.getInt(attr, -1);
				this.scaleType = scaleTypeIndex >= 0 
					? scaleTypeValues[scaleTypeIndex] 
					: ImageView.ScaleType.FIT_XY;
				break;
			}
		}
		values.recycle();
	}
	
	// ==== CODE ====
	
	private boolean canLoadImage() {
		// Loading is skipped when there is no listener, once the listener reports loaded, or for a
		// null or empty URL.
		return loadingListener != null && !loadingListener.loaded
			&& imgUrl != null && imgUrl.length() != 0;
	}
	
	public final String getImgUrl() {
		return imgUrl;
	}
	
	public final void showDefaultImage() {
		if (defaultDrawable != null) {
			imageView.setImageDrawable(defaultDrawable);
			invalidate();
		}
	}
	
	public final Drawable getImageDrawable() {
		return imageView != null ? imageView.getDrawable() : null;
	}
	
	public final View getPreloader() {
		return this.preloader;
	}
	
	public final boolean isPreloaderVisible() {
		// Reports false whenever no load could start, even if the preloader itself is VISIBLE.
		return canLoadImage() && (preloader.getVisibility() == View.VISIBLE);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		
		// Copies this view's width and height, including MATCH_PARENT or WRAP_CONTENT, onto the
		// inner image so both cover the same area; layout params must already be set when the view
		// is attached.
		ViewGroup.LayoutParams root = this.getLayoutParams();
		ViewGroup.LayoutParams imgLp = imageView.getLayoutParams();
		imgLp.width = root.width;
		imgLp.height = root.height;
		imageView.setLayoutParams(imgLp);
	}
	
	public void setImageBitmap(Bitmap bm) {
		preloader.setVisibility(View.INVISIBLE);
		imageView.setImageBitmap(bm);
	}
	
	public void setImageDrawable(Drawable dr) {
		preloader.setVisibility(View.INVISIBLE);
		imageView.setImageDrawable(dr);
	}
	
	public void setImageLoadingListener(ImageLoadingListener listener) {
		this.loadingListener = listener;
	}
	
	public void setImgUrl(final String url) {
		this.imgUrl = url;
		// Clears the previous image and hides the preloader before any new load.
		setImageDrawable(null);
		if (canLoadImage()) {
			final DisplayOptionsBuilder builder = new DisplayOptionsBuilder();
			builder.cacheOnDisk = true;
			builder.cacheInMemory = true;
			builder.cacheMode = CacheMode.MEMORY_SAVING;
			// Params can be absent before the view has a parent, and the builder then keeps its
			// own size; when present, MATCH_PARENT (-1) or WRAP_CONTENT (-2) pass through
			// unchanged.
			ViewGroup.LayoutParams lp = getLayoutParams();
			if (lp != null) {
				builder.width = lp.width;
				builder.height = lp.height;
			}
			ImageLoader loader = ImageLoader.getInstance();
			loader.displayImage(imgUrl, imageView, 
					builder.build(), loadingListener);
		}
	}
	
	public void setScaleType(ImageView.ScaleType scaleType) {
		// Acts on the image directly and does not update the scaleType field.
		this.imageView.setScaleType(scaleType);
	}
}
