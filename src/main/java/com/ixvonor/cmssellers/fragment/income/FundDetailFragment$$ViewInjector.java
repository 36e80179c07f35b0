/*
 * Binds the fund detail screen's views onto FundDetailFragment: five TextViews for the money
 * totals, three Spinners for the deal type, time and status filters, and the CustomViewPager that
 * holds the record pages. Each view is looked up by id in the source and cast to its field's type
 * before assignment, so an id that refers to a different kind of widget fails here, during
 * binding. reset sets all nine fields back to null.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.CustomViewPager;

public class FundDetailFragment$$ViewInjector<T extends FundDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These five totals are written by FundDetailFragment's result listener only when the server
    // value is non-empty and not "0".
    view = finder.findRequiredView(source, R.id.tv_can_obtain, "field 'mTvCanObtain'");
    target.tvCanObtain = (TextView) finder.castView(view, R.id.tv_can_obtain, "field 'mTvCanObtain'");
    view = finder.findRequiredView(source, R.id.tv_verify_money, "field 'mTvVerifyMoney'");
    target.tvVerifyMoney = (TextView) finder.castView(view, R.id.tv_verify_money, "field 'mTvVerifyMoney'");
    view = finder.findRequiredView(source, R.id.tv_reward_money, "field 'mTvRewardMoney'");
    target.tvRewardMoney = (TextView) finder.castView(view, R.id.tv_reward_money, "field 'mTvRewardMoney'");
    view = finder.findRequiredView(source, R.id.tv_obtain_money, "field 'mTvObtainMoney'");
    target.tvObtainMoney = (TextView) finder.castView(view, R.id.tv_obtain_money, "field 'mTvObtainMoney'");
    view = finder.findRequiredView(source, R.id.tv_trade_money, "field 'mTvTradeMoney'");
    target.tvTradeMoney = (TextView) finder.castView(view, R.id.tv_trade_money, "field 'mTvTradeMoney'");
    // Each spinner's selected position becomes a filter value on the shared TradeBaseParam.
    view = finder.findRequiredView(source, R.id.sp_deal_type, "field 'mSpDealType'");
    target.spDealType = (Spinner) finder.castView(view, R.id.sp_deal_type, "field 'mSpDealType'");
    view = finder.findRequiredView(source, R.id.sp_deal_time, "field 'mSpDealTime'");
    target.spDealTime = (Spinner) finder.castView(view, R.id.sp_deal_time, "field 'mSpDealTime'");
    view = finder.findRequiredView(source, R.id.sp_deal_status, "field 'mSpDealStatus'");
    target.spDealStatus = (Spinner) finder.castView(view, R.id.sp_deal_status, "field 'mSpDealStatus'");
    // The pager receives four child pages in setupViewPager, and its page index follows the deal
    // type spinner position.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = (CustomViewPager) finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.tvCanObtain = null;
    target.tvVerifyMoney = null;
    target.tvRewardMoney = null;
    target.tvObtainMoney = null;
    target.tvTradeMoney = null;
    target.spDealType = null;
    target.spDealTime = null;
    target.spDealStatus = null;
    target.viewPager = null;
  }
}
