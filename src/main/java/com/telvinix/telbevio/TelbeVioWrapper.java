package com.telvinix.telbevio;

import com.telbevio.sdk.TelbeVio;
import com.telvinix.TelvinixException;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

/**
 * The TelbeVio rewards tool, created from the "telbevio" element of game.xml. It takes no settings;
 * init starts the rewards SDK, and its other lifecycle hooks are the wrapper's own.
 */
public class TelbeVioWrapper extends TelvinixWrapper {

	public TelbeVioWrapper(IGameActivity gameActivity, TelvinixTools telvinixTools) {
		super(gameActivity, telvinixTools);
	}

	/**
	 * Starts the SDK: its request machinery and the game's settings from its server.
	 */
	@Override
	public void init(Node node) throws TelvinixException {
		TelbeVio.start(getGameActivity().getActivity().getApplicationContext());
	}

	@Override
	public void load() throws TelvinixException {
	}
}
