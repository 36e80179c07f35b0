/*
 * Base swipe-enabled RecyclerView adapter that keeps an ordered item list and reports each change
 * with range notifications. Before structural edits it closes open swipe rows through
 * BaseSwipeAdapter, so no row stays swiped open over shifted content. The private offset stays 0,
 * so list indices and adapter positions coincide.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.malinskiy.superrecyclerview.swipe.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerSwipeAdapter<T> extends BaseSwipeAdapter {

    protected final String TAG = getClass().getSimpleName();
    private int offset = 0;
    protected ArrayList<T> items = new ArrayList<T>();
    protected final Context mContext;
    protected final LayoutInflater layoutInflater;

    public BaseRecyclerSwipeAdapter(Context context) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(this.mContext);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // Out-of-range positions, including negative ones, return null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void removeItem(int position) {
        // Only the upper bound is checked, so a negative position reaches ArrayList.remove and
        // throws.
        if (position < items.size()) {
            items.remove(position);
            closeItem(offset + position);
            notifyItemRemoved(offset + position);
        }
    }

    public void clearItems() {
        final int oldSize = items.size();
        if (oldSize > 0) {
            // Passing null to closeAllExcept closes every open swipe row before the rows vanish.
            closeAllExcept(null);
            items.clear();
            notifyItemRangeRemoved(offset, oldSize);
        }
    }

    public void insertItems(List<T> newItems, int position) {
        // A position equal to the size appends. For example, with 3 items and 2 new ones at
        // position 3, rows 3 and 4 are reported inserted. Null or empty lists and positions past
        // the end are ignored.
        if (position <= items.size() && newItems != null && newItems.size() > 0) {
            closeAllExcept(null);
            items.addAll(position, newItems);
            notifyItemRangeInserted(offset + position, newItems.size());
        }
    }

    public void appendItems(List<T> newItems) {
        insertItems(newItems, items.size());
    }
}
