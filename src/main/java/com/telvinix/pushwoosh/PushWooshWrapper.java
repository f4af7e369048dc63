package com.telvinix.pushwoosh;

import com.telvinix.TelvinixException;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

/**
 * The Pushwoosh push notifications tool, created from the "push_woosh" element of game.xml. It
 * takes no settings and its lifecycle hooks are the wrapper's own.
 */
public class PushWooshWrapper extends TelvinixWrapper {

	public PushWooshWrapper(IGameActivity gameActivity, TelvinixTools telvinixTools) {
		super(gameActivity, telvinixTools);
	}

	@Override
	public void init(Node node) throws TelvinixException {
	}

	@Override
	public void load() throws TelvinixException {
	}
}
