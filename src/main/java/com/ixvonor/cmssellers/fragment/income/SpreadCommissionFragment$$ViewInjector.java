/*
 * Binds the two views SpreadCommissionFragment needs: inject finds the empty-state view and the
 * recycler by id, and findRequiredView throws if either is missing; reset sets both fields back to
 * null so the fragment stops holding the views.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.FixedRecyclerView;

public class SpreadCommissionFragment$$ViewInjector<T extends SpreadCommissionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    // castView checks the view's type, so the element with this id must be a FixedRecyclerView.
    target.recycleView = (FixedRecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
  }
  @Override public void reset(T target) {
    target.emptyView = null;
    target.recycleView = null;
  }
}
