package com.telvinix.tools;

/**
 * Receives the outcome of cloud operations, delivered through TelvinixTools.cloudOperationResult.
 */
public abstract class CloudCallback {
	public abstract void cloudLoadSuccessful();
	public abstract void cloudLoadFailed();
	public abstract void cloudSaveSuccessful();
	public abstract void cloudSaveFailed();
}
