/*
 * Wires one coupon verification history row. Each of five text views is looked up by resource ID
 * in the inflated item and stored in the matching holder field, and reset clears those fields
 * again.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CouponVerifyHistoryChildAdapter$CouponVerifyHistoryChildHolder$$ViewInjector<T extends CouponVerifyHistoryChildAdapter.CouponVerifyHistoryChildHolder>
    implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T holder, Object source) {
        View view;
        // findRequiredView fails with an error quoting the given description when the ID is
        // missing from the layout, so the row layout must contain all five IDs before a holder can
        // be built.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        holder.titleView = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        holder.priceView = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
        holder.couponNumberView = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
        view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
        holder.accountView = finder.castView(view, R.id.tv_account, "field 'mTvAccount'");
        view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
        holder.dateView = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    }

    @Override
    public void reset(T holder) {
        // Nulling the fields means the holder no longer points at views it does not use.
        holder.titleView = null;
        holder.priceView = null;
        holder.couponNumberView = null;
        holder.accountView = null;
        holder.dateView = null;
    }
}
