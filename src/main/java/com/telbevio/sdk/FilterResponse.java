package com.telbevio.sdk;

import java.util.List;

/**
 * The offer filter's options ("gof"): sort options, brands, types and categories.
 */
public class FilterResponse extends ApiResult {

    public List<SortOption> sortOptions;
    public List<Item> brands;
    public List<Item> types;
    public List<Item> categories;

    public final List<SortOption> getSortOptions() {
        return sortOptions;
    }

    public final List<Item> getBrands() {
        return brands;
    }

    public final List<Item> getTypes() {
        return types;
    }

    public final List<Item> getCategories() {
        return categories;
    }
}
