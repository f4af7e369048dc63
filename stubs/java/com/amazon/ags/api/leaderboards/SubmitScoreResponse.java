package com.amazon.ags.api.leaderboards;

/**
 * Stand-in for Amazon GameCircle's answer to a submitted score (not served by any registry).
 */
public final class SubmitScoreResponse {

	private final boolean mError;

	public SubmitScoreResponse(boolean error) {
		mError = error;
	}

	public boolean isError() {
		return mError;
	}
}
