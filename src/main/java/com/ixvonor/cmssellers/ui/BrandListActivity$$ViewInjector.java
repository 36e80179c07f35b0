/*
 * Wires the search field and the list view of a BrandListActivity layout into its fields. It also
 * binds a click on R.id.view to the activity's onFinish.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;

public class BrandListActivity$$ViewInjector<T extends BrandListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
    target.searchInput = (EditText)view;
    view = finder.castView(finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'"), R.id.recycle_view, "field 'mRecycleView'");
    target.recyclerView = (SuperRecyclerView)view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a double tap closes the screen
    // only once.
    view = finder.findRequiredView(source, R.id.view, "method 'onFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onFinish();
      }
    });
  }

  /**
   * Clears only the two field references. The click listener on R.id.view stays attached to that
   * view.
   */
  @Override public void reset(T target) {
    target.searchInput = null;
    target.recyclerView = null;
  }
}
