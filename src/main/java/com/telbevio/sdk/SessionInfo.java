package com.telbevio.sdk;

/**
 * The session of the top menu fragment's user; the fragment keeps none.
 */
public final class SessionInfo {
}
