package com.telbevio.sdk;

import android.view.View;

import com.telbevio.sdk.ui.CuponF;

/**
 * Tap on a coupon's QR image: hands its URL to the coupon's CuponQrListener, if one is set.
 */
public final class QrClickListener implements View.OnClickListener {

    private final CuponF cupon;

    public QrClickListener(CuponF cupon) {
        this.cupon = cupon;
    }

    @Override
    public final void onClick(View view) {
        CuponQrListener listener = CuponF.getQrClickListener(cupon);
        if (listener != null) {
            listener.showQrCode(CuponF.getQrImage(cupon).getImgUrl());
        }
    }
}
