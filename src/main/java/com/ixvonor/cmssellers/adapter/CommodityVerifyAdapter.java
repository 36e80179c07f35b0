/*
 * Shows each spec as a row with its joined column values, activity price and activity stock.
 * onCreateViewHolder inflates a row and gives the holder a reference back to the adapter.
 * onBindViewHolder passes only the position, and the holder reads both the item and the context
 * from that adapter.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.commodity.CommoditySpec;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;

/**
 * 商品审核列表中商品规格的 Adapter。
 */
public class CommodityVerifyAdapter extends BaseRecyclerViewAdapter<CommoditySpec> {

    public CommodityVerifyAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = layoutInflater.inflate(R.layout.item_commodity_verify_list, parent, false);
        return new CommodityVerfyHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof CommodityVerfyHolder) {
            CommodityVerfyHolder verfyHolder = (CommodityVerfyHolder) holder;
            verfyHolder.bind(position);
        }
    }

    public static class CommodityVerfyHolder extends RecyclerView.ViewHolder {

        private final CommodityVerifyAdapter adapter;
        /**
         * Reassigned on every bind to the item at the bound position.
         */
        private CommoditySpec spec;

        TextView tvSpecDetail;
        TextView tvPrice;
        TextView tvStock;

        public CommodityVerfyHolder(View itemView, CommodityVerifyAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        /**
         * When getItemOrNull yields null, the row keeps whatever text it showed before.
         */
        public void bind(int position) {
            spec = adapter.getItemOrNull(position);
            if (spec != null) {
                String specDetail = "";
                // Params are joined with no separator, so "Red" then "XL" give "RedXL".
                for (SpecColumn column : spec.specColumnValues) {
                    specDetail = specDetail.concat(column.getParam());
                }
                tvSpecDetail.setText(specDetail);
                // The price is formatted with the tip_money_format string resource.
                tvPrice.setText(String.format(adapter.mContext.getString(R.string.tip_money_format), spec.activityPrice));
                tvStock.setText(String.valueOf(spec.activityStock));
            }
        }
    }
}
