/*
 * Binds the add row for AddSpecDefaultViewHolder: inject casts the required tv_add_commodity_spec
 * view into tvAddCommoditySpec, and reset clears that field to null.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class AddCommoditySpecAdapter$AddSpecDefaultViewHolder$$ViewInjector<T extends AddCommoditySpecAdapter.AddSpecDefaultViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without this id fails at lookup rather than yielding a null field.
    view = finder.findRequiredView(source, R.id.tv_add_commodity_spec, "field 'mTvAddCommoditySpec'");
    target.tvAddCommoditySpec = finder.castView(view, R.id.tv_add_commodity_spec, "field 'mTvAddCommoditySpec'");
  }

  @Override public void reset(T target) {
    target.tvAddCommoditySpec = null;
  }
}
