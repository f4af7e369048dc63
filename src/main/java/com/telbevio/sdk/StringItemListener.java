package com.telbevio.sdk;

import android.sax.TextElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * Collects string resources: start records the "name" attribute and end stores the element text
 * under it, so a repeated name keeps the last value.
 */
final class StringItemListener implements TextElementListener {

    private String name;

    private final HashMap map;

    StringItemListener(StringsParser parser, HashMap map) {
        this.map = map;
    }

    @Override
    public final void end(String value) {
        map.put(name, value);
    }

    @Override
    public final void start(Attributes attributes) {
        this.name = attributes.getValue("name");
    }

}
