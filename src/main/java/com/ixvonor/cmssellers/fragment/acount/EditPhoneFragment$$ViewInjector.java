/*
 * Binds EditPhoneFragment to its layout. The phone field, the code field and the auth-code button
 * are stored on the target. Debounced clicks on the auth-code button go to onAuthCode, and clicks
 * on the commit button go to onCommit. reset nulls the three stored views but leaves their
 * listeners attached.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class EditPhoneFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.acount.EditPhoneFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.met_phone_name, "field 'mMetPhone'");
    target.mMetPhone = finder.castView(view, R.id.met_phone_name, "field 'mMetPhone'");
    view = finder.findRequiredView(source, R.id.met_auth_code, "field 'mMetAuthCode'");
    target.mMetAuthCode = finder.castView(view, R.id.met_auth_code, "field 'mMetAuthCode'");
    view = finder.findRequiredView(source, R.id.bt_get_auth_code, "field 'mBtAuthCode' and method 'onAuthCode'");
    target.mBtAuthCode = finder.castView(view, R.id.bt_get_auth_code, "field 'mBtAuthCode'");
    // The listener must be attached before view is reassigned to the commit button below, because
    // both lookups share the same local.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onAuthCode(view);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_commit, "method 'onCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onCommit(view);
        }
      });
  }

  @Override public void reset(T target) {
    target.mMetPhone = null;
    target.mMetAuthCode = null;
    target.mBtAuthCode = null;
  }
}
