/*
 * Lists the commodities of one purchase record, one row per BuyCommodityData, showing its image
 * and name. The base adapter supplies items, mContext and layoutInflater. onBindViewHolder hands
 * each row to its holder, which reads its own item by position.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.customer.BuyCommodityData;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

/**
 * 购买记录中的商品
 */
public class PurchaseHistoryCommodityDetailAdapter extends BaseRecyclerViewAdapter<BuyCommodityData> {

    public PurchaseHistoryCommodityDetailAdapter(Context mContext) {
        super(mContext);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout_ attributes on the row's root are not applied and the
        // row takes its LayoutManager's default params.
        return new CommodityDetailViewHolder(layoutInflater.inflate(R.layout.item_purchase_commodity_detail, null, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommodityDetailViewHolder) {
            ((CommodityDetailViewHolder) holder).bindData();
        }
    }

    public class CommodityDetailViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView nameView;

        PurchaseHistoryCommodityDetailAdapter adapter;

        public CommodityDetailViewHolder(View itemView, PurchaseHistoryCommodityDetailAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;
        }

        private void bindData() {
            BuyCommodityData data = items.get(getPosition());
            // The image is forced to 120 by 120 pixels on every bind, overriding the size set in
            // the layout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(120, 120);
            imageView.setLayoutParams(params);
            if (StringHelper.isNotEmpty(data.image)) {
                Picasso.with(mContext).load(data.image).placeholder(R.drawable.ic_default_pic).error(R.drawable.ic_default_pic).into(imageView);
            } else {
                Picasso.with(mContext).cancelRequest(imageView);
                imageView.setImageResource(R.drawable.ic_default_pic);
            }
            if (StringHelper.isNotEmpty(data.name)) {
                nameView.setText(data.name);
            }
        }
    }
}
