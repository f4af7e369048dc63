/*
 * Holds a request and its parsed result so that parseResponse can post them to the main looper,
 * where run() calls dispatchResponse.
 */
package com.telbevio.sdk;

final class RequestRunnable implements Runnable {

	private BaseRequest request;

    private final ApiResult result;
	
	RequestRunnable(final BaseRequest request, final ApiResult result) {
		this.request = request;
		this.result = result;
	}

	@Override
	public final void run() {
		this.request.dispatchResponse(this.result);
	}
}
