package com.telbevio.sdk;

import java.util.List;

/**
 * A page of offers ("gos") and the number of offers that match.
 */
public class GetOffersResponse extends ApiResult {

    List<Offer> offers;
    int total;

    public final List<Offer> getOffers() {
        return offers;
    }

    public final int getTotal() {
        return total;
    }
}
