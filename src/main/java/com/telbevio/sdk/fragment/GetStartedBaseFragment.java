/*
 * Base class for the onboarding fragments. It keeps one BitmapFactory.Options for subclasses to
 * pass to the decoder. It refills a single DisplayMetrics object on each call, and it supplies its
 * layout inflater from InflaterFactory.
 */
package com.telbevio.sdk.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.telbevio.sdk.locale.InflaterFactory;

public class GetStartedBaseFragment extends Fragment
{
  protected BitmapFactory.Options options = new BitmapFactory.Options();
  private DisplayMetrics displayMetrics = new DisplayMetrics();

  protected final DisplayMetrics getDisplayMetrics()
  {
    // This needs an attached activity. The same DisplayMetrics object is overwritten on every call
    // and returned, not copied.
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
    return this.displayMetrics;
  }

  public LayoutInflater getLayoutInflater(Bundle savedInstanceState)
  {
    return InflaterFactory.getInflater(getActivity());
  }
}
