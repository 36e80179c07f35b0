/*
 * Fills the three text fields of a CommodityModifyHolder from its row layout: spec detail, price
 * and stock. Each view is required, so a layout lacking any of these ids fails in inject rather
 * than later at bind time. reset nulls all three references.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommodityModifyAdapter$CommodityModifyHolder$$ViewInjector<T extends CommodityModifyAdapter.CommodityModifyHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final butterknife.ButterKnife.Finder f, final T target, Object source) {
    View v0;
    v0 = f.findRequiredView(source, R.id.tv_spec_detail, "field 'mTvSpecDetail'");
    target.tvSpecDetail = f.castView(v0, R.id.tv_spec_detail, "field 'mTvSpecDetail'");
    v0 = f.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.tvPrice = f.castView(v0, R.id.tv_price, "field 'mTvPrice'");
    v0 = f.findRequiredView(source, R.id.tv_stock, "field 'mTvStock'");
    target.tvStock = f.castView(v0, R.id.tv_stock, "field 'mTvStock'");
  }

  @Override
  public void reset(T target) {
    target.tvSpecDetail = null;
    target.tvPrice = null;
    target.tvStock = null;
  }
}
