/*
 * Binds the RecyclerView with id recycle_view_pick to Organize2SignInfoActivity.recyclerView on
 * inject, and sets it back to null on reset.
 */
package com.ixvonor.cmssellers.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class Organize2SignInfoActivity$$ViewInjector<T extends com.ixvonor.cmssellers.ui.Organize2SignInfoActivity> implements ButterKnife.Injector<T> {

  /**
   * This throws if the layout lacks recycle_view_pick, so setupList can rely on the field being
   * set.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle_view_pick, "field 'mRecycleViewPick'");
    target.recyclerView = finder.castView(view, R.id.recycle_view_pick, "field 'mRecycleViewPick'");
  }

  @Override public void reset(T target) {
    target.recyclerView = null;
  }
}
