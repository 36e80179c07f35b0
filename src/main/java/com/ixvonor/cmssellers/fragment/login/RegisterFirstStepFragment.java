/*
 * Runs the first registration screen: check that a phone number is free, request an SMS code, then
 * submit the number, code, nickname and password. A get-code click validates the number and calls
 * the phone-check controller. Its listener then requests the code, which starts a 60-second
 * countdown that keeps the button disabled. A commit click validates every field, then
 * RSA-encrypts and Base64-encodes the phone and password before sending. The phoneNumber, password
 * and nickName fields are shared state: the click handlers write them and the listeners read them
 * later. An SMS receiver registered in onCreate fills the code field, and onDestroy unregisters
 * it, cancels the timer and detaches every controller listener.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.CheckPhoneModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.VerifyCodeModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.login.CheckPhoneController;
import com.ixvonor.cmssellers.network.controller.login.RegisterPhoneController;
import com.ixvonor.cmssellers.network.controller.login.ValidateCodeController;
import com.ixvonor.cmssellers.param.CheckPhoneParam;
import com.ixvonor.cmssellers.param.RegistParam;
import com.ixvonor.cmssellers.utils.Base64Helper;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.RsaHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.RetrofitError;

/**
 * Registration for basic information
 */
public class RegisterFirstStepFragment extends BaseFragment {
    /**
     * Assigned by the generated view injector, and null again after its reset.
     */
    MaterialEditText phoneNumberInput;

    MaterialEditText passwordInput;

    Button getAuthCodeButton;

    MaterialEditText authCodeInput;

    MaterialEditText nickNameInput;

    Button commitButton;

    private ValidateCodeController validateCodeController;

    private CheckPhoneController checkPhoneController;

    private RegisterPhoneController registerPhoneController;

    /**
     * Written by onGetAuthCodeClick and again by validateInput. The check, code and registration
     * steps all read this copy rather than the text field.
     */
    private String phoneNumber;

    private String password;

    // 用户昵称
    private String nickName;

    public static RegisterFirstStepFragment newInstance() {
        return new RegisterFirstStepFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_first_step;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the host activity, so onDestroy must unregister it from
        // that same activity.
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(smsReceiver, intentFilter);
    }

    /**
     * Runs three gates in order: CheckInputContent.checkPhoneNumber, then non-empty, then exactly
     * 11 characters. A 10-character entry shows the error toast, while an 11-character entry goes
     * on to the registration check.
     */
    void onGetAuthCodeClick() {
        phoneNumber = StringHelper.getEditTextString(phoneNumberInput);
        if (CheckInputContent.checkPhoneNumber(getActivity(), phoneNumber)) {
            if (StringHelper.isNotEmpty(phoneNumber)) {
                if (phoneNumber.length() == 11) {
                    checkPhoneRegistered();
                } else {
                    ToastHelper.showShortToast(getActivity(),
                            getString(R.string.input_phone_number_error));
                }
            } else {
                ToastHelper.showShortToast(getActivity(), getString(R.string.input_phone_number));
            }
        }
    }

    /**
     * The controller is created once and reused, with only its parameter replaced on each call.
     * The progress dialog opened here is dismissed on every path of checkPhoneListener.
     */
    void checkPhoneRegistered() {
        if (checkPhoneController == null) {
            checkPhoneController = new CheckPhoneController(checkPhoneListener);
        }
        CheckPhoneParam checkPhoneParam = new CheckPhoneParam(phoneNumber);
        checkPhoneController.setCheckPhoneParam(checkPhoneParam);
        ProgressDialogHelper.showMessageDialog(getActivity(),
                getString(R.string.tip_check_phone),
                true);
        checkPhoneController.execute();
    }

    /**
     * The countdown starts as soon as the request is sent, without waiting for its result. The
     * failure paths in validateCodeListener stop it again through resetAuthCodeButton.
     */
    void requestValidateCode() {
        if (validateCodeController == null) {
            validateCodeController = new ValidateCodeController(validateCodeListener);
        }
        validateCodeController.setPhone(phoneNumber);
        validateCodeController.execute();
        startAuthCodeCountDown();
    }

