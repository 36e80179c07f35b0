/*
 * Binds the price and postage input fields and the total label from the fragment's inflated
 * layout. inject must run before onViewCreated reads them, and reset nulls all three fields.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class OrderModifyPriceFragment$$ViewInjector<T extends OrderModifyPriceFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing, so a layout mismatch fails at bind time.
    view = finder.findRequiredView(source, R.id.met_order_price, "field 'mMetOrderPrice'");
    target.metOrderPrice = finder.castView(view, R.id.met_order_price, "field 'mMetOrderPrice'");
    view = finder.findRequiredView(source, R.id.met_order_fee, "field 'mMetOrderFee'");
    target.metOrderFee = finder.castView(view, R.id.met_order_fee, "field 'mMetOrderFee'");
    view = finder.findRequiredView(source, R.id.tv_order_sumPrice, "field 'mTvOrderSumPrice'");
    target.tvSumPrice = finder.castView(view, R.id.tv_order_sumPrice, "field 'mTvOrderSumPrice'");
  }

  @Override public void reset(T target) {
    target.metOrderPrice = null;
    target.metOrderFee = null;
    target.tvSumPrice = null;
  }
}
