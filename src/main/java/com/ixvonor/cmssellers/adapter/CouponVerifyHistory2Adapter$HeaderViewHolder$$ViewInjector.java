/*
 * Assigns the date and count TextViews of a sticky header row to
 * CouponVerifyHistory2Adapter.HeaderViewHolder when its constructor calls ButterKnife.inject. If
 * tv_date or tv_count is missing from the header layout, findRequiredView fails. reset clears both
 * fields.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CouponVerifyHistory2Adapter$HeaderViewHolder$$ViewInjector<T extends CouponVerifyHistory2Adapter.HeaderViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.dateText = (TextView) finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvSumCount'");
    target.countText = (TextView) finder.castView(view, R.id.tv_count, "field 'mTvSumCount'");
  }

  @Override public void reset(T target) {
    target.dateText = null;
    target.countText = null;
  }
}
