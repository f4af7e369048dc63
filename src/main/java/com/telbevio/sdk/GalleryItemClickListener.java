/*
 * Turns a tap on a gallery position into an ACTION_VIEW intent for that banner's link, started
 * through SdkUtils.startIntentSafely.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.telbevio.sdk.fragment.ZeeGalleryFragment;

/**
 * Tap on a banner: opens the banner's link.
 */
public final class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    private final ZeeGalleryFragment fragment;
    private final Context context;

    public GalleryItemClickListener(ZeeGalleryFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The banner is looked up by position in the fragment's adapter, the one the gallery
        // shows.
        CardData banner = ZeeGalleryFragment.getAdapter(fragment).getItem(position);
        // A banner without a link ignores the tap.
        if (banner.getLink() != null) {
            SdkUtils.startIntentSafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getLink())), null);
        }
    }
}
