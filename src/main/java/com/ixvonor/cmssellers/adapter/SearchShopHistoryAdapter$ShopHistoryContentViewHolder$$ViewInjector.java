/*
 * Wires ShopHistoryContentViewHolder: the single required tv_name view is both stored in tvName
 * and given a debounced listener that calls onAssociateShopClick, so the name text itself is the
 * click target. reset clears tvName only.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SearchShopHistoryAdapter$ShopHistoryContentViewHolder$$ViewInjector<T extends SearchShopHistoryAdapter.ShopHistoryContentViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onAssociateShop'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssociateShopClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.tvName = null;
  }
}
