/*
 * Binds the views of an order list row into a TradeBaseListAdapter.TradeBaseListViewHolder and
 * wires its two click targets. The buyer account text calls startChat and the trade money area
 * calls openDetail. reset nulls the eight view fields again, while the click listeners remain
 * attached to their views.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class TradeBaseListAdapter$TradeBaseListViewHolder$$ViewInjector<T extends TradeBaseListAdapter.TradeBaseListViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run in a fixed order, and the first missing id stops injection with an error
        // that names that field.
        view = finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'");
        target.mTvOrderNumber = finder.<TextView>castView(view, R.id.tv_order_number, "field 'mTvOrderNumber'");
        view = finder.findRequiredView(source, R.id.tv_trade_money, "field 'mTvTradeMoney'");
        target.mTvTradeMoney = finder.<TextView>castView(view, R.id.tv_trade_money, "field 'mTvTradeMoney'");
        view = finder.findRequiredView(source, R.id.tv_order_sumPrice_fee, "field 'mTvSumPrice'");
        target.mTvSumPrice = finder.<TextView>castView(view, R.id.tv_order_sumPrice_fee, "field 'mTvSumPrice'");
        view = finder.findRequiredView(source, R.id.tv_trade_date, "field 'mTvTradeDate'");
        target.mTvTradeDate = finder.<TextView>castView(view, R.id.tv_trade_date, "field 'mTvTradeDate'");
        view = finder.findRequiredView(source, R.id.tv_trade_status, "field 'mTvTradeStatus'");
        target.mTvTradeStatus = finder.<TextView>castView(view, R.id.tv_trade_status, "field 'mTvTradeStatus'");
        // This one view is both stored in mTvAccount and given a click listener, which is why its
        // description names a field and a method.
        view = finder.findRequiredView(source, R.id.tv_order_account, "field 'mTvAccount' and method 'onOrderIM'");
        target.mTvAccount = finder.<TextView>castView(view, R.id.tv_order_account, "field 'mTvAccount'");
        // DebouncingOnClickListener drops clicks that come too soon after a previous one, so a
        // quick double tap does not open the chat twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            target.startChat();
          }
        });
        view = finder.findRequiredView(source, R.id.ll_pic, "field 'mLlPic'");
        target.mLlPic = finder.<LinearLayout>castView(view, R.id.ll_pic, "field 'mLlPic'");
        view = finder.findRequiredView(source, R.id.tv_trade_source, "field 'mTvTradeSource'");
        target.mTvTradeSource = finder.<TextView>castView(view, R.id.tv_trade_source, "field 'mTvTradeSource'");
        // ll_trade_money is never stored in a field and is only looked up to attach the listener,
        // so reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_trade_money, "method 'onDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View v
          ) {
            target.openDetail();
          }
        });
    }

  /**
   * Clears exactly the fields that inject set.
   */
  @Override public void reset(T target) {
    target.mTvOrderNumber = null;
    target.mTvTradeMoney = null;
    target.mTvSumPrice = null;
    target.mTvTradeDate = null;
    target.mTvTradeStatus = null;
    target.mTvAccount = null;
    target.mLlPic = null;
    target.mTvTradeSource = null;
  }
}
