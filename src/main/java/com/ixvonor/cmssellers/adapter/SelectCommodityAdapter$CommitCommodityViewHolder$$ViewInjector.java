/*
 * Extends the base row binding with the status, delete, resubmit and progress views of a row still
 * going through submission. inject runs the base binding first so the shared fields are filled,
 * then binds the four extra views and wires the two buttons to the holder's click methods; reset
 * clears the base fields and then these four.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SelectCommodityAdapter$CommitCommodityViewHolder$$ViewInjector<T extends SelectCommodityAdapter.CommitCommodityViewHolder> extends SelectCommodityAdapter$BaseCommodityViewHolder$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.statusText = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onDeleteCommodity'");
    target.deleteButton = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    // ButterKnife's DebouncingOnClickListener ignores clicks that come in rapid succession before
    // it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onDeleteClick(
        );
      }
    });
    // Same pattern as the delete button: the view is stored in recommitButton and also given a
    // listener that calls onRecommitClick.
    view = (View) finder.findRequiredView(source, R.id.tv_recommit, "field 'mTvRecommit' and method 'onCommodityRecommit'");
    target.recommitButton = finder.castView(view, R.id.tv_recommit, "field 'mTvRecommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onRecommitClick(
        );
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'");
    target.progressText = finder.castView(view, R.id.tv_progress, "field 'mTvProgress'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.statusText = null;
    target.deleteButton = null;
    target.recommitButton = null;
    target.progressText = null;
  }
}
