/*
 * Checked GameManagerException subtype for SD card errors; all four constructors delegate
 * unchanged, so a message and a cause can be carried together or separately.
 */
package com.jaltezo.core.exceptions;

public class SDCardConnectionException extends GameManagerException {

	private static final long serialVersionUID = 2794588494687601043L;

	public SDCardConnectionException() {
		super();
	}

	public SDCardConnectionException(String message) {
		super(message);
	}

	public SDCardConnectionException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public SDCardConnectionException(Throwable throwable) {
		super(throwable);
	}
}
