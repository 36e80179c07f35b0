/*
 * Shows a seller's orders as rows, each with status, time, total, buyer, order number and a nested
 * horizontal list of sub-orders, followed by one bottom spacer row. Each OrderListHolder builds
 * its own nested OrderAdapter once and refills it on every bind. Row actions read the order again
 * through getLayoutPosition when clicked. Opening the buyer chat, changing the price and showing
 * express details start activities directly. Opening an order's detail and image taps go through
 * the optional item listener.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.ExpressDetailNeedData;
import com.ixvonor.cmssellers.im.ui.ChatMessageActivity;
import com.ixvonor.cmssellers.model.SalerOrderListModel;
import com.ixvonor.cmssellers.ui.ExpressDetailActivity;
import com.ixvonor.cmssellers.ui.OrderModifyPrice2Activity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.PictureLinearLayoutManager;

public class OrderListAdapter extends BaseMultipleItemAdapter<SalerOrderListModel.parentOrder> {
    /**
     * Called from two places. An image tap passes the row position plus the nested position as id.
     * A detail tap passes the clicked view, the row position and id 0. The parent argument is
     * always null.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Maps status codes "1" to "5" to their tip strings, and any other code to "". A null status
     * makes the String switch throw NullPointerException, so bind calls this only for a non-empty
     * status.
     */
    public static String getOrderStatusText(Context context, String status) {
        int tips = -1;

        switch (status) {
            case "1":
                tips = R.string.tips_not_paying;
                break;

            case "2":
                tips = R.string.tips_sending;
                break;

            case "3":
                tips = R.string.tips_sended;
                break;

            case "4":
                tips = R.string.tips_receive_commodity;
                break;

            case "5":
                tips = R.string.tips_order_close;
                break;
        }

        return tips == -1 ? "" : context.getString(tips);
    }

    public OrderListAdapter(Context context) {
        super(context);
        // One footer row holds the bottom spacer. createHeaderViewHolder returns null, so no
        // header row may be counted.
        headerCount = 0;
        footerCount = 1;
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new OrderListHolder(mInflater.inflate(R.layout.item_order_list, parent, false), this);
    }

    @Override
    public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent) {
        return new CommodityAdapter.SpaceViewHolder(mInflater.inflate(R.layout.include_bottom_space_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer spacer holder fails this check and is left as it is.
        if (holder instanceof OrderListHolder) {
            OrderListHolder viewHolder = (OrderListHolder) holder;
            SalerOrderListModel.parentOrder data = getItem(position);
            viewHolder.bind(data);
        }
    }

    /**
     * Its fields are filled by the view injector. openBuyerChat, onModifyPriceClick and
     * onOrderDetailClick are the targets of its click listeners.
     */
    public static class OrderListHolder extends RecyclerView.ViewHolder {
        TextView tvOrderStatus;

        TextView tvOrderTime;

        TextView tvOrderSumPrice;

        TextView tvOrderAccount;

        RecyclerView rcvImgList;

        TextView tvDeductible;

        TextView tvOrderNumber;

        TextView tvModify;

        private OrderAdapter orderAdapter;
        OrderListAdapter adapter;

        public OrderListHolder(View itemView, OrderListAdapter adapter) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            this.adapter = adapter;

            // The nested adapter lives as long as the holder, so recycling a row reuses it instead
            // of creating a new one.
            orderAdapter = new OrderAdapter(this.adapter.mContext);
            rcvImgList.setLayoutManager(new PictureLinearLayoutManager(this.adapter.mContext));
            rcvImgList.setAdapter(orderAdapter);
            orderAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (OrderListHolder.this.adapter.itemClickListener != null) {
                        // Translates a nested tap into the adapter's listener: position is this
                        // row, and id is the index of the tapped sub-order.
                        OrderListHolder.this.adapter.itemClickListener.onItemClick(null, null, getLayoutPosition(), position);
                    }
                }
            });
        }

        /**
         * Holders are recycled, so each text is cleared before it is conditionally set again.
         * tvModify has two roles: status "1" makes it the price button, and the express flag,
         * checked afterwards, turns it into the express button, which then wins.
         */
        public void bind(SalerOrderListModel.parentOrder data) {
            if (data == null) {
                return;
            }

            if (StringHelper.isNotEmpty(data.status)) {
                tvOrderStatus.setText(getOrderStatusText(adapter.mContext, data.status));
                tvModify.setVisibility(View.INVISIBLE);

                // A closed order ("5") with closeType "1" shows the close tip with the reason in
                // parentheses. For example, reason "R" gives "<close tip>(R)". Any other closeType
                // shows the finished tip instead.
                if ("5".equals(data.status)) {
                    if ("1".equals(data.closeType)) {
                        String tips = orderAdapter.mContext.getString(R.string.tips_order_close);

                        if (StringHelper.isNotEmpty(data.closeReason)) {
                            tips = String.format("%s(%s)", tips, data.closeReason);
                        }

                        tvOrderStatus.setText(tips);
                    } else {
                        tvOrderStatus.setText(R.string.tips_finished);
                    }
                } else if ("1".equals(data.status)) {
                    tvModify.setText(R.string.modify_price);
                    tvModify.setVisibility(View.VISIBLE);
                }
            }

            if (data.ifOnDisplayExpress) {
                tvModify.setVisibility(View.VISIBLE);
                tvModify.setText(R.string.btn_check_express);
                ViewHelper.setViewsHidden(!data.ifOnDisplayExpress, tvModify);
            }

            tvOrderNumber.setText("");

            if (StringHelper.isNotEmpty(data.orderNo)) {
                tvOrderNumber.setText(String.format(orderAdapter.mContext.getString(R.string.order_number_format), data.orderNo));
            }

            tvOrderTime.setText("");

            if (StringHelper.isNotEmpty(data.orderTime)) {
                tvOrderTime.setText(data.orderTime);
            }

            String tips = orderAdapter.mContext.getString(R.string.tips_deductible_money_format3);

            // The format without a value is used unless a rebate discount is present, in which
            // case the discount is filled into the second format.
            if (StringHelper.isNotEmpty(data.rebateDiscount)) {
                tips = String.format(orderAdapter.mContext.getString(R.string.tips_deductible_money_format2), data.rebateDiscount);
            }

            tvDeductible.setText(tips);
            tvDeductible.setVisibility(View.GONE);

            tvOrderSumPrice.setText("");

            if (StringHelper.isNotEmpty(data.totalPrice)) {
                String defaultTotalPriceTips = String.format(adapter.mContext.getString(R.string.tips_heji_commodityPostage_format2), data.totalPrice);
                String totalPriceTips = defaultTotalPriceTips;

                // Show the postage only when it is set and non-zero
                if (StringHelper.isNotEmpty(data.commodityPostage) &&
                        Double.parseDouble(data.commodityPostage) != 0) {
                    // For example, postage "0.00" parses to 0.0 and keeps the price-only text,
                    // while "5" uses the two-value format with total and postage. Non-numeric
                    // postage makes parseDouble throw NumberFormatException.
                    totalPriceTips = String.format(adapter.mContext.getString(R.string.tips_heji_commodityPostage_format), data.totalPrice, data.commodityPostage);
                }

                SpannableString s = new SpannableString(totalPriceTips);
                // Colours the first three characters. setSpan throws when the formatted text is
                // shorter than three characters.
                s.setSpan(new ForegroundColorSpan(adapter.mContext.getResources().getColor(R.color.primary_text)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvOrderSumPrice.setText(s);
            }

            tvOrderAccount.setText("");

            // The nickname is preferred; the real name is only a fallback.
            if (StringHelper.isNotEmpty(data.buyerNickName)) {
                tvOrderAccount.setText(data.buyerNickName);
            } else if (StringHelper.isNotEmpty(data.buyerName)) {
                tvOrderAccount.setText(data.buyerName);
            }

            // The nested list is emptied for every order and refilled only when the order has a
            // sub-order list. The parent is set before its items are replaced.
            orderAdapter.parentOrder = data;
            orderAdapter.clearItems();
            if (data.sonOrderList != null) {
                orderAdapter.insertItems(data.sonOrderList, 0);
            }
        }

        void openBuyerChat() {
            // The order is looked up by the current layout position rather than a value kept from
            // bind, so the click follows the row even after items move.
            SalerOrderListModel.parentOrder data = adapter.getItem(getLayoutPosition());

            if (data == null) {
                return;
            }

            // Without an IM id there is no chat to open, so the click is ignored.
            if (!StringHelper.isNotEmpty(data.buyerIM)) {
                return;
            }

            Intent intent = new Intent(adapter.mContext, ChatMessageActivity.class);
            intent.putExtra("id", data.buyerIM);
            intent.putExtra("title", data.buyerNickName);
            adapter.mContext.startActivity(intent);
        }

        void onOrderDetailClick(View view) {
            if (null != adapter.itemClickListener) {
                adapter.itemClickListener.onItemClick(null, view, getLayoutPosition(), 0);
            }
        }

        /**
         * Follows the same order of choices as bind: an order flagged for express display opens
         * express details. Otherwise only an unpaid order (status "1", compared ignoring case)
         * with an order number opens price modification.
         */
        void onModifyPriceClick() {
            SalerOrderListModel.parentOrder data = adapter.getItem(getLayoutPosition());

            if (data == null) {
                return;
            }

            if (data.ifOnDisplayExpress) {
                showExpressDetail(data);
            } else if (!"1".equalsIgnoreCase(data.status) ||
                    !StringHelper.isNotEmpty(data.orderNo)) {
                return;
            } else {
                Intent intent = new Intent(adapter.mContext, OrderModifyPrice2Activity.class);
                intent.putExtra("id", data.orderNo);
                adapter.mContext.startActivity(intent);
            }
        }

        private void showExpressDetail(SalerOrderListModel.parentOrder data) {
            if (data == null) {
                return;
            }

            // Express details need the express order info id; without it the click does nothing.
            if (!StringHelper.isNotEmpty(data.expressOrderInfoId)) {
                return;
            }

            ExpressDetailNeedData needData = new ExpressDetailNeedData();
            // count comes from the sub-order list, and the first commodity picture is read only
            // when count is above zero. The ids cross over: needData.expressBillId takes
            // expressOrderInfoId, and expressCode takes the order's expressBillId.
            needData.count = data.sonOrderList == null ? 0 : data.sonOrderList.size();
            needData.picture = needData.count > 0 ? data.getFirstCommodityPicture() : "";
            needData.expressBillId = data.expressOrderInfoId;
            needData.expressName = data.expressName;
            needData.buyerImId = data.buyerIM;
            needData.orderId = data.orderNo;
            needData.expressCode = data.expressBillId;
            needData.buyerName = data.buyerNickName;

            Intent intent = new Intent(adapter.mContext, ExpressDetailActivity.class);
            intent.putExtra("data", needData);
            adapter.mContext.startActivity(intent);
        }
    }
}
