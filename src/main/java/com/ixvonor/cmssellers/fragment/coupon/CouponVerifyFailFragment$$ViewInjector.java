/*
 * Binds the fail screen's image, message, layout and two buttons into the fragment's fields by id.
 * The apply button's debounced click calls finishActivity and the back button's calls goHome.
 * reset nulls all five fields.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CouponVerifyFailFragment$$ViewInjector<T extends CouponVerifyFailFragment> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_fail, "field 'mImgFail'");
    target.failImage = finder.castView(view, R.id.img_fail, "field 'mImgFail'");
    view = finder.findRequiredView(source, R.id.tv_notify_content, "field 'mTvNotifyContent'");
    target.notifyText = finder.castView(view, R.id.tv_notify_content, "field 'mTvNotifyContent'");
    view = finder.findRequiredView(source, R.id.ll_fail, "field 'mLlFail'");
    target.failLayout = finder.castView(view, R.id.ll_fail, "field 'mLlFail'");
    // Apply only finishes the host activity, returning to whatever screen is below it.
    view = finder.findRequiredView(source, R.id.bt_apply, "field 'mBtApply' and method 'onApply'");
    target.applyButton = finder.castView(view, R.id.bt_apply, "field 'mBtApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.finishActivity();
      }
    });
    // Back goes through goHome rather than a plain finish, so it ends on the home screen.
    view = finder.findRequiredView(source, R.id.bt_back, "field 'mBtBack' and method 'onBack'");
    target.backButton = finder.castView(view, R.id.bt_back, "field 'mBtBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goHome();
      }
    });
  }

  /**
   * After reset the fields stay null until inject runs again.
   */
  public void reset(T target) {
    target.failImage = null;
    target.notifyText = null;
    target.failLayout = null;
    target.applyButton = null;
    target.backButton = null;
  }
}
