/*
 * Finds the stock, original price and current price edit fields in the normal commodity row by id
 * and stores them on the holder. reset sets all three back to null.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class EditCommodityAdapter$CommodityNormalViewHolder$$ViewInjector<T extends EditCommodityAdapter.CommodityNormalViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing, so the row layout must define all three ids, and
    // the fields must not be private.
    view = finder.findRequiredView(source, R.id.et_commodity_stock, "field 'mEtCommodityStock'");
    target.stockEdit = finder.castView(view, R.id.et_commodity_stock, "field 'mEtCommodityStock'");
    view = finder.findRequiredView(source, R.id.et_commodity_old_price, "field 'mEtCommodityOldPrice'");
    target.oldPriceEdit = finder.castView(view, R.id.et_commodity_old_price, "field 'mEtCommodityOldPrice'");
    view = finder.findRequiredView(source, R.id.et_commodity_new_price, "field 'mEtCommodityNewPrice'");
    target.newPriceEdit = finder.castView(view, R.id.et_commodity_new_price, "field 'mEtCommodityNewPrice'");
  }

  @Override public void reset(T target) {
    target.stockEdit = null;
    target.oldPriceEdit = null;
    target.newPriceEdit = null;
  }
}
