package com.telbevio.sdk;

import java.util.List;

/**
 * The most popular offers ("gmpo").
 */
public class MpoBannerResponse extends ApiResult {

    List<Offer> offers;

    public final List<Offer> getOffers() {
        return offers;
    }
}
