/*
 * Receives one page of offers for FeaturedOffersActivity. It closes the progress dialog, then
 * appends the rows to the adapter and decides whether paging goes on.
 */
package com.telbevio.sdk;

import com.telbevio.sdk.activity.FeaturedOffersActivity;

/**
 * Answer to a page of offers ("gos"): the rows go into the list; an error is shown.
 */
public final class OffersLoadCallback implements RequestCallback {

    private final FeaturedOffersActivity activity;

    public OffersLoadCallback(FeaturedOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        FeaturedOffersActivity.getProgressDialog(activity).dismiss();
        GetOffersResponse response = (GetOffersResponse) result;
        OffersAdapter adapter = FeaturedOffersActivity.getAdapter(activity);
        // Counts the rows as they will be after this page, with a null list counting as 0. For
        // example, 10 rows plus 10 new ones make 20, which is below a total of 35, so more pages
        // follow; if the total were 20, paging would stop.
        int loaded = adapter.getCount() + (response.getOffers() != null ? response.getOffers().size() : 0);
        adapter.addPage(response.getOffers(), loaded < response.getTotal());
    }

    @Override
    public final void onFailure(ApiResult result) {
        FeaturedOffersActivity.getProgressDialog(activity).dismiss();
        // Adding an empty last page clears the loading flag and stops paging, so the list does not
        // keep asking after an error.
        FeaturedOffersActivity.getAdapter(activity).addPage(null, false);
        SdkUtils.buildErrorDialog(activity, result).show();
    }
}
