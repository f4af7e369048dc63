package com.telbevio.sdk;

import com.telbevio.sdk.fragment.ZeeGalleryFragment;

/**
 * Answer to the banner request: the gallery shows the banners at the fragment's banner size.
 */
public final class GalleryRefreshListener implements RequestCallback {

    private final ZeeGalleryFragment fragment;

    public GalleryRefreshListener(ZeeGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResult result) {
        if (fragment.getActivity() != null) {
            ZeeGalleryFragment.showBanners(fragment, ((OrderBannerResponse) result).getBanners(),
                    ZeeGalleryFragment.getScreenSize(fragment), ZeeGalleryFragment.getBannerHeight(fragment));
        }
    }

    @Override
    public void onFailure(ApiResult result) {
    }
}
