/*
 * Connects a CommoditySpecHolder to its row layout. Three text views for spec name, price and
 * stock go into fields. The ll_activity_price and ll_activity_stock views get debounced clicks
 * that open the price and stock dialogs. reset clears only the three text fields, and the click
 * handlers stay attached.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CommoditySpecAdapter$CommoditySpecHolder$$ViewInjector<T extends CommoditySpecAdapter.CommoditySpecHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final butterknife.ButterKnife.Finder f, final T target, Object source) {
    View v0;
    v0 = f.findRequiredView(source, R.id.tv_spec_detail, "field 'mTvSpecDetail'");
    target.tvSpecDetail = f.castView(v0, R.id.tv_spec_detail, "field 'mTvSpecDetail'");
    v0 = f.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.tvPrice = f.castView(v0, R.id.tv_price, "field 'mTvPrice'");
    v0 = f.findRequiredView(source, R.id.tv_stock, "field 'mTvStock'");
    target.tvStock = f.castView(v0, R.id.tv_stock, "field 'mTvStock'");
    // v0 is reused for each lookup. Each listener calls through target, not v0, so reassigning v0
    // does not change earlier listeners.
    v0 = f.findRequiredView(source, R.id.ll_activity_price, "method 'setActivityPrice'");
    v0.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPriceDialog();
      }
    });
    v0 = f.findRequiredView(source, R.id.ll_activity_stock, "method 'setActivityStock'");
    v0.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showStockDialog();
      }
    });
  }

  @Override
  public void reset(T target) {
    target.tvSpecDetail = null;
    target.tvPrice = null;
    target.tvStock = null;
  }
}
