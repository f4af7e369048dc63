package com.amazon.ags.api.achievements;

/**
 * Stand-in for Amazon GameCircle's answer to an achievement update (not served by any registry).
 */
public final class UpdateProgressResponse {

	private final boolean mError;

	public UpdateProgressResponse(boolean error) {
		mError = error;
	}

	public boolean isError() {
		return mError;
	}
}
