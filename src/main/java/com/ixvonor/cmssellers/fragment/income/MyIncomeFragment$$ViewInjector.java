/*
 * Binds the income screen's views and clicks to a MyIncomeFragment. inject finds six amount
 * TextViews in the layout and stores them in the fragment's package-private fields. It then
 * attaches a click listener to ten views, and each listener forwards to one fragment method. reset
 * clears only the six view fields, so the listeners stay on their views. Both methods use the
 * fragment's fields and methods directly, so the injector must stay in the fragment's package and
 * those members must not become private.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class MyIncomeFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.income.MyIncomeFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted description when the id is
        // missing from the layout. castView fails the same way when the view is not of the field's
        // type. A renamed id or a changed widget class therefore shows up here, at injection time,
        // rather than later as a null.
        view = finder.findRequiredView(source, R.id.tv_can_obtain, "field 'mTvCanObtain'");
        target.tvCanObtain = finder.castView(view, R.id.tv_can_obtain, "field 'mTvCanObtain'");
        view = finder.findRequiredView(source, R.id.tv_verify_money, "field 'mTvVerifyMoney'");
        target.tvVerifyMoney = finder.castView(view, R.id.tv_verify_money, "field 'mTvVerifyMoney'");
        view = finder.findRequiredView(source, R.id.tv_reward_money, "field 'mTvRewardMoney'");
        target.tvRewardMoney = finder.castView(view, R.id.tv_reward_money, "field 'mTvRewardMoney'");
        view = finder.findRequiredView(source, R.id.tv_obtain_money, "field 'mTvObtainMoney'");
        target.tvObtainMoney = finder.castView(view, R.id.tv_obtain_money, "field 'mTvObtainMoney'");
        view = finder.findRequiredView(source, R.id.tv_trade_money, "field 'mTvTradeMoney'");
        target.tvTradeMoney = finder.castView(view, R.id.tv_trade_money, "field 'mTvTradeMoney'");
        view = finder.findRequiredView(source, R.id.tv_draw_count, "field 'mTvDrawCount'");
        target.tvDrawCount = finder.castView(view, R.id.tv_draw_count, "field 'mTvDrawCount'");
        view = finder.findRequiredView(source, R.id.tv_money_detail, "method 'onMoneyDetail'");
        // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double
        // tap runs openMoneyDetail once. The clicked view passed to doClick is not used.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {

                        target.openMoneyDetail();

                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_verify_money, "method 'onVerifyMoney'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {

                        target.openVerifyMoneyDetail();

                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_reward_money, "method 'onRewardMoney'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {

                        target.openRewardMoneyDetail();

                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_obtain_money, "method 'onObtainMoney'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {

                        target.openObtainMoneyDetail();

                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_trade_money, "method 'onTradeMoney'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {

                        target.openTradeMoneyDetail();

                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_billing, "method 'onBilling'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {

                        target.openBilling();

                    }
                }
        );
        // The bank, password and rule rows each open another screen. Of these, only the password
        // row makes a network check first.
        view = finder.findRequiredView(source, R.id.tv_bank_manage, "method 'onBankManage'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {

                        target.openBankManage();

                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_password_manage, "method 'onPasswordManage'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {

                        target.openPasswordManage();

                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_income_rule, "method 'onIncomeRule'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {

                        target.openIncomeRule();

                    }
                }
        );
        // The withdraw button does not withdraw directly. obtainMoney marks a pending withdrawal
        // and first checks that a transaction password exists.
        view = finder.findRequiredView(source, R.id.btn_obtain, "method 'onObtain'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {

                        target.obtainMoney();

                    }
                }
        );
    }

    /**
     * Clears the six view references so the fragment does not keep the destroyed layout. The click
     * listeners set in inject are not removed and still point at the target.
     */
    @Override
    public void reset(T target) {
        target.tvCanObtain = null;
        target.tvVerifyMoney = null;
        target.tvRewardMoney = null;
        target.tvObtainMoney = null;
        target.tvTradeMoney = null;
        target.tvDrawCount = null;
    }
}
