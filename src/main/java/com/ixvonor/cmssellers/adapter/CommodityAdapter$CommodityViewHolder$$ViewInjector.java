/*
 * Extends the base injection for the listed commodity row. It stores the recommend text and share
 * icon, and wires four clickable areas to the holder's add, edit, recommend and detail actions.
 * The add, edit, recommend and card areas are looked up only to attach listeners, so reset has
 * just the two stored fields to clear beyond the base ones.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommodityAdapter$CommodityViewHolder$$ViewInjector<T extends CommodityAdapter.CommodityViewHolder> extends CommodityAdapter$BaseCommodityViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_recommend, "field 'tvRecommend'");
    target.recommendText = finder.castView(view, R.id.tv_recommend, "field 'tvRecommend'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'");
    target.shareIcon = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
    view = finder.findRequiredView(source, R.id.layout_add, "method 'onAdded'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showAddDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_edit, "method 'onEdit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openEdit();
        }
      });
    // Clicks land on the ll_recommend container, not on recommendText, so disabling recommendText
    // in bind does not block this call. That is why showRecommendDialog checks the commodity
    // status itself.
    view = finder.findRequiredView(source, R.id.ll_recommend, "method 'onCommend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.showRecommendDialog();
        }
      });
    view = finder.findRequiredView(source, R.id.cv_commodity, "method 'onCommodityDetail'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openDetail();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.recommendText = null;
    target.shareIcon = null;
  }
}
