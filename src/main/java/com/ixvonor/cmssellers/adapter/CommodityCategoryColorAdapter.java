/*
 * Shows category color names as selectable boxes with one row highlighted. A tap in NameViewHolder
 * updates the adapter's selectedPosition, tells the optional listener the tapped position, and
 * refreshes the old and new rows. onBindViewHolder then styles each row as selected or plain.
 */
package com.ixvonor.cmssellers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.CategoryColor;
import com.ixvonor.cmssellers.utils.StringHelper;

/**
 * 商品分类颜色选择适配器
 */
public class CommodityCategoryColorAdapter extends BaseRecyclerViewAdapter<CategoryColor> {


    /**
     * Starts at 0, so the first row is drawn as selected before any tap.
     */
    private int selectedPosition;
    private OnRecyclerViewClickListener clickListener;

    public void setOnRecyclerViewClickListener(OnRecyclerViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameViewHolder(layoutInflater.inflate(R.layout.item_search_history, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NameViewHolder) {
            // The name text and its 16sp size are set only when the name is not empty.
            if (StringHelper.isNotEmpty(items.get(position).name)) {
                ((NameViewHolder) holder).tvName.setText(items.get(position).name);
                ((NameViewHolder) holder).tvName.setTextSize(16);
            }
            // The selected row gets the background color on a selected box, and other rows get
            // primary text color on a white box.
            if (selectedPosition == position) {
                ((NameViewHolder) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.background));
                ((NameViewHolder) holder).tvName.setBackgroundResource(R.drawable.ic_screening_boxes_selected);
            } else {
                ((NameViewHolder) holder).tvName.setTextColor(mContext.getResources().getColor(R.color.primary_text));
                ((NameViewHolder) holder).tvName.setBackgroundResource(R.drawable.ic_screening_boxes_white);
            }
        }
    }

    protected CommodityCategoryColorAdapter() {
        super(null);
    }

    protected static class NameViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        private CommodityCategoryColorAdapter adapter;

        public NameViewHolder(View itemView, CommodityCategoryColorAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        /**
         * The old and new rows are both refreshed. For example, with row 0 selected, tapping row 3
         * notifies the listener with 3 and refreshes rows 0 and 3. Tapping the selected row
         * refreshes it twice.
         */
        void onSelect() {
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
