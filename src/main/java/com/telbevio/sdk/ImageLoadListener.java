package com.telbevio.sdk;

import android.graphics.Bitmap;
import android.view.View;

import com.telbevio.sdk.ui.PendingImageView;

/**
 * PendingImageView's own listener: the preloader goes when the load ends; a loaded image stops
 * later loads, a failed one shows the view's default image.
 */
public final class ImageLoadListener extends ImageLoadingListener {

    private final PendingImageView view;

    public ImageLoadListener(PendingImageView view) {
        this.view = view;
    }

    @Override
    public final void onLoadingComplete(String url, View imageView, Bitmap bitmap) {
        PendingImageView.preloaderOf(view).setVisibility(View.GONE);
        loaded = true;
    }

    @Override
    public final void onLoadingFailed(String url, View imageView) {
        PendingImageView.preloaderOf(view).setVisibility(View.GONE);
        view.showDefaultImage();
    }
}
