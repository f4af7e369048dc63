/*
 * Shows one ImageView for each image URL; all views are made up front and handed out by position.
 * convertView is ignored. getView takes the bitmap from the shared ImageCache when present; on a
 * miss it asks ImageCache to download in the background and returns the still-empty view. The
 * loaded bitmap then goes to the CacheController, which must place it.
 */
package com.jaltezo.core.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class converts form internet load a current images and represent them as imageView. Saves in cache
 * 
 */
public class ImageAdapter extends BaseAdapter
{
  private List<ImageView> mImages = new ArrayList<ImageView>();
  
  private Activity mContext;
  private List<String> mImageUrls;
  private CacheController mCacheController;
  
  public ImageAdapter(List<String> imageUrls,Activity context,CacheController cacheController)
  {
    mImageUrls = imageUrls;
    mContext=context;
    mCacheController= cacheController;
    
    // One view per URL, made in the same order, so a position indexes both lists alike.
    for (String s : mImageUrls)
    {
      mImages.add(new ImageView(mContext));
    }
  }
  
  @Override
  public int getCount()
  {
    return mImageUrls.size();
  }

  @Override
  public Object getItem(int position)
  {
   return mImages.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return mImages.get(position).getId();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ImageView imageView = null;
    Bitmap image = ImageCache.get(mImageUrls.get(position));
    if (image == null)
    {
      // If caching is disabled, obtainBitmap starts no download, so this view stays empty.
      ImageCache.obtainBitmap(mImageUrls.get(position),mCacheController,mContext);
      imageView=mImages.get(position);
    }
    else
    {
      imageView = mImages.get(position);
      imageView.setImageBitmap(image);  
    }

    return imageView;
  }

}
