package com.telbevio.sdk;

/**
 * Checked exception wrapping the cause of a failed resource parse.
 */
public final class ResourceParseException extends Exception {

    private static final long serialVersionUID = -5276501913672246500L;

    public ResourceParseException(Exception e) {
        super(e);
    }
}
