package com.telbevio.sdk;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

/**
 * Turns each menu item element into a PackMenuItem stored in the menu under its id.
 */
final class MenuItemListener implements StartElementListener {

    private MenuParser parser;

    private MenuModel menu;

    public MenuItemListener(MenuParser parser, MenuModel menu) {
        super();
        this.parser = parser;
        this.menu = menu;
    }

    @Override
    public final void start(Attributes attributes) {
        PackMenuItem item = new PackMenuItem();

        String key = attributes.getValue("id");
        // Keeps the text after the first slash, so "@+id/settings" becomes "settings"; with no
        // slash indexOf gives -1 and the whole value is kept, and a missing attribute stays null.
        // Title and icon below follow the same rule.
        key = key != null ? key.substring(key.indexOf('/') + 1) : key;

        String name = attributes.getValue("title");
        item.title = name != null ? name.substring(name.indexOf('/') + 1) : name;

        String icon = attributes.getValue("icon");
        item.icon = icon != null ? icon.substring(icon.indexOf('/') + 1) : icon;

        menu.put(key, item);
    }

}
