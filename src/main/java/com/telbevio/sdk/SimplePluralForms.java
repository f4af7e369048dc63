package com.telbevio.sdk;

/**
 * Picks "one" only for exactly 1 and "other" for every other count, including 0; a missing form
 * yields null.
 */
public final class SimplePluralForms extends PluralForms {

    private static final long serialVersionUID = 1L;

    @Override
    public final String pluralize(int quantity) {
        String result;
        result = quantity == 1 ? get("one") : get("other");
        return result;
    }

}
