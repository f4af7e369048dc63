package com.telbevio.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List rows that come page by page: when the last row is shown and more may come, the next page
 * is asked for once (requestNextPage), until addPage says there is no more.
 */
public abstract class PagedAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final List<T> items = new ArrayList<T>();
    private boolean loading;
    private boolean hasMore = true;

    protected PagedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Asks for the page after the rows loaded so far.
     */
    protected abstract void requestNextPage(int loaded);

    protected abstract View createRow(T item, ViewGroup parent);

    public void addPage(List<T> page, boolean hasMore) {
        if (page != null) {
            items.addAll(page);
        }
        this.hasMore = hasMore;
        loading = false;
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        hasMore = true;
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (position == items.size() - 1 && hasMore && !loading) {
            loading = true;
            requestNextPage(items.size());
        }
        return createRow(items.get(position), parent);
    }
}
