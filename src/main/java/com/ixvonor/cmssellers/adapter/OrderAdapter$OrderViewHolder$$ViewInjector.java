/*
 * Binds the order row's views to an OrderAdapter.OrderViewHolder. inject looks up each view by id
 * in the source, casts it into the holder's matching field, and wires a debounced click on the
 * whole item row to performItemClick. reset sets those fields back to null. The holder's
 * constructor calls inject, so every field is filled before bind reads it.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class OrderAdapter$OrderViewHolder$$ViewInjector<T extends OrderAdapter.OrderViewHolder>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so the item_order
    // layout must contain every id looked up here.
    view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.commodityImage = (ImageView) finder.castView(view, R.id.iv_img, "field 'mIvImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_commodity_commission, "field 'mTvCommodityCommission'");
    target.commodityCommissionText = (TextView) finder.castView(view, R.id.tv_commodity_commission, "field 'mTvCommodityCommission'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.priceText = (TextView) finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.statusText = (TextView) finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    target.commodityNameText = (TextView) finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    view = (View) finder.findRequiredView(source, R.id.tv_spec, "field 'mTvSpec'");
    target.specText = (TextView) finder.castView(view, R.id.tv_spec, "field 'mTvSpec'");
    // The divider is stored as a plain View, so no cast is needed.
    view = (View) finder.findRequiredView(source, R.id.view_line, "field 'mLine'");
    target.lineView = view;
    view = (View) finder.findRequiredView(source, R.id.ll_item_order, "method 'onItem'");
    // The debounced listener stops rapid repeat taps from each firing performItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.performItemClick();
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listener stays attached to the row view.
   */
  @Override public void reset(T target) {
    target.commodityImage = null;
    target.commodityCommissionText = null;
    target.priceText = null;
    target.statusText = null;
    target.commodityNameText = null;
    target.specText = null;
    target.lineView = null;
  }
}
