package com.telbevio.sdk;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told by ImageLoader, on the main thread, how one load ended. The loader never sets loaded; the
 * listener does when it wants later loads through it to stop.
 */
public abstract class ImageLoadingListener {

    public boolean loaded;

    /**
     * The bitmap is already in the view.
     */
    public abstract void onLoadingComplete(String url, View view, Bitmap bitmap);

    /**
     * Download or decoding failed; the view was not changed.
     */
    public abstract void onLoadingFailed(String url, View view);
}
