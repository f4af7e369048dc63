package com.telbevio.sdk;

import java.io.Serializable;

/**
 * An entry of a server list: its id and name.
 */
public class Item implements Serializable {

    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
