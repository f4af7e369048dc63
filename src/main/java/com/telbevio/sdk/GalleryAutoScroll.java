package com.telbevio.sdk;

import android.os.Handler;

import com.telbevio.sdk.ui.ZeeGallery;

/**
 * Moves the banner gallery to the next banner every few seconds, from the last back to the first.
 */
public final class GalleryAutoScroll implements Runnable {

    private static final long DELAY = 5000;

    private final ZeeGallery gallery;
    private final Handler handler;

    public GalleryAutoScroll(ZeeGallery gallery, Handler handler) {
        this.gallery = gallery;
        this.handler = handler;
    }

    @Override
    public void run() {
        int count = gallery.getCount();
        if (count > 1) {
            gallery.setSelection((gallery.getSelectedItemPosition() + 1) % count, true);
        }
        handler.postDelayed(this, DELAY);
    }
}
