package com.telvinix.ratemyapp;

import com.telvinix.TelvinixException;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

/**
 * The rate-this-app tool, created from the "rate_my_app" element of game.xml. It takes no settings
 * and its lifecycle hooks are the wrapper's own.
 */
public class RateMyApp extends TelvinixWrapper {

	public RateMyApp(IGameActivity gameActivity, TelvinixTools telvinixTools) {
		super(gameActivity, telvinixTools);
	}

	@Override
	public void init(Node node) throws TelvinixException {
	}

	@Override
	public void load() throws TelvinixException {
	}
}
