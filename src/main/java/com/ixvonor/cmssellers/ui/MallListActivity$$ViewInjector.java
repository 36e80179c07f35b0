/*
 * Binds MallListActivity's views once its layout is set. inject looks up the search box and the
 * list by id and casts them into the activity's fields. It also wires a debounced click on
 * R.id.view to onFinish. reset clears the two fields again. findRequiredView fails when an id is
 * absent, so the layout must contain all three.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class MallListActivity$$ViewInjector<T extends com.ixvonor.cmssellers.ui.MallListActivity> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.searchEditText = (android.widget.EditText) finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.recycleView = (com.malinskiy.superrecyclerview.SuperRecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
    // This view is looked up only to receive the click listener; no field holds it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.view, "method 'onFinish'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onFinish();
        }
      });
  }

  @Override public void reset(T target) {
    target.searchEditText = null;
    target.recycleView = null;
  }
}
