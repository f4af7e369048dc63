/*
 * Builds offer rows and turns PagedAdapter's next-page calls into page numbers for the listener.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevio.sdk.ui.PendingImageView;

/**
 * Rows of the offers list (layout offer_item: image, title, points), ten offers a page.
 */
public final class OffersAdapter extends PagedAdapter<Offer> {

    private static final int PAGE_SIZE = 10;

    private OfferAdapterListener listener;

    public OffersAdapter(Context context) {
        super(context);
    }

    public void setListener(OfferAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void requestNextPage(int loaded) {
        // With no listener set, nothing is requested, yet PagedAdapter has already marked itself
        // loading, so no other request starts until addPage or setLoading resets the flag.
        if (listener != null) {
            // Integer division gives a zero-based page number: 10 loaded rows ask for page 1, and
            // 20 ask for page 2.
            listener.onLoadPage(loaded / PAGE_SIZE);
        }
    }

    @Override
    protected View createRow(Offer offer, ViewGroup parent) {
        // Layout and view ids are looked up by name at run time. False keeps the row unattached,
        // so the list can place it.
        View row = LayoutInflater.from(context).inflate(SdkUtils.getLayoutResource(context, "offer_item"), parent, false);
        ((TextView) row.findViewById(SdkUtils.getIdResource(context, "offerItemTitle"))).setText(offer.getTitle());
        ((TextView) row.findViewById(SdkUtils.getIdResource(context, "offerItemPoints"))).setText(String.valueOf(offer.getPoints()));
        String[] images = offer.getImageUrls();
        if (images != null && images.length > 0) {
            ((PendingImageView) row.findViewById(SdkUtils.getIdResource(context, "offerItemImage"))).setImgUrl(images[0]);
        }
        return row;
    }
}
