/*
 * Binds the express search screen's views to its fields. inject finds each required view by id in
 * the source and casts it to the field's type, and routes clicks on the cancel view to onFinish
 * through a debouncing listener. reset clears the same four fields. The layout must already be set
 * when inject runs; otherwise findRequiredView fails, and the quoted field description goes into
 * its error.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SearchExpressActivity$$ViewInjector<T extends com.ixvonor.cmssellers.ui.SearchExpressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'mEtSearchContent'");
    target.searchInput = (android.widget.AutoCompleteTextView) finder.castView(view, R.id.et_search_content, "field 'mEtSearchContent'");
    view = finder.findRequiredView(source, R.id.iv_search_clear, "field 'mIvSearchClear'");
    target.clearButton = (android.widget.ImageView) finder.castView(view, R.id.iv_search_clear, "field 'mIvSearchClear'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onFinish'");
    target.cancelButton = (android.widget.TextView) finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    // The listener goes on the view just found, which is the cancel view.
    // DebouncingOnClickListener lets a burst of rapid taps call onFinish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View v) {
        target.onFinish();
      }
    });
    view = finder.findRequiredView(source, R.id.recycle_view, "field 'mRecycleView'");
    target.recyclerView = (com.malinskiy.superrecyclerview.SuperRecyclerView) finder.castView(view, R.id.recycle_view, "field 'mRecycleView'");
  }

  /**
   * Nulling the fields means the target no longer holds references to the views it was given.
   */
  @Override public void reset(T target) {
    target.searchInput = null;
    target.clearButton = null;
    target.cancelButton = null;
    target.recyclerView = null;
  }
}
