package com.telbevio.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The offers filter as the user set it: the chosen category, location and sort option in a
 * FilterResponse of their own (fields category, location, sortOptions), and the checked brands
 * and types. An empty list means no filter on that field.
 */
public final class FilterState {

    private final FilterResponse response = new FilterResponse();
    private final List<Item> brands = new ArrayList<Item>();
    private final List<OfferType> types = new ArrayList<OfferType>();

    /**
     * Starts from the server's preselected category and location, with no sort option, brand or
     * type chosen.
     */
    public FilterState(FilterResponse options) {
        response.category = options.category;
        response.location = options.location;
        response.sortOptions = new ArrayList<SortOption>();
    }

    public FilterResponse getResponse() {
        return response;
    }

    public List<Item> getBrands() {
        return brands;
    }

    public List<OfferType> getTypes() {
        return types;
    }
}
