/*
 * Shows the sub-orders of a trade as RecyclerView rows, each inflated from item_trade_base.
 * onCreateViewHolder builds a TradeBaseViewHolder, whose constructor has ButterKnife fill its view
 * fields. onBindViewHolder then passes the item at that position to bind, which fills the image,
 * name, commission, specs, price with count, and status text. Within bind, an empty value resets
 * its view, so a recycled row does not keep text from an earlier item.
 */
package com.ixvonor.cmssellers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.fragment.income.TradeBaseFragment;
import com.ixvonor.cmssellers.model.MyDealCommissionModel;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

/**
 * 交易的适配器
 */
public class TradeBaseAdapter extends BaseRecyclerViewAdapter<MyDealCommissionModel.SonOrderList> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TradeBaseViewHolder(layoutInflater.inflate(
                R.layout.item_trade_base, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof TradeBaseViewHolder) {
            TradeBaseViewHolder viewHolder = ((TradeBaseViewHolder) holder);
            viewHolder.bind(items.get(position));
        }
    }

    /**
     * Being protected, this constructor can only be used by subclasses and by classes in this
     * package.
     */
    protected TradeBaseAdapter() {
        super(null);
    }

    class TradeBaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * 商品图片
         */
        ImageView mIvImg;
        /**
         * 标题
         */
        TextView mTvCommodityName;
        /**
         * 收益金额
         */
        TextView mTvIncomeMoney;
        /**
         * 规格
         */
        TextView mTvSpec;
        /**
         * 交易状态
         */
        TextView mTvDealStatus;
        /**
         * 商品现价
         */
        TextView mTvPrice;

        TradeBaseViewHolder(View itemView) {
            super(itemView);
            // Fills the six view fields through the matching ViewInjector, which bind needs before
            // it can set any view.
            ButterKnife.inject(this, itemView);
        }

        /**
         * A null item leaves the row exactly as it was.
         */
        public void bind(MyDealCommissionModel.SonOrderList sonOrderList) {
            if (sonOrderList != null) {

                if (StringHelper.isNotEmpty(sonOrderList.commodityPic)) {
                    Picasso.with(mContext).load(sonOrderList.commodityPic)
                            .placeholder(R.drawable.ic_pic_default).into(mIvImg);
                } else {
                    // Cancelling first stops an earlier Picasso load for this recycled ImageView
                    // from replacing the default picture when that load completes.
                    Picasso.with(mContext).cancelRequest(mIvImg);
                    mIvImg.setImageResource(R.drawable.ic_pic_default);
                }

                if (StringHelper.isNotEmpty(sonOrderList.commodityName)) {
                    mTvCommodityName.setText(sonOrderList.commodityName);
                } else {
                    mTvCommodityName.setText("");
                }

                // The commission is inserted into the commodity_commission format string instead
                // of being shown raw.
                if (StringHelper.isNotEmpty(sonOrderList.commodityCommission)) {
                    mTvIncomeMoney.setText(String.format(mContext
                            .getString(R.string.commodity_commission), sonOrderList.commodityCommission));
                } else {
                    mTvIncomeMoney.setText("");
                }

                if (sonOrderList.specColumnValues != null && sonOrderList.specColumnValues.size() > 0) {
                    StringBuffer sbSpe = new StringBuffer();
                    for (int i = 0; i < sonOrderList.specColumnValues.size(); i++) {
                        SpecColumn specColumn = sonOrderList.specColumnValues.get(i);
                        sbSpe.append(specColumn.columnName);
                        sbSpe.append(":");
                        sbSpe.append(specColumn.columnValue);
                        // Each spec becomes name:value followed by two spaces, so specs color=red
                        // and size=L give "color:red  size:L  ", with the trailing spaces kept.
                        sbSpe.append("  ");
                    }
                    mTvSpec.setText(sbSpe.toString());
                } else {
                    mTvSpec.setText("");
                }

                // The count can only follow a price. With the price empty the whole view is
                // cleared even if num is set, and with the price set and num empty only the price
                // appears.
                if (StringHelper.isNotEmpty(sonOrderList.commodityCurrentPrice)) {
                    StringBuffer sbPrice = new StringBuffer();
                    sbPrice.append(String.format(mContext.getString(R.string.tip_price_name_format), sonOrderList.commodityCurrentPrice));
                    if (StringHelper.isNotEmpty(sonOrderList.num)) {
                        sbPrice.append(" ");
                        sbPrice.append(String.format(mContext.getString(R.string.tip_count_name_format), sonOrderList.num));
                    }
                    mTvPrice.setText(sbPrice);

                } else {
                    mTvPrice.setText("");
                }

                // The status text is set on every bind, even when the status is empty, using the
                // mapping in TradeBaseFragment.
                mTvDealStatus.setText(TradeBaseFragment.getStatusText(sonOrderList.status));

            }
        }
    }

}
