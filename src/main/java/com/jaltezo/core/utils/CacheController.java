package com.jaltezo.core.utils;

import android.graphics.Bitmap;

/**
 * Interface between user processed worked in separate treads and in Object that
 * implement this interface same actions is processed in UI thread. This allows
 * to process actions continued when there is need to set some data in UI thread
 * 
 */
public interface CacheController
{
  /** processed new image, which need to draw on screen */
  void processNewImage(Bitmap image);

  /** process error came from work thread */
  void processError(Throwable er);
}
