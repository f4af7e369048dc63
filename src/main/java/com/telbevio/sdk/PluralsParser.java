/*
 * Reads res/values/plurals.xml into a map from plural name to PluralRule, with variant deciding
 * which rule class each entry uses.
 */
package com.telbevio.sdk;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Log;
import android.util.Xml;

import java.util.HashMap;

import org.xml.sax.SAXException;

public final class PluralsParser extends ResourceReader {

    int variant;

    public PluralsParser(ZipArchive zip, int schema) {
        super(zip);
        variant = schema;
    }

    public final HashMap<String, PluralRule> parsePlurals() throws ResourceParseException {
        HashMap<String, PluralRule> plurals = new HashMap<String, PluralRule>();
        RootElement resources = new RootElement("resources");
        Element plural = resources.getChild("plurals");
        Element item = plural.getChild("item");
        PluralItemListener itemListener = new PluralItemListener(this);
        // The start listener creates a fresh target for each plurals element and hands it to the
        // shared item listener, so items fill their enclosing entry.
        plural.setStartElementListener(new PluralsStartListener(this, plurals, itemListener));
        item.setTextElementListener(itemListener);

        try {
            Xml.parse(openAsset("res/values/plurals.xml"), Xml.Encoding.UTF_8, resources.getContentHandler());
        } catch (SAXException e) {
            Log.e("PluralsParser", e.toString());
        } catch (Exception e) {
            throw new ResourceParseException(e);
        }

        return plurals;
    }

}
