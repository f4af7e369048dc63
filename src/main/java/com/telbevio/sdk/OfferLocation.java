package com.telbevio.sdk;

/**
 * A place offers are valid in, by id and kind (type). Ordered by id, as the server lists them.
 */
public final class OfferLocation extends Item implements Comparable<OfferLocation> {

    int type;

    public int getType() {
        return type;
    }

    /**
     * A null location sorts before all others.
     */
    @Override
    public int compareTo(OfferLocation other) {
        return other == null ? 1 : Integer.compare(id, other.id);
    }
}
