/*
 * Lays out a RecyclerView list as header rows, data rows and trailing rows, and builds each row's
 * holder through overridable hooks. getItemViewType maps a position to one of the three kinds,
 * takes that kind's view type from the first type field that is set, and records type-to-kind in
 * typeKinds. onCreateViewHolder receives only the view type, so it reads that record back to
 * choose which hook chain to run. The data list items belongs to the superclass, and every change
 * here ends in notifyDataSetChanged because the header and trailing rows appear and disappear with
 * the data.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with three kinds of rows: headerCount header rows, then one row per data
 * item, then the trailing rows (bottomCount + footerCount + spaceCount). With no data the list is
 * empty, so callers can show their own empty view when getItemCount() is 0.
 * <p>
 * getItem/getItemOrNull take an adapter position and skip the header rows; getDataItem takes a
 * data index.
 * <p>
 * Subclasses build their rows through one of the hook families below; for each kind of row the
 * first hook that returns a holder is used. The view type of each kind may be chosen by the
 * subclass through the type fields; otherwise the ITEM_TYPE ordinals are used.
 */
public abstract class BaseMultipleItemAdapter<T> extends BaseRecyclerViewAdapter<T> {

    /**
     * Ordinals 0, 1 and 2 serve as the default view types of the three kinds and as the kind
     * values stored in typeKinds.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_BOTTOM
    }

    /**
     * Marks a type field as not chosen, and is the default typeKinds.get returns when no kind has
     * been recorded for a type.
     */
    private static final int UNSET = -1;

    protected final LayoutInflater mInflater;

    /** number of header rows in front of the data */
    protected int headerCount = 0;
    /** numbers of trailing rows after the data; they add up */
    protected int bottomCount = 0;
    protected int footerCount = 0;
    protected int spaceCount = 0;

    /** view type of the header rows */
    protected int headerViewType = UNSET;
    /**
     * Checked before headerViewType; the first of the two that is not UNSET becomes the header
     * type.
     */
    protected int typeHeader = UNSET;
    /** view type of the data rows */
    protected int itemType = UNSET;
    /**
     * For data rows the order of precedence is itemType, itemViewType, typeItem, viewType; the
     * first one not UNSET wins.
     */
    protected int itemViewType = UNSET;
    protected int typeItem = UNSET;
    protected int viewType = UNSET;
    /** view type of the trailing rows */
    protected int spaceType = UNSET;
    /** view type of an empty-state row (createEmptyViewHolder) */
    protected int emptyViewType = UNSET;

    /** view type -> ITEM_TYPE ordinal, filled as types are handed out */
    private final SparseIntArray typeKinds = new SparseIntArray();

    /**
     * Reuses the superclass's layoutInflater rather than creating a new one.
     */
    public BaseMultipleItemAdapter(Context context) {
        super(context);
        this.mInflater = layoutInflater;
    }

    /**
     * Returns the first value that is not UNSET, else def. For example, with itemType UNSET and
     * itemViewType 7 the content type is 7; with all four UNSET it is ordinal 1.
     */
    private static int firstSet(int def, int... values) {
        for (int value : values) {
            if (value != UNSET) {
                return value;
            }
        }
        return def;
    }

    protected int getHeaderType() {
        return firstSet(ITEM_TYPE.ITEM_TYPE_HEADER.ordinal(), typeHeader, headerViewType);
    }

    protected int getContentType() {
        return firstSet(ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal(), itemType, itemViewType, typeItem, viewType);
    }

    protected int getBottomType() {
        return firstSet(ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal(), spaceType);
    }

    /**
     * The three trailing counts are added together, so 1 bottom row, 0 footers and 1 space row
     * give 2 trailing rows, all of bottom kind.
     */
    protected int getTrailingCount() {
        return bottomCount + footerCount + spaceCount;
    }

    @Override
    public int getItemCount() {
        int dataSize = getDataSize();
        // Headers and trailing rows count only when there is data. For example, 1 header, 5 items
        // and 2 trailing rows give 8, but 0 items give 0.
        return dataSize == 0 ? 0 : headerCount + dataSize + getTrailingCount();
    }

