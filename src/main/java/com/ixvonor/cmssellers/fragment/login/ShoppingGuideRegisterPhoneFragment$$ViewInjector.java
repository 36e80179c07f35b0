/*
 * Binds the registration fragment's views by resource id and wires its three buttons. inject looks
 * up each required view, casts it to the field's widget type and assigns it to the fragment. It
 * attaches debounced click listeners that forward to the fragment's auth-code, scan and next-step
 * handlers. reset clears only the view fields and leaves the click listeners on their views.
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

public class ShoppingGuideRegisterPhoneFragment$$ViewInjector<T extends ShoppingGuideRegisterPhoneFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.phoneNumberEdit = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.met_phone_number, "field 'mEtPhoneNumber'"), R.id.met_phone_number, "field 'mEtPhoneNumber'");
        target.authCodeEdit = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.met_auth_code, "field 'mEtAuthCode'"), R.id.met_auth_code, "field 'mEtAuthCode'");
        // The auth-code button is looked up once and the same view both fills authCodeButton and
        // receives the click listener, so one lookup serves field and method.
        View view = (View) finder.findRequiredView(source, R.id.bt_get_auth_code, "field 'mBtGetAuthCode' and method 'getAuthCode'");
        target.authCodeButton = (Button) finder.castView(view, R.id.bt_get_auth_code, "field 'mBtGetAuthCode'");
        // DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap from
        // requesting two codes at once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onGetAuthCodeClick();
            }
        });
        target.nickNameEdit = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.met_nick_name, "field 'mEtNickName'"), R.id.met_nick_name, "field 'mEtNickName'");
        target.passwordEdit = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.met_paw, "field 'mEtPaw'"), R.id.met_paw, "field 'mEtPaw'");
        target.invitationCodeEdit = (MaterialEditText) finder.castView((View) finder.findRequiredView(source, R.id.met_invitation_code, "field 'mEtInvitationCode'"), R.id.met_invitation_code, "field 'mEtInvitationCode'");
        target.userAgreementText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement'"), R.id.tv_user_agreement, "field 'mTvUserAgreement'");
        target.agreementCheckBox = (AppCompatCheckBox) finder.castView((View) finder.findRequiredView(source, R.id.check_box, "field 'mCheckBox'"), R.id.check_box, "field 'mCheckBox'");
        ((View) finder.findRequiredView(source, R.id.iv_scan_code, "method 'onScanCode'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                // The scan icon is never stored in a field; it only gets this listener, which
                // opens the code scanner.
                target.startScanInvitationCode();
            }
        });
        ((View) finder.findRequiredView(source, R.id.bt_next, "method 'nextStep'")).setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onNextClick();
            }
        });
    }

    /**
     * Nulls every view field assigned above so the fragment stops holding views after they go; the
     * listeners set on the views are not removed here.
     */
    @Override
    public void reset(T target) {
        target.phoneNumberEdit = null;
        target.authCodeEdit = null;
        target.authCodeButton = null;
        target.nickNameEdit = null;
        target.passwordEdit = null;
        target.invitationCodeEdit = null;
        target.userAgreementText = null;
        target.agreementCheckBox = null;
    }

}
