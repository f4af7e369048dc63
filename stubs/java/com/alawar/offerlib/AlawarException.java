package com.alawar.offerlib;

/**
 * Stand-in for the offer framework SDK's error (not served by any registry).
 */
public class AlawarException extends Exception {

	private static final long serialVersionUID = 1L;

	public AlawarException(String message) {
		super(message);
	}
}
