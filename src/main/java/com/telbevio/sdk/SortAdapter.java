package com.telbevio.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.telbevio.sdk.activity.OfferFilterActivity;

import java.util.List;

/**
 * Rows of the sort list. The server sends each sort option twice in a row, descending then
 * ascending, under one label, so one row (layout offer_filter_sort_item) holds two options: its
 * "down" and "up" choice. The chosen option is the only one in the filter's sortOptions.
 */
public final class SortAdapter extends BaseAdapter {

    private final Context context;
    private final OfferFilterActivity activity;
    private final List<SortOption> options;

    public SortAdapter(Context context, OfferFilterActivity activity, int resource, List<SortOption> options) {
        this.context = context;
        this.activity = activity;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size() / 2;
    }

    @Override
    public SortOption getItem(int position) {
        return options.get(position * 2);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    /**
     * The option of a row's down (ascending false) or up choice.
     */
    public SortOption getOption(int position, boolean ascending) {
        return options.get(position * 2 + (ascending ? 1 : 0));
    }

    public boolean isChosen(int position, boolean ascending) {
        List<SortOption> chosen = OfferFilterActivity.getFilterState(activity).getResponse().sortOptions;
        return chosen.contains(getOption(position, ascending));
    }

    /**
     * Makes the option the filter's only sort option and hands the filter on.
     */
    public void choose(int position, boolean ascending) {
        FilterState state = OfferFilterActivity.getFilterState(activity);
        state.getResponse().sortOptions.clear();
        state.getResponse().sortOptions.add(getOption(position, ascending));
        FilterCheckListener.publish(activity);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(
                SdkUtils.getLayoutResource(context, "offer_filter_sort_item"), parent, false);
        ((TextView) row.findViewById(SdkUtils.getIdResource(context, "offerFilterSortGroup")))
                .setText(getItem(position).label);
        ((CheckedTextView) row.findViewById(SdkUtils.getIdResource(context, "offerFilterSortDown")))
                .setChecked(isChosen(position, false));
        ((CheckedTextView) row.findViewById(SdkUtils.getIdResource(context, "offerFilterSortUp")))
                .setChecked(isChosen(position, true));
        return row;
    }
}
