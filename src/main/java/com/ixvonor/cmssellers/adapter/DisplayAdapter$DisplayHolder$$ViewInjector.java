/*
 * Binds a display list row by finding the check box, image, name, price and sales views by id and
 * storing them on the holder. A tap on the detail area calls toggleCheck, and reset clears those
 * five fields so the holder drops its views.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class DisplayAdapter$DisplayHolder$$ViewInjector<T extends DisplayAdapter.DisplayHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the row layout, since findRequiredView throws when it is missing. The
    // target fields must stay non-private because they are assigned directly.
    view = finder.findRequiredView(source, R.id.img_check, "field 'mImgCheck'");
    target.checkBox = finder.castView(view, R.id.img_check, "field 'mImgCheck'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.image = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
    view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    target.nameText = finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.priceText = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_sales, "field 'mTvSales'");
    target.salesText = finder.castView(view, R.id.tv_sales, "field 'mTvSales'");
    view = finder.findRequiredView(source, R.id.ll_detail, "method 'onCheck'");
    // Debouncing ignores rapid repeat taps, so one double tap does not toggle the selection twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toggleCheck();
        }
      });
  }

  @Override public void reset(T target) {
    target.checkBox = null;
    target.image = null;
    target.nameText = null;
    target.priceText = null;
    target.salesText = null;
  }
}
