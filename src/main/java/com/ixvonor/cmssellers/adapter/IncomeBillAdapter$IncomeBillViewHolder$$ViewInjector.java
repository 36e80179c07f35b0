/*
 * Binds the views of one income-bill row to an IncomeBillAdapter.IncomeBillViewHolder. inject
 * looks up five required child views by id and stores them in the holder's fields. It also sets a
 * listener on the row container so that a tap calls openDetail. reset clears those five fields
 * again.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class IncomeBillAdapter$IncomeBillViewHolder$$ViewInjector<T extends IncomeBillAdapter.IncomeBillViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row layout, so every id used here must
    // exist in item_income_bill; the quoted text only labels that failure.
    view = finder.findRequiredView(source, R.id.tv_deal_status, "field 'mTvDealStatus'");
    target.tvDealStatus = finder.castView(view, R.id.tv_deal_status, "field 'mTvDealStatus'");
    view = finder.findRequiredView(source, R.id.tv_deal_date, "field 'mTvDealDate'");
    target.tvDealDate = finder.castView(view, R.id.tv_deal_date, "field 'mTvDealDate'");
    view = finder.findRequiredView(source, R.id.tv_income_money, "field 'mTvIncomeMoney'");
    target.tvIncomeMoney = finder.castView(view, R.id.tv_income_money, "field 'mTvIncomeMoney'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
    view = finder.findRequiredView(source, R.id.ll_pic, "field 'mLlPic'");
    target.llPic = finder.castView(view, R.id.ll_pic, "field 'mLlPic'");
    view = finder.findRequiredView(source, R.id.ll_item, "method 'onItem'");
    // DebouncingOnClickListener ignores repeat taps that arrive before the first one has been
    // handled, so a quick double tap opens the detail screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.openDetail();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listener set in inject stays attached to the row
   * container view.
   */
  @Override public void reset(T target) {
    target.tvDealStatus = null;
    target.tvDealDate = null;
    target.tvIncomeMoney = null;
    target.tvOrderNumber = null;
    target.llPic = null;
  }
}
