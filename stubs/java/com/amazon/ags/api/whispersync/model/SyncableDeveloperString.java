package com.amazon.ags.api.whispersync.model;

/**
 * Stand-in for Amazon GameCircle's synced developer string (not served by any registry). The
 * cloud is this process's memory, so a value set is the cloud value.
 */
public final class SyncableDeveloperString {

	private String mValue;

	public synchronized String getCloudValue() {
		return mValue;
	}

	public synchronized void setValue(String value) {
		mValue = value;
	}
}
