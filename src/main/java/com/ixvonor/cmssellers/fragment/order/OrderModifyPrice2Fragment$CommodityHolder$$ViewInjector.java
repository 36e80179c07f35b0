/*
 * Binds the eight child views of one commodity row to a CommodityHolder. The holder's constructor
 * triggers this through ButterKnife.inject with the inflated row. Each view is fetched by id and
 * cast to its field's type, so the row layout must contain every id used here. reset nulls the
 * same eight fields.
 */
package com.ixvonor.cmssellers.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.PriceView;

public class OrderModifyPrice2Fragment$CommodityHolder$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.order.OrderModifyPrice2Fragment.CommodityHolder> implements ButterKnife.Injector<T> {
  /**
   * No click handlers are attached here; the row reacts only to typing, through text listeners the
   * holder installs itself.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mImgCommodityPic'");
    target.picView = (ImageView) finder.castView(view, R.id.iv_img, "field 'mImgCommodityPic'");
    view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    target.nameView = (TextView) finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    view = finder.findRequiredView(source, R.id.tv_spec, "field 'mTvCommoditySpec'");
    target.specView = (TextView) finder.castView(view, R.id.tv_spec, "field 'mTvCommoditySpec'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvCommodityPrice'");
    target.commodityPriceView = (TextView) finder.castView(view, R.id.tv_price, "field 'mTvCommodityPrice'");
    view = finder.findRequiredView(source, R.id.tv_new_price, "field 'mTvCommodityNewPrice'");
    target.newPriceView = (TextView) finder.castView(view, R.id.tv_new_price, "field 'mTvCommodityNewPrice'");
    view = finder.findRequiredView(source, R.id.edt_input_price, "field 'mEdtInputPrice'");
    // priceInput and dikouInput must be PriceView, because the holder calls setTextChangeListener
    // on both right after injection.
    target.priceInput = (PriceView) finder.castView(view, R.id.edt_input_price, "field 'mEdtInputPrice'");
    view = finder.findRequiredView(source, R.id.tv_input_price_notify, "field 'mTvInputPriceNotify'");
    target.priceNotifyView = (TextView) finder.castView(view, R.id.tv_input_price_notify, "field 'mTvInputPriceNotify'");
    view = finder.findRequiredView(source, R.id.edt_input_dikou, "field 'mEdtInputDikou'");
    target.dikouInput = (PriceView) finder.castView(view, R.id.edt_input_dikou, "field 'mEdtInputDikou'");
  }

  /**
   * Clears every field that inject set.
   */
  @Override public void reset(T target) {
    target.picView = null;
    target.nameView = null;
    target.specView = null;
    target.commodityPriceView = null;
    target.newPriceView = null;
    target.priceInput = null;
    target.priceNotifyView = null;
    target.dikouInput = null;
  }
}
