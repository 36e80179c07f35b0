/*
 * Wires the login screen's views into a LoginFragment and routes their clicks to it. inject looks
 * up each required view by id in the source, casts it to the target's field type and assigns it.
 * It also attaches debouncing click listeners to the login button, the register text and the
 * forgot-password text. reset clears the view fields again, while the click listeners stay on the
 * views.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvonor.cmssellers.R;

public class LoginFragment$$ViewInjector<T extends com.ixvonor.cmssellers.fragment.login.LoginFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent, so the layout must contain every view named
    // here; the quoted description only appears in that failure message.
    target.accountEdit = finder.castView((View) finder.findRequiredView(source, R.id.met_account, "field 'mMetAccount'"), R.id.met_account, "field 'mMetAccount'");
    target.passwordEdit = finder.castView((View) finder.findRequiredView(source, R.id.met_password, "field 'mMetPassword'"), R.id.met_password, "field 'mMetPassword'");
    View view;
    // The same lookup both fills loginButton and receives the click listener, so the local view
    // variable is reused for the three clickable views.
    view = (View) finder.findRequiredView(source, R.id.bt_login, "field 'mBtLogin' and method 'onLogin'");
    target.loginButton = finder.castView(view, R.id.bt_login, "field 'mBtLogin'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start two login
    // attempts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.attemptLogin();
      }
    });
    target.backgroundView = finder.castView((View) finder.findRequiredView(source, R.id.iv_bg, "field 'mIvBg'"), R.id.iv_bg, "field 'mIvBg'");
    view = (View) finder.findRequiredView(source, R.id.tv_register, "method 'onRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.openRegister();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_login_forget_psd, "method 'onForgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.openFindPassword();
      }
    });
  }

  /**
   * Only the four view fields are nulled here, so the fragment holds no views after the views are
   * torn down.
   */
  @Override public void reset(T target) {
    target.accountEdit = null;
    target.passwordEdit = null;
    target.loginButton = null;
    target.backgroundView = null;
  }
}
