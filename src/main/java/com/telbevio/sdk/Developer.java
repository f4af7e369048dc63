package com.telbevio.sdk;

import java.io.Serializable;

/**
 * The developer of a game: its name (dn).
 */
public class Developer implements Serializable {

    public String dn;
}
