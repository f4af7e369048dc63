/*
 * Checked GameManagerException subtype for download failures; all four constructor forms pass
 * unchanged to the parent, so a caller can attach a message, a cause, or both.
 */
package com.jaltezo.core.exceptions;

public class DownloadingException extends GameManagerException {
	private static final long serialVersionUID = -2851847183960721007L;

	public DownloadingException() {
		super();
	}

	public DownloadingException(String message) {
		super(message);
	}

	public DownloadingException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DownloadingException(Throwable throwable) {
		super(throwable);
	}
}
