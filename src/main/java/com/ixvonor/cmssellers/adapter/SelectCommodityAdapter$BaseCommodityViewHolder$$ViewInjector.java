/*
 * Binds the eight views of a base commodity row to the holder's fields and clears them again.
 * inject looks up each id in the source with findRequiredView, which fails with an error quoting
 * the given description if the id is absent, then casts the view to the field's type. reset nulls
 * the same fields so the holder stops referencing the views. The commit row injector extends this
 * class and calls both methods through super before handling its own views.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class SelectCommodityAdapter$BaseCommodityViewHolder$$ViewInjector<T extends SelectCommodityAdapter.BaseCommodityViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only feeds ButterKnife's error message, so it need not match the name of the
    // field it describes.
    view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.commodityImage = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    target.nameText = finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.priceText = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_sales, "field 'mTvSales'");
    target.salesText = finder.castView(view, R.id.tv_sales, "field 'mTvSales'");
    view = (View) finder.findRequiredView(source, R.id.tv_stock, "field 'mTvStock'");
    target.stockText = finder.castView(view, R.id.tv_stock, "field 'mTvStock'");
    view = (View) finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.dateText = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = (View) finder.findRequiredView(source, R.id.tv_commodity_commission, "field 'mTvCommodityCommission'");
    target.commissionText = finder.castView(view, R.id.tv_commodity_commission, "field 'mTvCommodityCommission'");
    view = (View) finder.findRequiredView(source, R.id.iv_spot, "field 'mIvSpot'");
    target.spotIcon = finder.castView(view, R.id.iv_spot, "field 'mIvSpot'");
  }

  @Override public void reset(T target) {
    target.commodityImage = null;
    target.nameText = null;
    target.priceText = null;
    target.salesText = null;
    target.stockText = null;
    target.dateText = null;
    target.commissionText = null;
    target.spotIcon = null;
  }
}
