/*
 * GameManagerException for a missing network; the no-argument constructor supplies a fixed default
 * message, while the other constructor takes the caller's.
 */
package com.jaltezo.core.exceptions;

public class NoNetworkConnectionException extends GameManagerException {
	private static final long serialVersionUID = 7218446084107743962L;

	public NoNetworkConnectionException() {
		super("Jane Roe: ConnectionSettings.ExceptionNoNetwork");
	}

	public NoNetworkConnectionException(String message) {
		super(message);
	}
}
