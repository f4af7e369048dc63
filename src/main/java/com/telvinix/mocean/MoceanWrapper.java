package com.telvinix.mocean;

import com.telvinix.TelvinixException;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

/**
 * The mOcean ads tool, created from the "mocean" element of game.xml. It takes no settings and its
 * lifecycle hooks are the wrapper's own.
 */
public class MoceanWrapper extends TelvinixWrapper {

	public MoceanWrapper(IGameActivity gameActivity, TelvinixTools telvinixTools) {
		super(gameActivity, telvinixTools);
	}

	@Override
	public void init(Node node) throws TelvinixException {
	}

	@Override
	public void load() throws TelvinixException {
	}
}
