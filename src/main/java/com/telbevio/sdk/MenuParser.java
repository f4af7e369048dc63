/*
 * Parses a menu XML resource from the archive into a MenuModel, sharing one MenuItemListener
 * between top-level items and items inside a group.
 */
package com.telbevio.sdk;

import android.sax.Element;
import android.sax.RootElement;
import android.util.Log;
import android.util.Xml;

import org.xml.sax.SAXException;

public final class MenuParser extends ResourceReader {

    public MenuParser(ZipArchive zip) {
        super(zip);
    }

    public final MenuModel parseMenu(String name) {
        MenuModel menu = new MenuModel();
        RootElement resources = new RootElement("menu");

        MenuItemListener itemListener = new MenuItemListener(this, menu);

        // Only items directly under the root or under a direct group child are matched; items
        // nested any deeper are ignored.
        Element group = resources.getChild("group");
        resources.getChild("item").setStartElementListener(itemListener);
        group.getChild("item").setStartElementListener(itemListener);

        // Parse errors of any kind are only logged, so the caller gets the items read before the
        // failure, possibly an empty menu.
        try {
            Xml.parse(openAsset("res/menu/" + name + ".xml"), Xml.Encoding.UTF_8,
                    resources.getContentHandler());
        } catch (SAXException e) {
            Log.e("MenuParser", e.toString());
        } catch (Exception e) {
            Log.e("MenuParser", e.toString());
        }

        return menu;
    }
}
