/*
 * Base fragment for screens that host a TopMenu: a subclass supplies a layout containing a TopMenu
 * with the id mainTopMenu and receives that menu through onTopMenuReady right after inflation. The
 * menu's forms are hidden on every pause, and the menu is refreshed on every resume.
 */
package com.telbevio.sdk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.ui.TopMenu;

public abstract class TopMenuHolderFragment
  extends Fragment
{
  private TopMenu topMenu = null;
  
  protected abstract int getLayoutId();
  
  protected abstract void onTopMenuReady(TopMenu topmenu);
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
	View view = inflater.inflate(getLayoutId(), container, false);
    topMenu = ((TopMenu) view.findViewById(SdkUtils.getResourceId(
            getActivity(), "id", "mainTopMenu")));
    onTopMenuReady(topMenu);
    return view;
  }
  
  public void onPause()
  {
    super.onPause();
    if (topMenu != null) topMenu.hideForms();
  }
  
  public void onResume()
  {
    super.onResume();
    // topMenu was set in onCreateView, which runs before onResume, so the layout must contain the
    // mainTopMenu view.
    topMenu.refreshMenu();
  }
}
