/*
 * Uses ButterKnife to wire the tv_contact_service view in NoPermissionFragment's layout to its
 * contactService method. The debouncing listener drops clicks repeated in quick succession.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class NoPermissionFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.coupon.NoPermissionFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_contact_service, "method 'contactService'");
    ((View) view).setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.contactService();
        }
      });
  }

  /**
   * Left empty because inject sets no fields on the target.
   */
  @Override public void reset(T target) {
  }
}
