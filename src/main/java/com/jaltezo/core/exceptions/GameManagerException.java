/*
 * Base checked exception for the game manager, passing the four standard Exception constructors
 * straight through; the other exceptions in this package extend it.
 */
package com.jaltezo.core.exceptions;

public class GameManagerException extends Exception {

	private static final long serialVersionUID = 3466805076690345833L;

	public GameManagerException() {
		super();
	}

	public GameManagerException(String message) {
		super(message);
	}

	public GameManagerException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public GameManagerException(Throwable throwable) {
		super(throwable);
	}
}
