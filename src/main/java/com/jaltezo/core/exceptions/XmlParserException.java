/*
 * Checked GameManagerException subtype for XML parsing failures, forwarding all four standard
 * constructor forms to its parent unchanged.
 */
package com.jaltezo.core.exceptions;

public class XmlParserException extends GameManagerException {
	private static final long serialVersionUID = -1080000229415098119L;

	public XmlParserException() {
		super();
	}

	public XmlParserException(String message) {
		super(message);
	}

	public XmlParserException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public XmlParserException(Throwable throwable) {
		super(throwable);
	}
}