    @Override
    public int getItemViewType(int position) {
        ITEM_TYPE kind;
        int type;
        // With 1 header and 5 items, position 0 is a header, positions 1 to 5 are data, and
        // positions 6 and up are trailing rows.
        if (position < headerCount) {
            kind = ITEM_TYPE.ITEM_TYPE_HEADER;
            type = getHeaderType();
        } else if (position < headerCount + getDataSize()) {
            kind = ITEM_TYPE.ITEM_TYPE_CONTENT;
            type = getContentType();
        } else {
            kind = ITEM_TYPE.ITEM_TYPE_BOTTOM;
            type = getBottomType();
        }
        // Records the kind for onCreateViewHolder. If two kinds return the same view type, the
        // kind put last decides which hooks build later holders of that type.
        typeKinds.put(type, kind.ordinal());
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // When no kind is recorded yet, the type is compared with the current content, bottom and
        // empty types, in that order; any other type is built as a header.
        int kind = typeKinds.get(type, UNSET);
        if (kind == UNSET) {
            if (type == getContentType()) {
                kind = ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
            } else if (type == getBottomType()) {
                kind = ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal();
            } else if (type == emptyViewType) {
                return createEmptyViewHolder(parent);
            } else {
                kind = ITEM_TYPE.ITEM_TYPE_HEADER.ordinal();
            }
        }
        // Within a kind the hooks are tried in the order shown; if none returns a holder, null is
        // returned.
        RecyclerView.ViewHolder holder;
        if (kind == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal()) {
            holder = onCreateHeaderView(parent);
            if (holder == null) holder = createHeaderViewHolder(parent);
            if (holder == null) holder = onCreateHeadHolder(parent);
            if (holder == null) holder = onCreateHeaderViewHolder(parent);
        } else if (kind == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal()) {
            holder = onCreateContentView(parent);
            if (holder == null) holder = createItemViewHolder(parent);
            if (holder == null) holder = createChildViewHolder(parent);
            if (holder == null) holder = onCreateItemHolder(parent);
            if (holder == null) holder = onCreateItemViewHolder(parent);
            if (holder == null) holder = onCreateViewHolder(parent);
        } else {
            holder = onCreateBottomView(parent);
            if (holder == null) holder = createFooterViewHolder(parent);
            if (holder == null) holder = createSpaceViewHolder(parent);
            if (holder == null) holder = onCreateExtraHolder(parent);
            if (holder == null) holder = onCreateFooterViewHolder(parent);
        }
        return holder;
    }

    // ---- hooks: header rows ----

    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder onCreateHeadHolder(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    // ---- hooks: data rows ----

    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return null;
    }

    // ---- hooks: trailing rows ----

    public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder createSpaceViewHolder(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder onCreateExtraHolder(ViewGroup parent) {
        return null;
    }

    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    // ---- hook: empty-state row ----

    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        return null;
    }

    // ---- data ----

    /**
     * The data item shown at an adapter position (header rows skipped), or null for header and
     * trailing rows.
     */
    @Override
    public T getItem(int position) {
        // Converts a position to a data index. For example, with 2 headers, position 1 gives index
        // -1 and so null, and position 2 gives item 0.
        return getDataItem(position - headerCount);
    }

    @Override
    public T getItemOrNull(int position) {
        return getItem(position);
    }

    /**
     * The data item at a data index, or null when out of range.
     */
    public T getDataItem(int index) {
        // Any index outside 0 to size-1 yields null instead of throwing.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /**
     * Header and trailing rows come and go with the data, so the whole list is redrawn.
     */
    @Override
    public void clearItems() {
        clearData();
    }

    /**
     * position is a data index (0..size); the whole list is redrawn, as the header and trailing
     * rows shift with the data.
     */
    @Override
    public void insertItems(List<T> newItems, int position) {
        // A position equal to the size appends at the end. A null or empty list, or a position
        // beyond the size, changes nothing and causes no redraw.
        if (position <= items.size() && newItems != null && newItems.size() > 0) {
            items.addAll(position, newItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends at the end; null or empty input is ignored.
     */
    public void addData(List<T> data) {
        if (data != null && data.size() > 0) {
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Same as addData.
     */
    public void appendData(List<T> data) {
        addData(data);
    }

    /**
     * Empties the data, which also removes the header and trailing rows, since getItemCount then
     * returns 0.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }
}
