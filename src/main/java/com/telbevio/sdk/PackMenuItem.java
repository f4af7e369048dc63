package com.telbevio.sdk;

/**
 * One menu item of a pack: its title and icon names.
 */
public class PackMenuItem {

    public String title;

    public String icon;
}
