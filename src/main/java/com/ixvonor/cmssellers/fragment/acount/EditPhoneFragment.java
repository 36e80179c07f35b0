/*
 * Lets a user change the bound phone number in two server stages. The auth-code button validates
 * the number and asks the server whether it already exists. If it does not, the button requests an
 * SMS code and starts a 60-second countdown that keeps it disabled, and an SMS receiver registered
 * in onCreate may fill the code field automatically. Commit checks both fields and confirms the
 * code, and only on status 0 sends the phone update. On success it saves the number, posts a
 * UserInfoEvent, broadcasts locally and finishes the activity. Controllers are created lazily and
 * reused, and onDestroy clears their listeners and unregisters the receiver.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.event.UserInfoEvent;
import com.ixvonor.cmssellers.model.CheckPhoneModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.VerifyCodeModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.login.CheckPhoneController;
import com.ixvonor.cmssellers.network.controller.login.ConfirmVerifyCodeController;
import com.ixvonor.cmssellers.network.controller.login.ValidateCodeController;
import com.ixvonor.cmssellers.network.controller.profile.EditPhoneController;
import com.ixvonor.cmssellers.param.CheckPhoneParam;
import com.ixvonor.cmssellers.param.EditPhoneParam;
import com.ixvonor.cmssellers.param.VerifyCodeParam;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.RetrofitError;

public class EditPhoneFragment extends BaseFragment {
    /**
     * These three views are package-visible for the view injector and stay null until it runs.
     */
    MaterialEditText mMetPhone;
    MaterialEditText mMetAuthCode;
    Button mBtAuthCode;
    /**
     * Both onAuthCode and validateInputs rewrite mPhone; the last value read is the one sent to
     * the server and saved after a successful update.
     */
    private String mPhone;
    private String mAuthCode;
    private CheckPhoneController checkPhoneController;
    private ValidateCodeController validateCodeController;
    private EditPhoneController editPhoneController;
    private ConfirmVerifyCodeController confirmVerifyCodeController;

    public static EditPhoneFragment newInstance() {
        return new EditPhoneFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("EditPhoneFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("EditPhoneFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //SMS_RECEIVED
        IntentFilter intentFilter = new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED");
        // Uses the highest possible priority for the SMS broadcast; the receiver is registered on
        // the activity and unregistered in onDestroy.
        intentFilter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(smsReceiver, intentFilter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_phone;
    }

    void onAuthCode(View view) {
        mPhone = StringHelper.getEditTextString(mMetPhone);
        // Nothing more happens in this method when checkPhoneFormat returns false.
        if (CheckInputContent.checkPhoneFormat(getActivity(), mPhone)) {
            if (StringHelper.isNotEmpty(mPhone)) {
                if (checkPhoneController == null) {
                    checkPhoneController = new CheckPhoneController(checkPhoneListener);
                }
                CheckPhoneParam param = new CheckPhoneParam(mPhone);
                checkPhoneController.setCheckPhoneParam(param);
                // Both callbacks of checkPhoneListener dismiss this dialog.
                ProgressDialogHelper.showResourceDialog(getActivity(), R.string.tip_check_phone, true);
                checkPhoneController.execute();
            } else {
                ToastHelper.showShortToast(getActivity(), getString(R.string.input_phone_number));
            }
        }
    }

    private UiDisplayListener<CheckPhoneModel> checkPhoneListener = new UiDisplayListener<CheckPhoneModel>() {
        @Override
        public void onDataLoaded(CheckPhoneModel model) {
            ProgressDialogHelper.dismissCurrent();
            // Only a successful response reporting the number as existing stops here; a null or
            // unsuccessful model, or missing info, still goes on to request a code.
            if (model != null && model.success && model.info != null && model.info.exist) {
                ToastHelper.showShortToast(getActivity(), getString(R.string.tip_checkPhoneRegister));
            } else {
                requestVerifyCode();
            }
        }

        @Override
        public void onError(boolean success, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (success) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * Sends the code request and starts the countdown at once, without waiting for the reply or
     * showing a dialog; if the request fails, validateCodeListener cancels the countdown through
     * resetAuthCodeButton.
     */
    private void requestVerifyCode() {
        if (validateCodeController == null) {
            validateCodeController = new ValidateCodeController(validateCodeListener);
        }
        validateCodeController.setPhone(mPhone);
        validateCodeController.execute();
        startAuthCodeCountDown();
    }

    private UiDisplayListener<VerifyCodeModel> validateCodeListener = new UiDisplayListener<VerifyCodeModel>() {
        @Override
        public void onDataLoaded(VerifyCodeModel model) {
            if (model != null && model.getMeta() != null) {
                // Status 0 means the code was sent; the countdown keeps running and the button
                // stays disabled until it finishes.
                if (model.getMeta().getStatus() == 0) {
                    ToastHelper.showShortToast(getActivity(), getString(R.string.get_auth_code_success));
                } else {
                    resetAuthCodeButton();
                    if (StringHelper.isNotEmpty(model.getMeta().getMsg())) {
                        ToastHelper.showShortToast(getActivity(), model.getMeta().getMsg());
                    }
                }
            } else {
                resetAuthCodeButton();
                if (model != null && model.getMeta() != null && StringHelper.isNotEmpty(model.getMeta().getMsg())) {
                    ToastHelper.showShortToast(getActivity(), model.getMeta().getMsg());
                }
            }
        }

        @Override
        public void onError(boolean success, RetrofitError error) {
            // Any error re-enables the button at once instead of waiting out the countdown.
            resetAuthCodeButton();
            if (success) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * Runs for 60 seconds with one-second ticks, shows the remaining seconds on the button and
     * restores it on finish. For example, with 42,700 ms left, the cast to int followed by
     * division by 1000 shows 42.
     */
    private CountDownTimer authCodeTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mBtAuthCode.setText(String.format(getString(R.string.register_get_auth_code), (int) millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            resetAuthCodeButton();
        }
    };

    /**
     * Cancelling first stops pending ticks from overwriting the restored label. This method is
     * also reached while no countdown runs, for example from an error callback.
     */
    private void resetAuthCodeButton() {
        authCodeTimer.cancel();
        mBtAuthCode.setEnabled(true);
        mBtAuthCode.setText(getString(R.string.get_auth_code));
        mBtAuthCode.setEnabled(true);
    }

    /**
     * The button stays disabled until resetAuthCodeButton runs, either from onFinish or from a
     * failed request.
     */
    private void startAuthCodeCountDown() {
        authCodeTimer.start();
        mBtAuthCode.setEnabled(false);
        mBtAuthCode.setEnabled(false);
    }

    void onCommit(View view) {
        // validateInputs reloads mPhone and mAuthCode from the fields, so the code is confirmed
        // against the number currently entered, which may differ from the one the code was
        // requested for.
        if (validateInputs()) {
            if (confirmVerifyCodeController == null) {
                confirmVerifyCodeController = new ConfirmVerifyCodeController(confirmVerifyCodeListener);
            }
            VerifyCodeParam param = new VerifyCodeParam(mPhone, mAuthCode);
            confirmVerifyCodeController.setVerifyCodeParam(param);
            ProgressDialogHelper.showResourceDialog(getActivity(), R.string.bind_phone_loading, true);
            confirmVerifyCodeController.execute();
        }
    }

    /**
     * Returns false when the phone format check fails or the auth code field is empty.
     */
    public boolean validateInputs() {
        // Both checks always run, so an invalid number and an empty code can each report in the
        // same call.
        boolean validate = true;
        mPhone = StringHelper.getEditTextString(mMetPhone);
        mAuthCode = StringHelper.getEditTextString(mMetAuthCode);
        if (!CheckInputContent.checkPhoneFormat(getActivity(), mPhone)) {
            validate = false;
        }
        if (StringHelper.isEditTextEmpty(mMetAuthCode)) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.auth_code_empty));
            validate = false;
        }
        return validate;
    }

    private UiDisplayListener<VerifyCodeModel> confirmVerifyCodeListener = new UiDisplayListener<VerifyCodeModel>() {
        @Override
        public void onDataLoaded(VerifyCodeModel model) {
            // The dialog is dismissed before the follow-up update, so that request runs without
            // one; editPhoneListener dismisses again.
            ProgressDialogHelper.dismissCurrent();
            if (model != null && model.getMeta() != null) {
                // Only status 0 from the confirm call triggers the phone update, which uses one
                // lazily built controller and the current mPhone.
                if (model.getMeta().getStatus() == 0) {
                    if (editPhoneController == null) {
                        editPhoneController = new EditPhoneController(editPhoneListener);
                    }
                    EditPhoneParam param = new EditPhoneParam(mPhone);
                    editPhoneController.setPhoneParam(param);
                    editPhoneController.execute();
                } else {
                    // Other statuses show the server message; a null model or missing meta falls
                    // through to the generic bind-failure toast.
                    ToastHelper.showToastText(getActivity(), model.getMeta().getMsg());
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.tips_bind_phone_fail);
            }
        }

        @Override
        public void onError(boolean success, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // As in the other listeners, a true flag shows the network-unavailable toast and false
            // shows the server-error toast.
            if (success) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    private UiDisplayListener<DefaultBaseModel> editPhoneListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model != null && model.success) {
                ToastHelper.showShortToastRes(getActivity(), R.string.tips_bind_phone_success);
                // Stored under the key bindPhoneNumber; the event posted next carries the same
                // number in its phone field only.
                prefs.putString("bindPhoneNumber", mPhone);
                UserInfoEvent event = new UserInfoEvent();
                event.phone = mPhone;
                EventBus.getDefault().post(event);
                Intent broadcast = new Intent("com.cmssellers.changebindphone");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(broadcast);
                getActivity().finish();
            } else if (model != null && StringHelper.isNotEmpty(model.message)) {
                ToastHelper.showShortToast(getActivity(), model.message);
            }
        }

        @Override
        public void onError(boolean success, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (success) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    // Fills the auth code field with the code found in an incoming SMS
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // SMS_RECEIVED delivers the message parts as an array under the pdus extra; each part
            // is decoded on its own and checked for a code.
            Object messages[] = (Object[]) bundle.get("pdus");
            SmsMessage smsMessage[] = new SmsMessage[messages.length];
            for (int n = 0; n < messages.length; n++) {
                smsMessage[n] = SmsMessage.createFromPdu((byte[]) messages[n]);
                smsMessage[n].getDisplayOriginatingAddress();
                String msgBody = (smsMessage[n]).getMessageBody();
                long msgDate = (smsMessage[n]).getTimestampMillis();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(msgDate);
                format.format(date);
                // A non-empty result from Utils.extractIdFromUrl replaces the code field text, so
                // with several parts the last matching one wins. The null check covers the time
                // before injection or after reset.
                String codeFromSMS = Utils.extractIdFromUrl(msgBody);
                if (StringHelper.isNotEmpty(codeFromSMS) && mMetAuthCode != null) {
                    mMetAuthCode.setText(codeFromSMS);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Cancelling the timer first keeps later ticks from touching the button after the fragment
        // is gone.
        authCodeTimer.cancel();
        // Listeners are cleared only on controllers that exist, since each one is built lazily.
        if (checkPhoneController != null) {
            checkPhoneController.setListener(null);
        }
        if (validateCodeController != null) {
            validateCodeController.setListener(null);
        }
        if (editPhoneController != null) {
            editPhoneController.setListener(null);
        }
        if (confirmVerifyCodeController != null) {
            confirmVerifyCodeController.setListener(null);
        }
        // Undoes the registration made in onCreate on the same activity, before super.onDestroy()
        // runs.
        getActivity().unregisterReceiver(smsReceiver);
        super.onDestroy();
    }
}
