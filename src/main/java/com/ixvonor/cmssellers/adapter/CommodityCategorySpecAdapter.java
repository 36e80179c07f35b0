/*
 * Shows a list of CategorySpec names as single-choice boxes. The adapter keeps the selected index
 * in currentPosition, where -1 means none. Each NameViewHolder reads that index while binding to
 * pick the selected or normal colors and background. It writes the index in onSelect when its view
 * is tapped. onSelect then reports the tapped position to the outside listener and refreshes both
 * the old and the new row, so only one row shows as selected.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.CategorySpec;
import com.ixvonor.cmssellers.utils.StringHelper;

public class CommodityCategorySpecAdapter extends BaseRecyclerViewAdapter<CategorySpec> {
    /**
     * Index of the highlighted row. It starts at -1, so no real position matches until a tap or a
     * setCurrentPosition call.
     */
    private int currentPosition = -1;

    public CommodityCategorySpecAdapter(Context mContext) {
        super(mContext);
    }

    private OnRecyclerViewClickListener onItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the index and refreshes no rows, so callers must trigger a rebind for the
     * highlight to move.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameViewHolder(layoutInflater.inflate(R.layout.item_search_history, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NameViewHolder)
            ((NameViewHolder) holder).bind(getItem(position), position);
    }


    protected static class NameViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        private CommodityCategorySpecAdapter adapter;

        public NameViewHolder(View itemView, CommodityCategorySpecAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        /**
         * Text and size change only when the name is non-empty; with an empty name this view keeps
         * whatever text it held. The highlight is set in both branches: with currentPosition 2,
         * row 2 gets the selected color and background and every other row the plain ones.
         */
        public void bind(CategorySpec item, int position) {
            if (item != null) {
                if (StringHelper.isNotEmpty(item.name)) {
                    tvName.setText(item.name);
                    tvName.setTextSize(16);
                }
                if (adapter.currentPosition == position) {
                    tvName.setTextColor(adapter.mContext.getResources().getColor(R.color.background));
                    tvName.setBackgroundResource(R.drawable.ic_screening_boxes_selected);
                } else {
                    tvName.setTextColor(adapter.mContext.getResources().getColor(R.color.primary_text));
                    tvName.setBackgroundResource(R.drawable.ic_screening_boxes);
                }
            }

        }

        /**
         * Saves the old index before overwriting it so both rows can be redrawn. Tapping row 3
         * while row 1 is selected sets currentPosition to 3, reports 3 to the listener, then
         * refreshes rows 1 and 3.
         */
        void onSelect() {
            int lastPosition = adapter.currentPosition;
            adapter.currentPosition = getLayoutPosition();
            if (adapter.onItemClickListener != null) {
                adapter.onItemClickListener.onItemClick(getLayoutPosition());
            }
            adapter.notifyItemChanged(lastPosition);
            adapter.notifyItemChanged(adapter.currentPosition);
        }
    }
}
