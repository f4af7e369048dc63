/*
 * Handles the end of a coupon image load: it hides the preloader of the coupon's custom image and
 * reports success or failure to the coupon's callback.
 */
package com.telbevio.sdk;

import android.graphics.Bitmap;
import android.view.View;

import com.telbevio.sdk.ui.CuponF;
import com.telbevio.sdk.ui.PendingImageView;

/**
 * Listener of a coupon's custom image: does the PendingImageView's own job (preloader, default
 * image) and tells the coupon's CouponImageCallback, if one is set.
 */
public final class CouponImageListener extends ImageLoadingListener {

    private final CuponF cupon;

    public CouponImageListener(CuponF cupon) {
        this.cupon = cupon;
    }

    @Override
    public final void onLoadingComplete(String url, View imageView, Bitmap bitmap) {
        PendingImageView image = CuponF.getCustomImage(cupon);
        PendingImageView.preloaderOf(image).setVisibility(View.GONE);
        // loaded is a field of the base listener; only this success path sets it, and the failure
        // path leaves it as it was.
        loaded = true;
        // The callback is read from the coupon at call time, so one set after the load began is
        // still told; null means nobody listens.
        CouponImageCallback callback = CuponF.getImageCallback(cupon);
        if (callback != null) {
            callback.onCouponImage(true);
        }
    }

    @Override
    public final void onLoadingFailed(String url, View imageView) {
        PendingImageView image = CuponF.getCustomImage(cupon);
        PendingImageView.preloaderOf(image).setVisibility(View.GONE);
        // On failure the default image is shown before the callback hears false.
        image.showDefaultImage();
        CouponImageCallback callback = CuponF.getImageCallback(cupon);
        if (callback != null) {
            callback.onCouponImage(false);
        }
    }
}
