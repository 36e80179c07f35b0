/*
 * Runs a buyer sign-up screen where the user enters a phone number, asks for a verification code,
 * fills in a nickname, a password and an invitation code (typed or scanned), ticks the agreement
 * box and submits. Asking for a code disables the button behind a 120-second countdown and sends
 * the number through GetCodeWhenRegistController, whose replies go to authCodeListener. Submitting
 * validates the fields, RSA-encrypts the phone and password, and sends them through
 * RegistBuyerController to registerListener. On success it logs in through the shared push
 * service, which then opens the home screen or the login screen. onDestroy detaches every listener
 * and sets the destroyed flag, so late callbacks do nothing.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OnLoginDataListener;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.im.service.SystemMessagePushService;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.BaseModel;
import com.ixvonor.cmssellers.model.LoginAccountModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.login.GetCodeWhenRegistController;
import com.ixvonor.cmssellers.network.controller.login.RegistBuyerController;
import com.ixvonor.cmssellers.param.CheckPhoneParam;
import com.ixvonor.cmssellers.param.ShoppingGuideRegisterParam;
import com.ixvonor.cmssellers.ui.CaptureActivity;
import com.ixvonor.cmssellers.ui.HelpCenterActivity;
import com.ixvonor.cmssellers.ui.HomeActivity;
import com.ixvonor.cmssellers.ui.LoginActivity;
import com.ixvonor.cmssellers.utils.Base64Helper;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.DeviceUuidFactory;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.RsaHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class BuyerRegisterFragment extends BaseFragment {
    /**
     * Fetched from the application in onCreate. login checks it for null before using it.
     */
    private SystemMessagePushService pushService;
    /**
     * The injector fills these view fields and its reset sets them back to null, which is why the
     * timer and resetAuthCodeButton check the button for null.
     */
    MaterialEditText phoneNumberInput;
    MaterialEditText authCodeInput;
    Button getAuthCodeButton;
    MaterialEditText nickNameInput;
    MaterialEditText passwordInput;
    MaterialEditText invitationCodeInput;
    AppCompatCheckBox agreementCheckBox;
    TextView agreementText;
    private GetCodeWhenRegistController getCodeController;
    private RegistBuyerController registerController;
    /**
     * These are copies taken by checkRegisterInput (phoneNumber is also set by
     * onGetAuthCodeClick). login and the status-3 dialog read them later, so they hold the last
     * validated values, not whatever is typed now.
     */
    private String phoneNumber;
    private String password;
    private String nickName;
    /**
     * A new object is built on each submit and kept so login can reuse its encrypted phone and
     * pswd.
     */
    private ShoppingGuideRegisterParam registerParam;
    /**
     * Set only in onDestroy. The login callbacks and navigateToLogin check it before touching the
     * activity.
     */
    private boolean destroyed = false;

    private UiDisplayListener<BaseModel> authCodeListener = new UiDisplayListener() {
        @Override
        public void onDataLoaded(Object o) {
            handleAuthCodeResult((BaseModel) o);
        }

        public void handleAuthCodeResult(BaseModel baseForm) {
            // Only statuses 0, 4 and 3 are handled. Any other status, or a null body or meta, just
            // closes the progress dialog and leaves the countdown running.
            ProgressDialogHelper.dismissCurrent();
            if (baseForm != null && baseForm.meta != null) {
                if (baseForm.meta.status == 0) {
                    ToastHelper.showShortToast(getActivity(), getString(R.string.get_auth_code_success));
                } else if (baseForm.meta.status == 4) {
                    // Statuses 4 and 3 stop the countdown and re-enable the button so the user can
                    // request again.
                    resetAuthCodeButton();
                    ToastHelper.showShortToast(getActivity(), getString(R.string.tip_checkPhoneRegister));
                } else if (baseForm.meta.status == 3) {
                    resetAuthCodeButton();
                    // The dialog cannot be dismissed without its button. Confirming sends a local
                    // broadcast carrying the phone under bindPhoneNumber, then finishes the host
                    // activity.
                    new MaterialDialog.Builder(getActivity())
                            .content(R.string.tips_guider_update_buyer_info)
                            .positiveText(R.string.tips_got_it)
                            .cancelable(false)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    Intent intent = new Intent();
                                    intent.putExtra("bindPhoneNumber", phoneNumber);
                                    intent.setAction("com.cmssellers.registercomplete");
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                    getActivity().finish();
                                }
                            })
                            .show();
                }
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // Any failure re-enables the button. Network failures get a brief toast and everything
            // else gets the server-error toast.
            resetAuthCodeButton();
            if (isNetworkError) {
                String str = getString(R.string.network_not_available);
                ToastHelper.showBriefToast(getActivity(), str);
            } else {
                String str = getString(R.string.server_error);
                ToastHelper.showToastText(getActivity(), str);
            }
        }

    };
    /**
     * Runs for 120000 ms and ticks every 1000 ms. Each tick puts the whole seconds left into the
     * format string, for example 119000 ms left shows 119.
     */
    private CountDownTimer authCodeTimer = new CountDownTimer(120000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (getAuthCodeButton != null) {
                getAuthCodeButton.setText(String.format(getString(R.string.register_get_auth_code), (int) millisUntilFinished / 1000));
            }

        }

        @Override
        public void onFinish() {
            // When the count runs out, the button returns to its idle text and is enabled again.
            resetAuthCodeButton();
        }
    };
    private UiDisplayListener<V2BaseModel> registerListener = new UiDisplayListener() {

        @Override
        public void onDataLoaded(Object o) {
            handleRegisterResult((V2BaseModel) o);
        }

        public void handleRegisterResult(V2BaseModel form) {
            ProgressDialogHelper.dismissCurrent();
            // errno 0 means success: the nickname is saved in prefs under userNikeName, then login
            // starts. Otherwise the server's msg is shown if it is non-empty, and if not, only the
            // progress dialog closes.
            if (form != null && form.meta != null && form.meta.errno == 0) {
                prefs.putString("userNikeName", nickName);
                login();
            } else if (form != null && form.meta != null && StringHelper.isNotEmpty(form.meta.msg)) {
                ToastHelper.showShortToast(getActivity(), form.meta.msg);
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            // Same error toasts as the code request, but nothing is reset because registration
            // does not use the countdown.
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkError) {
                String str = getString(R.string.network_not_available);
                ToastHelper.showBriefToast(getActivity(), str);
            } else {
                String str = getString(R.string.server_error);
                ToastHelper.showToastText(getActivity(), str);
            }
        }
    };

    public static BuyerRegisterFragment newInstance() {
        BuyerRegisterFragment fragment = new BuyerRegisterFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buyer_register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here. It may be null, and login then does nothing.
        pushService = AppApplication.getInstance().getPushService();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking keyed by TAG, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Run after the view exists because it needs the injected agreementText.
        initAgreementText();
    }

    private void initAgreementText() {
        String str = getActivity().getResources().getString(R.string.tips_user_agreement);
        SpannableString spannableString = new SpannableString(str);
        // Makes two clickable ranges: characters 0 to 7, and 9 to the end, with character 8 left
        // plain. onClick picks the page by comparing start with 0 and 9, so changing these offsets
        // means changing those checks too.
        setAgreementSpan(spannableString, 0, 8);
        setAgreementSpan(spannableString, 9, spannableString.length());
        agreementText.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each span draws in the accent color with an underline and opens HelpCenterActivity with a
     * url and a title extra.
     */
    private void setAgreementSpan(SpannableString spannableString, final int start, final int end) {
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.accent));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // the span start tells which of the two linked documents was clicked
                if (start == 0) {
                    Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
                    intent.putExtra("url", "http://support.example/activity/static/faq/inner/buyer_rule.html");
                    intent.putExtra("title", getString(R.string.title_user_rules));
                    startActivity(intent);
                } else if (start == 9) {
                    Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
                    intent.putExtra("url", "http://support.example/activity/static/faq/inner/user.html");
                    intent.putExtra("title", getString(R.string.title_user_agreement));
                    startActivity(intent);
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing one toast and returning
     * false. The agreement box is checked before any field is read, so when it is unticked the
     * stored phoneNumber, password and nickName keep their old values. The invitation code is
     * never checked.
     */
    public boolean checkRegisterInput() {
        boolean checkPass = false;
        if (!agreementCheckBox.isChecked()) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.tips_choose_app_agreement));
        } else {
            phoneNumber = StringHelper.getEditTextString(phoneNumberInput);
            password = StringHelper.getEditTextString(passwordInput);
            nickName = StringHelper.getEditTextString(nickNameInput);
            if (StringHelper.isEmpty(phoneNumber)) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.empty_phone_number_tips));
            } else if (!CheckInputContent.isPhoneNumberValid(phoneNumber)) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.phone_number_error));
            } else if (StringHelper.isEmpty(password)) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.password_empty));
            } else if (password.getBytes().length != password.length()) {
                ToastHelper.showBriefToastRes(getActivity(), R.string.tips_password_contains_chinese);
            } else if (password.length() < 8) {
                // A different message is shown when the raw field text reaches 8 characters but
                // the value read through StringHelper is shorter.
                if (passwordInput.getText().toString().length() >= 8) {
                    ToastHelper.showBriefToast(getActivity(), getString(R.string.password_length_tips2));
                } else {
                    ToastHelper.showBriefToast(getActivity(), getString(R.string.password_length_tips));
                }
            } else if (CheckInputContent.containsEmoji(password)) {
                ToastHelper.showBriefToastRes(getActivity(), R.string.forbid_input_expression);
            } else if (StringHelper.isEmpty(nickName)) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.input_nick_name));
            } else if (CheckInputContent.containsEmoji(nickName)) {
                ToastHelper.showBriefToastRes(getActivity(), R.string.forbid_input_expression);
            } else if (StringHelper.isEditTextEmpty(authCodeInput)) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.auth_code_empty));
            } else {
                checkPass = true;
            }
        }
        return checkPass;
    }

    /**
     * First applies CheckInputContent.checkPhoneNumber, then requires exactly 11 characters. For
     * example, a 10-character entry shows input_phone_number_error and sends no request.
     */
    void onGetAuthCodeClick() {
        phoneNumber = StringHelper.getEditTextString(phoneNumberInput);
        if (!CheckInputContent.checkPhoneNumber(getActivity(),
                phoneNumber)) {
            return;
        }
        if (StringHelper.isNotEmpty(phoneNumber)) {
            if (phoneNumber.length() == 11) {
                requestAuthCode();
            } else {
                ToastHelper.showShortToast(getActivity(), getString(R.string.input_phone_number_error));
            }
        } else {
            ToastHelper.showShortToast(getActivity(), getString(R.string.input_phone_number));
        }
    }

    /**
     * The controller is created once and reused. The countdown starts before sending, so the
     * button is disabled right away, and authCodeListener closes the progress dialog.
     */
    void requestAuthCode() {
        if (getCodeController == null) {
            getCodeController = new GetCodeWhenRegistController(authCodeListener);
        }
        startAuthCodeCountDown();
        CheckPhoneParam param = new CheckPhoneParam(phoneNumber);
        param.identity = "2";
        ProgressDialogHelper.showMessageDialog(getActivity(), getString(R.string.tip_check_phone), true);
        getCodeController.submitParam(param);
    }

    private void resetAuthCodeButton() {
        // The timer is cancelled first so a pending tick cannot overwrite the restored text.
        authCodeTimer.cancel();
        if (getAuthCodeButton != null) {
            getAuthCodeButton.setText(getString(R.string.get_auth_code));
            getAuthCodeButton.setEnabled(true);
        }
    }

    /**
     * Disables the button for the length of the countdown. It is enabled again only through
     * resetAuthCodeButton.
     */
    private void startAuthCodeCountDown() {
        authCodeTimer.start();
        getAuthCodeButton.setEnabled(false);
    }

    void openScanCode() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        intent.putExtra("isScanInvitationCode", true);
        // Request code 0 is what onActivityResult matches.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        // Only request 0 with RESULT_OK and non-null data fills the invitation code from the id
        // extra. super is called in every case.
        if (request == 0 && result == Activity.RESULT_OK) {
            if (data != null) {
                String storeId = data.getStringExtra("id");
                invitationCodeInput.setText(storeId);
            }
        }
        super.onActivityResult(request, result, data);
    }

    void onNextClick() {
        submitRegister();
    }

    /**
     * Does nothing unless checkRegisterInput passes, and that call also refreshes phoneNumber,
     * password and nickName.
     */
    private void submitRegister() {
        if (checkRegisterInput()) {
            if (registerController == null) {
                registerController = new RegistBuyerController(registerListener);
            }
            registerParam = new ShoppingGuideRegisterParam();
            try {
                // phone and password are RSA-encrypted with the server's public key, then Base64-encoded
                byte[] key = RsaHelper.encryptWithPublicKey(phoneNumber.getBytes(),
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCe1N+tR4udbureHSxDVlRCv7SLw7LLFixyLoXEjVFNNkxpnluammzeRlZ23PU16DLPIpCI9BtYHMh+n6Al4plc4nKEfJ0OgoLr4M/VzlCReAWl7+DFFxKZV7MA7yr7gsX/eLQyWAachc17gMmLMFfXBRD/8PZB2if2XnNfcsHL5wIDAQAB");
                byte[] pwd = RsaHelper.encryptWithPublicKey(password.getBytes(),
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCe1N+tR4udbureHSxDVlRCv7SLw7LLFixyLoXEjVFNNkxpnluammzeRlZ23PU16DLPIpCI9BtYHMh+n6Al4plc4nKEfJ0OgoLr4M/VzlCReAWl7+DFFxKZV7MA7yr7gsX/eLQyWAachc17gMmLMFfXBRD/8PZB2if2XnNfcsHL5wIDAQAB");

                registerParam.phone = Base64Helper.encode(key);
                registerParam.pswd = Base64Helper.encode(pwd);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("onSendPhoneNumber Exception", e.toString());
            }
            registerParam.checkCode = StringHelper.getEditTextString(authCodeInput);
            registerParam.nickName = nickName;
            registerParam.shareCode = StringHelper.getEditTextString(invitationCodeInput);
            // A device identifier goes with the request along with the plain checkCode, nickName
            // and shareCode.
            DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(getActivity());
            registerParam.uuId = deviceUuidFactory.getDeviceUuid();
            // The dialog stays up until registerListener dismisses it.
            ProgressDialogHelper.showResourceDialog(getActivity(), R.string.tip_register_info, true);
            registerController.submitRegistration(registerParam);
        }
    }

    /**
     * Runs only when both registerParam and pushService exist. The listener is set before calling
     * login so no callback is missed. The push service gets both the encrypted and the plain phone
     * and password.
     */
    private void login() {
        if (registerParam != null && pushService != null) {
            pushService.setLoginDataListener(new OnLoginDataListener() {
                @Override
                public void onLoginFinished() {
                    // The work is posted to the UI thread, and only while the fragment is alive
                    // and attached.
                    if (!destroyed && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogHelper.dismissCurrent();
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                // These flags clear the task, so pressing back from the home
                                // screen cannot return to sign-up.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                    }

                }

                @Override
                public void onLoginResult(boolean isSuccess, LoginAccountModel form) {
                    // Any login result, whatever isSuccess is, sends the user to the login screen.
                    navigateToLogin();
                }
            });

            pushService.login(getActivity(), registerParam.phone, registerParam.pswd, phoneNumber,
                    password);
        }
    }

    private void navigateToLogin() {
        // Shows a toast saying registration succeeded, then opens LoginActivity with the same
        // task-clearing flags as the home screen.
        if (!destroyed && getActivity() != null) {
            ToastHelper.showToastText(getActivity(), getString(R.string.toast_register_success_to_login));
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listeners stops the controllers and the push service from calling into this
        // fragment. The destroyed flag covers callbacks that are already queued, and cancelling
        // the timer stops button updates.
        if (getCodeController != null) {
            getCodeController.setListener(null);
        }
        if (registerController != null) {
            registerController.setListener(null);
        }
        destroyed = true;
        if (pushService != null) {
            pushService.setLoginDataListener(null);
        }
        if (authCodeTimer != null) {
            authCodeTimer.cancel();
        }
    }
}
