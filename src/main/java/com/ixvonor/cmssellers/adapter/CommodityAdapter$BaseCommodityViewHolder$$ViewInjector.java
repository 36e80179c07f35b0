/*
 * Binds the eight views shared by both commodity rows to the holder's fields, and clears them
 * again. inject finds each view by id in the given source and casts it to the field's type, and
 * reset sets the same fields back to null. The two row-specific injectors extend this class and
 * call it first, so both commodity row layouts must contain all eight ids.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommodityAdapter$BaseCommodityViewHolder$$ViewInjector<T extends CommodityAdapter.BaseCommodityViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and its message names the
    // quoted field. A layout mismatch therefore fails when the holder is created, not later as a
    // null field.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.pictureImage = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
    view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    target.nameText = finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.priceText = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'mTvSales'");
    target.salesText = finder.castView(view, R.id.tv_sales, "field 'mTvSales'");
    view = finder.findRequiredView(source, R.id.tv_stock, "field 'mTvStock'");
    target.stockText = finder.castView(view, R.id.tv_stock, "field 'mTvStock'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.dateText = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_commodity_commission, "field 'mTvCommodityCommission'");
    target.commissionText = finder.castView(view, R.id.tv_commodity_commission, "field 'mTvCommodityCommission'");
    view = finder.findRequiredView(source, R.id.iv_spot, "field 'mIvSpot'");
    target.spotIcon = finder.castView(view, R.id.iv_spot, "field 'mIvSpot'");
  }

  @Override public void reset(T target) {
    target.pictureImage = null;
    target.nameText = null;
    target.priceText = null;
    target.salesText = null;
    target.stockText = null;
    target.dateText = null;
    target.commissionText = null;
    target.spotIcon = null;
  }
}
