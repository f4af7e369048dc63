package com.feelingk.iap;

import android.app.Activity;
import android.util.Log;

import com.feelingk.iap.net.ItemAuthInfo;

/**
 * Stand-in for the T-Store in-app purchase library's screen (not served by any registry). No
 * T-Store billing is reachable from here: the purchase dialog always ends in onDlgError, unpaid,
 * and an item's authorisation carries no token.
 */
public class IAPActivity extends Activity {

	private IAPLibSetting mSetting;

	protected void IAPLibInit(IAPLibSetting setting) {
		if (setting == null || setting.ClientListener == null) {
			throw new IllegalArgumentException("IAPLibSetting without a listener");
		}
		mSetting = setting;
	}

	protected void popPurchaseDlg(String productId, String tid, String bpInfo, String title) {
		Log.i("TStoreIAP", "purchase " + productId + " for app " + mSetting.AppID + ": unpaid");
		mSetting.ClientListener.onDlgError();
	}

	protected void sendItemAuth(String productId) {
		mSetting.ClientListener.onItemAuthInfo(new ItemAuthInfo());
	}
}
