package com.telbevio.sdk;

import java.io.Serializable;

/**
 * One way to sort offers: its id, the name of the string resource that labels it, and that label.
 */
public class SortOption implements Serializable {

    int id;
    public String labelKey;
    public String label;

    public final int getId() {
        return id;
    }
}
