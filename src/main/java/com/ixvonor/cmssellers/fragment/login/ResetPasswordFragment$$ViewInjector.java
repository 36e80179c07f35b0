/*
 * Binds the reset-password fragment's two password inputs and submit button to their layout views,
 * and routes clicks on the button to the fragment's submit handler; reset releases the views
 * again.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

public class ResetPasswordFragment$$ViewInjector<T extends ResetPasswordFragment> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up as required, so a missing ID fails here with the quoted field
   * description instead of leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.newPasswordInput = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.met_new_password, "field 'mMetNewPassword'"), R.id.met_new_password, "field 'mMetNewPassword'");
    target.confirmPasswordInput = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.met_new_password_aging, "field 'mMetNewPasswordAging'"), R.id.met_new_password_aging, "field 'mMetNewPasswordAging'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.bt_set_new_password, "field 'mBtSetNewPassword' and method 'resetPassword'");
    target.setPasswordButton = (Button) finder.castView(view, R.id.bt_set_new_password, "field 'mBtSetNewPassword'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not call
    // onSubmitClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onSubmitClick();
      }
    });
  }

  /**
   * Nulls the view fields so the fragment no longer holds torn-down views.
   */
  @Override public void reset(T target) {
    target.newPasswordInput = null;
    target.confirmPasswordInput = null;
    target.setPasswordButton = null;
  }
}
