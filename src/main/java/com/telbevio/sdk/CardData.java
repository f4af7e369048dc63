/*
 * Holds one flyer card's fields as a result object; code in this package fills the fields, and
 * other code reads them through the final getters.
 */
package com.telbevio.sdk;

/**
 * A flyer card ("gfl"), also an entry of the banner gallery.
 */
public class CardData extends ApiResult {

    int id;
    String title;
    String imageUrl;
    String description;
    String link;
    /**
     * Package access, so only code in this package can set it, as with the other fields.
     */
    boolean pushReward;

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getDescription() {
        return description;
    }

    public final String getLink() {
        return link;
    }

    public final boolean isPushReward() {
        return pushReward;
    }
}
