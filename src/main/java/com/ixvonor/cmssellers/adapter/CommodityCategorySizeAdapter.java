/*
 * Shows category size names as selectable boxes with one highlighted row, mirroring the color
 * adapter. A tap in CategorySizeViewHolder updates selectedPosition, informs the optional
 * listener, and refreshes the previous and new rows. onBindViewHolder then chooses
 * white-on-selected or secondary-on-white styling.
 */
package com.ixvonor.cmssellers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.CategorySpec;
import com.ixvonor.cmssellers.utils.StringHelper;

/**
 * 商品分类尺码选择适配器
 */
public class CommodityCategorySizeAdapter extends BaseRecyclerViewAdapter<CategorySpec> {


    /**
     * Starts at 0, so the first size appears selected until the user taps another.
     */
    private int selectedPosition;
    private OnRecyclerViewClickListener clickListener;

    public void setClickListener(OnRecyclerViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategorySizeViewHolder(layoutInflater.inflate(R.layout.item_search_history, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CategorySizeViewHolder) {
            // The text and its 16sp size are applied only for a non-empty name.
            if (StringHelper.isNotEmpty(items.get(position).name)) {
                ((CategorySizeViewHolder) holder).tvName.setText(items.get(position).name);
                ((CategorySizeViewHolder) holder).tvName.setTextSize(16);
            }
            // Compared against the current selectedPosition on every bind, so refreshing a row is
            // enough to redraw its highlight.
            if (selectedPosition == position) {
                ((CategorySizeViewHolder) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.white));
                ((CategorySizeViewHolder) holder).tvName.setBackgroundResource(R.drawable.ic_screening_boxes_selected);
            } else {
                ((CategorySizeViewHolder) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
                ((CategorySizeViewHolder) holder).tvName.setBackgroundResource(R.drawable.ic_screening_boxes_white);
            }
        }
    }

    protected CommodityCategorySizeAdapter() {
        super(null);
    }

    public class CategorySizeViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        /**
         * Holds the adapter passed in explicitly, and select reads and writes that adapter's
         * selectedPosition and listener.
         */
        CommodityCategorySizeAdapter adapter;

        public CategorySizeViewHolder(View itemView, CommodityCategorySizeAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        /**
         * The listener is called before the refresh. For example, with row 1 selected, tapping row
         * 4 reports 4 and then redraws rows 1 and 4.
         */
        void select() {
            int oldPosition = adapter.selectedPosition;
            adapter.selectedPosition = getPosition();
            if (adapter.clickListener != null) {
                adapter.clickListener.onItemClick(getPosition());
            }
            adapter.notifyItemChanged(oldPosition);
            adapter.notifyItemChanged(adapter.selectedPosition);
        }
    }
}
