package com.telbevio.sdk;

/**
 * The ad switches the server sends under "ad": ads at all ("sh"), the forced full-screen flyer
 * ("bfsh"), the external promo ad ("admp") and advertiser reports ("sadc").
 */
public class AdSession {

    private boolean showAds = true;
    private boolean showBigFullscreen;
    private boolean showMpAd;
    private boolean showSadc;

    public final void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public final void setShowBigFullscreen(boolean showBigFullscreen) {
        this.showBigFullscreen = showBigFullscreen;
    }

    public final void setShowMpAd(boolean showMpAd) {
        this.showMpAd = showMpAd;
    }

    public final void setShowSadc(boolean showSadc) {
        this.showSadc = showSadc;
    }

    public final boolean isAdsEnabled() {
        return showAds;
    }

    public final boolean isFlyerForced() {
        return showBigFullscreen;
    }

    public final boolean isPromoEnabled() {
        return showMpAd;
    }

    public final boolean isAdvReportEnabled() {
        return showSadc;
    }
}
