package com.telbevio.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * State the SDK's screens share: the offers filter options from the server (asked for once, with
 * "gof", when the first filter screen wants them) and the filter the user set.
 */
public final class SdkContext {

    private final List<FilterRefreshListener> filterListeners = new ArrayList<FilterRefreshListener>();
    private final List<OffersRefreshListener> offersListeners = new ArrayList<OffersRefreshListener>();
    private FilterResponse filterOptions;
    private FilterState filterState;
    private boolean loadingOptions;

    /**
     * The listener gets the filter options at once when they are here, else when they come.
     */
    public void addListener(FilterRefreshListener listener) {
        filterListeners.add(listener);
        if (filterOptions != null) {
            listener.onRefresh(filterOptions);
        } else if (!loadingOptions) {
            loadingOptions = true;
            OfferFilterRequest request = new OfferFilterRequest();
            request.addListener(new FilterOptionsCallback(this));
            RequestManager.getInstance().sendRequest(request);
        }
    }

    /**
     * The listener gets each filter set from now on.
     */
    public void addListener(OffersRefreshListener listener) {
        offersListeners.add(listener);
    }

    public FilterState getFilterState() {
        return filterState;
    }

    public void setFilterState(FilterState state) {
        filterState = state;
        for (OffersRefreshListener listener : new ArrayList<OffersRefreshListener>(offersListeners)) {
            listener.onRefresh(state);
        }
    }

    /**
     * Null when the request failed: the next filter screen asks again.
     */
    void setFilterOptions(FilterResponse options) {
        loadingOptions = false;
        filterOptions = options;
        if (options != null) {
            for (FilterRefreshListener listener : new ArrayList<FilterRefreshListener>(filterListeners)) {
                listener.onRefresh(options);
            }
        }
    }
}
