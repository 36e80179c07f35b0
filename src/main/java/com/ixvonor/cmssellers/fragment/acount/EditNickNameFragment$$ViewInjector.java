/*
 * Connects EditNickNameFragment to its layout. It stores the required nick name field on the
 * target and sends debounced commit-button clicks to onCommit, and reset clears the stored field.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class EditNickNameFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.acount.EditNickNameFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // the layout needs both ids.
    view = finder.findRequiredView(source, R.id.met_nick_name, "field 'mMetNickName'");
    target.mMetNickName = finder.castView(view, R.id.met_nick_name, "field 'mMetNickName'");
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'onCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onCommit(view);
        }
      });
  }

  @Override public void reset(T target) {
    target.mMetNickName = null;
  }
}
