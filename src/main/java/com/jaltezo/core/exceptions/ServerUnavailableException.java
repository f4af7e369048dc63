/*
 * Wraps the given cause in a GameManagerException whose message is the same fixed text every time.
 */
package com.jaltezo.core.exceptions;

public class ServerUnavailableException extends GameManagerException {
	private static final long serialVersionUID = -3145718573906066728L;

	public ServerUnavailableException(Throwable throwable) {
		super("Jane Roe: ConnectionSettings.ExceptionServerUnavailable", throwable);
	}
}
