package com.telbevio.sdk;

/**
 * Variant of the top menu shown to a user who has not registered.
 */
public enum MenuState {
    NON_LOGINED,
    WELCOME
}
