/*
 * Binds a customer-group row's name text and selected icon to the holder's fields. It also
 * attaches a debounced click on the ll_group_info container that calls onMoveGroup.
 */
package com.ixvonor.cmssellers.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class MoveGroupAdapter$MoveGroupViewHolder$$ViewInjector<T extends MoveGroupAdapter.MoveGroupViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'mTvGroupName'");
    target.nameView = finder.castView(view, R.id.tv_group_name, "field 'mTvGroupName'");
    view = finder.findRequiredView(source, R.id.iv_selected, "field 'mIvSelected'");
    target.selectedView = finder.castView(view, R.id.iv_selected, "field 'mIvSelected'");
    // The container is not kept in a field and is looked up only to attach the click listener, so
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_group_info, "method 'moveGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onMoveGroup();
        }
      });
  }

  /**
   * Clears only the two stored views.
   */
  @Override public void reset(T target) {
    target.nameView = null;
    target.selectedView = null;
  }
}
