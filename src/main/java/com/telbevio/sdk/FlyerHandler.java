package com.telbevio.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telbevio.sdk.ui.Flyer;

/**
 * Works a Flyer's messages on the main thread: 12 redeems the card with the parameters set last
 * (a guest's e-mail registers the guest at the same time), 19 slides the flyer in.
 */
public final class FlyerHandler extends Handler {

	private final Flyer flyer;
	private int cardId;
	private String email;
	private String password;

	public FlyerHandler(Flyer flyer) {
		super(Looper.getMainLooper());
		this.flyer = flyer;
	}

	public final void setRedeemParams(int cardId, String email, String password) {
		this.cardId = cardId;
		this.email = email;
		this.password = password;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 12:
			RedeemRequest request = new RedeemRequest(cardId, email, password);
			request.addListener(new RedeemCallback(flyer, LoadingDialog.create(flyer.getContext())));
			RequestManager.getInstance().sendRequest(request);
			break;
		case 19:
			flyer.show();
			break;
		default:
			break;
		}
	}
}
