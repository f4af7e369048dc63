package com.telbevio.sdk;

import org.json.JSONException;

/**
 * Redeems a flyer card ("rdm"): a registered user by the profile key, a guest by the e-mail given
 * ("e", and "p" when a password was given too), which registers the guest. The answer is the
 * coupon the card gives, with the profile id of a newly registered guest.
 */
public final class RedeemRequest extends BaseRequest {

	public RedeemRequest(int cardId, String email, String password) {
		requestName = "rdm";
		responseClass = RedeemResult.class;
		needsLevel = false;
		needsKey = email == null;
		try {
			params.put("ci", cardId);
			params.put("e", email);
			params.put("p", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A guest must give an e-mail (-262 when blank).
	 */
	@Override
	public final boolean isValid() {
		return needsKey || checkEmail();
	}
}
