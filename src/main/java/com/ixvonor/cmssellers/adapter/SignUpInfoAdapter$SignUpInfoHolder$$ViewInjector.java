/*
 * Binds the four text views of a SignUpInfoAdapter.SignUpInfoHolder. inject finds each required
 * view by id in the source and casts it into the holder's field, in the order spec detail, price,
 * stock and add. reset sets all four fields back to null, and no click listeners are attached.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import com.ixvonor.cmssellers.R;

public class SignUpInfoAdapter$SignUpInfoHolder$$ViewInjector<T extends SignUpInfoAdapter.SignUpInfoHolder> implements butterknife.ButterKnife.Injector<T> {
    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T holder, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_spec_detail, "field 'mTvSpecDetail'");
        holder.specDetailView = finder.castView(view, R.id.tv_spec_detail, "field 'mTvSpecDetail'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        holder.priceView = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tv_stock, "field 'mTvStock'");
        holder.stockView = finder.castView(view, R.id.tv_stock, "field 'mTvStock'");
        view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd'");
        holder.addView = finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    }

    /**
     * Only the holder's fields are cleared, and the views themselves are left as they are.
     */
    @Override public void reset(T holder) {
        holder.specDetailView = null;
        holder.priceView = null;
        holder.stockView = null;
        holder.addView = null;
    }
}
