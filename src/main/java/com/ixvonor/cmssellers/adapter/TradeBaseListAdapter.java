/*
 * Lists orders as RecyclerView rows for two list kinds chosen by listType. Kind 0 shows commission
 * totals and a trade-source label, and kind 1 shows the amount with postage and a fixed status.
 * createItemViewHolder and createSpaceViewHolder supply the order row and bottom-spacing holders.
 * onBindViewHolder hands each order to TradeBaseListViewHolder.bind, which also rebuilds a strip
 * of product thumbnails from the order's sub-orders. Tapping the buyer name starts a chat, and
 * tapping the money area or any thumbnail opens a detail screen that also depends on listType.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.fragment.income.TradeBaseFragment;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.model.MyDealCommissionModel;
import com.ixvonor.cmssellers.ui.TradeMoneyDetailActivity;
import com.ixvonor.cmssellers.ui.income.CommissionDetailActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

/**
 * 订单列表的Adapter
 */
public class TradeBaseListAdapter extends BaseMultipleItemAdapter<MyDealCommissionModel.MyDealCommissionDetailList> {

    /**
     * Selects the list kind, 0 for commission rows and 1 for amount rows. Other values take the
     * non-zero branch where the code uses else, and match no branch where it tests for 1.
     */
    private int listType;

    public TradeBaseListAdapter(Context context, int type) {
        super(context);
        listType = type;
        // The empty view type is 0 and the item view type is 1. Both fields are inherited from the
        // base adapter.
        emptyViewType = 0;
        itemViewType = 1;
    }

