/*
 * Builds the offer filter screen from five lists: brands, types, location, category and sort
 * order. initViews finds the lists and sets the sort item ids, and onPostSetup registers a
 * FilterRefreshListener on the SDK context. The show methods, called with option data from
 * outside, put an adapter into each list, mark the current selections and attach the check or
 * select listeners, so they need initViews to have run first. The current FilterState is stored in
 * a field reached through a static getter and setter. Both options-menu callbacks return false.
 */
package com.telbevio.sdk.activity;

import android.view.Menu;

import com.telbevio.sdk.BrandAdapter;
import com.telbevio.sdk.BrandCheckListener;
import com.telbevio.sdk.CategoryAdapter;
import com.telbevio.sdk.CategorySelectListener;
import com.telbevio.sdk.FilterCheckListener;
import com.telbevio.sdk.FilterRefreshListener;
import com.telbevio.sdk.FilterResponse;
import com.telbevio.sdk.FilterState;
import com.telbevio.sdk.LocationAdapter;
import com.telbevio.sdk.LocationSelectListener;
import com.telbevio.sdk.MenuItemType;
import com.telbevio.sdk.MenuState;
import com.telbevio.sdk.OfferCategory;
import com.telbevio.sdk.OfferLocation;
import com.telbevio.sdk.OfferType;
import com.telbevio.sdk.SortAdapter;
import com.telbevio.sdk.SortOption;
import com.telbevio.sdk.TypeAdapter;
import com.telbevio.sdk.TypeCheckListener;
import com.telbevio.sdk.SdkUtils;
import com.telbevio.sdk.ui.CheckedListView;
import com.telbevio.sdk.ui.DualCheckedListView;
import com.telbevio.sdk.ui.RadioListView;

import java.util.Collections;
import java.util.List;

/**
 * Class responsible for showing filter screen to user. It provides
 * possibility to configure settings, such as categories, type and
 * to sort results.
 */
public class OfferFilterActivity extends AbstractActivity {
    /**
     * The list fields are assigned in initViews; the show methods fail with a null reference if
     * they are called before it.
     */
    private CheckedListView brandList;
    private FilterState filterState;
    private CheckedListView typeList;
    private RadioListView locationList;
    private RadioListView categoryList;
    private DualCheckedListView sortList;

    // listeners section
    private FilterCheckListener locationListener = new LocationSelectListener(this);
    private FilterCheckListener categoryListener = new CategorySelectListener(this);
    private FilterCheckListener brandListener = new BrandCheckListener(this);
    private FilterCheckListener typeListener = new TypeCheckListener(this);

    /**
     * Null until setFilterState has been called.
     */
    public static FilterState getFilterState(OfferFilterActivity activity) {
        return activity.filterState;
    }

    public static void setFilterState(OfferFilterActivity activity, FilterState filterState) {
        activity.filterState = filterState;
    }

    /**
     * Setup sort options list
     *
     * @param response
     */
    public static void showSortOptions(OfferFilterActivity activity, FilterResponse response) {
        // Each label is resolved from string resources by its labelKey before the adapter is
        // built; sortOptions must be non-null for the loop.
        List<SortOption> sortOptions = response.sortOptions;
        for (SortOption option : sortOptions) {
            option.label = SdkUtils.getStringResource(activity, option.labelKey);
        }
        final SortAdapter adapter = new SortAdapter(activity, activity,
                0, sortOptions);
        activity.sortList.setAdapter(adapter);
    }

    /**
     * Configure brand options
     *
     * @param brands
     * @param selectedBrands
     */
    public static void showBrandOptions(OfferFilterActivity activity,
            List brands, List selectedBrands) {
        final BrandAdapter adapter = new BrandAdapter(
                activity, activity, 0, brands);
        adapter.setChecked(selectedBrands);
        activity.brandList.setAdapter(adapter);
        // The listener is attached after the adapter, so the click handler works on the new items.
        activity.brandList.setOnItemClickListener(activity.brandListener);
    }

    @Override
    protected final int getLayoutResId() {
        return SdkUtils.getResourceId(this, "layout", "offer_filter");
    }

    /**
     * Configure location options
     *
     * @param locations
     * @param selectedLocation
     */
    public final void showLocationOptions(List<OfferLocation> locations,
                                          OfferLocation selectedLocation) {
        LocationAdapter adapter = new LocationAdapter(this,
                this, 0, locations);
        locationList.setAdapter(adapter);
        // Collections.binarySearch returns the checked index only when locations is sorted in
        // OfferLocation's natural order and contains selectedLocation.
        int position = Collections.binarySearch(locations, selectedLocation);
        locationList.setItemChecked(position, true);
        locationList.setOnItemClickListener(locationListener);
    }

    /**
     * Configure category options
     *
     * @param categories
     * @param selectedCategory
     */
    public final void showCategoryOptions(List<OfferCategory> categories,
            OfferCategory selectedCategory) {
        final CategoryAdapter adapter = new CategoryAdapter(this,
                this, 0, categories);
        categoryList.setAdapter(adapter);
        // Same rule as for locations: categories must be sorted in OfferCategory's natural order
        // and contain selectedCategory.
        final int position = Collections.binarySearch(categories, selectedCategory);
        categoryList.setItemChecked(position, true);
        categoryList.setOnItemClickListener(categoryListener);
    }

    /**
     * Configure type options
     *
     * @param types
     * @param selectedTypes
     */
    public final void showTypeOptions(List<OfferType> types, List<OfferType> selectedTypes) {
        final TypeAdapter adapter = new TypeAdapter(this,
                this, 0, types);
        // The selected types are marked on the adapter before it is attached to the list.
        adapter.setChecked(selectedTypes);
        typeList.setAdapter(adapter);
        typeList.setOnItemClickListener(typeListener);
    }

    @Override
    protected final void onPostSetup() {
        // Registered on the application-wide SdkContext after the views and listeners have been
        // set up.
        getSdkContext().addListener(new FilterRefreshListener(this));
    }

    @Override
    protected final void initViews() {
        super.initViews();
        brandList = (CheckedListView) findViewById(SdkUtils.getIdResource(this, "offerFilterBrand"));
        typeList =  (CheckedListView) findViewById(SdkUtils.getIdResource(this, "offerFilterType"));
        locationList = (RadioListView) findViewById(SdkUtils.getIdResource(this, "offerFilterLocation"));
        categoryList =  (RadioListView) findViewById(SdkUtils.getIdResource(this, "offerFilterCategory"));
        sortList = (DualCheckedListView) findViewById(SdkUtils.getIdResource(this, "offerFilterSorting"));
        // The sort list gets three view ids, for the group, the descending control and the
        // ascending control.
        sortList.setCheckedItemIds(
                SdkUtils.getIdResource(this, "offerFilterSortGroup"),
                SdkUtils.getIdResource(this, "offerFilterSortDown"),
                SdkUtils.getIdResource(this, "offerFilterSortUp")
        );
        // NO_POINTS is the same top menu type that the leaderboard screen uses.
        topMenu.setMenuType(MenuState.NON_LOGINED, MenuItemType.NO_POINTS);
    }

    /*
     * Filter does not have options menu, so return disabled state.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    /*
     * Filter does not have options menu, so return disabled state.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }
}
