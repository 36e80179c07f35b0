/*
 * Draws a vertical tracking timeline of ExpressInfo steps, one row per step, each showing the
 * step's context and ftime. The holder picks connector visibility, icon and title color from the
 * row's place in the list. The first row is marked with the focus icon, and lines join consecutive
 * rows.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.ExpressInfo;

/**
 * ExpressDetailAdapter
 */
public class ExpressDetailAdapter extends BaseRecyclerViewAdapter<ExpressInfo> {

    /**
     * ExpressDetailAdapter Constructor
     *
     * @param context Context entry
     */
    public ExpressDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpressDetailItemViewHolder(layoutInflater.inflate(
                R.layout.item_express_detail_view, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExpressDetailItemViewHolder) {
            ((ExpressDetailItemViewHolder) holder).bind(getItem(position));
        }
    }

    /**
     * ExpressDetailItemViewHolder
     */
    public static class ExpressDetailItemViewHolder extends RecyclerView.ViewHolder {
        TextView startLineView;
        ImageView stepStatusIcon;
        TextView endLineView;
        TextView lineView;
        TextView titleView;
        TextView timeView;

        /**
         * Gives the static holder the item count and context that binding needs.
         */
        ExpressDetailAdapter adapter;

        ExpressDetailItemViewHolder(View itemView, ExpressDetailAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        public void bind(ExpressInfo model) {
            // The first row hides startLineView and lineView and uses the focus icon and primary
            // text color.
            if (getLayoutPosition() == 0) {
                lineView.setVisibility(View.INVISIBLE);
                // A single row takes this branch rather than the last-row one, so both connector
                // lines are hidden. With three steps, row 0 shows only endLineView.
                if (adapter.getItemCount() == 1) {
                    startLineView.setVisibility(View.INVISIBLE);
                    endLineView.setVisibility(View.INVISIBLE);
                } else {
                    startLineView.setVisibility(View.INVISIBLE);
                    endLineView.setVisibility(View.VISIBLE);
                }

                stepStatusIcon.setImageResource(R.drawable.ic_express_focus);
                titleView.setTextColor(adapter.mContext.getResources().getColor(R.color.primary_text));
            } else if (getLayoutPosition() == adapter.getItemCount() - 1) {
                // The last row keeps startLineView and lineView but hides endLineView, which ends
                // the timeline. Middle rows show all three lines.
                lineView.setVisibility(View.VISIBLE);
                startLineView.setVisibility(View.VISIBLE);
                endLineView.setVisibility(View.INVISIBLE);

                stepStatusIcon.setImageResource(R.drawable.ic_express_normal);
                titleView.setTextColor(adapter.mContext.getResources().getColor(R.color.secondary_text));
            } else {
                lineView.setVisibility(View.VISIBLE);
                startLineView.setVisibility(View.VISIBLE);
                endLineView.setVisibility(View.VISIBLE);

                stepStatusIcon.setImageResource(R.drawable.ic_express_normal);
                titleView.setTextColor(adapter.mContext.getResources().getColor(R.color.secondary_text));
            }

            titleView.setText(model.context);
            timeView.setText(model.ftime);
        }
    }
}
