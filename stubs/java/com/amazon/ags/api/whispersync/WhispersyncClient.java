package com.amazon.ags.api.whispersync;

/**
 * Stand-in for Amazon GameCircle's Whispersync client (not served by any registry): one game data
 * map and the listener of its events.
 */
public final class WhispersyncClient {

	private final GameDataMap mGameData = new GameDataMap();
	private WhispersyncEventListener mListener;

	public GameDataMap getGameData() {
		return mGameData;
	}

	public void setWhispersyncEventListener(WhispersyncEventListener listener) {
		mListener = listener;
	}
}
