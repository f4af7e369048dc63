/*
 * Maps quantity keywords to text; each subclass chooses the keyword in pluralize.
 */
package com.telbevio.sdk;

import java.util.HashMap;

public abstract class PluralForms extends HashMap<String, String> implements PluralRule {

    private static final long serialVersionUID = 1L;

}
