/*
 * Binds FilterView2's header: sort_btn goes to sortButton, iv_sort_arrow to sortArrow and ll_sort
 * to sortContainer, and each must exist in the inflated layout. A click on ll_sort calls
 * toggleSortPopup through a debouncing listener, which drops repeat clicks that arrive before the
 * first one is handled. reset nulls the three fields but leaves the click listener on the view.
 */
package com.ixvonor.cmssellers.view.filter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class FilterView2$$ViewInjector<T extends FilterView2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sort_btn, "field 'mSortBtn'");
    target.sortButton = finder.castView(view, R.id.sort_btn, "field 'mSortBtn'");
    view = finder.findRequiredView(source, R.id.iv_sort_arrow, "field 'mIvSortArrow'");
    target.sortArrow = finder.castView(view, R.id.iv_sort_arrow, "field 'mIvSortArrow'");
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'mLlSort' and method 'onShowSortFilter'");
    target.sortContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toggleSortPopup();
      }
    });
  }

  @Override public void reset(T target) {
    target.sortButton = null;
    target.sortArrow = null;
    target.sortContainer = null;
  }
}
