package com.telbevio.sdk;

/**
 * Chooses the text form to use for a given count.
 */
public interface PluralRule {

    public String pluralize(int i);

}
