package com.telbevio.sdk;

import java.util.HashMap;

/**
 * The items of one menu of a pack, by id.
 */
public class MenuModel extends HashMap<String, PackMenuItem> {

    private static final long serialVersionUID = 1L;
}
