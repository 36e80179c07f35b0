/*
 * Shows first-level categories in a RecyclerView with one highlighted row. selectedPosition is
 * held by the adapter and read by every holder. It changes either on a tap, through select, which
 * also reports the position to clickListener, or through selectParent matching a category id. Both
 * paths then rebind all rows, so the old row and the new row both recolor.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.Classify;
import com.ixvonor.cmssellers.utils.StringHelper;

/**
 * classify first level adapter
 */
public class ClassifyFirstAdapter extends BaseRecyclerViewAdapter<Classify> {
    public ClassifyFirstAdapter(Context context) {
        super(context);
    }

    public static class ClassifyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ClassifyFirstAdapter adapter;

        public ClassifyViewHolder(View itemView, ClassifyFirstAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        /**
         * The name is set only when it is non-empty, so a recycled row keeps its previous text for
         * an empty name, while the colors are always reset. A null item leaves the row untouched.
         */
        private void bindItem(Classify classify, int position) {
            if (classify != null) {
                if (StringHelper.isNotEmpty(classify.categoryName)) {
                    nameView.setText(classify.categoryName);
                }

                if (position == adapter.selectedPosition) {
                    nameView.setTextColor(adapter.mContext.getResources().getColor(R.color.accent));
                    nameView.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.white));
                } else {
                    nameView.setTextColor(adapter.mContext.getResources().getColor(R.color.primary_text));
                    nameView.setBackgroundColor(adapter.mContext.getResources().getColor(R.color.background));
                }
            }
        }

        /**
         * Example: tapping row 3 stores 3, rebinds every row and calls onItemClick(3).
         */
        void select() {
            adapter.selectedPosition = getLayoutPosition();
            adapter.notifyDataSetChanged();
            if (adapter.clickListener != null) {
                adapter.clickListener.onItemClick(getLayoutPosition());
            }
        }

    }

    /**
     * Starts at 0, so the first row is highlighted before any tap or selectParent call.
     */
    private int selectedPosition = 0;
    private String parentId;
    private OnRecyclerViewClickListener clickListener;

    /**
     * The loop stops at the first match. If nothing matches, the old selection stays but the list
     * is still refreshed. A null categoryId fails on the first comparison when the list is
     * non-empty.
     */
    public void selectParent(String categoryId) {
        parentId = categoryId;
        for (int i = 0; i < items.size(); i++) {
            if (categoryId.equals(items.get(i).categoryId)) {
                selectedPosition = i;
                break;
            }
        }

        notifyDataSetChanged();
    }

    public void setClickListener(OnRecyclerViewClickListener listener) {
        clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each holder is given this adapter so that select and bindItem can reach
        // selectedPosition, the context and the listener.
        return new ClassifyViewHolder(layoutInflater.inflate(R.layout.item_classify_first_view, viewGroup, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Holders of any other type are left unbound.
        if (viewHolder instanceof ClassifyViewHolder) {
            Classify item = getItem(i);
            ((ClassifyViewHolder) viewHolder).bindItem(item, i);
        }
    }
}
