/*
 * Connects the check box, picture, name, price, id and model-number views of a commodity choice
 * row. A tap anywhere on the detail layout calls the holder's onCheckToggle.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ChooseCommodityAdapter$ChooseCommodityHolder$$ViewInjector<T extends ChooseCommodityAdapter.ChooseCommodityHolder> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up by id and cast to its field's widget type. A missing id stops injection
   * with a message naming the quoted field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_check, "field 'mImgCheck'");
    target.checkBox = finder.castView(view, R.id.img_check, "field 'mImgCheck'");
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImg'");
    target.commodityImage = finder.castView(view, R.id.iv_img, "field 'mIvImg'");
    view = finder.findRequiredView(source, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    target.commodityNameText = finder.castView(view, R.id.tv_commodity_name, "field 'mTvCommodityName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.priceText = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_commodity_id, "field 'mTvCommodityId'");
    target.commodityIdText = finder.castView(view, R.id.tv_commodity_id, "field 'mTvCommodityId'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'mTvId'");
    target.modelNoText = finder.castView(view, R.id.tv_id, "field 'mTvId'");
    // The detail layout is both a field and the tap target. The debouncing listener drops taps
    // that arrive in quick succession, so a double tap does not toggle twice.
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'mLlDetail' and method 'onCheck'");
    target.detailLayout = finder.castView(view, R.id.ll_detail, "field 'mLlDetail'");
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(
                            android.view.View view
              ) {
                target.onCheckToggle();
              }
            });
  }

  /**
   * Only the view fields are cleared; the click listener on the detail layout stays attached.
   */
  @Override public void reset(T target) {
    target.checkBox = null;
    target.commodityImage = null;
    target.commodityNameText = null;
    target.priceText = null;
    target.commodityIdText = null;
    target.modelNoText = null;
    target.detailLayout = null;
  }
}
