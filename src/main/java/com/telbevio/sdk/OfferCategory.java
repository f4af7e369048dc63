package com.telbevio.sdk;

/**
 * An offers category. Ordered by id, as the server lists them.
 */
public final class OfferCategory extends Item implements Comparable<OfferCategory> {

    /**
     * A null category sorts before all others.
     */
    @Override
    public int compareTo(OfferCategory other) {
        return other == null ? 1 : Integer.compare(id, other.id);
    }
}
