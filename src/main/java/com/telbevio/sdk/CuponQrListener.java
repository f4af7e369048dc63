package com.telbevio.sdk;

/**
 * Told by CuponF when its QR image is tapped.
 */
public interface CuponQrListener {

    public void showQrCode(String url);
}
