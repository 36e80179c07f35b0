/*
 * Binds the tab strip, view pager and add button of a CouponManageActivity to views looked up by
 * id in the source, and makes the add button start the coupon editor. Each lookup is required, so
 * inject fails if the layout lacks one of these ids; reset clears the three fields again.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.CustomViewPager;
import com.ixvonor.cmssellers.view.floatactionbutton.AddFloatingActionButton;

public class CouponManageActivity$$ViewInjector<T extends CouponManageActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.tabs = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = (CustomViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.add_button, "field 'mAddButton' and method 'onAddCoupon'");
    target.addButton = (AddFloatingActionButton) finder.castView(view, R.id.add_button, "field 'mAddButton'");
    // The debouncing listener drops a click that follows too soon after one just handled, so a
    // quick double tap opens the editor once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.startEditCoupon();
        }
      });
  }

  @Override
  public void reset(T target) {
    // Nulling the fields lets the activity drop its references to the views once it is unbound.
    target.tabs = null;
    target.viewPager = null;
    target.addButton = null;
  }
}
