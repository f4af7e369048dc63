/*
 * Fills a single-reward screen's coupon view from the server's answer and starts its countdown.
 * The result is cast to CardEvent and its fields go one by one into the fragment's CuponF. The
 * valid-until value is then stored on the fragment, and message 10 goes to the fragment's handler.
 * Both outcomes first dismiss the progress dialog.
 */
package com.telbevio.sdk;

import android.app.Dialog;
import android.content.Context;

import com.telbevio.sdk.fragment.SingleRewardFragment;
import com.telbevio.sdk.ui.CuponF;

/**
 * Answer to the coupon request ("gcn"): fills the coupon and starts its validity countdown
 * (message 10); an error, such as an unknown coupon, is shown.
 */
public final class RewardResponseListener implements RequestCallback {

    private final SingleRewardFragment fragment;
    private final Context context;
    private final Dialog dialog;

    public RewardResponseListener(SingleRewardFragment fragment, Context context, Dialog dialog) {
        this.fragment = fragment;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(ApiResult result) {
        dialog.dismiss();
        // The cast assumes a successful answer is a CardEvent; any other type throws
        // ClassCastException.
        CardEvent coupon = (CardEvent) result;
        CuponF cupon = SingleRewardFragment.getCupon(fragment);
        cupon.bindViews(context);
        cupon.setImages(new String[] { coupon.getImageUrl() });
        cupon.getDiscount().setOffer(coupon.getDiscount(), null, null, null, null);
        cupon.setTitle(coupon.getTitle());
        cupon.setDescription(coupon.getInfo());
        cupon.setPoints(String.valueOf(coupon.getPoints()));
        cupon.setQRImageUrl(coupon.getQrUrl());
        cupon.setCodeAndPin(coupon.getCode(), coupon.getPin());
        // The end time is stored before message 10 is queued, so the handler already has it when
        // it handles the message.
        SingleRewardFragment.setListener(fragment, coupon.getValidUntil());
        SingleRewardFragment.getHandler(fragment).sendEmptyMessage(10);
    }

    @Override
    public final void onFailure(ApiResult result) {
        dialog.dismiss();
        SdkUtils.buildErrorDialog(context, result).show();
    }
}
