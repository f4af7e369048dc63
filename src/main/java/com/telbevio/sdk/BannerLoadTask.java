package com.telbevio.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.telbevio.sdk.ui.ZeeGallery;

/**
 * Decodes the default banner (drawable id, width, height) off the main thread and sets it as the
 * gallery's background, which shows while there are no banners or behind their titles.
 */
public final class BannerLoadTask extends AsyncTask<Integer, Void, Bitmap> {

    private final Resources resources;
    private final ZeeGallery gallery;

    public BannerLoadTask(Resources resources, ZeeGallery gallery) {
        this.resources = resources;
        this.gallery = gallery;
    }

    @Override
    protected Bitmap doInBackground(Integer... params) {
        return BitmapLoader.decodeScaledBitmap(resources, params[1], params[2], params[0],
                new BitmapFactory.Options());
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            gallery.setBackgroundDrawable(new BitmapDrawable(resources, bitmap));
        }
    }
}
