/*
 * Assigns the date TextView and the nested RecyclerView of one history row to
 * CouponVerifyHistoryAdapter.CouponVerifyHistoryHolder. The holder's constructor calls
 * ButterKnife.inject before it uses childList, so this must run first. reset clears both fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CouponVerifyHistoryAdapter$CouponVerifyHistoryHolder$$ViewInjector<T extends CouponVerifyHistoryAdapter.CouponVerifyHistoryHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.dateText = (TextView) finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'RcvList'");
    target.childList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'RcvList'");
  }

  @Override public void reset(T target) {
    target.dateText = null;
    target.childList = null;
  }
}
