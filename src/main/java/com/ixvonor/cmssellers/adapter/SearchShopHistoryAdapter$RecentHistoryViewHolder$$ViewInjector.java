/*
 * Wires RecentHistoryViewHolder by storing the required tv_name view in tvName and making the
 * ll_history view call onKeywordClick through a debounced listener. reset nulls tvName but leaves
 * the listener attached to the view.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SearchShopHistoryAdapter$RecentHistoryViewHolder$$ViewInjector<T extends SearchShopHistoryAdapter.RecentHistoryViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    // The listener goes on the ll_history view rather than on tv_name, so a tap anywhere on that
    // view starts the search.
    view = finder.findRequiredView(source, R.id.ll_history, "method 'searchShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeywordClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.tvName = null;
  }
}
