/*
 * Shows the child orders of one parent order in a RecyclerView list. onCreateViewHolder inflates
 * item_order into an OrderViewHolder, whose constructor injects its views, and onBindViewHolder
 * passes each item with its position to bind. bind fills the image, spec, name, price, count and
 * status views, and reads the shared parentOrder field to choose the status. Callers must
 * therefore set parentOrder before the list binds. Taps on a row go to the listener given to
 * setOnItemClickListener.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.bean.commodity.SpecColumn;
import com.ixvonor.cmssellers.model.SalerOrderListModel;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.squareup.picasso.Picasso;

public class OrderAdapter extends BaseRecyclerViewAdapter<SalerOrderListModel.sonOrder> {
    /**
     * Optional; performItemClick does nothing while this is null.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * bind dereferences this for every non-null item, so it must be assigned before rows are
     * bound.
     */
    public SalerOrderListModel.parentOrder parentOrder;

    public OrderAdapter(Context context) {
        super(context);

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(layoutInflater.inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof OrderViewHolder) {
            SalerOrderListModel.sonOrder item = getItem(position);
            ((OrderViewHolder) holder).bind(item, position);
        }
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        ImageView commodityImage;
        TextView commodityNameText;
        TextView specText;
        TextView priceText;
        TextView commodityCommissionText;
        TextView statusText;
        View lineView;

        OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * The AdapterView listener is reused with no AdapterView behind it: parent and view are
         * passed as null and id as 0, so only the layout position carries information.
         */
        void performItemClick() {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(null, null, getLayoutPosition(), 0);
            }
        }

        void bind(SalerOrderListModel.sonOrder item, int position) {
            if (item != null) {
                // Hides the divider above the first row: position 0 is INVISIBLE, which keeps its
                // space, and position 1 or later is VISIBLE.
                lineView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                if (StringHelper.isNotEmpty(item.commodityPic)) {
                    Picasso.with(mContext).load(item.commodityPic).placeholder(R.drawable.ic_pic_default)
                            .into(commodityImage);
                } else {
                    // Cancels any pending load into this recycled ImageView, so an earlier row's
                    // picture cannot arrive after the default is set.
                    Picasso.with(mContext).cancelRequest(commodityImage);
                    commodityImage.setImageResource(R.drawable.ic_pic_default);
                }
                // Each text is cleared before its conditional fill because holders are recycled
                // and would otherwise keep the previous row's text. Columns Color/Red and Size/M
                // give "Color:Red Size:M ", with a trailing space.
                specText.setText("");
                if (item.specColumnValues != null && item.specColumnValues.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < item.specColumnValues.size(); i++) {
                        SpecColumn specColumn = item.specColumnValues.get(i);
                        sb.append(specColumn.columnName);
                        sb.append(":");
                        sb.append(specColumn.columnValue);
                        sb.append(" ");
                    }
                    specText.setText(sb);
                }
                commodityNameText.setText("");
                if (StringHelper.isNotEmpty(item.commodityName)) {
                    commodityNameText.setText(item.commodityName);
                }
                priceText.setText("");
                // The price line is the price format and, when num is non-empty, a space followed
                // by the commission format filled with commodityCommission.
                if (StringHelper.isNotEmpty(item.commodityCurrentPrice)) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(String.format(mContext.getString(R.string.tip_price_name_format), item.commodityCurrentPrice));
                    if (StringHelper.isNotEmpty(item.num)) {
                        sb.append(" ");
                        sb.append(String.format(mContext.getString(R.string.tips_order_commission_format), item.commodityCommission));
                    }
                    priceText.setText(sb);
                }
                commodityCommissionText.setText("");
                // Filled from num through text_commodity_num, but only when commodityCommission is
                // non-empty.
                if (StringHelper.isNotEmpty(item.commodityCommission)) {
                    commodityCommissionText.setText(String.format(mContext.getString(R.string.text_commodity_num), item.num));
                }
                // The label stays hidden unless the parent status is "5"; the child's own status
                // then picks its text.
                statusText.setVisibility(View.GONE);
                if ("5".equals(parentOrder.status)) {
                    statusText.setVisibility(View.VISIBLE);
                    // For child status "0" the label text is set and then overridden. closeType
                    // "1" hides the label, but refundStatus "3" shows it again as refunded; for
                    // example, closeType "1" with refundStatus "3" ends visible and refunded.
                    if ("0".equals(item.sonOrderStatus)) {
                        statusText.setText(OrderListAdapter.getOrderStatusText(mContext, parentOrder.status));
                        if ("1".equals(parentOrder.closeType)) {
                            statusText.setVisibility(View.GONE);
                            statusText.setText(R.string.tips_order_close);
                        } else {
                            statusText.setText(R.string.tips_finished);
                        }
                        if ("3".equals(item.refundStatus)) {
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText(R.string.tips_refunded);
                        }
                    } else if ("1".equals(item.sonOrderStatus)) {
                        if (item.successRefund) {
                            statusText.setText(R.string.tips_refunded);
                        } else {
                            statusText.setText(R.string.tips_refunding);
                        }
                    } else if ("2".equals(item.sonOrderStatus)) {
                        // The text changes only when refundStatus is non-empty.
                        if (StringHelper.isNotEmpty((item.refundStatus))) {
                            statusText.setText(getRefundStatusText(item.refundStatus));
                        }
                    } else if ("3".equals(item.sonOrderStatus)) {
                        statusText.setText(R.string.tips_complaint);
                    }
                }
            }
        }

        /**
         * Maps refund codes to strings: "1", "3" and "6" give refunded, "2" gives the buyer-refund
         * text, "4" and "5" give invalid, and any other code gives an empty string. The caller has
         * already excluded null and empty input.
         */
        private String getRefundStatusText(final String refundstatus) {
            int red = -1;
            if (refundstatus.equals("3")) {
                red = R.string.tips_refunded;
            } else if (refundstatus.equals("1")) {
                red = R.string.tips_refunded;
            } else if (refundstatus.equals("2")) {
                red = R.string.tips_buyer_refund_money;
            } else if (refundstatus.equals("4")) {
                red = R.string.tips_invalid;
            } else if (refundstatus.equals("5")) {
                red = R.string.tips_invalid;
            } else if (refundstatus.equals("6")) {
                red = R.string.tips_refunded;
            }
            return red == -1 ? "" : mContext.getString(red);
        }
    }
}
