/*
 * Runs a shopping-guide sign-up screen: phone, SMS code, nickname, password, invitation code and
 * agreement consent. The code button checks the phone, starts a 120-second lockout timer and asks
 * the server for a code. The reply's status tells whether the phone already has a buyer account,
 * which disables the password field and skips its checks. Next validates the input, RSA-encrypts
 * phone and password and submits them. On success a new account logs in through the push service,
 * while an existing buyer account is announced by local broadcast. onDestroy detaches the
 * controller and login listeners and stops the timer.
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

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.OnLoginDataListener;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.im.service.SystemMessagePushService;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.BaseModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.LoginAccountModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.login.GetCodeWhenRegistController;
import com.ixvonor.cmssellers.network.controller.login.ShoppingGuideRegisterController;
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

public class ShoppingGuideRegisterPhoneFragment extends BaseFragment {

    /**
     * Taken from the application in onCreate; login() does nothing when it is null.
     */
    private SystemMessagePushService pushService;

    /**
     * Set from each check-phone reply (true only for status 2). It skips password checks and
     * encryption and makes a successful registration broadcast instead of logging in.
     */
    private boolean isBuyerAccountExists = false;

    /**
     * Login callbacks can arrive after the fragment is gone; they test this flag and stop.
     */
    private boolean isDestroyed = false;

    public static ShoppingGuideRegisterPhoneFragment newInstance() {
        return new ShoppingGuideRegisterPhoneFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping_guide_register_phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pushService = AppApplication.getInstance().getPushService();
    }

    @Override
    public void onResume() {
        super.onResume();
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
        initUserAgreement();
    }

    private void initUserAgreement() {
        String content = getActivity().getResources().getString(R.string.tips_user_agreement);
        SpannableString styledText = new SpannableString(content);
        // Two spans cover characters 0–8 and 9 to the end; the click handler tells them apart by
        // start offset, so these offsets and the ones tested in onClick must change together.
        setClickableAgreementSpan(styledText, 0, 8);
        setClickableAgreementSpan(styledText, 9, styledText.length());
        userAgreementText.setText(styledText);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so
        // neither link would respond.
        userAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setClickableAgreementSpan(SpannableString spannableString, final int start, int end) {
        ClickableSpan clickSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.accent));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // start == 0 opens the user-rules help page and start == 9 the user-agreement
                // page; any other start offset does nothing.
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
        };

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the clickable range.
        spannableString.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * View fields are package-private so the view injector can assign them, and its reset sets
     * them back to null.
     */
    MaterialEditText phoneNumberEdit;

    MaterialEditText authCodeEdit;

    Button authCodeButton;

    /**
     * phoneNumber, password and nickName are cached by validateInput (phoneNumber also by
     * onGetAuthCodeClick) and read later by submitRegistration and login.
     */
    private String phoneNumber;

    private String password;

    private String nickName;

    MaterialEditText nickNameEdit;

    MaterialEditText passwordEdit;


    MaterialEditText invitationCodeEdit;

    TextView userAgreementText;

    AppCompatCheckBox agreementCheckBox;

    /**
     * 注册信息输入检查
     *
     * @return 输入是否有效
     */
    public boolean validateInput() {
        // Checks run in a fixed order: agreement, empty phone, phone format, password (only when
        // no buyer account exists), nickname, then auth code. The first failure shows a toast and
        // returns false. The cached fields are refreshed only once the agreement box is ticked.
        if (!agreementCheckBox.isChecked()) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.tips_choose_app_agreement));
        } else {
            phoneNumber = StringHelper.getEditTextString(phoneNumberEdit);
            password = StringHelper.getEditTextString(passwordEdit);
            nickName = StringHelper.getEditTextString(nickNameEdit);
            if (StringHelper.isEmpty(phoneNumber)) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.empty_phone_number_tips));
            } else {
                if (!CheckInputContent.isMobileNumber(phoneNumber)) {
                    ToastHelper.showBriefToast(getActivity(), getString(R.string.phone_number_error));
                } else {
                    if (!isBuyerAccountExists) {
                        if (StringHelper.isEmpty(password)) {
                            ToastHelper.showBriefToast(getActivity(), getString(R.string.password_empty));
                            return false;
                        } else if (password.getBytes().length != password.length()) {
                            ToastHelper.showBriefToastRes(getActivity(), R.string.tips_password_contains_chinese);
                            return false;
                        } else if (password.length() < 8) {
                            // When the processed string is under 8 but the raw field text reaches
                            // 8, a different message is shown than for a field that is simply too
                            // short.
                            if (passwordEdit.getText().toString().length() >= 8) {
                                ToastHelper.showBriefToast(getActivity(), getString(R.string.password_length_tips2));
                            } else {
                                ToastHelper.showBriefToast(getActivity(), getString(R.string.password_length_tips));
                            }
                            return false;
                        }else if (CheckInputContent.containsEmoji(password)){
                            ToastHelper.showBriefToastRes(getActivity(),R.string.forbid_input_expression);
                            return  false;
                        }
                    }
                    if (StringHelper.isEmpty(nickName)) {
                        ToastHelper.showBriefToast(getActivity(), getString(R.string.input_nick_name));
                    } else if (CheckInputContent.containsEmoji(nickName)){
                        ToastHelper.showBriefToastRes(getActivity(),R.string.forbid_input_expression);
                    }else if (StringHelper.isEditTextEmpty(authCodeEdit)) {
                        ToastHelper.showBriefToast(getActivity(), getString(R.string.auth_code_empty));
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    void startScanInvitationCode() {
        // 扫描邀请码或分享码
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        intent.putExtra("isScanInvitationCode", true);
        // Request code 0 is what onActivityResult matches to recognise a scanner result.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // handle scan result
            if (result != null) {
                // The scanner returns the code in the "id" extra, which replaces whatever was
                // typed in the invitation field.
                String scanValue = result.getStringExtra("id");
                invitationCodeEdit.setText(scanValue);
            }
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    void onGetAuthCodeClick() {
        phoneNumber = StringHelper.getEditTextString(phoneNumberEdit);
        // checkPhoneNumber runs first. The code is requested only if the number is then also
        // non-empty and exactly 11 characters; otherwise a toast asks for a valid number.
        if (CheckInputContent.checkPhoneNumber(getActivity(), phoneNumber)) {
            // 查看输入的手机号码有效性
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
    }

    /**
     * 请求验证码
     */
    void requestAuthCode() {
        // The controller is created lazily once and reused for later requests, always reporting to
        // checkPhoneListener.
        if (getCodeController == null) {
            getCodeController = new GetCodeWhenRegistController(checkPhoneListener);
        }
        // The countdown starts before the request, so the button is disabled at once; an error
        // reply or status 4 re-enables it through resetAuthCodeButton.
        startAuthCodeCountDown();
        CheckPhoneParam checkPhoneParam = new CheckPhoneParam(phoneNumber);
        checkPhoneParam.identity = "1";
        ProgressDialogHelper.showMessageDialog(getActivity(), getString(R.string.tip_check_phone), true);
        getCodeController.submitParam(checkPhoneParam);
    }

    private GetCodeWhenRegistController getCodeController;

    private UiDisplayListener<BaseModel> checkPhoneListener = new UiDisplayListener<BaseModel>() {
        @Override
        public void onDataLoaded(BaseModel result) {
            handleCheckPhoneResult(result);
        }

        public void handleCheckPhoneResult(BaseModel result) {
            ProgressDialogHelper.dismissCurrent();
            // A null result or missing meta only dismisses the dialog, so the button keeps
            // counting down and the password field is left as it was.
            if (result != null && result.meta != null) {
                // The flag is cleared on every reply. A status other than 0, 2 or 4 leaves it
                // false with no toast and the password field enabled.
                isBuyerAccountExists = false;
                if (result.meta.status == 0) {
                    ToastHelper.showShortToast(getActivity(), getString(R.string.get_auth_code_success));
                } else if (result.meta.status == 4) {
                    //电话号码已注册
                    resetAuthCodeButton();
                    ToastHelper.showShortToast(getActivity(), getString(R.string.tip_checkPhoneRegister));
                } else if (result.meta.status == 2) {
                    //已有买家账号，用户名和密码已存在。
                    isBuyerAccountExists = true;
                    ToastHelper.showShortToast(getActivity(), getString(R.string.get_auth_code_success));
                }
                // A known buyer account reuses its existing password, so the field is disabled and
                // its hint says so; otherwise it is enabled with the normal hint.
                if (isBuyerAccountExists) {
                    passwordEdit.setEnabled(false);
                    passwordEdit.setHint(R.string.tips_regist_guider_buyer_same_password);
                } else {
                    passwordEdit.setEnabled(true);
                    passwordEdit.setHint(R.string.edit_password_hint);
                }
            }
        }

        @Override
        public void onError(boolean error, RetrofitError ex) {
            resetAuthCodeButton();

            ProgressDialogHelper.dismissCurrent();
            if (error) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * Runs for 120 000 ms, ticking every 1 000 ms, and shows the seconds left on the auth-code
     * button.
     */
    private CountDownTimer authCodeTimer = new CountDownTimer(120 * 1000L, 1000L) {

        @Override
        public void onTick(long millisUntilFinished) {
            if (null != authCodeButton) {
                // The cast applies before the division. For example, 119 500 ms left gives 119 500
                // / 1000 = 119 shown on the button.
                String text = String.format(getString(R.string.register_get_auth_code),
                        (int) millisUntilFinished / 1000);
                authCodeButton.setText(text);
            }
        }

        @Override
        public void onFinish() {
            if (null != authCodeButton) {
                resetAuthCodeButton();
            }
        }
    };

    private void resetAuthCodeButton() {
        // Cancelling first stops later ticks from overwriting the restored label.
        authCodeTimer.cancel();
        authCodeButton.setText(getString(R.string.get_auth_code));
        authCodeButton.setEnabled(true);
    }

    private void startAuthCodeCountDown() {
        authCodeTimer.start();
        authCodeButton.setEnabled(false);
    }

    void onNextClick() {
        submitRegistration();
    }

    private ShoppingGuideRegisterParam registerParam;

    private void submitRegistration() {
        // Nothing is sent unless validateInput passes, which also refreshes the cached phone,
        // password and nickname.
        if (validateInput()) {
            if (registerController == null) {
                registerController = new ShoppingGuideRegisterController(registerListener);
            }
            registerParam = new ShoppingGuideRegisterParam();
            try {
                // The phone bytes are encrypted with the embedded RSA public key and
                // Base64-encoded for transport.
                byte[] deEncodeData = RsaHelper.encryptWithPublicKey(
                        phoneNumber.getBytes(),
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCe1N+tR4udbureHSxDVlRCv7SLw7LLFixyLoXEjVFNNkxpnluammzeRlZ23PU16DLPIpCI9BtYHMh+n6Al4plc4nKEfJ0OgoLr4M/VzlCReAWl7+DFFxKZV7MA7yr7gsX/eLQyWAachc17gMmLMFfXBRD/8PZB2if2XnNfcsHL5wIDAQAB");
                registerParam.phone = Base64Helper.encode(deEncodeData);
                // The password is encrypted only for a new account; with a buyer account pswd
                // stays unset.
                if (!isBuyerAccountExists) {
                    byte[] deEncodePassword = RsaHelper.encryptWithPublicKey(
                            password.getBytes(),
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCe1N+tR4udbureHSxDVlRCv7SLw7LLFixyLoXEjVFNNkxpnluammzeRlZ23PU16DLPIpCI9BtYHMh+n6Al4plc4nKEfJ0OgoLr4M/VzlCReAWl7+DFFxKZV7MA7yr7gsX/eLQyWAachc17gMmLMFfXBRD/8PZB2if2XnNfcsHL5wIDAQAB");
                    registerParam.pswd = Base64Helper.encode(deEncodePassword);
                }
            } catch (Exception e) {
                // A failure is only logged. The remaining fields are still filled and the request
                // is still sent, with phone or pswd left unset.
                LogUtils.e("onSendPhoneNumber Exception", e.toString());
            }
            registerParam.checkCode = StringHelper.getEditTextString(authCodeEdit);
            registerParam.nickName = nickName;
            registerParam.shareCode = StringHelper.getEditTextString(invitationCodeEdit);
            DeviceUuidFactory factory = new DeviceUuidFactory(getActivity());
            // A device identifier from DeviceUuidFactory is sent with the registration.
            registerParam.uuId = factory.getDeviceUuid();

            ProgressDialogHelper.showResourceDialog(getActivity(), R.string.tip_register_info, true);
            registerController.submitRegistration(registerParam);
        }
    }

    private ShoppingGuideRegisterController registerController;

    private UiDisplayListener<DefaultBaseModel> registerListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel result) {
            handleRegisterResult(result);
        }

        /**
         * 注册结果返回
         * @param result
         */
        public void handleRegisterResult(DefaultBaseModel result) {
            ProgressDialogHelper.dismissCurrent();
            //注册成功
            if (result != null && result.success) {
                // The nickname is stored under "userNikeName" before either follow-up path runs.
                prefs.putString("userNikeName",nickName);
                if (!isBuyerAccountExists) {
                    // 新注册的手机号，使用手机号和密码登录
                    login();
                } else {
                    // For an existing buyer account, a local broadcast carries the bound phone
                    // number and the hosting activity finishes without logging in.
                    Intent intent = new Intent();
                    intent.putExtra("bindPhoneNumber", phoneNumber);
                    intent.setAction("com.cmssellers.registercomplete");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    getActivity().finish();
                }

            } else if (result != null && StringHelper.isNotEmpty(result.message)) {
                ToastHelper.showShortToast(getActivity(), result.message);
            }
        }

        @Override
        public void onError(boolean error, RetrofitError ex) {
            ProgressDialogHelper.dismissCurrent();
            if (error) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    private void login() {
        //尝试登录
        if (registerParam != null && pushService != null) {
            //注册登录监听
            pushService.setLoginDataListener(new OnLoginDataListener() {
                @Override
                public void onLoginFinished() {
                    //登录成功就进入主界面
                    if (isDestroyed) {
                        return;
                    }
                    if (getActivity() != null) {
                        // The callback is not assumed to be on the UI thread, so the dialog and
                        // navigation are posted to it.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogHelper.dismissCurrent();
                                //跳转到主页
                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                // NEW_TASK with CLEAR_TASK makes HomeActivity the only activity in
                                // the task, so Back cannot return to registration.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                    }
                }

                @Override
                public void onLoginResult(boolean success, LoginAccountModel account) {
                    //跳转到登录页面登录
                    navigateToLogin();
                }
            });
            // Both the encrypted phone and password from registerParam and the plain cached values
            // are handed to the push service.
            pushService.login(getActivity(), registerParam.phone, registerParam.pswd, phoneNumber, password);
        }
    }

    private void navigateToLogin() {
        // Returns quietly if the fragment is destroyed or detached, since the runnable needs the
        // activity.
        if (isDestroyed || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToastText(getActivity(), getString(R.string.toast_register_success_to_login));
                //跳转到登录页
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Clears the task so LoginActivity starts fresh with registration removed from the
                // back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                getActivity().finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first so that any login callback arriving later returns early, and the listeners are
        // then detached so no reply reaches this fragment.
        isDestroyed = true;
        if (getCodeController != null) {
            getCodeController.setListener(null);
        }
        if (registerController != null) {
            registerController.setListener(null);
        }
        if (pushService != null) {
            pushService.setLoginDataListener(null);
        }
        if (authCodeTimer != null) {
            authCodeTimer.cancel();
        }
    }

}
