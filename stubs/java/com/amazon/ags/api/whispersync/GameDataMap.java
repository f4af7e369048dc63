package com.amazon.ags.api.whispersync;

import com.amazon.ags.api.whispersync.model.SyncableDeveloperString;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Amazon GameCircle's Whispersync game data (not served by any registry): named
 * developer strings kept in memory.
 */
public final class GameDataMap {

	private final Map<String, SyncableDeveloperString> mStrings = new HashMap<String, SyncableDeveloperString>();

	public synchronized SyncableDeveloperString getDeveloperString(String name) {
		SyncableDeveloperString value = mStrings.get(name);
		if (value == null) {
			value = new SyncableDeveloperString();
			mStrings.put(name, value);
		}
		return value;
	}
}
