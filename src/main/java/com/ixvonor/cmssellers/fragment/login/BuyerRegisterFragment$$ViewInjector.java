/*
 * Wires the buyer sign-up layout to BuyerRegisterFragment with ButterKnife. inject looks up each
 * view by id, casts it into the matching fragment field and attaches click listeners for the three
 * action views. reset later sets those fields back to null, so fragment code that can run after
 * reset checks its view fields for null.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;

public class BuyerRegisterFragment$$ViewInjector<T extends BuyerRegisterFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.met_phone_number, "field 'mEtPhoneNumber'");
    target.phoneNumberInput = (MaterialEditText) finder.castView(view, R.id.met_phone_number, "field 'mEtPhoneNumber'");
    view = (View) finder.findRequiredView(source, R.id.met_auth_code, "field 'mEtAuthCode'");
    target.authCodeInput = (MaterialEditText) finder.castView(view, R.id.met_auth_code, "field 'mEtAuthCode'");
    view = (View) finder.findRequiredView(source, R.id.bt_get_auth_code, "field 'mBtGetAuthCode' and method 'getAuthCode'");
    target.getAuthCodeButton = (Button) finder.castView(view, R.id.bt_get_auth_code, "field 'mBtGetAuthCode'");
    // The debouncing listener merges rapid repeated taps into one call, so one tap sends at most
    // one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetAuthCodeClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.met_nick_name, "field 'mEtNickName'");
    target.nickNameInput = (MaterialEditText) finder.castView(view, R.id.met_nick_name, "field 'mEtNickName'");
    view = (View) finder.findRequiredView(source, R.id.met_paw, "field 'mEtPaw'");
    target.passwordInput = (MaterialEditText) finder.castView(view, R.id.met_paw, "field 'mEtPaw'");
    view = (View) finder.findRequiredView(source, R.id.met_invitation_code, "field 'mEtInvitationCode'");
    target.invitationCodeInput = (MaterialEditText) finder.castView(view, R.id.met_invitation_code, "field 'mEtInvitationCode'");
    view = (View) finder.findRequiredView(source, R.id.check_box, "field 'mCheckBox'");
    target.agreementCheckBox = (AppCompatCheckBox) finder.castView(view, R.id.check_box, "field 'mCheckBox'");
    view = (View) finder.findRequiredView(source, R.id.tv_buyer_agreement, "field 'mTvBuyerAgreement'");
    target.agreementText = (TextView) finder.castView(view, R.id.tv_buyer_agreement, "field 'mTvBuyerAgreement'");
    // The scan icon and the next button get only listeners, not fields, so reset has nothing to
    // clear for them.
    view = (View) finder.findRequiredView(source, R.id.iv_scan_code, "method 'onScanCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openScanCode();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.bt_next, "method 'nextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void reset(T target) {
    target.phoneNumberInput = null;
    target.authCodeInput = null;
    target.getAuthCodeButton = null;
    target.nickNameInput = null;
    target.passwordInput = null;
    target.invitationCodeInput = null;
    target.agreementCheckBox = null;
    target.agreementText = null;
  }
}
