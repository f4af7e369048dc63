/*
 * Feeds the rewards list one page at a time. When PagedAdapter calls requestNextPage with the
 * number already loaded, that number goes as an offset to the load listener the screen set. Each
 * row shows a reward's title, points and image URL.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevio.sdk.ui.PendingImageView;

/**
 * Rows of the user's rewards (layout reward_item: image, title, points), seven a page.
 */
public final class RewardsAdapter extends PagedAdapter<CardEvent> {

    public static final int PAGE_SIZE = 7;

    private RewardsLoadListener loadListener;

    public RewardsAdapter(Context context) {
        super(context);
    }

    public void setLoadListener(RewardsLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    protected void requestNextPage(int loaded) {
        // With no load listener set, no further page is ever asked for.
        if (loadListener != null) {
            loadListener.onLoadMore(loaded);
        }
    }

    @Override
    protected View createRow(CardEvent reward, ViewGroup parent) {
        // The layout and view ids are looked up by name through SdkUtils for every row built.
        View row = LayoutInflater.from(context).inflate(SdkUtils.getLayoutResource(context, "reward_item"), parent, false);
        ((TextView) row.findViewById(SdkUtils.getIdResource(context, "rewardItemTitle"))).setText(reward.getTitle());
        ((TextView) row.findViewById(SdkUtils.getIdResource(context, "rewardItemPoints"))).setText(String.valueOf(reward.getPoints()));
        ((PendingImageView) row.findViewById(SdkUtils.getIdResource(context, "rewardItemImage"))).setImgUrl(reward.getImageUrl());
        return row;
    }
}
