package com.amazon.ags.api.whispersync;

/**
 * Stand-in for Amazon GameCircle's Whispersync client (not served by any registry): one game data
 * map, the store on this machine, and the listener of its events. Setting a listener synchronizes
 * with the store, which the listener hears as new cloud data.
 */
public final class WhispersyncClient {

	private final GameDataMap mGameData = new GameDataMap();

	public GameDataMap getGameData() {
		return mGameData;
	}

	public void setWhispersyncEventListener(WhispersyncEventListener listener) {
		listener.onNewCloudData();
	}
}
