/*
 * Binds TradeBaseFragment's empty-state view and FixedRecyclerView by id, throwing if either is
 * absent or the recycler has the wrong type; reset nulls both fields so the fragment releases the
 * views.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.FixedRecyclerView;

public class TradeBaseFragment$$ViewInjector<T extends TradeBaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.recycleView = (FixedRecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
  }
  @Override public void reset(T target) {
    target.emptyView = null;
    target.recycleView = null;
  }
}
