/*
 * Binds the coupon result screen's widgets from the given source into the fragment's fields and
 * wires its two buttons to fragment methods. Each view is fetched with ButterKnife's Finder as a
 * required view, then cast to the field's type. inject must run once the layout exists, and reset
 * is its counterpart when the view goes away. Both click handlers use ButterKnife's debouncing
 * listener, which suppresses rapid repeat taps.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class VerifyCouponResultFragment$$ViewInjector<T extends VerifyCouponResultFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.messageText = finder.castView((View) finder.findRequiredView(source, R.id.tv_message, "field 'mTvMessage'"), R.id.tv_message, "field 'mTvMessage'");
    target.statusImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_status, "field 'mIvStatus'"), R.id.iv_status, "field 'mIvStatus'");
    View view;
    // The retry button is fetched once and kept in view because it serves two purposes: it is
    // stored in verifyAgainButton and it gets the click listener that calls onVerifyAgain.
    view = (View) finder.findRequiredView(source, R.id.btn_verify_again, "field 'mBtnVerifyAgain' and method 'onVerifyAgain'");
    target.verifyAgainButton = finder.castView(view, R.id.btn_verify_again, "field 'mBtnVerifyAgain'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onVerifyAgain();
      }
    });
    target.couponImage = finder.castView((View) finder.findRequiredView(source, R.id.stv_img, "field 'mStvImg'"), R.id.stv_img, "field 'mStvImg'");
    target.nameText = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_name, "field 'mTvCouponName'"), R.id.tv_coupon_name, "field 'mTvCouponName'");
    target.oldPriceText = finder.castView((View) finder.findRequiredView(source, R.id.tv_old_price, "field 'mTvOldPrice'"), R.id.tv_old_price, "field 'mTvOldPrice'");
    target.currentPriceText = finder.castView((View) finder.findRequiredView(source, R.id.tv_current_price, "field 'mTvCurrentPrice'"), R.id.tv_current_price, "field 'mTvCurrentPrice'");
    target.couponContentLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_coupon_content, "field 'mLlCouponContent'"), R.id.ll_coupon_content, "field 'mLlCouponContent'");
    // The back-home button is only wired to backToHome and never stored in a field, so reset has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.btn_back_home, "method 'onBackHome'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.backToHome();
      }
    });
  }

  /**
   * Nulls every field that inject assigned, so the fragment keeps no view references after its
   * view is torn down; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.messageText = null;
    target.statusImage = null;
    target.verifyAgainButton = null;
    target.couponImage = null;
    target.nameText = null;
    target.oldPriceText = null;
    target.currentPriceText = null;
    target.couponContentLayout = null;
  }
}
