/*
 * Wires TransactionPswMangerActivity's modify and forget views to modifyPsw and forgetPsw through
 * debounced click listeners. No fields are bound, so reset has nothing to clear.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class TransactionPswMangerActivity$$ViewInjector<T extends TransactionPswMangerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The views are looked up only to attach listeners; a missing id still makes findRequiredView
    // throw.
    view = (View) finder.findRequiredView(source, R.id.tv_modify_psw, "method 'modifyPsw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.modifyPsw();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_forget_psw, "method 'forgetPsw'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.forgetPsw();
        }
      });
  }
  @Override public void reset(T target) {
  }
}
