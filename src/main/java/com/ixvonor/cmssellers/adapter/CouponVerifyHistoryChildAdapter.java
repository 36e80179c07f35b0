/*
 * Shows coupon verification records in a RecyclerView, one inflated row per item.
 * onCreateViewHolder builds a holder whose views are injected in its constructor. onBindViewHolder
 * then passes the item at that position, together with the adapter-wide type, to the holder's
 * bind, which fills in the title, price, coupon code, account and time. Type is read on every
 * bind, so it must be set before rows are bound, and a later change affects only rows bound after
 * it.
 */
package com.ixvonor.cmssellers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.model.CouponVerifyHistoryModel;
import com.ixvonor.cmssellers.utils.StringHelper;

public class CouponVerifyHistoryChildAdapter extends BaseRecyclerViewAdapter<CouponVerifyHistoryModel.CouponVerifyHistoryData> {

    /**
     * Chooses the price text in bind. A value of 1 combines a nonzero price with points, and any
     * other value shows the price alone.
     */
    public int type;

    public CouponVerifyHistoryChildAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params without attaching it twice.
        return new CouponVerifyHistoryChildHolder(layoutInflater.inflate(R.layout.item_coupon_verify_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponVerifyHistoryChildHolder) {
            CouponVerifyHistoryChildHolder couponViewHolder = (CouponVerifyHistoryChildHolder) holder;
            couponViewHolder.bind(getItem(position), type);
        }
    }

    public static class CouponVerifyHistoryChildHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        TextView priceView;

        TextView couponNumberView;

        TextView accountView;

        TextView dateView;

        private Context mContext;

        CouponVerifyHistoryChildHolder(View view) {
            super(view);
            mContext = view.getContext();
            ButterKnife.inject(this, view);
        }

        /**
         * A null item leaves every view with whatever text it already had.
         */
        public void bind(CouponVerifyHistoryModel.CouponVerifyHistoryData data, int type) {
            if (data != null) {
                StringHelper.setTextOrEmpty(titleView, data.title);
                String price = "";
                // For example, currentPrice "0" with point "20" skips the price and gives only the
                // point text. "12" with "20" gives the formatted price, " + ", then the formatted
                // points.
                if (type == 1) {
                    if (StringHelper.isNotEmpty(data.currentPrice)) {
                        if (Double.parseDouble(data.currentPrice) != 0) {
                            price = String.format(mContext.getString(R.string.price_yuan_format), data.currentPrice);
                        }
                    }
                    if (StringHelper.isNotEmpty(data.point)) {
                        if (StringHelper.isNotEmpty(price)) {
                            price += " + ";
                        }
                        price += String.format(mContext.getString(R.string.point_format), data.point);
                    }
                } else {
                    // Here no zero check is made, so a "0" price is still shown.
                    if (StringHelper.isNotEmpty(data.currentPrice)) {
                        price = String.format(mContext.getString(R.string.price_yuan_format), data.currentPrice);
                    }
                }
                StringHelper.setTextOrEmpty(priceView, price);
                StringHelper.setTextOrEmpty(couponNumberView, data.couponCode);
                // An empty phone shows the tourist label instead.
                StringHelper.setTextOrFallback(accountView, data.phone, mContext.getString(R.string.tips_tourist));
                StringHelper.setTextOrEmpty(dateView, data.time);
            }
        }
    }
}
