/*
 * Binds the coupon verify-code fragment's views into its package-visible fields and wires its
 * taps. inject looks up ten views by id and stores each in the matching field. The minus, number,
 * plus, apply and edit views also get a debouncing click listener that calls into the fragment.
 * reset nulls all ten fields, so inject must run before the fragment reads any of them.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CouponVerifyCodeFragment$$ViewInjector<T extends CouponVerifyCodeFragment> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup fails with its quoted description if the id is absent from source, so a
   * layout missing any of these ids stops injection at that view; the quoted names are message
   * text only and are not the fields assigned.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_sub, "field 'mIvSub' and method 'onSub'");
    target.subImage = finder.castView(view, R.id.iv_sub, "field 'mIvSub'");
    // One local view is reused, so each listener is attached right after its lookup and before
    // view moves on to the next id; the debouncing listener ignores further taps until the current
    // one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.decreaseCount();
      }
    });
    // The number view opens the count dialog, which does nothing unless the fragment is in edit
    // mode.
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber' and method 'setOrderNumber'");
    target.numberText = finder.castView(view, R.id.tv_number, "field 'mTvNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.showCountDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onAdd'");
    target.addImage = finder.castView(view, R.id.iv_add, "field 'mIvAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.increaseCount();
      }
    });
    // The price, tips, coupon-type and user views get no listener; only the fragment writes to
    // them.
    view = finder.findRequiredView(source, R.id.tv_current_price, "field 'mTvCurrentPrice'");
    target.currentPriceText = finder.castView(view, R.id.tv_current_price, "field 'mTvCurrentPrice'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'mTvOldPrice'");
    target.originalPriceText = finder.castView(view, R.id.tv_old_price, "field 'mTvOldPrice'");
    view = finder.findRequiredView(source, R.id.bt_apply, "field 'mBtApply' and method 'onApply'");
    target.applyButton = finder.castView(view, R.id.bt_apply, "field 'mBtApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onApplyClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onEdit'");
    target.editText = finder.castView(view, R.id.tv_edit, "field 'mTvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.toggleEditMode();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'mTvTips'");
    target.tipsText = finder.castView(view, R.id.tv_tips, "field 'mTvTips'");
    view = finder.findRequiredView(source, R.id.tv_coupon_type, "field 'mTvCouponType'");
    target.couponTypeText = finder.castView(view, R.id.tv_coupon_type, "field 'mTvCouponType'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName'");
    target.userNameText = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
  }

  /**
   * Runs when the bound views are released; afterwards every view field is null, so no handler may
   * touch them until inject runs again.
   */
  public void reset(T target) {
    target.subImage = null;
    target.numberText = null;
    target.addImage = null;
    target.currentPriceText = null;
    target.originalPriceText = null;
    target.applyButton = null;
    target.editText = null;
    target.tipsText = null;
    target.couponTypeText = null;
    target.userNameText = null;
  }
}
