package com.telbevio.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.telbevio.sdk.activity.OfferFilterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one filter list: a CheckedTextView (layout offer_filter_item) with the item's name,
 * checked when the item is among the checked ones. The resource argument is unused: the row
 * layout is always offer_filter_item.
 */
public class FilterItemAdapter<T extends Item> extends ArrayAdapter<T> {

    private final List<Object> checked = new ArrayList<Object>();

    public FilterItemAdapter(Context context, OfferFilterActivity activity, int resource, List<T> items) {
        super(context, resource, items);
    }

    public void setChecked(List<?> items) {
        checked.clear();
        if (items != null) {
            checked.addAll(items);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) LayoutInflater.from(getContext()).inflate(
                SdkUtils.getLayoutResource(getContext(), "offer_filter_item"), parent, false);
        T item = getItem(position);
        row.setText(item.name);
        row.setChecked(checked.contains(item));
        return row;
    }
}
