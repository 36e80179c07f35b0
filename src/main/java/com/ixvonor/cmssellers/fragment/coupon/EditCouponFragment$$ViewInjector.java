/*
 * Looks up each view of the coupon editing layout by id in the given source, casts it to the type
 * of the matching field on the target fragment and stores it there. Clickable views also get a
 * listener that forwards the click to a fragment method. inject must run after the layout exists
 * and before the fragment touches any of these fields. reset clears the stored views again, and
 * the fragment's onViewCreated relies on every field here already being set.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.ChoosePictureUpView;

/**
 * Generic over the fragment type so a subclass of EditCouponFragment can reuse the same bindings.
 * It writes directly to the fragment's package-private fields, which only works because it sits in
 * the same package.
 */
public class EditCouponFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.coupon.EditCouponFragment> implements ButterKnife.Injector<T> {
  /**
   * Each binding takes two steps. findRequiredView fails with the quoted description if the id is
   * absent from source, then castView fails if the view is not of the field's type. Quoted names
   * such as 'mEtCouponName' are only the labels those errors print, so they can differ from the
   * field names without effect. The first failure ends the method by exception, leaving every
   * later field unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_coupon_name, "field 'mEtCouponName'");
    target.couponNameEdit = (EditText) finder.castView(view, R.id.et_coupon_name, "field 'mEtCouponName'");
    view = finder.findRequiredView(source, R.id.et_coupon_count, "field 'mEtCouponCount'");
    target.couponCountEdit = (EditText) finder.castView(view, R.id.et_coupon_count, "field 'mEtCouponCount'");
    view = finder.findRequiredView(source, R.id.et_coupon_people_limit, "field 'mEtCouponPeopleLimit'");
    target.limitBuyEdit = (EditText) finder.castView(view, R.id.et_coupon_people_limit, "field 'mEtCouponPeopleLimit'");
    view = finder.findRequiredView(source, R.id.et_coupon_old_price, "field 'mEtCouponOldPrice'");
    target.oldPriceEdit = (EditText) finder.castView(view, R.id.et_coupon_old_price, "field 'mEtCouponOldPrice'");
    view = finder.findRequiredView(source, R.id.et_coupon_current_price, "field 'mEtCouponCurrentPrice'");
    target.currentPriceEdit = (EditText) finder.castView(view, R.id.et_coupon_current_price, "field 'mEtCouponCurrentPrice'");
    view = finder.findRequiredView(source, R.id.et_coupon_content, "field 'mEtCouponContent'");
    target.useRestrictionEdit = (MaterialEditText) finder.castView(view, R.id.et_coupon_content, "field 'mEtCouponContent'");
    view = finder.findRequiredView(source, R.id.et_usage_template_content, "field 'mEtUsageTemplateContent'");
    target.useDescriptionEdit = (MaterialEditText) finder.castView(view, R.id.et_usage_template_content, "field 'mEtUsageTemplateContent'");
    view = finder.findRequiredView(source, R.id.choosePicture, "field 'mChoosePictureUpView'");
    target.choosePictureView = (ChoosePictureUpView) finder.castView(view, R.id.choosePicture, "field 'mChoosePictureUpView'");
    view = finder.findRequiredView(source, R.id.tv_apply_start_date, "field 'mTvApplyStartDate'");
    target.applyStartDateText = (TextView) finder.castView(view, R.id.tv_apply_start_date, "field 'mTvApplyStartDate'");
    view = finder.findRequiredView(source, R.id.tv_apply_end_date, "field 'mTvApplyEndDate'");
    target.applyEndDateText = (TextView) finder.castView(view, R.id.tv_apply_end_date, "field 'mTvApplyEndDate'");
    view = finder.findRequiredView(source, R.id.tv_validity_start_date, "field 'mTvValidityStartDate'");
    target.validityStartDateText = (TextView) finder.castView(view, R.id.tv_validity_start_date, "field 'mTvValidityStartDate'");
    view = finder.findRequiredView(source, R.id.tv_validity_end_date, "field 'mTvValidityEndDate'");
    target.validityEndDateText = (TextView) finder.castView(view, R.id.tv_validity_end_date, "field 'mTvValidityEndDate'");
    // The apply button is both stored in a field and given a click handler. The same local view is
    // reused for the listener right after the cast, before view is reassigned to the next lookup.
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'mBtApply' and method 'onApply'");
    target.applyButton = (Button) finder.castView(view, R.id.btn_apply, "field 'mBtApply'");
    // DebouncingOnClickListener filters a rapid repeat click, so a quick double tap is held back
    // before it reaches onApply. onApply also disables the button while a submission runs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onApply();
        }
      });
    // Each of the four date rows is clickable as a whole layout, not only its text. Each forwards
    // to the matching pick method, which records which date the shared picker should fill before
    // opening it.
    view = finder.findRequiredView(source, R.id.ll_apply_start_date, "field 'mLlApplyStartDate' and method 'chooseApplyStartDate'");
    target.applyStartDateLayout = (LinearLayout) finder.castView(view, R.id.ll_apply_start_date, "field 'mLlApplyStartDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pickApplyStartDate();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_apply_end_date, "field 'mLlApplyEndDate' and method 'chooseApplyEndDate'");
    target.applyEndDateLayout = (LinearLayout) finder.castView(view, R.id.ll_apply_end_date, "field 'mLlApplyEndDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pickApplyEndDate();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_validity_start_date, "field 'mLlValidityStartDate' and method 'chooseValidityStartDate'");
    target.validityStartDateLayout = (LinearLayout) finder.castView(view, R.id.ll_validity_start_date, "field 'mLlValidityStartDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pickValidityStartDate();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_validity_end_date, "field 'mLlValidityEndDate' and method 'chooseValidityEndDate'");
    target.validityEndDateLayout = (LinearLayout) finder.castView(view, R.id.ll_validity_end_date, "field 'mLlValidityEndDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pickValidityEndDate();
        }
      });
    // The more-info container is kept as a plain View with no cast, because the fragment only
    // reads and changes its visibility.
    view = finder.findRequiredView(source, R.id.ll_more_info, "field 'mLlMoreInfo'");
    target.moreInfoLayout = view;
    // The label, not the container, receives the toggle click, so taps inside the expanded section
    // do not collapse it.
    view = finder.findRequiredView(source, R.id.tv_more_info, "field 'mTvMoreInfo' and method 'onMoreInfo'");
    target.moreInfoText = (TextView) finder.castView(view, R.id.tv_more_info, "field 'mTvMoreInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.toggleMoreInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.et_coupon_people_limit_publish, "field 'mEtCouponPeopleLimitPublish'");
    target.limitPublishEdit = (EditText) finder.castView(view, R.id.et_coupon_people_limit_publish, "field 'mEtCouponPeopleLimitPublish'");
    view = finder.findRequiredView(source, R.id.et_coupon_people_limit_use, "field 'mEtCouponPeopleLimitUse'");
    target.limitUseEdit = (EditText) finder.castView(view, R.id.et_coupon_people_limit_use, "field 'mEtCouponPeopleLimitUse'");
    view = finder.findRequiredView(source, R.id.check_box_refund, "field 'mChRefund'");
    target.refundCheckBox = (CheckBox) finder.castView(view, R.id.check_box_refund, "field 'mChRefund'");
    view = finder.findRequiredView(source, R.id.check_box_order, "field 'mChOrder'");
    target.orderCheckBox = (CheckBox) finder.castView(view, R.id.check_box_order, "field 'mChOrder'");
    view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNotify'");
    target.noticeText = (TextView) finder.castView(view, R.id.tv_notice_content, "field 'mTvNotify'");
    // These three views get click handlers but no field, because the fragment never reads them
    // afterwards. Their descriptions therefore name only the method.
    view = finder.findRequiredView(source, R.id.tv_use_limit_template, "method 'useLimitTemplate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openUseLimitTemplate();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_usage_template, "method 'usageTemplate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.usageTemplate();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_preview, "method 'onPreview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPreview();
        }
      });
  }

  /**
   * Nulls every stored view so the fragment keeps no references into a discarded layout. The click
   * listeners set in inject stay on the views themselves, and the three click-only views never had
   * fields, so nothing else is cleared here.
   */
  @Override public void reset(T target) {
    target.couponNameEdit = null;
    target.couponCountEdit = null;
    target.limitBuyEdit = null;
    target.oldPriceEdit = null;
    target.currentPriceEdit = null;
    target.useRestrictionEdit = null;
    target.useDescriptionEdit = null;
    target.choosePictureView = null;
    target.applyStartDateText = null;
    target.applyEndDateText = null;
    target.validityStartDateText = null;
    target.validityEndDateText = null;
    target.applyButton = null;
    target.applyStartDateLayout = null;
    target.applyEndDateLayout = null;
    target.validityStartDateLayout = null;
    target.validityEndDateLayout = null;
    target.moreInfoLayout = null;
    target.moreInfoText = null;
    target.limitPublishEdit = null;
    target.limitUseEdit = null;
    target.refundCheckBox = null;
    target.orderCheckBox = null;
    target.noticeText = null;
  }
}
