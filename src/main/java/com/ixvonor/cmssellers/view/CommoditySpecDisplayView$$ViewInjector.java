/*
 * Binds the title text view and the spec recycler view of a CommoditySpecDisplayView from a source
 * view, requiring both ids to be present, and clears both references again in reset.
 */
package com.ixvonor.cmssellers.view;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class CommoditySpecDisplayView$$ViewInjector<T extends CommoditySpecDisplayView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rv_spec, "field 'mRvSpec'");
    target.specRecyclerView = finder.castView(view, R.id.rv_spec, "field 'mRvSpec'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.specRecyclerView = null;
  }
}
