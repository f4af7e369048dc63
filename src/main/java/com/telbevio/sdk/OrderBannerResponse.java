/*
 * Carries a response's banners as CardData entries, read through getBanners.
 */
package com.telbevio.sdk;

import java.util.List;

/**
 * The banner gallery ("gob").
 */
public class OrderBannerResponse extends ApiResult {

    List<CardData> banners;

    public final List<CardData> getBanners() {
        return banners;
    }
}
