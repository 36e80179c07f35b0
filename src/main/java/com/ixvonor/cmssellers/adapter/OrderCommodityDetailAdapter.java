/*
 * Lists the commodities of one order on a detail screen, one child order per row.
 * onCreateViewHolder gives each static holder a reference to this adapter, and the holder uses it
 * to read mContext and the shared orderDetail while bind fills the image, name, commission, price,
 * code, spec and status views. Any item with child status "0" dereferences orderDetail, so that
 * field must be set before such rows bind.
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
import com.ixvonor.cmssellers.model.OrderDetailModel;
import com.ixvonor.cmssellers.model.SalerOrderListModel;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

public class OrderCommodityDetailAdapter extends BaseRecyclerViewAdapter<SalerOrderListModel.sonOrder> {

    /**
     * Read only in the status branch for child status "0", with no null check.
     */
    public OrderDetailModel.orderDetailData orderDetail;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing this lets the static holder reach mContext and orderDetail.
        return new OrderCommodityDetailHolder(layoutInflater.inflate(R.layout.item_order_commodity_info, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderCommodityDetailAdapter.OrderCommodityDetailHolder) {
            SalerOrderListModel.sonOrder item = getItem(position);
            ((OrderCommodityDetailHolder) holder).bind(item);
        }
    }

    /**
     * Passes null to the base constructor; it is reachable only from this package or from
     * subclasses.
     */
    protected OrderCommodityDetailAdapter() {
        super(null);
    }

    public static class OrderCommodityDetailHolder extends RecyclerView.ViewHolder {
        ImageView commodityImage;
        TextView commodityNameText;
        TextView commodityCommissionText;
        TextView priceText;
        TextView codeText;
        TextView specText;
        TextView statusText;

        public OrderCommodityDetailHolder(View itemView, OrderCommodityDetailAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.inject(this, itemView);
        }

        void bind(SalerOrderListModel.sonOrder item) {
            if (item != null) {
                if (StringHelper.isNotEmpty(item.commodityPic)) {
                    Picasso.with(adapter.mContext).load(item.commodityPic).placeholder(R.drawable.ic_pic_default)
                            .into(commodityImage);
                } else {
                    Picasso.with(adapter.mContext).cancelRequest(commodityImage);
                    commodityImage.setImageResource(R.drawable.ic_pic_default);
                }
                commodityNameText.setText("");
                if (StringHelper.isNotEmpty(item.commodityName)) {
                    commodityNameText.setText(item.commodityName);
                }
                commodityCommissionText.setText("");
                if (StringHelper.isNotEmpty(item.commodityCommission)) {
                    commodityCommissionText.setText(String.format(adapter.mContext.getString(R.string.tips_order_commission_format), item.commodityCommission));
                }
                priceText.setText("");
                if (StringHelper.isNotEmpty(item.commodityCurrentPrice)) {
                    priceText.setText(String.format(adapter.mContext.getString(R.string.tip_price_name_format), item.commodityCurrentPrice));
                }
                // With no code, the row is set to GONE so it takes no space.
                if (StringHelper.isNotEmpty(item.commodityCode)) {
                    codeText.setText(String.format(adapter.mContext.getString(R.string.tips_commodity_code_format), item.commodityCode));
                    codeText.setVisibility(View.VISIBLE);
                } else {
                    codeText.setText("");
                    codeText.setVisibility(View.GONE);
                }
                // The spec view shows whenever the list is non-null, even when it is empty. One
                // column Size/L with num "2" gives "Size:L " followed by the count format filled
                // with 2.
                specText.setVisibility(View.GONE);
                if (item.specColumnValues != null) {
                    specText.setVisibility(View.VISIBLE);
                    StringBuffer sb = new StringBuffer();
                    int size = item.specColumnValues.size();
                    for (int i = 0; i < size; i++) {
                        SpecColumn specColumn = item.specColumnValues.get(i);
                        sb.append(specColumn.columnName);
                        sb.append(":");
                        sb.append(specColumn.columnValue);
                        sb.append(" ");
                    }
                    if (StringHelper.isNotEmpty(item.num)) {
                        sb.append(String.format(adapter.mContext.getString(R.string.tip_count_name_format), item.num)); // 数量
                    }
                    specText.setText(sb.toString());
                }
                // Child status "0" starts from the order-level text, and parent status "5"
                // replaces it with closed or finished, then with refunded when refundStatus is
                // "3". Child statuses "1", "2" and "3" map directly, and any other value leaves
                // the text unchanged.
                if ("0".equals(item.sonOrderStatus)) {
                    statusText.setText(OrderListAdapter.getOrderStatusText(adapter.mContext, adapter.orderDetail.status));
                    if ("5".equals(adapter.orderDetail.status)) {
                        if ("1".equals(adapter.orderDetail.closeType)) {
                            statusText.setText(R.string.tips_order_close);
                        } else {
                            statusText.setText(R.string.tips_finished);
                        }
                        if ("3".equals(item.refundStatus)) {
                            statusText.setText(R.string.tips_refunded);
                        }
                    }
                } else if ("1".equals(item.sonOrderStatus)) {
                    statusText.setText(R.string.tips_refunding);
                } else if ("2".equals(item.sonOrderStatus)) {
                    statusText.setText(R.string.tips_order_close);
                } else if ("3".equals(item.sonOrderStatus)) {
                    statusText.setText(R.string.tips_complaint);
                }
            }
        }

        /**
         * Assigned once in the constructor and used by every bind for context and order data.
         */
        OrderCommodityDetailAdapter adapter;
    }

}
