/*
 * Connects the six text views of a verification-code income row to the holder's fields. It also
 * routes taps on the whole row container to the holder's openDetail.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class CheckCodeCommissionAdapter$CheckCodeCommissionViewHolder$$ViewInjector<T extends CheckCodeCommissionAdapter.CheckCodeCommissionViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each required view is found by id and cast to its field type. A missing id stops injection
   * with a message naming the quoted field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_deal_status, "field 'mTvDealStatus'");
    target.dealStatusText = finder.castView(view, R.id.tv_deal_status, "field 'mTvDealStatus'");
    view = finder.findRequiredView(source, R.id.tv_deal_date, "field 'mTvDealDate'");
    target.dealDateText = finder.castView(view, R.id.tv_deal_date, "field 'mTvDealDate'");
    view = finder.findRequiredView(source, R.id.tv_income_money, "field 'mTvIncomeMoney'");
    target.incomeMoneyText = finder.castView(view, R.id.tv_income_money, "field 'mTvIncomeMoney'");
    view = finder.findRequiredView(source, R.id.tv_coupon_title, "field 'mTvCouponTitle'");
    target.couponTitleText = finder.castView(view, R.id.tv_coupon_title, "field 'mTvCouponTitle'");
    view = finder.findRequiredView(source, R.id.tv_coupon_code, "field 'mTvCouponCode'");
    target.couponCodeText = finder.castView(view, R.id.tv_coupon_code, "field 'mTvCouponCode'");
    view = finder.findRequiredView(source, R.id.tv_coupon_from, "field 'mTvCouponFrom'");
    target.couponFromText = finder.castView(view, R.id.tv_coupon_from, "field 'mTvCouponFrom'");
    // The row container has no field and is looked up only to attach the click handler.
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap opens the detail screen once.
    view = finder.findRequiredView(source, R.id.ll_item, "method 'onItem'");
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(
                            View view
              ) {
                target.openDetail();
              }
            });
  }

  /**
   * Only the six text fields are cleared. The click listener stays attached to the row container,
   * and reset does not touch it.
   */
  @Override public void reset(T target) {
    target.dealStatusText = null;
    target.dealDateText = null;
    target.incomeMoneyText = null;
    target.couponTitleText = null;
    target.couponCodeText = null;
    target.couponFromText = null;
  }
}
