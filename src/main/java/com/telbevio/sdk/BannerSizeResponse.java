package com.telbevio.sdk;

import java.util.List;

/**
 * The featured rewards strip ("gfo").
 */
public class BannerSizeResponse extends ApiResult {

    List<Offer> offers;

    public final List<Offer> getOffers() {
        return offers;
    }
}
