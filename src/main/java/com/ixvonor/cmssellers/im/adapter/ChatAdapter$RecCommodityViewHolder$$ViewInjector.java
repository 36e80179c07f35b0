/*
 * Binds a received commodity row: the shared header, then picture, name, current price and old
 * price views, and a click on the commodity block that opens the detail page through
 * openCommodityDetail. Unlike the after-sale row it has two price views and no order number.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ChatAdapter$RecCommodityViewHolder$$ViewInjector<T extends ChatAdapter.RecCommodityViewHolder> extends ChatAdapter$BaseChatViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'");
    target.pictureView = (ImageView) finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    target.commodityNameView = (TextView) finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    view = finder.findRequiredView(source, R.id.tv_commodity_price, "field 'mTvCommodityPrice'");
    target.priceView = (TextView) finder.castView(view, R.id.tv_commodity_price, "field 'mTvCommodityPrice'");
    view = finder.findRequiredView(source, R.id.tv_commodity_old_price, "field 'mTvCommodityOldPrice'");
    target.oldPriceView = (TextView) finder.castView(view, R.id.tv_commodity_old_price, "field 'mTvCommodityOldPrice'");
    // The label names the click method; findRequiredView still fails if the layout lacks
    // ll_commodity, although no field keeps the view.
    view = finder.findRequiredView(source, R.id.ll_commodity, "method 'onCommodityDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          // target is final and captured, so the listener always calls back into the holder it was
          // bound with.
          target.openCommodityDetail();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.pictureView = null;
    target.commodityNameView = null;
    target.priceView = null;
    target.oldPriceView = null;
  }
}
