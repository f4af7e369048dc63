/*
 * Lists offers page by page, narrowed by the user's filter choices. initViews creates the adapter
 * and reads the image dimensions, bindListeners attaches the adapter and item listeners, and
 * onPostSetup registers a refresh listener on the SDK context. loadContent then clears the list
 * and requests page 0. Filter choices come from the public filterState field: when
 * OfferFilterActivity returns RESULT_OK, applyFilterState copies them into private fields and page
 * 0 is requested again. Static accessors give outside classes the adapter and the progress dialog,
 * and a way to apply a filter or load a page.
 */
package com.telbevio.sdk.activity;

import android.content.Intent;
import android.widget.ListView;

import com.telbevio.sdk.FilterResponse;
import com.telbevio.sdk.FilterState;
import com.telbevio.sdk.GetOffersRequest;
import com.telbevio.sdk.Item;
import com.telbevio.sdk.LoadingDialog;
import com.telbevio.sdk.MenuItemType;
import com.telbevio.sdk.MenuState;
import com.telbevio.sdk.OfferAdapterListener;
import com.telbevio.sdk.OfferItemClickListener;
import com.telbevio.sdk.OfferLocation;
import com.telbevio.sdk.OffersAdapter;
import com.telbevio.sdk.OffersLoadCallback;
import com.telbevio.sdk.OffersRefreshListener;
import com.telbevio.sdk.RequestManager;
import com.telbevio.sdk.SortOption;
import com.telbevio.sdk.SdkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class shows list of offers. This class loads content, using filter state,
 * and provides ability to list offers by pages.
 */
public class FeaturedOffersActivity extends AbstractActivity {
    /**
     * Identifies the filter screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_OFFER_FILTER = 1323;

    private OffersAdapter adapter;
    private ListView listView;

    /**
     * Pixel sizes read from dimen resources in initViews and sent with every offer request.
     */
    private int offerImageWidth;
    private int offerImageHeight;

    private LoadingDialog progressDialog;

    // filter parameters
    public FilterState filterState;
    /**
     * -1 means no category, and requestOffers then leaves the category setter uncalled.
     */
    private int selectedCategoryId = -1;
    private List<SortOption> selectedOffers;
    private List<Integer> brandIds;
    private List<Integer> typeIds;
    /**
     * -1 means no location; requestOffers checks only the id, and the type is sent along with it.
     */
    private int selectedLocationId = -1;
    private int selectedLocationType = -1;

    public static OffersAdapter getAdapter(FeaturedOffersActivity activity) {
        return activity.adapter;
    }

    /**
     * A null source gives null, so requestOffers skips that criterion. An empty list gives an
     * empty list, which is still sent. For example, items with ids 3 and 7 give [3, 7].
     */
    private static List<Integer> extractIds(final List<? extends Item> source) {
        List<Integer> ids = null;
        if (source != null) {
            ids = new ArrayList<Integer>(source.size());
            for (Item item : source) {
                ids.add(item.id);
            }
        }
        return ids;
    }

    public static void applyFilter(FeaturedOffersActivity activity, FilterState offerFilterState) {
        activity.applyFilterState(offerFilterState);
    }

    public static void loadOffers(FeaturedOffersActivity activity, Integer pageNumber) {
        activity.requestOffers(pageNumber);
    }

    /**
     * Caches current filter states, so further query to API will have actual data.
     *
     * @param offerFilterState
     */
    private void applyFilterState(FilterState offerFilterState) {
        // A null state leaves every cached selection unchanged.
        if (offerFilterState != null) {
            final FilterResponse response = offerFilterState.getResponse();
            selectedCategoryId = response.category != null ? response.category.id : -1;
            selectedOffers = response.sortOptions;
            brandIds = extractIds(offerFilterState.getBrands());
            typeIds = extractIds(offerFilterState.getTypes());

            // Both location fields are reset first, so a filter without a location does not keep
            // the previous one.
            selectedLocationId = -1;
            selectedLocationType = -1;
            final OfferLocation location = response.location;
            if (location != null) {
                selectedLocationId = location.id;
                selectedLocationType = location.getType();
            }
        }
    }

    private void requestOffers(Integer pageIndex) {
        // Builds a new request for the given page, adding each optional criterion only when a
        // selection is cached.
        GetOffersRequest request = new GetOffersRequest(10, pageIndex);
        request.addPair(offerImageWidth, offerImageHeight);
        if (selectedOffers != null) {
            request.setSources(selectedOffers);
        }
        if (brandIds != null) {
            request.setBundleIds(brandIds);
        }
        if (typeIds != null) {
            request.setTypes(typeIds);
        }
        if (selectedLocationId != -1) {
            request.setLastCompletion(selectedLocationType, selectedLocationId);
        }
        if (selectedCategoryId != -1) {
            request.setCount(selectedCategoryId);
        }
        // A new dialog is created per request and the field keeps only the latest one, which is
        // the one onStop dismisses.
        progressDialog = LoadingDialog.create(this);
        progressDialog.setCancelable(true);
        request.addListener(new OffersLoadCallback(this));
        RequestManager.getInstance().sendRequest(request);
    }

    public static LoadingDialog getProgressDialog(FeaturedOffersActivity activity) {
        return activity.progressDialog;
    }

    @Override
    protected final int getLayoutResId() {
        return SdkUtils.getResourceId(this, "layout", "featured_offers");
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
        adapter.setListener(new OfferAdapterListener(this));
        listView.setOnItemClickListener(new OfferItemClickListener(this));
    }

    @Override
    protected final void onPostSetup() {
        super.onPostSetup();
        // Registered on the application-wide SdkContext returned by getSdkContext.
        getSdkContext().addListener(new OffersRefreshListener(this));
    }

    @Override
    protected final void loadContent() {
        // Clearing first keeps earlier rows from staying above the new page 0.
        adapter.clear();
        requestOffers(0);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        listView = (ListView) findViewById(SdkUtils.getIdResource(this, "featuredList"));
        adapter = new OffersAdapter(this);
        listView.setAdapter(adapter);
        offerImageWidth = getResources().getDimensionPixelSize(
                SdkUtils.getResourceId(this, "dimen", "offer_large_image_width"));
        offerImageHeight = getResources().getDimensionPixelSize(
                SdkUtils.getResourceId(this, "dimen", "offer_large_image_height"));

        // The FILTER item type goes with onFilterSelected below, which opens the filter screen.
        topMenu.setMenuType(MenuState.NON_LOGINED, MenuItemType.FILTER);
    }

    @Override
    public final void onBarReady() {
        loadContent();
    }

    @Override
    public final void onFilterSelected() {
        Intent activity = new Intent(getApplicationContext(), OfferFilterActivity.class);
        // Started for a result so that onActivityResult can reload the list with the chosen
        // filters.
        startActivityForResult(activity, REQUEST_CODE_OFFER_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a canceled result, leaves the filters and the list untouched.
        if (requestCode == REQUEST_CODE_OFFER_FILTER && resultCode == RESULT_OK) {
            applyFilterState(filterState);
            // clear content and trigger load of the first page
            adapter.setLoading(false);
            adapter.clear();
            requestOffers(0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null when no request has been sent yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
