/*
 * Binds TagViewHolder: the required tv_tag view goes into tvTag and gets a click listener that
 * calls onClickTag, while reset clears only tvTag.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;

public class AddTagAdapter$TagViewHolder$$ViewInjector<T extends AddTagAdapter.TagViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag' and method 'onUpdateTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
    // The debouncing listener drops a second click that arrives in quick succession.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClickTag();
        }
      });
  }

  @Override public void reset(T target) {
    target.tvTag = null;
  }
}
