package com.telbevio.sdk;

import android.util.TypedValue;

/**
 * Turns the text of a resource value into a typed value.
 */
public interface ResourceResolver {

    TypedValue resolveValue(String value);
}
