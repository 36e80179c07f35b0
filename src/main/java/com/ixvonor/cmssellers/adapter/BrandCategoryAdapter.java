/*
 * Shows one brand category as a header row followed by selectable brand chips. The list is capped
 * at a fixed row count until the header arrow expands it. Selection lives in each Brand's isCheck
 * flag: the chip holder flips it, refreshes that row and reports the position to an optional
 * listener. hasCheckedItem, getCheckedItems and reset read or clear these flags across all items.
 * The expanded flag drives both getItemCount and the header arrow, so setExpanded and reset call
 * notifyDataSetChanged after changing it.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.model.BrandListModel;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.utils.ViewHelper;

import java.util.ArrayList;

public class BrandCategoryAdapter extends BaseMultipleItemAdapter<BrandListModel.Brand> {
    private String title;
    private boolean expanded = false;
    private int itemMargin;
    private RecyclerViewListener listener;

    public BrandCategoryAdapter(Context context, String title) {
        super(context);
        this.title = title;
        // One header row and no bottom row, which is why onCreateBottomView can return null.
        headerCount = 1;
        bottomCount = 0;
        // The 4dp margin is converted to pixels once and then applied to all four sides of every
        // chip.
        itemMargin = Utils.dip2px(context, 4.0F);
    }

    public void setListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // collapsed: show at most 7 entries
        return getDataSize() == 0 ? 0 : super.getItemCount() > 7 ? (expanded ? super.getItemCount() : 7) : super.getItemCount();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    public boolean hasCheckedItem() {
        for (BrandListModel.Brand brand : items) {
            if (brand.isCheck) {
                return true;
            }
        }
        return false;
    }

    public boolean hasManyItems() {
        // Counts data items only, not the header row that the base count in getItemCount may
        // include.
        return getDataSize() >= 7;
    }

    public ArrayList<BrandListModel.Brand> getCheckedItems() {
        ArrayList<BrandListModel.Brand> brands = new ArrayList<>();
        for (BrandListModel.Brand brand : items) {
            if (brand.isCheck) {
                brands.add(brand);
            }
        }
        return brands;
    }

    /**
     * Unchecks every brand and collapses the list, then refreshes once, and only if something
     * actually changed.
     */
    public void reset() {
        boolean notify = false;
        for (BrandListModel.Brand brand : items) {
            if (brand.isCheck) {
                brand.isCheck = false;
                notify = true;
            }
        }
        if (expanded) {
            expanded = false;
            notify = true;
        }
        if (notify) notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_brand_category_header, parent, false);
        return new BrandCategoryHeadHolder(view, this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_sub_view, parent, false);
        return new BrandCategoryHolder(view, this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are dispatched by holder type. Chip rows bind a brand, and the header binds the
        // title and the current expanded state.
        if (holder instanceof BrandCategoryHolder) {
            BrandCategoryHolder holder1 = (BrandCategoryHolder) holder;
            final BrandListModel.Brand item = getItem(position);
            holder1.bind(item, position);
        } else if (holder instanceof BrandCategoryHeadHolder) {
            BrandCategoryHeadHolder holder1 = (BrandCategoryHeadHolder) holder;
            holder1.bind(title, expanded);
        }
    }

    static class BrandCategoryHeadHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView arrowView;
        BrandCategoryAdapter adapter;

        public BrandCategoryHeadHolder(View view, BrandCategoryAdapter adapter) {
            super(view);
            ButterKnife.inject(this, view);
            this.adapter = adapter;
        }

        /**
         * Reads the adapter's current flag at click time, so each click flips whatever state is
         * shown.
         */
        void toggleExpanded() {
            adapter.setExpanded(!adapter.expanded);
        }

        public void bind(String title, boolean expanded) {
            titleView.setText(title);
            // The arrow drawable sits on the right of the text, pointing up when expanded and down
            // when collapsed.
            arrowView.setCompoundDrawablesWithIntrinsicBounds(0, 0, expanded ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down, 0);
            ViewHelper.setViewGoneOrVisible(arrowView,!adapter.hasManyItems());
        }
    }

    static class BrandCategoryHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        BrandCategoryAdapter adapter;

        public BrandCategoryHolder(View view, BrandCategoryAdapter adapter) {
            super(view);
            ButterKnife.inject(this, view);
            this.adapter = adapter;
        }

        public void bind(BrandListModel.Brand item, int position) {
            Resources resources = adapter.mContext.getResources();
            // Both branches set the color and the background, so a recycled chip never keeps its
            // previous selection look.
            if (item.isCheck) {
                nameView.setTextColor(resources.getColor(R.color.accent));
                nameView.setBackgroundResource(R.drawable.shape_background_category);
            } else {
                nameView.setTextColor(resources.getColor(R.color.primary_text));
                nameView.setBackgroundResource(R.drawable.shape_backgroud_category_normal);
            }
            nameView.setText(item.brandName);
            ((RecyclerView.LayoutParams) nameView.getLayoutParams()).setMargins(adapter.itemMargin, adapter.itemMargin, adapter.itemMargin, adapter.itemMargin);
        }

        void toggleChecked() {
            // Uses the layout position at click time rather than the position from bind. That same
            // index is used to fetch the brand, refresh its row and notify the listener.
            int position = getLayoutPosition();
            BrandListModel.Brand brand = adapter.getItem(position);
            brand.isCheck = !brand.isCheck;
            adapter.notifyItemChanged(position);
            RecyclerViewListener listener = adapter.listener;
            if (listener != null) {
                listener.onCountChanged(position);
            }
        }
    }
}
