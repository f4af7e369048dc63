package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x request answer (not served by any registry): its error, null
 * on success.
 */
public final class Response {

	private final FacebookRequestError mError;

	public Response(FacebookRequestError error) {
		mError = error;
	}

	public FacebookRequestError getError() {
		return mError;
	}

	@Override
	public String toString() {
		return "Response error=" + mError;
	}
}
