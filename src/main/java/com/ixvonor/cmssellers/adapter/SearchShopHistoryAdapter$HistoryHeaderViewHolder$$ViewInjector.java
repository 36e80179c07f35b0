/*
 * Stores the required tv_tips_name view, cast to TextView, in HistoryHeaderViewHolder.tvTip when
 * the holder is created, and nulls it on reset so the holder drops its view reference.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class SearchShopHistoryAdapter$HistoryHeaderViewHolder$$ViewInjector<T extends SearchShopHistoryAdapter.HistoryHeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tips_name, "field 'mTvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tips_name, "field 'mTvTip'");
  }

  @Override public void reset(T target) {
    target.tvTip = null;
  }
}
