/*
 * Binds the two views a BaseHomeManageFragment needs. inject uses ButterKnife's finder to look up
 * hbv_bottom and view_pager in the source, casts them and stores them in the target's
 * package-private fields, and reset clears both fields again.
 */
package com.ixvonor.cmssellers.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.ixvonor.cmssellers.view.HomeBottomView;

public class BaseHomeManageFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.home.BaseHomeManageFragment> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a layout lacking either id breaks injection instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.hbv_bottom, "field 'mHbvBottom'");
    target.bottomView = (HomeBottomView) finder.castView(view, R.id.hbv_bottom, "field 'mHbvBottom'");
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = (CustomViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  /**
   * Nulling both references means the target keeps no views once its view is torn down.
   */
  @Override public void reset(T target) {
    target.bottomView = null;
    target.viewPager = null;
  }
}
