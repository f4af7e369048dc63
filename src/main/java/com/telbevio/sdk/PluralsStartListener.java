package com.telbevio.sdk;

import android.sax.StartElementListener;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * On each plurals element, creates the rule object for the parser's variant, files it under the
 * element's name and points the item listener at it.
 */
final class PluralsStartListener implements StartElementListener {

    private PluralsParser parser;

    private final HashMap map;

    private final PluralItemListener listener;

    PluralsStartListener(PluralsParser parser, HashMap map, PluralItemListener listener) {
        this.parser = parser;
        this.map = map;
        this.listener = listener;
    }

    @Override
    public final void start(Attributes attributes) {
        String key = attributes.getValue("name");
        PluralForms target;
        switch (parser.variant) {
            // variant 2 selects the Slavic plural rules
            case 2:
                target = new SlavicPluralForms();
                break;
            default:
                // Any variant other than 2 uses the one/other rule of SimplePluralForms.
                target = new SimplePluralForms();
                break;
        }
        // A repeated name replaces the earlier entry in the map.
        map.put(key, target);
        listener.setTarget(target);
    }

}
