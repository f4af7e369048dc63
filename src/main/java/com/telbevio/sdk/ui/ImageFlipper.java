/*
 * Loads a list of image URLs one at a time into rounded image views and then flips between them
 * with fade animations. startFlipping clears the flipper down to a progress view and posts message
 * 0 with the URLs. Message 2 adds a loaded view and moves currentIndex forward, and message 1
 * starts the next load or finishes up. Each load hands the new view to an ImageLoadCallback. A
 * message 3 delayed by one second shows the default image if no child has been added by then.
 */
package com.telbevio.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.telbevio.sdk.CacheMode;
import com.telbevio.sdk.DisplayOptions;
import com.telbevio.sdk.DisplayOptionsBuilder;
import com.telbevio.sdk.ImageLoadCallback;
import com.telbevio.sdk.ImageLoader;
import com.telbevio.sdk.SdkUtils;

/**
 * ViewFlipper, that loads images from URLs and flips between them.
 * 
 * Layout usage example:
 * 
 * <pre>
 * {@code
 * <com.telbevio.sdk.ui.ImageFlipper
 *     android:flipInterval="10000" -- 10 seconds to switch between images
 *     android:layout_width="match_parent"
 *     android:layout_height="wrap_content"
 *     app:defaultImg="@drawable/my_sweet_image"--image to show before first load.
 *     app:radius="5dp"--corner radius.
 * /&gt;
 * }
 * </pre>
 */
public class ImageFlipper extends ViewFlipper implements Handler.Callback {
	/**
	 * The order matters: applyAttributes treats index 0 as defaultImg and index 1 as radius.
	 */
	private static final String[] attrNames = { "defaultImg", "radius" };
	private Activity activity;
	private String[] imageUrls;
	private Handler handler;
	private DisplayOptions displayOptions;
	private RoundImageView defaultView;
	/**
	 * Starts at -1. Message 2 raises it before message 1 reads imageUrls[currentIndex], so the
	 * first load uses index 0.
	 */
	private int currentIndex;
	private View progressView;
	/**
	 * Corner radius in pixels, 0 unless the radius attribute is present. It is applied to every
	 * image view created later.
	 */
	private int cornerRadius;

	public ImageFlipper(Context context) {
		super(context);
		init(context);
	}

	public ImageFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		applyAttributes(context, attrs);
	}

	public static Handler getHandler(ImageFlipper flipper) {
		return flipper.handler;
	}

	private void init(Context context) {
		// The unwrapped activity is the context for the image views made in message 1.
		activity = SdkUtils.unwrapActivity(context);
		handler = new Handler(this);
		// Inflated with this flipper as the parent for layout params, but not attached until
		// startFlipping adds it.
		progressView = LayoutInflater.from(getContext()).inflate(
				SdkUtils.getResourceId(getContext(), "layout",
						"pending_image_progress"), this, false);
		defaultView = new RoundImageView(getContext());
		defaultView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		defaultView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// shows the default image if nothing was added in a second
		handler.sendEmptyMessageDelayed(3, 1000);
		currentIndex = -1;
		DisplayOptionsBuilder displayOptionsBuilder = new DisplayOptionsBuilder();
		displayOptionsBuilder.cacheInMemory = true;
		displayOptionsBuilder.cacheOnDisk = true;
		displayOptionsBuilder.cacheMode = CacheMode.MEMORY_SAVING;
		displayOptions = displayOptionsBuilder.build();
		setInAnimation(AnimationUtils.loadAnimation(getContext(), SdkUtils
				.getAndroidResource(getContext(), "anim", "fade_in")));
		setOutAnimation(AnimationUtils.loadAnimation(getContext(), SdkUtils
				.getAndroidResource(getContext(), "anim", "fade_out")));

	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, SdkUtils
				.getAttrIds(context, attrNames));
		int n = typedArray.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = typedArray.getIndex(i);
			// getIndex returns the position in attrNames, not an R.attr id, so the cases follow
			// that array's order.
			switch (attr) {
			case 0:
				Drawable imgDrawable = typedArray.getDrawable(attr);
				defaultView.setImageDrawable(imgDrawable);
				break;
			case 1:
				// The fallback is 5dp in pixels: at densityDpi 320 it is 320 / 160 * 5 = 10 px.
				cornerRadius = typedArray
						.getDimensionPixelSize(
								attr,
								Math.round((context.getResources()
										.getDisplayMetrics().densityDpi / 160.0f) * 5.0f));
				defaultView.setRadius(cornerRadius);
				break;
			}
		}
		typedArray.recycle();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // set image urls
			String[] images = (String[]) msg.obj;
			this.imageUrls = images;
			// For null or empty URLs nothing is posted, and the progress view stays shown.
			if (images != null && images.length != 0) {
				// A message 2 with no view only moves currentIndex from -1 to 0 and triggers the
				// first load.
				msg = handler.obtainMessage(2);
				handler.sendMessage(msg);
			}
			break;
		case 2: // image load ended
			ImageView imageView = (ImageView) msg.obj;
			if (imageView != null) {
				removeView(progressView);
				addView(imageView);
				setDisplayedChild(getChildCount() - 1);
			}
			// Raised even when no view came back, so a failed image is skipped.
			currentIndex++;
			msg = handler.obtainMessage(1);
			handler.sendMessage(msg);
			break;
		case 1: // load next image
			// Done once the index reaches the length. With 3 URLs that happens after the third
			// message 2 sets currentIndex to 3.
			if (imageUrls.length <= currentIndex) {
				if (getChildCount() > 1) {
					// Calls the superclass directly, because this class's startFlipping override
					// would reset and reload everything.
					super.startFlipping();
				} else {
					// If no load added a view, the progress view is swapped for the default image.
					if (getCurrentView() == progressView) {
						removeView(progressView);
						addView(defaultView);
					}
				}
			} else {
				String nextUrl = imageUrls[currentIndex];
				RoundImageView roundImageView = new RoundImageView(activity);
				roundImageView.setRadius(cornerRadius);
				roundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
				roundImageView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				ImageLoader.getInstance().displayImage(nextUrl, roundImageView, displayOptions,
						new ImageLoadCallback(this, roundImageView));
			}
			break;
		case 3: // show default image
			if (getChildCount() == 0) {
				addView(defaultView);
			}
			break;
		}
		return true;
	}

	/**
	 * @param imageUrls
	 *            the imageUrls to set
	 */
	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
	}

	@Override
	public void startFlipping() {
		// Resets the index and children before every run, so calling it again reloads all URLs
		// from the start.
		currentIndex = -1;
		removeAllViews();
		addView(progressView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Message msg = handler.obtainMessage(0,
				imageUrls);
		handler.sendMessage(msg);
	}

	@Override
	public void stopFlipping() {
		super.stopFlipping();

	}

}
