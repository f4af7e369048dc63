/*
 * GameManagerException for server connection errors; each of its constructors takes the underlying
 * cause, optionally with a message.
 */
package com.jaltezo.core.exceptions;

public class ServerConnectionException extends GameManagerException {

	private static final long serialVersionUID = -7119997937013013109L;

	public ServerConnectionException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ServerConnectionException(Throwable throwable) {
		super(throwable);
	}
}
