package com.telbevio.sdk;

import java.util.List;

/**
 * The offer filter's options ("gof"): sort options, brands, types, locations and categories, and
 * the category and location the server preselects (may be absent). A FilterState keeps the user's
 * choice in one of these too: category, location and the one chosen sort option.
 */
public class FilterResponse extends ApiResult {

    public List<SortOption> sortOptions;
    public List<Item> brands;
    public List<OfferType> types;
    public List<OfferCategory> categories;
    public List<OfferLocation> locations;
    public OfferCategory category;
    public OfferLocation location;

    public final List<Item> getBrands() {
        return brands;
    }

    public final List<OfferType> getTypes() {
        return types;
    }

    public final List<OfferCategory> getCategories() {
        return categories;
    }
}
