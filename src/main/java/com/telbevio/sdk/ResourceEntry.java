package com.telbevio.sdk;

/**
 * One resource found in a pack folder.
 */
public class ResourceEntry {
}
