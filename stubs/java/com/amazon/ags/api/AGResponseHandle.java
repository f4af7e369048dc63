package com.amazon.ags.api;

/**
 * Stand-in for Amazon GameCircle's handle of a request (not served by any registry). The request
 * has already been answered, so a callback set on it hears the answer at once.
 */
public final class AGResponseHandle<T> {

	private final T mResponse;

	public AGResponseHandle(T response) {
		mResponse = response;
	}

	public void setCallback(AGResponseCallback<T> callback) {
		callback.onComplete(mResponse);
	}
}
