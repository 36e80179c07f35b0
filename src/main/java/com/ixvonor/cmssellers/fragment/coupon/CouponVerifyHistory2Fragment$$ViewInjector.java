/*
 * Binds the fragment's seven view fields to views found by id in the inflated layout, and clears
 * them again. inject looks up each id through the ButterKnife finder, casts the view to the
 * field's type and stores it on the target; the quoted field name only labels lookup errors. reset
 * nulls the same seven fields, so nothing keeps the old views once the fragment's view is gone.
 */
package com.ixvonor.cmssellers.fragment.coupon;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.filter.FilterView2;

public class CouponVerifyHistory2Fragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.coupon.CouponVerifyHistory2Fragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from source, so every
   * one of these ids must exist in the layout the fragment inflates.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.recycleView = (SuperRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'"), R.id.recycle_view, "field 'mRecycleView'");
    target.sumCountView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sum_count, "field 'mTvSumCount'"), R.id.tv_sum_count, "field 'mTvSumCount'");
    target.sumPriceView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_sum_price, "field 'mTvSumPrice'"), R.id.tv_sum_price, "field 'mTvSumPrice'");
    target.bottomLayout = (View) finder.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.couponTypeFilter = (FilterView2) finder.castView((View) finder.findRequiredView(source, R.id.flv_coupon_type, "field 'mFlvCouponType'"), R.id.flv_coupon_type, "field 'mFlvCouponType'");
    target.dateFilter = (FilterView2) finder.castView((View) finder.findRequiredView(source, R.id.flv_date, "field 'mFlvDate'"), R.id.flv_date, "field 'mFlvDate'");
    target.typeFilter = (FilterView2) finder.castView((View) finder.findRequiredView(source, R.id.flv_type, "field 'mFlvType'"), R.id.flv_type, "field 'mFlvType'");
  }

  /**
   * After this the fragment's view fields are null until the next inject, so code touching them
   * must check that a view exists.
   */
  @Override public void reset(T target) {
    target.recycleView = null;
    target.sumCountView = null;
    target.sumPriceView = null;
    target.bottomLayout = null;
    target.couponTypeFilter = null;
    target.dateFilter = null;
    target.typeFilter = null;
  }
}
