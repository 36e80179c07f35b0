/*
 * Binds ModifyTransactionPswActivity's three payment-password inputs (current, new and
 * confirmation) into its fields. A debounced click on the confirm button calls modifyPsw. reset
 * nulls the three fields; no field holds the button. Each id is required, so a layout lacking one
 * fails at inject time.
 */
package com.ixvonor.cmssellers.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class ModifyTransactionPswActivity$$ViewInjector<T extends com.ixvonor.cmssellers.ui.ModifyTransactionPswActivity> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ppe_initial, "field 'mPpeInitial'");
    target.pwdInitial = (com.ixvonor.cmssellers.view.PayPwdEditText) finder.castView(view, R.id.ppe_initial, "field 'mPpeInitial'");
    view = finder.findRequiredView(source, R.id.ppe_new, "field 'mPpeNew'");
    target.pwdNew = (com.ixvonor.cmssellers.view.PayPwdEditText) finder.castView(view, R.id.ppe_new, "field 'mPpeNew'");
    view = finder.findRequiredView(source, R.id.ppe_confirm, "field 'mPpeConfirm'");
    target.pwdConfirm = (com.ixvonor.cmssellers.view.PayPwdEditText) finder.castView(view, R.id.ppe_confirm, "field 'mPpeConfirm'");
    // The debouncing listener helps keep a quick double tap on confirm from calling modifyPsw, and
    // so submitting, twice.
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'modifyPsw'");
    ((android.view.View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.modifyPsw();
        }
      });
  }

  @Override public void reset(T target) {
    target.pwdInitial = null;
    target.pwdNew = null;
    target.pwdConfirm = null;
  }
}
