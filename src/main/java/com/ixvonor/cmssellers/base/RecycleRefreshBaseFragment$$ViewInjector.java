/*
 * Binds RecycleRefreshBaseFragment's list and add button to the views with ids recycle_view and
 * add_button in the given source, casting each to its field type; reset sets both fields back to
 * null. A missing id makes findRequiredView fail.
 */
package com.ixvonor.cmssellers.base;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class RecycleRefreshBaseFragment$$ViewInjector<T extends com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.recycleView = finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.add_button, "field 'mAddButton'");
    target.addButton = finder.castView(view, R.id.add_button, "field 'mAddButton'");
  }

  @Override public void reset(T target) {
    target.recycleView = null;
    target.addButton = null;
  }
}
