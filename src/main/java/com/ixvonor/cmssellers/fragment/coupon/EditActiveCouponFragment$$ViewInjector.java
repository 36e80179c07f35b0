/*
 * Binds the views of the coupon edit layout to the fields of an EditActiveCouponFragment and wires
 * its click handlers, using ButterKnife's Finder to look each view up by id in the given source.
 * inject runs first and sets the fields, and the fragment's methods then rely on them being
 * non-null; reset sets every one of them back to null. Six clickable views are also hooked to
 * fragment methods: the two validity-date rows, the two template links, and the preview and apply
 * buttons.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

@SuppressWarnings("unchecked")
public class EditActiveCouponFragment$$ViewInjector<T extends EditActiveCouponFragment> implements ButterKnife.Injector<T> {
    /**
     * Each view is looked up with findRequiredView, which fails with the quoted description if the
     * id is absent from the layout. So a layout missing any of these ids stops injection at that
     * view. castView then converts the View to the field's declared type. The local view variable
     * is reused for each lookup, so the listener attached after a lookup always belongs to the
     * view just found.
     */
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fields are assigned directly, so they must stay non-private and keep these types in the
        // fragment; otherwise this assignment stops compiling.
        view = (View) finder.findRequiredView(source, R.id.et_coupon_name, "field 'mEtCouponName'");
        target.couponNameEdit = finder.castView(view, R.id.et_coupon_name, "field 'mEtCouponName'");
        view = (View) finder.findRequiredView(source, R.id.et_coupon_count, "field 'mEtCouponCount'");
        target.couponCountEdit = finder.castView(view, R.id.et_coupon_count, "field 'mEtCouponCount'");
        view = (View) finder.findRequiredView(source, R.id.et_coupon_old_price, "field 'mEtCouponOldPrice'");
        target.oldPriceEdit = finder.castView(view, R.id.et_coupon_old_price, "field 'mEtCouponOldPrice'");
        view = (View) finder.findRequiredView(source, R.id.et_coupon_current_price, "field 'mEtCouponCurrentPrice'");
        target.currentPriceEdit = finder.castView(view, R.id.et_coupon_current_price, "field 'mEtCouponCurrentPrice'");
        view = (View) finder.findRequiredView(source, R.id.tv_apply_start_date, "field 'mTvApplyStartDate'");
        target.applyStartDateText = finder.castView(view, R.id.tv_apply_start_date, "field 'mTvApplyStartDate'");
        view = (View) finder.findRequiredView(source, R.id.ll_apply_start_date, "field 'mLlApplyStartDate'");
        target.applyStartDateLayout = finder.castView(view, R.id.ll_apply_start_date, "field 'mLlApplyStartDate'");
        view = (View) finder.findRequiredView(source, R.id.tv_apply_end_date, "field 'mTvApplyEndDate'");
        target.applyEndDateText = finder.castView(view, R.id.tv_apply_end_date, "field 'mTvApplyEndDate'");
        view = (View) finder.findRequiredView(source, R.id.ll_apply_end_date, "field 'mLlApplyEndDate'");
        target.applyEndDateLayout = finder.castView(view, R.id.ll_apply_end_date, "field 'mLlApplyEndDate'");
        view = (View) finder.findRequiredView(source, R.id.tv_validity_start_date, "field 'mTvValidityStartDate'");
        target.validityStartDateText = finder.castView(view, R.id.tv_validity_start_date, "field 'mTvValidityStartDate'");
        // This row is both stored in a field and clickable, which is why its description names a
        // field and a method. The later template and button lookups follow the same pattern.
        view = (View) finder.findRequiredView(source, R.id.ll_validity_start_date, "field 'mLlValidityStartDate' and method 'chooseValidityStartDate'");
        target.validityStartDateLayout = finder.castView(view, R.id.ll_validity_start_date, "field 'mLlValidityStartDate'");
        // DebouncingOnClickListener ignores a tap that arrives while a previous tap is still being
        // handled, so a double tap does not open two date pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.pickValidityStartDate();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_validity_end_date, "field 'mTvValidityEndDate'");
        target.validityEndDateText = finder.castView(view, R.id.tv_validity_end_date, "field 'mTvValidityEndDate'");
        view = (View) finder.findRequiredView(source, R.id.ll_validity_end_date, "field 'mLlValidityEndDate' and method 'chooseValidityEndDate'");
        target.validityEndDateLayout = finder.castView(view, R.id.ll_validity_end_date, "field 'mLlValidityEndDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.pickValidityEndDate();
            }
        });
        // Tapping the template link opens the template list; its picked text comes back through
        // the fragment's onActivityResult.
        view = (View) finder.findRequiredView(source, R.id.tv_use_limit_template, "field 'mTvUseLimitTemplate' and method 'useLimitTemplate'");
        target.useLimitTemplateText = finder.castView(view, R.id.tv_use_limit_template, "field 'mTvUseLimitTemplate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openUseLimitTemplateList();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_coupon_content, "field 'mEtCouponContent'");
        target.useRestrictionEdit = finder.castView(view, R.id.et_coupon_content, "field 'mEtCouponContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_usage_template, "field 'mTvUsageTemplate' and method 'usageTemplate'");
        target.usageTemplateText = finder.castView(view, R.id.tv_usage_template, "field 'mTvUsageTemplate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.openUsageTemplateList();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_usage_template_content, "field 'mEtUsageTemplateContent'");
        target.usageDescriptionEdit = finder.castView(view, R.id.et_usage_template_content, "field 'mEtUsageTemplateContent'");
        // The picture picker holds the coupon's detail images. The fragment both validates and
        // uploads them from here.
        view = (View) finder.findRequiredView(source, R.id.choosePicture, "field 'mChoosePictureUpView'");
        target.picturePicker = finder.castView(view, R.id.choosePicture, "field 'mChoosePictureUpView'");
        view = (View) finder.findRequiredView(source, R.id.btn_preview, "field 'mBtnPreview' and method 'onPreview'");
        target.previewButton = finder.castView(view, R.id.btn_preview, "field 'mBtnPreview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.previewCoupon();
            }
        });
        // The apply tap runs confirmSubmit, which validates the form and asks for confirmation
        // before any network request is made.
        view = (View) finder.findRequiredView(source, R.id.btn_apply, "field 'mBtApply' and method 'onApply'");
        target.applyButton = finder.castView(view, R.id.btn_apply, "field 'mBtApply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.confirmSubmit();
            }
        });
        // The notice text is only bound, not clicked; the fragment shows it only while no picture
        // is chosen.
        view = (View) finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNoticeContent'");
        target.tvNoticeContent = finder.castView(view, R.id.tv_notice_content, "field 'mTvNoticeContent'");
    }

    /**
     * Clears every bound field, including the clickable ones, so the fragment no longer holds
     * views from a layout that is gone. Any fragment code that runs after this, such as a late
     * network callback, would see null fields.
     */
    @Override public void reset(T target) {
        target.couponNameEdit = null;
        target.couponCountEdit = null;
        target.oldPriceEdit = null;
        target.currentPriceEdit = null;
        target.applyStartDateText = null;
        target.applyStartDateLayout = null;
        target.applyEndDateText = null;
        target.applyEndDateLayout = null;
        target.validityStartDateText = null;
        target.validityStartDateLayout = null;
        target.validityEndDateText = null;
        target.validityEndDateLayout = null;
        target.useLimitTemplateText = null;
        target.useRestrictionEdit = null;
        target.usageTemplateText = null;
        target.usageDescriptionEdit = null;
        target.picturePicker = null;
        target.previewButton = null;
        target.applyButton = null;
        target.tvNoticeContent = null;
    }
}
