/*
 * Base RecyclerView adapter that holds an ordered item list plus the context and inflater for
 * subclasses. Every mutation edits the list first and then sends the matching fine-grained
 * notification, so the RecyclerView animates only the affected rows.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.ixvonor.cmssellers.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final String TAG = getClass().getSimpleName();

    /**
     * Starts as an empty list, so the null checks below only matter if a subclass assigns null.
     */
    protected ArrayList<T> items = new ArrayList<T>();

    protected final Context mContext;
    protected final LayoutInflater layoutInflater;

    public BaseRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Returns the live list, not a copy, so edits made through it send no notifications.
     */
    public List<T> getItems() {
        return items;
    }

    /**
     * Final, so getItemCount always reflects the real list size.
     */
    public final int getDataSize() {
        return items == null ? 0 : items.size();
    }

    /**
     * Gives the same result as getItem. Out-of-range positions yield null.
     */
    public T getItemOrNull(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }
    
    @Override
    public int getItemCount() {
        return getDataSize();
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void removeItem(int position) {
        // Only the upper bound is checked, so a negative position makes ArrayList.remove throw.
        if (position < items.size()) {
            LogUtils.d(TAG, "removeItem --> position" + position);
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void insertItem(T item, int position) {
        // A position equal to the size appends, which is how addItem works. Larger positions are
        // ignored.
        if (position <= items.size()) {
            items.add(position, item);
            notifyItemInserted(position);
        }
    }

    public void addItem(T item) {
        insertItem(item, items.size());
    }

    /**
     * The size is captured before clearing, because the range notification needs the old count.
     * For example, 5 items report rows 0 to 4 removed.
     */
    public void clearItems() {
        final int oldSize = items.size();
        if (oldSize > 0) {
            items.clear();
            notifyItemRangeRemoved(0, oldSize);
        }
    }

    public void insertItems(List<T> newItems, int position) {
        // Null or empty lists and positions past the end are ignored. For example, 2 items
        // inserted at position 1 of 4 report rows 1 and 2 inserted.
        if (position <= items.size() && newItems != null && newItems.size() > 0) {
            items.addAll(position, newItems);
            notifyItemRangeInserted(position, newItems.size());
        }
    }

    public void appendItems(List<T> newItems) {
        insertItems(newItems, items.size());
    }
}
