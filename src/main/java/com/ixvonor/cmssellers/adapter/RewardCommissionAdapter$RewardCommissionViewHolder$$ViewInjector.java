/*
 * Binds a reward-commission row for ButterKnife. inject finds the status, source, amount and date
 * text views and stores them in the holder. It then makes taps on the detail container call
 * onDetailClick through a debounced listener. The container itself is not kept in a field, so
 * reset clears only the four text views.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

/**
 * 由ButterKnife生成
 */
public class RewardCommissionAdapter$RewardCommissionViewHolder$$ViewInjector<T extends RewardCommissionAdapter.RewardCommissionViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View v;
        v = (View) finder.findRequiredView(source, R.id.tv_deal_status, "field 'mTvDealStatus'");
        target.statusView = (TextView) finder.castView(v, R.id.tv_deal_status, "field 'mTvDealStatus'");
        v = (View) finder.findRequiredView(source, R.id.tv_deal_info, "field 'mTvDealInfo'");
        target.infoView = (TextView) finder.castView(v, R.id.tv_deal_info, "field 'mTvDealInfo'");
        v = (View) finder.findRequiredView(source, R.id.tv_income_money, "field 'mTvIncomeMoney'");
        target.moneyView = (TextView) finder.castView(v, R.id.tv_income_money, "field 'mTvIncomeMoney'");
        v = (View) finder.findRequiredView(source, R.id.tv_deal_date, "field 'mTvBankDate'");
        target.dateView = (TextView) finder.castView(v, R.id.tv_deal_date, "field 'mTvBankDate'");
        // The container is looked up only to attach the click listener.
        v = (View) finder.findRequiredView(source, R.id.ll_detail, "method 'onRewardCommissionDetail'");

        // Debounced, so a quick double tap opens the detail screen once.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDetailClick();
            }
        });


    }

    @Override
    public void reset(T target) {
        target.statusView = null;
        target.infoView = null;
        target.moneyView = null;
        target.dateView = null;
    }
}
