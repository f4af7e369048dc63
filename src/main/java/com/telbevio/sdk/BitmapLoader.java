package com.telbevio.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes bitmaps down-sampled to about the size they are shown at, so large images do not fill
 * the memory.
 */
public final class BitmapLoader {

    private BitmapLoader() {
    }

    /**
     * Largest power of two that keeps both sides of the image (bounds in options) at least as large
     * as the requested size. 1 when the image is not larger than requested.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes the drawable resource resId scaled down for reqWidth x reqHeight, reusing the given
     * options.
     */
    public static Bitmap decodeScaledBitmap(Resources res, int reqWidth, int reqHeight, int resId,
            BitmapFactory.Options options) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
