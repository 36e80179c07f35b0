/*
 * Binds the two views of AlipayOrBankManageActivity by resource id into its package-visible
 * fields, then nulls them again on reset. findRequiredView throws if a view is missing from the
 * layout, and castView converts the found view to the field's type.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class AlipayOrBankManageActivity$$ViewInjector<T extends AlipayOrBankManageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.tabStrip = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  /**
   * Drops both view references so they no longer point into the old layout.
   */
  @Override public void reset(T target) {
    target.tabStrip = null;
    target.viewPager = null;
  }
}
