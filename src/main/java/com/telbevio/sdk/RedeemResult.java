package com.telbevio.sdk;

/**
 * The coupon a redeemed flyer card gives; profileId is set when the redeem registered a guest.
 */
public class RedeemResult extends CardEvent {

	String profileId;

	public final String getProfileId() {
		return profileId;
	}
}
