/*
 * Binds a received after-sale commodity row: the shared header, then the picture, commodity name
 * and order number views, and a click on the commodity block that calls openCommodityDetail. reset
 * clears these three fields after the header ones.
 */
package com.ixvonor.cmssellers.im.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ChatAdapter$RecAfterCommodityViewHolder$$ViewInjector<T extends ChatAdapter.RecAfterCommodityViewHolder> extends ChatAdapter$BaseChatViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'mIvPicture'");
    target.pictureView = (ImageView) finder.castView(view, R.id.iv_picture, "field 'mIvPicture'");
    view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    target.commodityNameView = (TextView) finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'mTvOrderNum'");
    target.orderNumView = (TextView) finder.castView(view, R.id.tv_order_num, "field 'mTvOrderNum'");
    // ll_commodity is looked up only to hang the click listener on it; no field holds it, so reset
    // has nothing to clear for it, but the layout must still contain it.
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
    target.orderNumView = null;
  }
}
