/*
 * Shows one reward coupon, identified by the cupon_id argument. On start it shows a loading dialog
 * and sends a ConnectInfoRequest carrying the screen size and the coupon image size. The
 * RewardResponseListener receives this fragment, the context and the dialog. Message code 10 on
 * the fragment's handler refreshes the coupon's validity text through DateFormatter, using the
 * BirthDate set through the static setListener. A QR tap pushes a QrCodeFragment onto the back
 * stack.
 */
package com.telbevio.sdk.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telbevio.sdk.BirthDate;
import com.telbevio.sdk.ConnectInfoRequest;
import com.telbevio.sdk.CuponQrListener;
import com.telbevio.sdk.DateFormatter;
import com.telbevio.sdk.ImageSize;
import com.telbevio.sdk.LoadingDialog;
import com.telbevio.sdk.MenuItemType;
import com.telbevio.sdk.MenuState;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.RewardResponseListener;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.ui.CuponF;
import com.telbevio.sdk.ui.TopMenu;

public class SingleRewardFragment
  extends TopMenuHolderFragment
  implements Handler.Callback, CuponQrListener
{
  private CuponF cupon;
  /**
   * -1 means no coupon id was supplied, and onStart then sends no request.
   */
  private int cuponId = -1;
  private BirthDate listener;
  /**
   * Handler(Callback) binds to the looper of the thread that constructs the fragment, and messages
   * are delivered to handleMessage below.
   */
  private Handler handler = new Handler(this);

  public static CuponF getCupon(SingleRewardFragment paramSingleRewardFragment)
  {
    return paramSingleRewardFragment.cupon;
  }

  public static void setListener(SingleRewardFragment paramSingleRewardFragment, BirthDate paramBirthDate)
  {
    paramSingleRewardFragment.listener = paramBirthDate;
  }

  public static Handler getHandler(SingleRewardFragment paramSingleRewardFragment)
  {
    return paramSingleRewardFragment.handler;
  }

  /**
   * The layout id is looked up by type and name at runtime.
   */
  protected final int getLayoutId()
  {
    return SdkUtils.getResourceId(getActivity(), "layout", "single_reward");
  }

  protected final void onTopMenuReady(TopMenu paramTopMenu)
  {
    // The top menu is set to the non-logged-in state with the personal item.
    paramTopMenu.setMenuType(MenuState.NON_LOGINED, MenuItemType.PERSONAL);
  }

  public final void showQrCode(String paramString)
  {
    Fragment localQrCodeFragment = new QrCodeFragment();
    Bundle localBundle = new Bundle();
    localBundle.putString("qr_code_url", paramString);
    localQrCodeFragment.setArguments(localBundle);
    // The transaction is added to the back stack, so back returns to this coupon. Popping it also
    // empties the stack, which triggers the host activity's back-stack refresh.
    getFragmentManager().beginTransaction().replace(SdkUtils.getAndroidIdResource(getActivity(), "content"), localQrCodeFragment).addToBackStack(null).commit();
  }

  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      break;
    case 10:
      // A new message with the same code and target is built and handed to formatCountdown.
      // Without a BirthDate it goes unused, and the coupon's validity is set to an empty string.
      Message localMessage = Message.obtain(this.handler, 10);
      String str = "";
      if (this.listener != null)
        str = DateFormatter.formatCountdown(getActivity(), this.listener, localMessage);
      this.cupon.setValid(str);
    }
    // Every message is reported as handled, including codes other than 10.
    return true;
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    Context localContext = getActivity();
    View view = super.onCreateView(inflater, container, savedInstanceState);
    this.cupon = ((CuponF)view.findViewById(SdkUtils.getIdResource(localContext, "singleRewardCupon")));
    this.cupon.setOnQrCodeClickListener(this);
    return view;
  }

  public void onStart()
  {
    super.onStart();
    // Only a real coupon id triggers the dialog and the network request.
    if (this.cuponId != -1)
    {
      Context localContext = getActivity();
      DisplayMetrics localDisplayMetrics = localContext.getResources().getDisplayMetrics();
      Dialog localAlertDialog = LoadingDialog.create(localContext);
      localAlertDialog.show();
      ConnectInfoRequest request = new ConnectInfoRequest(this.cuponId);
      int widthPixels = localDisplayMetrics.widthPixels;
      int heightPixels = localDisplayMetrics.heightPixels;
      // The first size sent is the full screen in pixels, and the second is the coupon's own image
      // size.
      request.setConnectInfo(new ImageSize(widthPixels, heightPixels));
      request.addConnectInfo(this.cupon.createImageSize());
      request.addListener(new RewardResponseListener(this, localContext, localAlertDialog));
      RequestManager.getInstance().sendRequest(request);
    }
  }

  public void onStop()
  {
    super.onStop();
    // All pending callbacks and messages are dropped, so no queued message 10 reaches
    // handleMessage after the fragment stops.
    this.handler.removeCallbacksAndMessages(null);
  }

  public void setArguments(Bundle args)
  {
    super.setArguments(args);
    // With null arguments, or with a bundle lacking cupon_id, the id stays -1.
    if (args != null)
      this.cuponId = args.getInt("cupon_id", -1);
  }
}
