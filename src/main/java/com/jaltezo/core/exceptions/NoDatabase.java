/*
 * GameManagerException subtype for a missing database, offering only an empty constructor and a
 * message constructor.
 */
package com.jaltezo.core.exceptions;

public class NoDatabase extends GameManagerException {
	private static final long serialVersionUID = -66508858616107273L;

	public NoDatabase() {
		super();
	}

	public NoDatabase(String message) {
		super(message);
	}
}
