/*
 * Base ListView adapter that keeps a replaceable list plus the context and inflater for subclasses
 * to build rows with. A null list reads as empty.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseAbstractAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final LayoutInflater layoutInflater;

    protected List<T> items;

    public BaseAbstractAdapter(Context mContext) {
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Replaces the whole list and refreshes every row. The list is stored as given, not copied.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when items move.
        return position;
    }
}
