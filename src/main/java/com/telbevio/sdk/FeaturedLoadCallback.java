/*
 * Handles the result of the popular offers request: both outcomes hide the loader, success adds
 * one button per offer to the mainPopularOffers column, and failure shows the error as a toast.
 */
package com.telbevio.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.telbevio.sdk.activity.EntryActivity;

/**
 * Answer to the entry screen's popular offers request: one button per offer under the title; a
 * tap opens the offer.
 */
public final class FeaturedLoadCallback implements RequestCallback {

    private final EntryActivity activity;
    private final ProgressBar loader;

    public FeaturedLoadCallback(EntryActivity activity, ProgressBar loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onSuccess(ApiResult result) {
        loader.setVisibility(View.GONE);
        // The column is looked up by resource name when the answer arrives, and the cast requires
        // that view to be a ViewGroup.
        ViewGroup column = (ViewGroup) activity.findViewById(SdkUtils.getIdResource(activity, "mainPopularOffers"));
        // The result must be an MpoBannerResponse or the cast throws; buttons are appended after
        // any views already in the column, so a second answer adds a second set.
        for (Offer offer : ((MpoBannerResponse) result).getOffers()) {
            Button row = new Button(activity);
            row.setText(offer.getTitle());
            // The open listener gets only the offer's id, not the offer object.
            row.setOnClickListener(new OfferOpenListener(activity, offer.getId()));
            column.addView(row);
        }
    }

    @Override
    public void onFailure(ApiResult result) {
        loader.setVisibility(View.GONE);
        ErrorMessages.showMessage(result.getErrorCode(), result.getErrorMessage(), activity);
    }
}
