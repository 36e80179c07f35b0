/*
 * Binds the coupon detail layout's views to fields of an ActiveCouponDetailFragment and connects
 * its two buttons to methods of that fragment. ButterKnife calls inject with a finder and a source
 * that holds the inflated views. Each id is looked up, cast to the field's type and stored on the
 * target. The edit and cancel-apply buttons also get click listeners that call back into the
 * target, so editCoupon and showCancelApplyDialog start from here. reset nulls every field that
 * inject set, so that after it runs the fragment keeps no references to these views.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ActiveCouponDetailFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.coupon.ActiveCouponDetailFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView and castView. A missing id or a view of the wrong
   * type stops injection with an error that carries the quoted description, and no field is left
   * null. Once inject has returned, the fragment can use all of these fields without null checks.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_status, "field 'mTvApplyStatus'"), R.id.tv_apply_status, "field 'mTvApplyStatus'");
    target.applyStatusText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_name, "field 'mTvCouponName'"), R.id.tv_coupon_name, "field 'mTvCouponName'");
    target.couponNameText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_count, "field 'mTvCouponCount'"), R.id.tv_coupon_count, "field 'mTvCouponCount'");
    target.couponCountText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_old_price, "field 'mTvCouponOldPrice'"), R.id.tv_coupon_old_price, "field 'mTvCouponOldPrice'");
    target.oldPriceText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_current_price, "field 'mTvCouponCurrentPrice'"), R.id.tv_coupon_current_price, "field 'mTvCouponCurrentPrice'");
    target.currentPriceText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_start_date, "field 'mTvApplyStartDate'"), R.id.tv_apply_start_date, "field 'mTvApplyStartDate'");
    target.applyStartDateText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_apply_start_date, "field 'mLlApplyStartDate'"), R.id.ll_apply_start_date, "field 'mLlApplyStartDate'");
    target.applyStartDateLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_apply_end_date, "field 'mTvApplyEndDate'"), R.id.tv_apply_end_date, "field 'mTvApplyEndDate'");
    target.applyEndDateText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_apply_end_date, "field 'mLlApplyEndDate'"), R.id.ll_apply_end_date, "field 'mLlApplyEndDate'");
    target.applyEndDateLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_validity_start_date, "field 'mTvValidityStartDate'"), R.id.tv_validity_start_date, "field 'mTvValidityStartDate'");
    target.validityStartDateText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_validity_start_date, "field 'mLlValidityStartDate'"), R.id.ll_validity_start_date, "field 'mLlValidityStartDate'");
    target.validityStartDateLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_validity_end_date, "field 'mTvValidityEndDate'"), R.id.tv_validity_end_date, "field 'mTvValidityEndDate'");
    target.validityEndDateText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_validity_end_date, "field 'mLlValidityEndDate'"), R.id.ll_validity_end_date, "field 'mLlValidityEndDate'");
    target.validityEndDateLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_content, "field 'mTvCouponContent'"), R.id.tv_coupon_content, "field 'mTvCouponContent'");
    target.couponContentText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_usage_template_content, "field 'mTvUsageTemplateContent'"), R.id.tv_usage_template_content, "field 'mTvUsageTemplateContent'");
    target.usageTemplateText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_coupon_picture, "field 'mLlCouponPicture'"), R.id.ll_coupon_picture, "field 'mLlCouponPicture'");
    target.couponPictureLayout = (LinearLayout) view;
    // For the two buttons, the found view is kept in the local variable. The listener is attached
    // to it after the cast result has been stored in the field.
    view = (View) finder.findRequiredView(source, R.id.bt_edit, "field 'mBtEdit' and method 'editCoupon'");
    target.editButton = (Button) finder.castView(view, R.id.bt_edit, "field 'mBtEdit'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap calls editCoupon only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // editCoupon picks the action from the fragment's stored status: it opens either the
          // add-count dialog or the edit screen.
          target.editCoupon();
        }
      });
    // Tapping this button only opens a confirmation dialog. The cancel request itself is sent from
    // that dialog's positive button.
    view = (View) finder.findRequiredView(source, R.id.btn_cancel_apply, "field 'mBtnCancelApply' and method 'cancelApplyActive'");
    target.cancelApplyButton = (Button) finder.castView(view, R.id.btn_cancel_apply, "field 'mBtnCancelApply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.showCancelApplyDialog();
        }
      });
    // The bottom bar that holds both buttons. The fragment hides it at first and shows or hides it
    // according to status.
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'"), R.id.ll_bottom, "field 'mLlBottom'");
    target.bottomLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_apply_status, "field 'mLlApplyStatus'"), R.id.ll_apply_status, "field 'mLlApplyStatus'");
    target.applyStatusLayout = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_return_reason, "field 'mTvReturnReason'"), R.id.tv_return_reason, "field 'mTvReturnReason'");
    target.returnReasonText = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_return_reason, "field 'mLlReturnReason'"), R.id.ll_return_reason, "field 'mLlReturnReason'");
    target.returnReasonLayout = (LinearLayout) view;
  }

  /**
   * Clears the same 22 fields that inject filled. The click listeners attached in inject stay on
   * the views themselves.
   */
  @Override public void reset(T target) {
    target.applyStatusText = null;
    target.couponNameText = null;
    target.couponCountText = null;
    target.oldPriceText = null;
    target.currentPriceText = null;
    target.applyStartDateText = null;
    target.applyStartDateLayout = null;
    target.applyEndDateText = null;
    target.applyEndDateLayout = null;
    target.validityStartDateText = null;
    target.validityStartDateLayout = null;
    target.validityEndDateText = null;
    target.validityEndDateLayout = null;
    target.couponContentText = null;
    target.usageTemplateText = null;
    target.couponPictureLayout = null;
    target.editButton = null;
    target.cancelApplyButton = null;
    target.bottomLayout = null;
    target.applyStatusLayout = null;
    target.returnReasonText = null;
    target.returnReasonLayout = null;
  }
}
