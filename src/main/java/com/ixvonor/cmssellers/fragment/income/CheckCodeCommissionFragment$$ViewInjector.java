/*
 * Binds the empty-state view and the recycler of a CheckCodeCommissionFragment by resource id
 * through ButterKnife, and sets both fields back to null in reset.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.FixedRecyclerView;

public class CheckCodeCommissionFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.income.CheckCodeCommissionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The empty view is stored as a plain View, so no cast is needed.
    view = (View) finder.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
    target.mViewEmpty = view;
    view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.mRecycleView = (FixedRecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
  }

  /**
   * Drops both view references so the fragment no longer points at the old layout.
   */
  @Override public void reset(T target) {
    target.mViewEmpty = null;
    target.mRecycleView = null;
  }
}