    void onCommit() {
        if (validateInput()) {
            submitRegistration();
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure shows a toast; the method returns
     * true only if none fails. It also refreshes phoneNumber, password and nickName, which
     * submitRegistration and registerListener then use.
     */
    public boolean validateInput() {
        boolean result = false;
        phoneNumber = StringHelper.getEditTextString(phoneNumberInput);
        password = StringHelper.getEditTextString(passwordInput);
        nickName = StringHelper.getEditTextString(nickNameInput);
        if (StringHelper.isEmpty(phoneNumber)) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.empty_phone_number_tips));
            phoneNumberInput.setFocusable(true);
        } else if (StringHelper.isEditTextEmpty(authCodeInput)) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.auth_code_empty));
        } else if (StringHelper.isEditTextEmpty(nickNameInput)) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.user_name_empty_tips));
        } else if (StringHelper.isEmpty(password)) {
            ToastHelper.showBriefToast(getActivity(),
                    getString(R.string.password_empty));
        } else if (phoneNumber.length() != 11) {
            // 手机号码输入有误
            ToastHelper.showBriefToast(getActivity(),
                    getString(R.string.phone_number_error));

        } else if (password.length() < 8) {
            ToastHelper.showBriefToast(getActivity(),
                    getString(R.string.password_length_tips));
            passwordInput.setFocusable(true);
        } else if (StringHelper.isNotEmpty(nickName) && CheckInputContent.containsEmoji(nickName)) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.forbid_input_expression);
        } else if (password.getBytes().length != password.length()) {
            ToastHelper.showBriefToastRes(getActivity(), R.string.tips_password_contains_chinese);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Cancelling here lets a failed code request end the countdown early. When onFinish calls
     * this, the timer has already stopped.
     */
    private void resetAuthCodeButton() {
        authCodeCountDownTimer.cancel();
        getAuthCodeButton.setEnabled(true);
        getAuthCodeButton.setText(getString(R.string.get_auth_code));
    }

    /**
     * Runs for 60 s with 1 s ticks, and each tick shows the whole seconds left. For example, 45300
     * ms remaining displays 45. The cast applies before the division, which is fine because values
     * up to 60000 fit in an int.
     */
    private CountDownTimer authCodeCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getAuthCodeButton.setText(String.format(getString(R.string.register_get_auth_code),
                    (int) millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            resetAuthCodeButton();
        }
    };

    /**
     * The button stays disabled until resetAuthCodeButton runs, either from the timer's finish or
     * from a failed request.
     */
    private void startAuthCodeCountDown() {
        authCodeCountDownTimer.start();
        getAuthCodeButton.setEnabled(false);
    }

    /**
     * Any exception here is only logged. In that case no dialog appears and the inputs stay
     * enabled, so the user can simply press commit again.
     */
    private void submitRegistration() {
        if (registerPhoneController == null) {
            registerPhoneController = new RegisterPhoneController(registerListener);
        }
        try {
            nickName = StringHelper.getEditTextString(nickNameInput);
            String authCode = StringHelper.getEditTextString(authCodeInput);

            // The phone and password are each encrypted with the same embedded public key, while
            // the nickname and code are sent as entered.
            byte[] phoneData = RsaHelper.encryptWithPublicKey(phoneNumber.getBytes(),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCe1N+tR4udbureHSxDVlRCv7SLw7LLFixyLoXEjVFNNkxpnluammzeRlZ23PU16DLPIpCI9BtYHMh+n6Al4plc4nKEfJ0OgoLr4M/VzlCReAWl7+DFFxKZV7MA7yr7gsX/eLQyWAachc17gMmLMFfXBRD/8PZB2if2XnNfcsHL5wIDAQAB");
            byte[] passData = RsaHelper.encryptWithPublicKey(password.getBytes(),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCe1N+tR4udbureHSxDVlRCv7SLw7LLFixyLoXEjVFNNkxpnluammzeRlZ23PU16DLPIpCI9BtYHMh+n6Al4plc4nKEfJ0OgoLr4M/VzlCReAWl7+DFFxKZV7MA7yr7gsX/eLQyWAachc17gMmLMFfXBRD/8PZB2if2XnNfcsHL5wIDAQAB");
            RegistParam registParam = new RegistParam(Base64Helper.encode(phoneData), authCode,
                    nickName, Base64Helper.encode(passData));
            registerPhoneController.setRegistParam(registParam);
            ProgressDialogHelper.showResourceDialog(getActivity(), R.string.tip_register_info, true);
            // Locks the phone, password and commit controls while the request is in flight. The
            // code and nickname fields stay editable, and both registerListener paths re-enable
            // the locked ones.
            setInputsEnabled(false);
            registerPhoneController.execute();
        } catch (Exception e) {
            LogUtils.e("onSendPhoneNumber Exception", e.toString());
        }
    }

    private void setInputsEnabled(boolean enabled) {
        phoneNumberInput.setEnabled(enabled);
        passwordInput.setEnabled(enabled);
        commitButton.setEnabled(enabled);
    }

    /**
     * Registration is blocked only by a successful response whose info reports the number as
     * existing. Any other result, including a null or unsuccessful model, goes on to request a
     * code.
     */
    private UiDisplayListener<CheckPhoneModel> checkPhoneListener = new UiDisplayListener<CheckPhoneModel>() {

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkError) {
                ToastHelper.showBriefToast(getActivity(),
                        getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(),
                        getString(R.string.server_error));
            }
        }

        @Override
        public void onDataLoaded(CheckPhoneModel data) {
            onCheckPhoneResult(data);
        }

        public void onCheckPhoneResult(CheckPhoneModel checkPhone) {
            ProgressDialogHelper.dismissCurrent();
            if (checkPhone != null && checkPhone.success && checkPhone.info != null &&
                    checkPhone.info.exist) {
                ToastHelper.showShortToast(getActivity(), getString(R.string.tip_checkPhoneRegister));
            } else {
                requestValidateCode();
            }
        }
    };

    /**
     * A meta status of 0 is treated as success and leaves the countdown running. Every other
     * outcome resets the button and shows the server's message when one is present.
     */
    private UiDisplayListener<VerifyCodeModel> validateCodeListener = new UiDisplayListener<VerifyCodeModel>() {

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            resetAuthCodeButton();
            if (isNetworkError) {
                ToastHelper.showBriefToast(getActivity(),
                        getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(),
                        getString(R.string.server_error));
            }
        }

        @Override
        public void onDataLoaded(VerifyCodeModel data) {
            onValidateCodeResult(data);
        }

        public void onValidateCodeResult(VerifyCodeModel verifyCodeModel) {
            if (verifyCodeModel != null && verifyCodeModel.getMeta() != null
                    && verifyCodeModel.getMeta().getStatus() == 0) {
                ToastHelper.showShortToast(getActivity(), getString(R.string.get_auth_code_success));
            } else {
                resetAuthCodeButton();
                if (verifyCodeModel != null &&
                        verifyCodeModel.getMeta() != null &&
                        StringHelper.isNotEmpty(verifyCodeModel.getMeta().getMsg())) {
                    ToastHelper.showShortToast(getActivity(), verifyCodeModel.getMeta().getMsg());
                }
            }
        }
    };

    /**
     * On success it stores the nickname in prefs and sends a local broadcast carrying the phone
     * and password, then finishes the activity. On failure it shows the server message only if one
     * exists.
     */
    private UiDisplayListener<DefaultBaseModel> registerListener = new UiDisplayListener<DefaultBaseModel>() {

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkError) {
                ToastHelper.showBriefToast(getActivity(),
                        getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(),
                        getString(R.string.server_error));
            }
            setInputsEnabled(true);
        }

        @Override
        public void onDataLoaded(DefaultBaseModel data) {
            onRegisterResult(data);
        }

        public void onRegisterResult(DefaultBaseModel registerModel) {
            ProgressDialogHelper.dismissCurrent();
            setInputsEnabled(true);
            if (registerModel != null && registerModel.success) {

                // 记录用户昵称
                prefs.putString("userNikeName", nickName);

                Intent intent = new Intent("com.cmssellers.registercomplete");//注册完成
                intent.putExtra("bindPhoneNumber", phoneNumber);
                intent.putExtra("password", password);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                getActivity().finish();
            } else if (registerModel != null &&
                    StringHelper.isNotEmpty(registerModel.message)) {
                ToastHelper.showShortToast(getActivity(), registerModel.message);
            }
        }
    };

    /**
     * Reads each PDU from the pdus extra and pulls a code out of each message body with
     * Utils.extractIdFromUrl. With several messages, the last non-empty code wins.
     */
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Object[] smses = (Object[]) bundle.get("pdus");
            for (Object current : smses) {
                SmsMessage message = SmsMessage.createFromPdu((byte[]) current);
                String originatingAddress = message.getDisplayOriginatingAddress();
                String body = message.getMessageBody();
                long timestamp = message.getTimestampMillis();
                Date d = new Date(timestamp);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String receivedDate = dateFormat.format(d);
                String authCode = Utils.extractIdFromUrl(body);
                // The field is null once the injector has reset the views, so a late SMS is
                // ignored.
                if (StringHelper.isNotEmpty(authCode) && authCodeInput != null) {
                    authCodeInput.setText(authCode);
                }
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // This start call is paired with the page-end call in onPause so the analytics library can
        // time the screen.
        MobclickAgent.onPageStart("RegisterFirstStepFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RegisterFirstStepFragment");
    }

    /**
     * Clearing the listeners keeps responses that arrive late from touching a fragment whose views
     * are gone. The unregister call balances the registration made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        authCodeCountDownTimer.cancel();
        if (validateCodeController != null) {
            validateCodeController.setListener(null);
        }
        if (registerPhoneController != null) {
            registerPhoneController.setListener(null);
        }
        if (checkPhoneController != null) {
            checkPhoneController.setListener(null);
        }
        getActivity().unregisterReceiver(smsReceiver);
    }

}
