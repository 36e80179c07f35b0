/*
 * Shows a commodity's specifications, read-only, under a header. The header holder shows
 * headTitle, the text given to setHeadTitle. Each item holder shows a spec's joined column params,
 * activity price and activity stock. onBindViewHolder picks the binding by holder type, and no
 * extra row holder is created.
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

public class CommodityModifyAdapter extends BaseMultipleItemAdapter<CommoditySpec> {
    /**
     * Kept on the adapter rather than the holder so every header bind shows the latest value.
     * setHeadTitle does not refresh the view on its own.
     */
    private String headTitle;

    public CommodityModifyAdapter(Context context) {
        super(context);
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeadHolder(ViewGroup headParent) {
        return new CommodityModifyHeadHolder(layoutInflater.inflate(R.layout.item_commodity_modify_head, headParent, false), this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup itemParent) {
        return new CommodityModifyHolder(layoutInflater.inflate(R.layout.item_commodity_verify_list, itemParent, false), this);
    }

    /**
     * Returns null, so this adapter supplies no extra row view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateExtraHolder(ViewGroup footParent) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommodityModifyHolder) {
            ((CommodityModifyHolder) holder).bind(position);
        } else if (holder instanceof CommodityModifyHeadHolder) {
            ((CommodityModifyHeadHolder) holder).setReturnReason(headTitle);
        }
    }


    public static class CommodityModifyHeadHolder extends RecyclerView.ViewHolder {
        TextView tvReturnReason;
        private final CommodityModifyAdapter adapter;

        public CommodityModifyHeadHolder(View itemView, CommodityModifyAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        public void setReturnReason(String headTitle) {
            tvReturnReason.setText(headTitle);
        }
    }

    public static class CommodityModifyHolder extends RecyclerView.ViewHolder {
        TextView tvSpecDetail;
        TextView tvPrice;
        TextView tvStock;

        private CommoditySpec spec;
        private final CommodityModifyAdapter adapter;

        public CommodityModifyHolder(View itemView, CommodityModifyAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        /**
         * Column params are joined without separators, so params "Red" and "XL" show as "RedXL".
         * The price goes through the tip_money_format string with activityPrice as its argument,
         * and stock is shown as a plain number. A null spec leaves the views as they were.
         */
        public void bind(int position) {
            spec = adapter.getItemOrNull(position);
            if (spec != null) {
                String spec_name = "";
                for (SpecColumn col : spec.specColumnValues) {
                    spec_name = spec_name.concat(col.getParam());
                }
                tvSpecDetail.setText(spec_name);
                tvPrice.setText(String.format(adapter.mContext.getString(R.string.tip_money_format),spec.activityPrice));
                tvStock.setText(String.valueOf(spec.activityStock));
            }
        }
    }
}
