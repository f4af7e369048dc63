package com.telbevio.sdk;

import java.io.Serializable;

/**
 * A platform a game is on: its button image and store link.
 */
public class PlatformLink implements Serializable {

    String imageUrl;
    String link;

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getLink() {
        return link;
    }
}
