/*
 * Binds ShelvesCommodityFragment's required fl_search view so that debounced clicks on it call
 * openSearch. The base injector binds its own views first. reset only calls the base reset,
 * because no fields are assigned here.
 */
package com.ixvonor.cmssellers.fragment.commodity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment$$ViewInjector;

public class ShelvesCommodityFragment$$ViewInjector<T extends ShelvesCommodityFragment> extends RecycleRefreshBaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.fl_search, "method 'search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openSearch();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
