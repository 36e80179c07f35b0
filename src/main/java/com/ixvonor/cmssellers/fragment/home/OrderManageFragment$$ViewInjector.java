/*
 * Binds the tab strip and view pager of an OrderManageFragment by resource id through ButterKnife,
 * and sets both fields back to null in reset.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.CustomViewPager;

public class OrderManageFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.home.OrderManageFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, so the layout must provide tabs
    // and view_pager; the quoted field name appears in that error.
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = (CustomViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  /**
   * After reset the fragment holds no reference to either view.
   */
  @Override public void reset(T target) {
    target.mTabs = null;
    target.mViewPager = null;
  }
}