    @Override
    public RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Passes this adapter so the holder can read listType and mContext from it in openDetail.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new TradeBaseListViewHolder(layoutInflater.inflate(
                R.layout.item_trade_list_base, parent, false), this);
    }

    @Override
    public RecyclerView.ViewHolder createSpaceViewHolder(ViewGroup parent) {
        return new CommodityAdapter.SpaceViewHolder(layoutInflater.inflate(
                R.layout.include_bottom_space_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only order rows are bound; space rows keep their inflated layout.
        if (holder instanceof TradeBaseListViewHolder) {
            TradeBaseListViewHolder viewHolder = ((TradeBaseListViewHolder) holder);
            viewHolder.bind(getItem(position));
        }
    }

    class TradeBaseListViewHolder extends RecyclerView.ViewHolder {

        /**
         * 订单编号
         */
        TextView mTvOrderNumber;
        /**
         * 交易金额
         */
        TextView mTvTradeMoney;
        /**
         * 合计金额
         */
        TextView mTvSumPrice;
        /**
         * 交易时间
         */
        TextView mTvTradeDate;
        /**
         * 交易状态
         */
        TextView mTvTradeStatus;
        /**
         * 买家
         */
        TextView mTvAccount;
        /**
         * 商品图片
         */
        LinearLayout mLlPic;

        TextView mTvTradeSource;

        TradeBaseListAdapter adapter;


        /**
         * adapter is stored before ButterKnife.inject, which also attaches the click listeners
         * that later call startChat and openDetail.
         */
        TradeBaseListViewHolder(View itemView, TradeBaseListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        public void bind(MyDealCommissionModel.MyDealCommissionDetailList item) {
            if (item != null) {

                // Only kinds 0 and 1 change the source label's visibility, so any other kind keeps
                // the visibility from the previous binding.
                if (listType == 0) {
                    mTvTradeSource.setVisibility(View.VISIBLE);
                } else if (listType == 1) {
                    mTvTradeSource.setVisibility(View.GONE);
                }

                String orderNumberText = StringHelper.isNotEmpty(item.orderNum)
                        ? String.format(mContext.getString(R.string.tips_order_number), item.orderNum) : "";
                mTvOrderNumber.setText(orderNumberText);

                String tradeMoneyText = "";

                // Kind 0 shows the total commission. Otherwise the amount is used, and postage is
                // added only when it is non-empty and parses to a non-zero number. A postage of
                // "0.00" parses to 0, so the format without postage is chosen. A non-numeric
                // postage makes Double.parseDouble throw NumberFormatException.
                if (listType == 0) {
                    if (StringHelper.isNotEmpty(item.allCommodityCommission)) {
                        tradeMoneyText = String.format(mContext.getString(R.string.tips_order_sum_commission_format)
                                , item.allCommodityCommission);
                    }
                } else {
                    if (StringHelper.isNotEmpty(item.amount)) {
                        if (StringHelper.isNotEmpty(item.commodityPostage)
                                && Double.parseDouble(item.commodityPostage) != 0) {
                            tradeMoneyText = String.format(mContext.getString(R.string.tips_heji_commodityPostage_format)
                                    , item.amount, item.commodityPostage);
                        } else {
                            tradeMoneyText = String.format(mContext.getString(R.string.tips_heji_commodityPostage_format2)
                                    , item.amount);
                        }
                    }
                    // The sum-price view is written only for non-zero kinds, and it gets the same
                    // text as the trade money view.
                    mTvSumPrice.setText(tradeMoneyText);
                }
                mTvTradeMoney.setText(tradeMoneyText);

                String tradeDateText = StringHelper.isNotEmpty(item.date) ? item.date : "";
                mTvTradeDate.setText(tradeDateText);

                String tradeAccountText = StringHelper.isNotEmpty(item.buyerName) ? item.buyerName : "";
                mTvAccount.setText(tradeAccountText);

                // mutate() gives this row its own copy of the background, so setting the status
                // colour does not recolour other rows that share the drawable. The cast requires
                // the background to be a GradientDrawable.
                GradientDrawable gradientDrawable = (GradientDrawable) mTvTradeStatus.getBackground().mutate();

                if (listType == 0) {
                    String tradeStatusText = "";

                    // With an empty status the text is cleared, but the colour stays as it was.
                    if (StringHelper.isNotEmpty(item.status)) {
                        tradeStatusText = TradeBaseFragment.getStatusText(item.status);
                        gradientDrawable.setColor(mContext.getResources().getColor(TradeBaseFragment.getStatusColor(item.status)));
                    }

                    mTvTradeStatus.setText(tradeStatusText);

                } else if (listType == 1) {
                    // Kind 1 writes "1" into the item's own status field, which changes the model
                    // itself. The text and colour then come from that value.
                    item.status = "1";
                    mTvTradeStatus.setText(TradeBaseFragment.getStatusText(item.status));
                    gradientDrawable.setColor(mContext.getResources().getColor(TradeBaseFragment.getStatusColor(item.status)));
                }

                // Clearing first keeps thumbnails from an earlier binding of this recycled row
                // from piling up. One ImageView is then added for each sub-order.
                mLlPic.removeAllViews();
                if (item.sonOrderList != null && item.sonOrderList.size() > 0) {
                    for (MyDealCommissionModel.SonOrderList subItem : item.sonOrderList) {
                        ImageView imageView = (ImageView) layoutInflater.inflate(R.layout.item_pic,
                                mLlPic, false);

                        if (StringHelper.isNotEmpty(subItem.commodityPic)) {
                            // The tag records where the image came from: the URL, or the default
                            // drawable's resource id as a string.
                            imageView.setTag(subItem.commodityPic);
                            Picasso.with(mContext).load(subItem.commodityPic)
                                    .placeholder(R.drawable.ic_pic_default).into(imageView);
                        } else {
                            imageView.setTag(String.valueOf(R.drawable.ic_pic_default));
                            imageView.setImageResource(R.drawable.ic_pic_default);
                        }
                        // Tapping a thumbnail opens the same detail screen as tapping the money
                        // area.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openDetail();
                            }
                        });
                        mLlPic.addView(imageView);
                    }
                }
            }
        }

        /**
         * Looks up the order at the holder's current layout position. It opens a chat only when
         * the buyer has a non-empty IM id, passing that id and the buyer name as the "id" and
         * "title" extras.
         */
        void startChat() {
            MyDealCommissionModel.MyDealCommissionDetailList item = getItem(getLayoutPosition());
            if (item != null && StringHelper.isNotEmpty(item.buyerIM)) {
                Intent intent = new Intent(mContext, ChatMessageActivity.class);
                intent.putExtra("id", item.buyerIM);
                intent.putExtra("title", item.buyerName);
                mContext.startActivity(intent);
            }
        }

        /**
         * Kind 0 opens CommissionDetailActivity with the order number. Any other kind opens
         * TradeMoneyDetailActivity with the order number in the "id" extra.
         */
        void openDetail() {
            MyDealCommissionModel.MyDealCommissionDetailList item =
                    TradeBaseListAdapter.this.getItem(getPosition());
            if (item != null) {
                Intent intent = new Intent();
                if (adapter.listType == 0) {
                    CommissionDetailActivity.start(adapter.mContext, item.orderNum);
                } else {
                    intent.setClass(adapter.mContext, TradeMoneyDetailActivity.class);
                    intent.putExtra("id", item.orderNum);
                    adapter.mContext.startActivity(intent);
                }
            }
        }
    }
}
