/*
 * Binds one live-stream row to LiveManageAdapter.LiveListViewHolder. inject finds seven required
 * child views by id, stores them in the holder's fields and attaches two debounced click handlers.
 * A tap on the delete area calls showDeleteDialog, and a tap on the row container calls
 * openLiveDetail. reset nulls the seven fields and leaves the listeners on their views.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class LiveManageAdapter$LiveListViewHolder$$ViewInjector<T extends LiveManageAdapter.LiveListViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_collection_count, "field 'mTvCollectionCount'");
    target.tvCollectionCount = finder.castView(view, R.id.tv_collection_count, "field 'mTvCollectionCount'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tv_brand_name, "field 'mTvBrandName'");
    target.tvBrandName = finder.castView(view, R.id.tv_brand_name, "field 'mTvBrandName'");
    view = finder.findRequiredView(source, R.id.ll_commodity_pic, "field 'mLlCommodityPic'");
    target.llCommodityPic = finder.castView(view, R.id.ll_commodity_pic, "field 'mLlCommodityPic'");
    // The delete area is both a stored field, whose visibility bindData changes, and a click
    // target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.ll_delete_live, "field 'mLlDeleteLive' and method 'deleteLive'");
    target.llDeleteLive = finder.castView(view, R.id.ll_delete_live, "field 'mLlDeleteLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.showDeleteDialog();
      }
    });
    // The row container is needed only for its click and is not kept in a field.
    view = finder.findRequiredView(source, R.id.ll_live_list, "method 'liveDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.openLiveDetail();
      }
    });
  }

  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvCollectionCount = null;
    target.tvAddress = null;
    target.tvType = null;
    target.tvBrandName = null;
    target.llCommodityPic = null;
    target.llDeleteLive = null;
  }
}
