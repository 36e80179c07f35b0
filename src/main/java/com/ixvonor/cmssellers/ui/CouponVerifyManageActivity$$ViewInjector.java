/*
 * Binds the toolbar, two tab labels, view pager and header of a CouponVerifyManageActivity to
 * views found by id. Clicking the first or second label calls showFirstTab or showSecondTab. Every
 * lookup is required, so a layout missing any of these ids makes inject fail, and reset nulls all
 * five fields.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.CustomViewPager;

public class CouponVerifyManageActivity$$ViewInjector<T extends CouponVerifyManageActivity>
        implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.tool_bar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_tab1, "field 'mTvTab1' and method 'onTab1'");
    target.firstTab = (TextView) finder.castView(view, R.id.tv_tab1, "field 'mTvTab1'");
    // Debounced, so a fast double tap on the label triggers one tab switch.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showFirstTab();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_tab2, "field 'mTvTab2' and method 'onTab2'");
    target.secondTab = (TextView) finder.castView(view, R.id.tv_tab2, "field 'mTvTab2'");
    // Same debounced wiring as the first label, routed to the second page.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showSecondTab();
        }
      });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = (CustomViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'mLlHeader'");
    // The header is kept as a plain View, so it needs no cast.
    target.headerLayout = view;
  }

  @Override
  public void reset(T target) {
    target.toolbar = null;
    target.firstTab = null;
    target.secondTab = null;
    target.viewPager = null;
    target.headerLayout = null;
  }
}
