package com.telbevio.sdk;

/**
 * Outcome of a switch of the SDK's language.
 */
public interface SwitchCallback {

	void onComplete();

	void onError();
}
