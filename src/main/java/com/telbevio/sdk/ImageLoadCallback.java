package com.telbevio.sdk;

import android.graphics.Bitmap;
import android.view.View;

import com.telbevio.sdk.ui.ImageFlipper;
import com.telbevio.sdk.ui.RoundImageView;

/**
 * Hands one image of an ImageFlipper back to it as message 2: with the view when loaded, without
 * one when it failed, so the flipper goes on with the next URL either way.
 */
public final class ImageLoadCallback extends ImageLoadingListener {

    private final ImageFlipper flipper;
    private final RoundImageView view;

    public ImageLoadCallback(ImageFlipper flipper, RoundImageView view) {
        this.flipper = flipper;
        this.view = view;
    }

    @Override
    public final void onLoadingComplete(String url, View imageView, Bitmap bitmap) {
        loaded = true;
        ImageFlipper.getHandler(flipper).obtainMessage(2, view).sendToTarget();
    }

    @Override
    public final void onLoadingFailed(String url, View imageView) {
        ImageFlipper.getHandler(flipper).obtainMessage(2, null).sendToTarget();
    }
}
