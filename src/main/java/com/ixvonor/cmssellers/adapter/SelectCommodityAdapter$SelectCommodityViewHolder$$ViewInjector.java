/*
 * Binds the views of a selectable commodity row, including the check and sticky icons, to the
 * holder's fields. Each id goes through findRequiredView and castView, so a layout lacking any of
 * them fails when the holder is built. The detail container is not stored in a field but gets a
 * click listener that calls toggleSelected. reset nulls the nine stored fields and leaves that
 * listener on the view.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SelectCommodityAdapter$SelectCommodityViewHolder$$ViewInjector<T extends SelectCommodityAdapter.SelectCommodityViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The check mark is an ImageView, so selection is drawn by the holder swapping drawables, not
    // by any built-in checked state.
    view = (View) finder.findRequiredView(source, R.id.cb_selected, "field 'mCbSelected'");
    target.checkBox = finder.castView(view, R.id.cb_selected, "field 'mCbSelected'");
    view = (View) finder.findRequiredView(source, R.id.iv_img, "field 'mStvImg'");
    target.commodityImage = finder.castView(view, R.id.iv_img, "field 'mStvImg'");
    view = (View) finder.findRequiredView(source, R.id.iv_spot, "field 'mIvSpot'");
    target.spotIcon = finder.castView(view, R.id.iv_spot, "field 'mIvSpot'");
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
    view = (View) finder.findRequiredView(source, R.id.iv_sticky, "field 'mIvSticky'");
    target.stickyIcon = finder.castView(view, R.id.iv_sticky, "field 'mIvSticky'");
    // Only this container takes taps here: a tap anywhere on it flips the row's selection, and the
    // debouncing listener ignores taps that follow in rapid succession.
    view = (View) finder.findRequiredView(source, R.id.ll_commodity_detail, "method 'selectedCommodity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.toggleSelected(
        );
      }
    });
  }

  @Override public void reset(T target) {
    target.checkBox = null;
    target.commodityImage = null;
    target.spotIcon = null;
    target.nameText = null;
    target.priceText = null;
    target.salesText = null;
    target.stockText = null;
    target.dateText = null;
    target.stickyIcon = null;
  }
}
