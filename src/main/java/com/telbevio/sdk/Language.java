package com.telbevio.sdk;

import java.io.Serializable;

/**
 * A language (id "i", name "n") with the countries listed in it.
 */
public class Language implements Serializable {

    public int i;
    public String n;
    public ItemList<Country> countries;

    @Override
    public String toString() {
        return n;
    }
}
