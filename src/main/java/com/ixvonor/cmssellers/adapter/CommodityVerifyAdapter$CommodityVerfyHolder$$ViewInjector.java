/*
 * Binds the three text views of a verify row holder by id: spec detail, price and stock. Each view
 * is looked up in the source, cast to TextView and stored on the target. reset nulls all three
 * fields so the holder no longer refers to the views.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommodityVerifyAdapter$CommodityVerfyHolder$$ViewInjector<T extends CommodityVerifyAdapter.CommodityVerfyHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The row layout must contain all three ids, or findRequiredView fails, citing the given
        // field text.
        view = finder.findRequiredView(source, R.id.tv_spec_detail, "field 'mTvSpecDetail'");
        T t = target;
        t.tvSpecDetail = (TextView) finder.castView(view, R.id.tv_spec_detail,
                "field 'mTvSpecDetail'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        t.tvPrice = (TextView) finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tv_stock, "field 'mTvStock'");
        t.tvStock = (TextView) finder.castView(view, R.id.tv_stock, "field 'mTvStock'");
    }

    @Override
    public void reset(T target) {
        target.tvSpecDetail = null;
        target.tvPrice = null;
        target.tvStock = null;
    }
}
