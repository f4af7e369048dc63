package com.telvinix.newsletter;

import com.telvinix.TelvinixException;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

/**
 * The newsletter tool, created from the "newsletter" element of game.xml. It takes no settings and
 * its lifecycle hooks are the wrapper's own.
 */
public class NewsletterWrapper extends TelvinixWrapper {

	public NewsletterWrapper(IGameActivity gameActivity, TelvinixTools telvinixTools) {
		super(gameActivity, telvinixTools);
	}

	@Override
	public void init(Node node) throws TelvinixException {
	}

	@Override
	public void load() throws TelvinixException {
	}
}
