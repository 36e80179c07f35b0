/*
 * Binds four views of the search-shop layout to the activity's package-visible fields. inject
 * looks up each id in source with findRequiredView, which fails with the quoted description when
 * the view is absent, then casts the view to the field's type. reset nulls the same four fields.
 * The activity calls ButterKnife.inject(this) right after setContentView, so the layout must
 * already be set before inject runs.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.view.v2filter.V2FilterView;

public class SearchAssociateShopActivity$$ViewInjector<T extends SearchAssociateShopActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;

    view = (View) finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.shopList = (SuperRecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");

    view = (View) finder.findRequiredView(source, R.id.tl_shop, "field 'mFilterView'");
    target.filterView = (V2FilterView) finder.castView(view, R.id.tl_shop, "field 'mFilterView'");

    view = (View) finder.findRequiredView(source, R.id.fl_history, "field 'mFlHistory'");
    target.historyContainer = (FrameLayout) finder.castView(view, R.id.fl_history, "field 'mFlHistory'");

    view = (View) finder.findRequiredView(source, R.id.fl_shop, "field 'mFlShop'");
    target.shopContainer = (LinearLayout) finder.castView(view, R.id.fl_shop, "field 'mFlShop'");
  }

  @Override public void reset(T target) {
    target.shopList = null;
    target.filterView = null;
    target.historyContainer = null;
    target.shopContainer = null;
  }
}
