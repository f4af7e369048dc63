/*
 * Carries a response's category list as plain Item entries, read through getCategories.
 */
package com.telbevio.sdk;

import java.util.List;

/**
 * The offer categories ("goc").
 */
public class OfferCategoriesResponse extends ApiResult {

    List<Item> categories;

    public final List<Item> getCategories() {
        return categories;
    }
}
