/*
 * Adds the status, delete, recommit and progress views of the submission row to the base
 * injection. The base fields are bound first through super, and then the delete and recommit views
 * get click listeners that call the holder's onDeleteClick and onRecommitClick. reset clears the
 * base fields first, then the four added ones.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommodityAdapter$CommitCommodityViewHolder$$ViewInjector<T extends CommodityAdapter.CommitCommodityViewHolder> extends CommodityAdapter$BaseCommodityViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.statusText = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onDeleteCommodity'");
    target.deleteText = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive before it re-enables
    // itself, so a fast double tap does not run onDeleteClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDeleteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_recommit, "field 'mTvRecommit' and method 'onCommodityRecommit'");
    target.recommitText = finder.castView(view, R.id.tv_recommit, "field 'mTvRecommit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onRecommitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'");
    target.progressText = finder.castView(view, R.id.tv_progress, "field 'mTvProgress'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.statusText = null;
    target.deleteText = null;
    target.recommitText = null;
    target.progressText = null;
  }
}
