/*
 * Binds the commodity detail row's views to an OrderCommodityDetailHolder. inject finds each of
 * seven views by id in the source and casts it into the holder's field, and reset sets them all
 * back to null. Unlike the order row, no click handling is wired here.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class OrderCommodityDetailAdapter$OrderCommodityDetailHolder$$ViewInjector<T extends OrderCommodityDetailAdapter.OrderCommodityDetailHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so
    // item_order_commodity_info must contain all seven ids.
    view = (View) finder.findRequiredView(source, R.id.img_commodity_img, "field 'mImgCommodityImg'");
    // castView fails if the found view is not of the field's type.
    target.commodityImage = (ImageView) finder.castView(view, R.id.img_commodity_img, "field 'mImgCommodityImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    target.commodityNameText = (TextView) finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    view = (View) finder.findRequiredView(source, R.id.tv_commodity_commission, "field 'mTvCommodityCommission'");
    target.commodityCommissionText = (TextView) finder.castView(view, R.id.tv_commodity_commission, "field 'mTvCommodityCommission'");
    view = (View) finder.findRequiredView(source, R.id.tv_commodity_price, "field 'mTvCommodityPrice'");
    target.priceText = (TextView) finder.castView(view, R.id.tv_commodity_price, "field 'mTvCommodityPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_commodity_code, "field 'mTvCommodityCode'");
    target.codeText = (TextView) finder.castView(view, R.id.tv_commodity_code, "field 'mTvCommodityCode'");
    view = (View) finder.findRequiredView(source, R.id.tv_commodity_spec, "field 'mTvCommoditySpec'");
    target.specText = (TextView) finder.castView(view, R.id.tv_commodity_spec, "field 'mTvCommoditySpec'");
    view = (View) finder.findRequiredView(source, R.id.tv_commodity_status, "field 'mTvCommodityStatus'");
    target.statusText = (TextView) finder.castView(view, R.id.tv_commodity_status, "field 'mTvCommodityStatus'");
  }

  /**
   * Clears every field that inject set.
   */
  @Override public void reset(T target) {
    target.commodityImage = null;
    target.commodityNameText = null;
    target.commodityCommissionText = null;
    target.priceText = null;
    target.codeText = null;
    target.specText = null;
    target.statusText = null;
  }
}
