/*
 * Binds a sent commodity row. Extending the sent-row injector, it first gets the header, progress
 * bar and retry-wired status icon, then adds picture, name, current and old price, and a click on
 * the commodity block that calls openCommodityDetail. reset clears the four commodity fields, then
 * the parent clears the rest.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ChatAdapter$SentCommodityViewHolder$$ViewInjector<T extends ChatAdapter.SentCommodityViewHolder> extends ChatAdapter$BaseSentChatViewHolder$$ViewInjector<T> {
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
    // The commodity block has no field; the listener is all that ties it to the holder, so a row
    // must contain ll_commodity for injection to succeed.
    view = finder.findRequiredView(source, R.id.ll_commodity, "method 'onCommodityDetail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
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
