/*
 * Binds the five TextViews of the incentive commission detail layout onto
 * IncentiveCommissionDetailFragment: the status, the sign of the amount, the amount itself, the
 * award reason and the formatted commission line. Each view is looked up by id in the given source
 * and cast to TextView before assignment, so a wrongly typed view fails here during binding. reset
 * returns all five fields to null.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class IncentiveCommissionDetailFragment$$ViewInjector<T extends IncentiveCommissionDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.statusText = (TextView) finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_money_status, "field 'mTvMoneyStatus'");
    target.moneyStatusText = (TextView) finder.castView(view, R.id.tv_money_status, "field 'mTvMoneyStatus'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.moneyText = (TextView) finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'mTvReason'");
    target.reasonText = (TextView) finder.castView(view, R.id.tv_reason, "field 'mTvReason'");
    view = finder.findRequiredView(source, R.id.tv_commission, "field 'mTvCommission'");
    target.commissionText = (TextView) finder.castView(view, R.id.tv_commission, "field 'mTvCommission'");
  }

  @Override public void reset(T target) {
    target.statusText = null;
    target.moneyStatusText = null;
    target.moneyText = null;
    target.reasonText = null;
    target.commissionText = null;
  }
}
