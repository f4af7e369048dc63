package com.amazon.ags.api.whispersync;

/**
 * Stand-in for Amazon GameCircle's Whispersync events (not served by any registry).
 */
public abstract class WhispersyncEventListener {
	public void onNewCloudData() {
	}

	public void onDataUploadedToCloud() {
	}
}
