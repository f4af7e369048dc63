package com.telbevio.sdk;

import android.sax.TextElementListener;
import android.util.TypedValue;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * Collects resource values by name: start records the "name" attribute, and end stores the text,
 * converted by the resolver into a TypedValue, under that name. A later element with the same name
 * replaces the earlier value.
 */
final class ResourceValueListener implements TextElementListener {

    private ResourceResolver resolver;

    private String name;

    private final HashMap map;

    ResourceValueListener(ResourceResolver resolver, HashMap map) {
        this.resolver = resolver;
        this.map = map;
    }

    @Override
    public final void end(String value) {
        TypedValue tmpValue = resolver.resolveValue(value);
        map.put(name, tmpValue);
    }

    @Override
    public final void start(Attributes attributes) {
        name = attributes.getValue("name");
    }

}
