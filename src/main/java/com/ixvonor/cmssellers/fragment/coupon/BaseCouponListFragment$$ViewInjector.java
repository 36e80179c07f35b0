/*
 * Wires the coupon list fragment's add button to its onAddCoupon method, after the parent injector
 * has bound the shared list views. Clicks go through ButterKnife's debouncing listener, which
 * ignores repeated clicks that arrive before the next frame.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment$$ViewInjector;

public class BaseCouponListFragment$$ViewInjector<T extends BaseCouponListFragment> extends RecycleRefreshBaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws when add_button is missing from the layout, and the quoted text
    // names this binding in that error.
    view = (View) finder.findRequiredView(source, R.id.add_button, "method 'onAddCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onAddCoupon();
        }
      });
  }

  /**
   * Only the parent's views need clearing, because this injector stores no fields on the target.
   */
  @Override public void reset(T target) {
    super.reset(target);

  }
}
