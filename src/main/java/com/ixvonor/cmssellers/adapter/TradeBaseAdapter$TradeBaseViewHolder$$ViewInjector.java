/*
 * Binds the six views of a trade item row into a TradeBaseAdapter.TradeBaseViewHolder. inject
 * looks up each required view by id in the source and casts it to the field's type, and reset sets
 * the same six fields back to null. The holder's bind method relies on inject having set every
 * field first.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class TradeBaseAdapter$TradeBaseViewHolder$$ViewInjector<T extends TradeBaseAdapter.TradeBaseViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required, so a layout that lacks any of these ids fails here, and the error
     * message uses the quoted field name.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_commodity_img, "field 'mIvImg'");
        target.mIvImg = finder.<ImageView>castView(view, R.id.img_commodity_img, "field 'mIvImg'");
        view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
        target.mTvCommodityName = finder.<TextView>castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
        view = finder.findRequiredView(source, R.id.tv_income_money, "field 'mTvIncomeMoney'");
        target.mTvIncomeMoney = finder.<TextView>castView(view, R.id.tv_income_money, "field 'mTvIncomeMoney'");
        view = finder.findRequiredView(source, R.id.tv_commodity_spec, "field 'mTvSpec'");
        target.mTvSpec = finder.<TextView>castView(view, R.id.tv_commodity_spec, "field 'mTvSpec'");
        view = finder.findRequiredView(source, R.id.tv_deal_status, "field 'mTvDealStatus'");
        target.mTvDealStatus = finder.<TextView>castView(view, R.id.tv_deal_status, "field 'mTvDealStatus'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = finder.<TextView>castView(view, R.id.tv_price, "field 'mTvPrice'");
    }

  /**
   * Drops the view references so the holder no longer keeps the row's views after unbinding.
   */
  @Override public void reset(T target) {
    target.mIvImg = null;
    target.mTvCommodityName = null;
    target.mTvIncomeMoney = null;
    target.mTvSpec = null;
    target.mTvDealStatus = null;
    target.mTvPrice = null;
  }
}
