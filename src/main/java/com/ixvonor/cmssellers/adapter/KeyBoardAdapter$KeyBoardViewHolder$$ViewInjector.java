/*
 * Binds a keypad cell's TextView to KeyBoardAdapter.KeyBoardViewHolder and sends debounced taps on
 * it to notifyItemClick. reset clears only the field.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class KeyBoardAdapter$KeyBoardViewHolder$$ViewInjector<T extends KeyBoardAdapter.KeyBoardViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view serves as both the stored field and the click target, so it is looked up once
    // and must exist in item_keyboard.
    view = finder.findRequiredView(source, R.id.tv_item, "field 'mTvItem' and method 'click'");
    target.tvItem = finder.castView(view, R.id.tv_item, "field 'mTvItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.notifyItemClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.tvItem = null;
  }
}
