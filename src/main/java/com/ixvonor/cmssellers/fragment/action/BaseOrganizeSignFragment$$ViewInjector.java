/*
 * Binds the base fragment's recycler view from the inflated layout and clears it in reset, and the
 * per-screen injectors call both methods through super.
 */
package com.ixvonor.cmssellers.fragment.action;

import android.view.View;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;

public class BaseOrganizeSignFragment$$ViewInjector<T extends BaseOrganizeSignFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, so every layout used by a subclass of the base
    // fragment must contain recycle_view.
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.recyclerView = (SuperRecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
