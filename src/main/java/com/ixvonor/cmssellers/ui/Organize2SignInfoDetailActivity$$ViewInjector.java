/*
 * Binds the six views of Organize2SignInfoDetailActivity's commodity header: the image iv_img, the
 * text views for name, price, commodity id and style, and the ll_detail layout. inject runs from
 * ButterKnife.inject in the activity's onCreate, before any commodity data arrives, so
 * bindCommodity can later write into these fields, and reset sets all six back to null.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class Organize2SignInfoDetailActivity$$ViewInjector<T extends com.ixvonor.cmssellers.ui.Organize2SignInfoDetailActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup throws if its id is missing, so the layout must provide all six.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.imageView = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
    view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    target.commodityNameView = finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.priceView = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_commodity_id, "field 'mTvCommodityId'");
    target.commodityIdView = finder.castView(view, R.id.tv_commodity_id, "field 'mTvCommodityId'");
    // The view with id tv_id goes into styleView, which bindCommodity fills with the model number.
    view = finder.findRequiredView(source, R.id.tv_id, "field 'mTvId'");
    target.styleView = finder.castView(view, R.id.tv_id, "field 'mTvId'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'mLlDetail'");
    target.detailLayout = finder.castView(view, R.id.ll_detail, "field 'mLlDetail'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.commodityNameView = null;
    target.priceView = null;
    target.commodityIdView = null;
    target.styleView = null;
    target.detailLayout = null;
  }
}
