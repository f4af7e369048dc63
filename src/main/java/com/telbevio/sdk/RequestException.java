package com.telbevio.sdk;

/**
 * Thrown when a server answer cannot be turned into its result class.
 */
public class RequestException extends RuntimeException {

    public RequestException(String message) {
        super(message);
    }
}
