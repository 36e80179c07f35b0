/*
 * ButterKnife injector that binds the fund-detail layout's views to FundDetailActivity's
 * package-level fields. The activity calls ButterKnife.inject(this) right after setContentView,
 * which runs inject; reset clears the same twelve fields. Each view is looked up as required, so a
 * layout lacking any of these ids fails during onCreate instead of leaving a null field.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.CustomViewPager;

import ru.noties.scrollable.ScrollableLayout;

/**
 * T is bounded to FundDetailActivity, so every assignment writes straight into that activity's
 * fields without reflection.
 */
public class FundDetailActivity$$ViewInjector<T extends FundDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * source is the object views are searched in, here the activity itself. Each lookup finds the
   * view by id and then casts it to the field's type, and the quoted text names the field in the
   * failure message.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_can_obtain, "field 'mTvCanObtain'"), R.id.tv_can_obtain, "field 'mTvCanObtain'");
    target.tvCanObtain = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_verify_money, "field 'mTvVerifyMoney'"), R.id.tv_verify_money, "field 'mTvVerifyMoney'");
    target.tvVerifyMoney = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_reward_money, "field 'mTvRewardMoney'"), R.id.tv_reward_money, "field 'mTvRewardMoney'");
    target.tvRewardMoney = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_obtain_money, "field 'mTvObtainMoney'"), R.id.tv_obtain_money, "field 'mTvObtainMoney'");
    target.tvObtainMoney = (TextView) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_trade_money, "field 'mTvTradeMoney'"), R.id.tv_trade_money, "field 'mTvTradeMoney'");
    target.tvTradeMoney = (TextView) view;
    // The three spinners bound here carry the type, time and status filters that the activity
    // builds adapters for.
    view = finder.castView((View) finder.findRequiredView(source, R.id.sp_deal_type, "field 'mSpDealType'"), R.id.sp_deal_type, "field 'mSpDealType'");
    target.spDealType = (Spinner) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.sp_deal_time, "field 'mSpDealTime'"), R.id.sp_deal_time, "field 'mSpDealTime'");
    target.spDealTime = (Spinner) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.sp_deal_status, "field 'mSpDealStatus'"), R.id.sp_deal_status, "field 'mSpDealStatus'");
    target.spDealStatus = (Spinner) view;
    // The scrollable layout, pager, header and tab strip bound from here on are used together by
    // the activity's collapsing-header scroll setup.
    view = finder.castView((View) finder.findRequiredView(source, R.id.scrollable_layout, "field 'mScrollableLayout'"), R.id.scrollable_layout, "field 'mScrollableLayout'");
    target.scrollableLayout = (ScrollableLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    target.viewPager = (CustomViewPager) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_header, "field 'mLlHeader'"), R.id.ll_header, "field 'mLlHeader'");
    target.llHeader = (LinearLayout) view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.ll_tabs, "field 'mLlTabs'"), R.id.ll_tabs, "field 'mLlTabs'");
    target.llTabs = (LinearLayout) view;
  }

  /**
   * Sets every field assigned by inject back to null, so the activity no longer holds the views
   * once this runs.
   */
  @Override public void reset(T target) {
    target.tvCanObtain = null;
    target.tvVerifyMoney = null;
    target.tvRewardMoney = null;
    target.tvObtainMoney = null;
    target.tvTradeMoney = null;
    target.spDealType = null;
    target.spDealTime = null;
    target.spDealStatus = null;
    target.scrollableLayout = null;
    target.viewPager = null;
    target.llHeader = null;
    target.llTabs = null;
  }
}
