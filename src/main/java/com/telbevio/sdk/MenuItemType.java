package com.telbevio.sdk;

/**
 * Variant of the top menu shown to a registered user on a given screen.
 */
public enum MenuItemType {
    LOGINED,
    FILTER,
    PERSONAL,
    ENTRY,
    NO_POINTS
}
