/*
 * Binds the coupon verification fragment's views by id, with each one required to exist. It stores
 * the code input and the verify button in the fragment's fields and sends button clicks to
 * verifyCoupon through a debouncing listener. reset clears both fields so the old views are no
 * longer held.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class VerifyCouponFragment$$ViewInjector<T extends VerifyCouponFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_coupon_code, "field 'mEtCouponCode'");
    target.couponCodeInput = finder.castView(view, R.id.et_coupon_code, "field 'mEtCouponCode'");
    view = finder.findRequiredView(source, R.id.btn_verify, "field 'mBtnVerify' and method 'onVerifyCode'");
    target.verifyButton = finder.castView(view, R.id.btn_verify, "field 'mBtnVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.verifyCoupon();
      }
    });
  }

  @Override public void reset(T target) {
    target.couponCodeInput = null;
    target.verifyButton = null;
  }
}
