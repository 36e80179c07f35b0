/*
 * Binds TaskManageActivity's tab strip and custom view pager through ButterKnife. Both are
 * required, so a layout missing either id throws during inject; reset clears both.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.CustomViewPager;

public class TaskManageActivity$$ViewInjector<T extends TaskManageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.tabs = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = (CustomViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }
  /**
   * ButterKnife.reset calls this so the activity stops referencing its views.
   */
  @Override public void reset(T target) {
    target.tabs = null;
    target.viewPager = null;
  }
}
