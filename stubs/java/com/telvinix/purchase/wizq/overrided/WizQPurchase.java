package com.telvinix.purchase.wizq.overrided;

import android.accounts.AccountManager;
import android.content.Intent;

import com.telvinix.purchase.manager.AndroidPurchase;

import java.util.Map;

/**
 * Stand-in for the game's WizQ billing class, which a game builds on the WizQ billing SDK (not
 * served by any registry); com.telvinix.purchase.wizq.WizQPurchase finds it by name and hands it
 * its calls. Nothing is paid: an unlock or a currency purchase fails, so the game hears the
 * product ("purchaseId") with a count of 0, and nothing is purchased. Sign-in signs in the
 * device's first account, as the other sign-in stand-ins do; with no account it fails.
 */
public final class WizQPurchase extends AndroidPurchase {
	private static final WizQPurchase sInstance = new WizQPurchase();

	public static WizQPurchase getInstance() {
		return sInstance;
	}

	@Override public void consume(String productId) {}

	@Override public void dispose() {}

	@Override public void handleActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override protected void init(Map<String, String> params) {}

	@Override
	public boolean isPurchased(String productId) {
		return false;
	}

	public void loginCallback(com.telvinix.purchase.wizq.WizQPurchase.WizQCallback callback) {
		if (AccountManager.get(sActivity).getAccounts().length > 0) {
			callback.onComplete();
		} else {
			callback.onFail();
		}
	}

	@Override public void pause() {}

	@Override
	public void purchaseCurrency(Map<String, String> params) {
		unlock(params);
	}

	@Override public void resume() {}

	@Override
	public void unlock(Map<String, String> params) {
		onFail(params.get("purchaseId"), -1);
	}
}
