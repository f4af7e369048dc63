package com.facebook;

/**
 * Stand-in for the Facebook SDK 3.x request error (not served by any registry): its category.
 */
public final class FacebookRequestError {

	public enum Category {
		AUTHENTICATION_RETRY,
		AUTHENTICATION_REOPEN_SESSION,
		PERMISSION,
		SERVER,
		THROTTLING,
		OTHER,
		BAD_REQUEST,
		CLIENT
	}

	private final Category mCategory;
	private final String mMessage;

	public FacebookRequestError(Category category, String message) {
		mCategory = category;
		mMessage = message;
	}

	public Category getCategory() {
		return mCategory;
	}

	@Override
	public String toString() {
		return "FacebookRequestError " + mCategory + ": " + mMessage;
	}
}
