/*
 * Binds the delete row's layout for DeleteHistoryViewHolder: it looks up the required
 * ll_delete_history view and sends its debounced clicks to showClearDialog, which asks before
 * anything is cleared. No field is injected, so reset has nothing to release.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class SearchShopHistoryAdapter$DeleteHistoryViewHolder$$ViewInjector<T extends SearchShopHistoryAdapter.DeleteHistoryViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_delete_history, "method 'onClearHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showClearDialog();
      }
    });
  }

  @Override public void reset(T target) {
  }
}
