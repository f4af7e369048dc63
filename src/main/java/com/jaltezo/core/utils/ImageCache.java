package com.jaltezo.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Class which manage cache of image which download from internet for accelerate UI work 
 **/

public class ImageCache
{
  protected final static String TAG = "IMAGE CACHE";
  private static boolean mCacheEnabled = false;
  private static Map<String, Bitmap> map = new HashMap<String, Bitmap>();
  /**
   * The map holds at most cacheSize+1 entries. With 30, an add at 31 entries drops one first and
   * then puts.
   */
  private static int cacheSize=30;//size of map not entries
  
  /**
   *
   * Add new image to cache.
   * @param key - a key which is a identification of adding image in map. It is a location on internet.
   * @param bitMap -  a bitmap which is a image
   */
  public static synchronized void add(String key, Bitmap bitMap)
  {
      Log.i(TAG,"Number images in cache before: "+map.size());
      if(map.size()>cacheSize)
      {
    	  cleanOneEntry();
      }
      map.put(key, bitMap);
      Log.i(TAG,"Number images in cache after: "+map.size());
  }
  
  /** Clean map of images */
  public static synchronized void clean(){
	  map.clear();
  }

  /** clean one entry from image map. Is necessary for cleaning space in device */
  private static void cleanOneEntry()
  {
    if (map.size() >= 2)
    {
      Random generator = new Random();
      // The index is drawn from 0..size-2. Below two entries the map is cleared instead, since
      // nextInt(0) throws.
      String key = (String) map.keySet().toArray()[generator.nextInt(map.size() - 1)];
      map.remove(key);
    } else
      map.clear();
  }

  public static synchronized Bitmap get(String key)
  {
    return map.get(key);
  }
  
  public static void obtainBitmap(final String url, final CacheController cacheController,final Context ctx ){
      // Does nothing while disabled, which is the default. Any Exception during a download turns
      // it off for all later calls.
      if (mCacheEnabled){
          //always start a thread to download image
          new Thread(new Runnable() {

              @Override
              public void run() {
                  // Lets a Handler be created on this worker thread.
                  Looper.prepare();
                  Bitmap image = null;

                  try {
                      //find if image is too big
                      Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                      int maxSize = Math.max(display.getHeight(), display.getWidth());
                      //open connection
                      InputStream in = new URL(url).openConnection().getInputStream();
                      try {
                          image = BitmapFactory.decodeStream(in);
                      } finally {
                          in.close();
                      }
                      //calculate size coefficient
                      double sizeRatio = ((double) maxSize / (double) Math.max(image.getHeight(), image.getWidth()))*0.8;
                      // Example: a 1280x720 display and a 2000x1500 image give 1280/2000*0.8 =
                      // 0.512, so the image becomes 1024x768. Images within 80% of the longest
                      // screen side keep their size.
                      if (sizeRatio < 1) {
                          //calculate a new size
                          int width = (int) (image.getWidth() * sizeRatio);
                          int height = (int) (image.getHeight() * sizeRatio);
                          int oldHeight=image.getHeight();
                          int oldWidth=image.getWidth();
                          //make bitmap smaller
                          Bitmap oldImage = image;
                          image = Bitmap.createScaledBitmap(image, width, height, true);
                          Log.i(TAG,"Old size: "+oldHeight+" "+oldWidth);
                          Log.i(TAG,"Hew size: "+image.getHeight()+" "+image.getWidth());
                          // Recycled only after the scaled copy exists. The old sizes were saved
                          // earlier for the log.
                          oldImage.recycle();
                      }//if
                      // Caching and callbacks run on this worker thread, so the controller must
                      // move UI work itself. A stream that doesn't decode leaves image null and
                      // ends in the Exception branch.
                      add(url, image);
                      //after finding image process it in UI thread
                      cacheController.processNewImage(image);

                  } catch (Exception exception) {
                      //if there is error cache is not work. user have to load image directly
                      mCacheEnabled = false;
                      cacheController.processError(exception);
                  } catch (Error er){
                	  //e.g. OutOfMemoryError: shrink the cache and free memory
                	  Log.e(TAG,"Error in cache",er);
                	  // Each Error lowers the limit by 2, down to 4 (30, 28, ... 6, 4). No
                	  // callback is made here.
                	  if(cacheSize>4){
                		  cacheSize-=2;
                	  }
                	  clean();
                	  System.gc();
                  }
              }

          }).start();
      }//if

  }
  
  
  public static void setCacheEnabled(boolean mCacheEnabled)
  {
      ImageCache.mCacheEnabled = mCacheEnabled;
  }
  
}
