package com.telbevio.sdk;

/**
 * Told by CuponF how the load of its custom coupon image ended.
 */
public interface CouponImageCallback {

    public void onCouponImage(boolean loaded);
}
