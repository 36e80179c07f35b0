/*
 * Finds the spec view in a specification row by id and stores it on the holder, failing if the
 * layout lacks it; reset clears it again.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class EditCommodityAdapter$CommoditySpecificationViewHolder$$ViewInjector<T extends EditCommodityAdapter.CommoditySpecificationViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commodity_spec_view, "field 'mCommoditySpecView'");
    target.specView = finder.castView(view, R.id.commodity_spec_view, "field 'mCommoditySpecView'");
  }

  @Override public void reset(T target) {
    target.specView = null;
  }
}
