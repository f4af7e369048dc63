package com.telvinix;

/**
 * Thrown by the tools and the start code when game.xml or a tool's settings are unusable. Callers
 * catch it by type; it carries no message.
 */
public class TelvinixException extends Exception {

	private static final long serialVersionUID = 1L;

	public TelvinixException() {
	}
}
