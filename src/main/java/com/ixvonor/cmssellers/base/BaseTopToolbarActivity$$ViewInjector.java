/*
 * Binds BaseTopToolbarActivity's view fields to views found by id in the given source, casting
 * each to its field type. It wires the two tab views' clicks to showFirstTab and showSecondTab,
 * and reset nulls the same five fields. findRequiredView fails when an id is missing, so the
 * layout must contain all five.
 */
package com.ixvonor.cmssellers.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class BaseTopToolbarActivity$$ViewInjector<T extends com.ixvonor.cmssellers.base.BaseTopToolbarActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'mLlHeader'");
    // headerLayout is a plain View field, so no cast is needed.
    target.headerLayout = view;
    view = finder.findRequiredView(source, R.id.tv_tab1, "field 'mTvTab1' and method 'onTab1'");
    target.tab1 = finder.castView(view, R.id.tv_tab1, "field 'mTvTab1'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap switches the tab once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.showFirstTab();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab2, "field 'mTvTab2' and method 'onTab2'");
    target.tab2 = finder.castView(view, R.id.tv_tab2, "field 'mTvTab2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.showSecondTab();
        }
      });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.headerLayout = null;
    target.tab1 = null;
    target.tab2 = null;
    target.viewPager = null;
  }
}
