/*
 * Wires two clicks of PersonGuidePageActivity through debouncing listeners: tv_change_buyer calls
 * goToBuyerNickName and fl_container calls finishGuide.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class PersonGuidePageActivity$$ViewInjector<T extends com.ixvonor.cmssellers.ui.PersonGuidePageActivity> implements ButterKnife.Injector<T> {

  /**
   * Both ids must exist in the layout, or findRequiredView throws.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_change_buyer, "method 'onChangeAsBuyer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.goToBuyerNickName();
          
        }
      });
    view = finder.findRequiredView(source, R.id.fl_container, "method 'OnContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view) {
          target.finishGuide();
          
        }
      });
  }

  /**
   * There is nothing to clear, because inject only sets listeners and assigns no fields of the
   * target.
   */
  @Override public void reset(T target) {
  }
}
