/*
 * Fills the featured-rewards strip from the server's answer. On success it hides the progress
 * view, empties the strip, and adds one Button per offer, each with the offer title, the
 * fragment's title colour and its own OfferOpenListener. On failure it only hides the progress
 * view.
 */
package com.telbevio.sdk;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.telbevio.sdk.fragment.FeaturedRewardsFragment;

/**
 * Answer to the featured rewards request: one button per offer in the strip, in the fragment's
 * title colour; a tap opens the offer.
 */
public final class OffersRequestListener implements RequestCallback {

    private final FeaturedRewardsFragment fragment;
    private final FragmentActivity activity;

    public OffersRequestListener(FeaturedRewardsFragment fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResult result) {
        FeaturedRewardsFragment.getProgress(fragment).setVisibility(View.GONE);
        // Clearing first keeps a repeated answer from leaving duplicate buttons behind.
        FeaturedRewardsFragment.getOffersSlider(fragment).removeAllViews();
        // The result must be a BannerSizeResponse, and its offers keep their server order in the
        // strip.
        for (Offer offer : ((BannerSizeResponse) result).getOffers()) {
            Button item = new Button(activity);
            item.setText(offer.getTitle());
            item.setTextColor(FeaturedRewardsFragment.getOfferTitleColor(fragment));
            // Each button gets its own listener bound to its offer's id, with the activity as the
            // context that starts SingleOfferActivity.
            item.setOnClickListener(new OfferOpenListener(activity, offer.getId()));
            FeaturedRewardsFragment.getOffersSlider(fragment).addView(item);
        }
    }

    @Override
    public void onFailure(ApiResult result) {
        // Any buttons already in the strip stay as they were.
        FeaturedRewardsFragment.getProgress(fragment).setVisibility(View.GONE);
    }
}
