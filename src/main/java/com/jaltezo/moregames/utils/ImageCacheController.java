/*
 * Passes cache callbacks on to an activity: a loaded image or an error each posts its matching
 * Runnable to the UI thread, and the bitmap itself is not passed on.
 */
package com.jaltezo.moregames.utils;

import android.graphics.Bitmap;

import com.jaltezo.core.utils.CacheController;
import com.jaltezo.moregames.activities.BaseActivity;

public class ImageCacheController implements CacheController {
    
    private BaseActivity mContext;
    private Runnable mErrorRunnable;
    private Runnable mSuccessRunnable;
    
    public ImageCacheController(BaseActivity context, Runnable successRunnable, Runnable errorRunnable) {
        this.mContext = context;
        this.mSuccessRunnable = successRunnable;
        this.mErrorRunnable = errorRunnable;
        
    }

    @Override
    public void processNewImage(Bitmap bitmap) {
        // runOnUiThread runs the Runnable at once when called on the UI thread, and otherwise
        // queues it.
        mContext.runOnUiThread(mSuccessRunnable);
    }

    @Override
    public void processError(Throwable e) {
        mContext.runOnUiThread(mErrorRunnable);
    }

}
