/*
 * Binds the registration fragment's six views from a layout source to its fields and wires two
 * buttons to its click handlers. It uses ButterKnife's Finder to look up each required view by id
 * and cast it to the field's type. inject runs once the view hierarchy exists, and reset clears
 * the same six fields afterwards. The quoted description strings only label the view in the error
 * raised when a required id is absent from the layout.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

public class RegisterFirstStepFragment$$ViewInjector<T extends RegisterFirstStepFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.met_phone_number, "field 'mMetPhoneNumber'");
    target.phoneNumberInput = finder.castView(view, R.id.met_phone_number, "field 'mMetPhoneNumber'");
    view = finder.findRequiredView(source, R.id.met_password, "field 'mMetPassword'");
    target.passwordInput = finder.castView(view, R.id.met_password, "field 'mMetPassword'");
    view = finder.findRequiredView(source, R.id.bt_get_auth_code, "field 'mBtGetAuthCode' and method 'getAuthCode'");
    target.getAuthCodeButton = finder.castView(view, R.id.bt_get_auth_code, "field 'mBtGetAuthCode'");
    // The get-code button reports clicks through ButterKnife's debouncing listener, so a burst of
    // taps becomes one call to onGetAuthCodeClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onGetAuthCodeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.met_auth_code, "field 'mMetAuthCode'");
    target.authCodeInput = finder.castView(view, R.id.met_auth_code, "field 'mMetAuthCode'");
    view = finder.findRequiredView(source, R.id.met_nike_name, "field 'mMetNikeName'");
    target.nickNameInput = finder.castView(view, R.id.met_nike_name, "field 'mMetNikeName'");
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'mBtCommit' and method 'onCommit'");
    target.commitButton = finder.castView(view, R.id.bt_commit, "field 'mBtCommit'");
    // The commit button is debounced the same way before it calls onCommit.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onCommit();
        }
      });
  }

  /**
   * Nulls exactly the six fields that inject assigned. The click listeners stay attached to the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.phoneNumberInput = null;
    target.passwordInput = null;
    target.getAuthCodeButton = null;
    target.authCodeInput = null;
    target.nickNameInput = null;
    target.commitButton = null;
  }
}
