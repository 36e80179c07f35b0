/*
 * Binds a deposit record row by looking up each of the four text views by resource id in the row
 * and storing it on the holder. A click anywhere on the whole row calls the holder's onItemClick.
 * inject must run before the holder's fields are used, and reset clears the same four fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class DepositRecordAdapter$DepositRecordViewHolder$$ViewInjector<T extends DepositRecordAdapter.DepositRecordViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so the row layout must contain every id used
    // here. The target fields must stay non-private because they are assigned directly.
    view = finder.findRequiredView(source, R.id.tv_bank_info, "field 'mTvBankInfo'");
    target.bankInfoText = finder.castView(view, R.id.tv_bank_info, "field 'mTvBankInfo'");
    view = finder.findRequiredView(source, R.id.tv_income_money, "field 'mTvIncomeMoney'");
    target.incomeMoneyText = finder.castView(view, R.id.tv_income_money, "field 'mTvIncomeMoney'");
    view = finder.findRequiredView(source, R.id.tv_bank_date, "field 'mTvBankDate'");
    target.bankDateText = finder.castView(view, R.id.tv_bank_date, "field 'mTvBankDate'");
    view = finder.findRequiredView(source, R.id.tv_deal_status, "field 'mTvDealStatus'");
    target.dealStatusText = finder.castView(view, R.id.tv_deal_status, "field 'mTvDealStatus'");
    view = finder.findRequiredView(source, R.id.ll_item, "method 'onItem'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches onItemClick
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onItemClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.bankInfoText = null;
    target.incomeMoneyText = null;
    target.bankDateText = null;
    target.dealStatusText = null;
  }
}
