package com.telbevio.sdk;

import java.util.HashMap;

/**
 * The resources of one folder of a pack, such as res/drawable-hdpi/, by name.
 */
public class ResourceDir extends HashMap<String, ResourceEntry> {

    private static final long serialVersionUID = 1L;

    public String path;
}
