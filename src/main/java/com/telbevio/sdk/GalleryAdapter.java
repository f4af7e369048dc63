/*
 * Keeps its own copy of the banner list and the size to show them at. Each row is a white,
 * bottom-centred title TextView with 8-pixel padding, sized to that width and height.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banners of the entry screen's gallery, each shown at the gallery's size with its title over the
 * default banner.
 */
public final class GalleryAdapter extends BaseAdapter {

    private final Context context;
    private final List<CardData> banners = new ArrayList<CardData>();
    private int width;
    private int height;

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public void setBanners(List banners, int width, int height) {
        this.banners.clear();
        // The references are copied into the adapter's own list, so later changes to the caller's
        // list don't reach the gallery until setBanners runs again; the raw List is taken as
        // CardData unchecked.
        this.banners.addAll(banners);
        this.width = width;
        this.height = height;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public CardData getItem(int position) {
        return banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the banners' own ids, not their positions.
        return banners.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; anything else is replaced by a fresh one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Layout params are set on every call because setBanners may have changed the size since
        // the view was made.
        view.setLayoutParams(new Gallery.LayoutParams(width, height));
        view.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        view.setPadding(8, 8, 8, 8);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
