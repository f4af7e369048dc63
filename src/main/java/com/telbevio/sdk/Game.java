package com.telbevio.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * One game ("ggm"), also an entry of the games column.
 */
public class Game extends ApiResult implements Serializable {

    int id;
    String title;
    String imageUrl;
    String version;
    String text;
    List<String> screenshots;

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getVersion() {
        return version;
    }

    public final String getText() {
        return text;
    }

    public final List<String> getScreenshots() {
        return screenshots;
    }
}
