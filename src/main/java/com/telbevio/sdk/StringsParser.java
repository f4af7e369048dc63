package com.telbevio.sdk;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;

import org.xml.sax.SAXException;

/**
 * Reads res/values/strings.xml from the archive into a map from string name to text.
 */
public final class StringsParser extends ResourceReader {

    public StringsParser(ZipArchive zip) {
        super(zip);
    }

    public final HashMap<String, String> parseStrings() throws ResourceParseException {
        HashMap<String, String> strings = new HashMap<String, String>();
        RootElement resources = new RootElement("resources");
        Element item = resources.getChild("string");
        item.setTextElementListener(new StringItemListener(this, strings));

        // Declared outside the try so the finally block can close it even when parsing fails; it
        // stays null if opening fails.
        InputStream in = null;
        try {
            in = openAsset("res/values/strings.xml");
            Xml.parse(in, Xml.Encoding.UTF_8, resources.getContentHandler());
        } catch (SAXException e) {
            Log.e("StringsParser", e.toString());
        } catch (Exception e) {
            throw new ResourceParseException(e);
        } finally {
            SdkUtils.closeQuietly(in);
        }

        return strings;
    }

}
