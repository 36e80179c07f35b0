/*
 * Fills the commodity row's image, icon and text views from the inflated layout and wires two
 * debounced click targets. The sticky label calls onStickyClick and the detail container calls
 * onCommodityClick. Every lookup is required, so a layout lacking any of these ids fails during
 * inject. reset nulls the view fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class EditLiveCommodityAdapter$EditLiveCommodityViewHolder$$ViewInjector<T extends EditLiveCommodityAdapter.EditLiveCommodityViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.pictureView = finder.castView((View) finder.findRequiredView(source, R.id.iv_img, "field 'mStvImg'"), R.id.iv_img, "field 'mStvImg'");
        target.spotIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_spot, "field 'mIvSpot'"), R.id.iv_spot, "field 'mIvSpot'");
        target.nameView = finder.castView((View) finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'"), R.id.tv_commodity_name, "field 'mTvCommodityName'");
        target.priceView = finder.castView((View) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'"), R.id.tv_price, "field 'mTvPrice'");
        target.salesView = finder.castView((View) finder.findRequiredView(source, R.id.tv_sales, "field 'mTvSales'"), R.id.tv_sales, "field 'mTvSales'");
        target.stockView = finder.castView((View) finder.findRequiredView(source, R.id.tv_stock, "field 'mTvStock'"), R.id.tv_stock, "field 'mTvStock'");
        target.dateView = finder.castView((View) finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'"), R.id.tv_date, "field 'mTvDate'");
        // The sticky label is stored as a field and also given a listener, so the found view is
        // kept in a local first.
        view = finder.findRequiredView(source, R.id.tv_sticky, "field 'mTvSticky' and method 'stickyCommodity'");
        target.stickyView = finder.castView(view, R.id.tv_sticky, "field 'mTvSticky'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStickyClick();
            }
        });
        // This container only gets a listener and is not stored, so reset has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.ll_commodity_detail, "method 'selectedCommodity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommodityClick();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clears each view field that inject set, so the holder drops its references to the row's
        // views.
        target.pictureView = null;
        target.spotIcon = null;
        target.nameView = null;
        target.priceView = null;
        target.salesView = null;
        target.stockView = null;
        target.dateView = null;
        target.stickyView = null;
    }
}
