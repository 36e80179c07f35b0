/*
 * Wires the views of an AssociateShopActivity layout into its fields. The list view is stored in
 * recyclerView and the filter bar in filterView, and both are cleared again on reset.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.v2filter.V2FilterView;

public class AssociateShopActivity$$ViewInjector<T extends AssociateShopActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the inflated
    // layout. castView then checks the type, so a layout without recycle_view or tl_shop breaks
    // injection instead of leaving a null field.
    view = finder.castView(finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'"), R.id.recycle_view, "field 'mRecycleView'");
    target.recyclerView = (SuperRecyclerView)view;
    view = finder.castView(finder.findRequiredView(source, R.id.tl_shop, "field 'mFilterView'"), R.id.tl_shop, "field 'mFilterView'");
    target.filterView = (V2FilterView)view;
  }

  /**
   * Only nulls the two field references. The views themselves and any listeners already set on
   * them are left untouched.
   */
  @Override public void reset(T target) {
    target.recyclerView = null;
    target.filterView = null;
  }
}
