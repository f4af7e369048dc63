package com.feelingk.iap;

import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;

/**
 * Stand-in for the T-Store in-app purchase library (com.feelingk.iap, not served by any
 * registry): its listener of purchase events.
 */
public final class IAPLib {

	private IAPLib() {
	}

	public interface OnClientListener {
		void onDlgAutoPurchaseInfoCancel();

		void onDlgError();

		void onDlgPurchaseCancel();

		void onError(int errorCode, int subCode);

		void onItemAuthInfo(ItemAuthInfo authInfo);

		void onItemPurchaseComplete();

		Boolean onItemQueryComplete();

		void onItemUseQuery(ItemUse itemUse);

		void onJoinDialogCancel();

		void onPurchaseDismiss();

		void onWholeQuery(ItemAuth[] itemAuth);
	}
}
