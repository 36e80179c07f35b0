/*
 * A RecyclerView adapter for attendance rows that inflates item_attend_info for every row. Binding
 * delegates to the holder, which empties the row's SKU container and puts one freshly inflated
 * item_attend_sku text view into it. The row count comes from the String list kept by
 * BaseRecyclerViewAdapter, and the holder reaches the adapter's context through the reference it
 * stores at construction.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

/**
 * 出勤信息 Adapter
 */
public class AttendInfoAdapter extends BaseRecyclerViewAdapter<String> {

    public AttendInfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_attend_info, parent, false);
        return new AttendInfoHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only AttendInfoHolder rows are bound. Any other holder type passes through untouched.
        if (holder instanceof AttendInfoHolder) {
            AttendInfoHolder holder1 = (AttendInfoHolder) holder;
            holder1.addSkuView(position);
        }
    }

    public static class AttendInfoHolder extends RecyclerView.ViewHolder {
        TextView attendTimeView;
        LinearLayout attendSkuLayout;

        private final AttendInfoAdapter adapter;

        /**
         * The adapter reference exists so addSkuView can inflate with the adapter's context.
         * Injection fills attendTimeView and attendSkuLayout before the holder is used.
         */
        public AttendInfoHolder(View itemView, AttendInfoAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        /**
         * 设置sku信息
         */
        public void addSkuView(int position) {
            // Inflating with a null parent gives the SKU view no layout params from a parent.
            // addView then supplies the container's default params.
            TextView skuView = (TextView) View.inflate(adapter.mContext, R.layout.item_attend_sku, null);
            // Holders are recycled, so the old SKU view is removed before the new one is added.
            // Without this, each rebind would stack one more view in the same row.
            attendSkuLayout.removeAllViews();
            attendSkuLayout.addView(skuView);
        }
    }
}
