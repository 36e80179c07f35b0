/*
 * Binds the three panel containers of the same-commodity search screen to their fields, failing
 * with the quoted description if a view is missing. reset clears them again.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class SearchSameCommodityActivity$$ViewInjector<T extends com.ixvonor.cmssellers.ui.SearchSameCommodityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_history, "field 'mFlHistory'");
    target.historyContainer = (android.widget.FrameLayout) finder.castView(view, R.id.fl_history, "field 'mFlHistory'");
    view = finder.findRequiredView(source, R.id.fl_number, "field 'mFlNumber'");
    target.numberContainer = (android.widget.FrameLayout) finder.castView(view, R.id.fl_number, "field 'mFlNumber'");
    view = finder.findRequiredView(source, R.id.fl_commodity, "field 'mFlCommodity'");
    target.commodityContainer = (android.widget.FrameLayout) finder.castView(view, R.id.fl_commodity, "field 'mFlCommodity'");
  }

  /**
   * Nulling the fields means the target no longer holds the container views.
   */
  @Override public void reset(T target) {
    target.historyContainer = null;
    target.numberContainer = null;
    target.commodityContainer = null;
  }
}
