/*
 * Binds a SpreadCommissionAdapter.SpreadCommissionHolder to its row. inject finds the status,
 * date, income, account and label text views by id and casts each into its holder field. It also
 * gives the ll_contentView container a debounced click listener that calls openDetail. reset nulls
 * the five text fields and leaves the listener in place.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SpreadCommissionAdapter$SpreadCommissionHolder$$ViewInjector<T extends SpreadCommissionAdapter.SpreadCommissionHolder> implements butterknife.ButterKnife.Injector<T> {
    @Override public void inject(final butterknife.ButterKnife.Finder finder, final T holder, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_deal_status, "field 'mTvDealStatus'");
        holder.statusView = finder.castView(view, R.id.tv_deal_status, "field 'mTvDealStatus'");
        view = finder.findRequiredView(source, R.id.tv_deal_date, "field 'mTvDealDate'");
        holder.dateView = finder.castView(view, R.id.tv_deal_date, "field 'mTvDealDate'");
        view = finder.findRequiredView(source, R.id.tv_income_money, "field 'mTvIncomeMoney'");
        holder.incomeView = finder.castView(view, R.id.tv_income_money, "field 'mTvIncomeMoney'");
        view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
        holder.accountView = finder.castView(view, R.id.tv_account, "field 'mTvAccount'");
        view = finder.findRequiredView(source, R.id.tv_deal_lable, "field 'mTvLable'");
        holder.labelView = finder.castView(view, R.id.tv_deal_lable, "field 'mTvLable'");
        // The container view is looked up only to receive the click listener and is not stored on
        // the holder.
        view = finder.findRequiredView(source, R.id.ll_contentView, "method 'onItem'");
        // DebouncingOnClickListener collapses taps that arrive in quick succession, so a double
        // tap opens the detail screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View clickedView
            ) {
                holder.openDetail();
            }
        });
    }

    @Override public void reset(T holder) {
        holder.statusView = null;
        holder.dateView = null;
        holder.incomeView = null;
        holder.accountView = null;
        holder.labelView = null;
    }
}
