/*
 * Drives the second step of password recovery for the phone passed in the fragment's arguments.
 * Once the view exists, a 60-second countdown locks the resend button; each resend goes through
 * ValidateCodeController and restarts the countdown. checkAuthCode sends the phone and a
 * 6-character code to ConfirmVerifyCodeController, and a status-0 reply opens
 * ReSetPasswordActivity. An SMS receiver registered in onCreate can fill the code input, and
 * onDestroy undoes the registrations and cancels the timer.
 */
package com.ixvonor.cmssellers.fragment.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.log.LogUtils;
import com.ixvonor.cmssellers.model.VerifyCodeModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.login.ConfirmVerifyCodeController;
import com.ixvonor.cmssellers.network.controller.login.ValidateCodeController;
import com.ixvonor.cmssellers.param.VerifyCodeParam;
import com.ixvonor.cmssellers.ui.ReSetPasswordActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit.RetrofitError;

public class FindPasswordSecondStepFragment extends BaseFragment {

    /**
     * Package-private so the view injector can assign them; they stay null until the view is
     * injected.
     */
    TextView tipsText;
    MaterialEditText authCodeInput;
    Button getAuthCodeButton;
    Button completeButton;

    private String phone;
    /**
     * Copied from the input by validateAuthCode and sent by checkAuthCode, so validation must run
     * first.
     */
    private String mAuthCode;
    private ValidateCodeController validateCodeController;
    private ConfirmVerifyCodeController confirmVerifyCodeController;
    /**
     * Runs 60 seconds in 1-second ticks. onTick shows the whole seconds left; for example, 45,300
     * ms left gives 45 after integer division. onFinish restores the button. The timer is
     * cancelled by resetAuthCodeButton and by onDestroy.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            getAuthCodeButton.setText(String.format(
                    getString(R.string.register_get_auth_code),
                    (int) millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            resetAuthCodeButton();
        }
    };

    private UiDisplayListener<VerifyCodeModel> confirmCodeListener = new UiDisplayListener<VerifyCodeModel>() {
        @Override
        public void onDataLoaded(VerifyCodeModel verifyCodeModel) {
            handleConfirmCode(verifyCodeModel);
        }

        @Override
        public void onError(boolean networkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (networkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
            setViewsEnabled(true);
        }

        public void handleConfirmCode(VerifyCodeModel model) {
            ProgressDialogHelper.dismissCurrent();
            setViewsEnabled(true);

            // Status 0 in the meta means the code was accepted, and the reset screen opens with
            // the phone under "bindPhoneNumber". Any other status shows the meta message when it
            // is non-empty.
            if (model != null && model.getMeta() != null && model.getMeta().getStatus() == 0) {
                authCodeInput.getText().toString();

                Intent it = new Intent(getActivity(), ReSetPasswordActivity.class);
                it.putExtra("bindPhoneNumber", phone);
                getActivity().startActivity(it);
            } else if (model != null && model.getMeta() != null && StringHelper.isNotEmpty(model.getMeta().getMsg())) {
                ToastHelper.showShortToast(getActivity(), model.getMeta().getMsg());
            }
        }
    };

    /**
     * Handles resend requests. No dialog is shown for them, so a failure only shows a toast and
     * calls resetAuthCodeButton, which stops the countdown and lets the user ask again at once.
     */
    private UiDisplayListener<VerifyCodeModel> getCodeListener = new UiDisplayListener<VerifyCodeModel>() {
        @Override
        public void onDataLoaded(VerifyCodeModel verifyCodeModel) {
            handleGetCode(verifyCodeModel);
        }

        @Override
        public void onError(boolean networkError, RetrofitError error) {
            if (networkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }

            resetAuthCodeButton();
        }

        // On success the countdown keeps running and blocks another resend until it ends. A
        // non-zero status or missing meta unlocks the button immediately.
        public void handleGetCode(VerifyCodeModel model) {
            if (model != null && model.getMeta() != null && model.getMeta().getStatus() == 0) {
                ToastHelper.showShortToast(getActivity(), getString(R.string.get_auth_code_success));
            } else {
                resetAuthCodeButton();
                if (model != null && model.getMeta() != null && StringHelper.isNotEmpty(model.getMeta().getMsg())) {
                    ToastHelper.showShortToast(getActivity(), model.getMeta().getMsg());
                }
            }
        }
    };

    /**
     * The phone is stored under "bindPhoneNumber". onCreate reads it back with getString, which
     * works because the stored value is a String.
     */
    public static FindPasswordSecondStepFragment newInstance(String phone) {
        FindPasswordSecondStepFragment instance = new FindPasswordSecondStepFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("bindPhoneNumber", phone);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_password_second_step;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i(TAG, "onCreate --> ");
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        android.os.Bundle args = getArguments();
        if (args != null) {
            phone = args.getString("bindPhoneNumber");

            LogUtils.d(TAG, "phone --> " + phone);
        }

        // Listens for incoming SMS broadcasts at the highest priority for as long as the fragment
        // exists. It is registered on the host activity, so onDestroy must unregister it from the
        // same activity.
        IntentFilter smsFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        smsFilter.setPriority(Integer.MAX_VALUE);
        getActivity().registerReceiver(smsReceiver, smsFilter);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindPasswordSecondStepFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindPasswordSecondStepFragment");
    }

    /**
     * Starts the countdown and fills the tips as soon as the views are injected, since both need
     * tipsText and getAuthCodeButton.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTips();
    }

    private void updateTips() {
        startCountDown();

        final String formatted = String.format(getString(R.string.register_tips), phone);
        tipsText.setText(formatted);
    }

    /**
     * Disables the resend button while the countdown runs; resetAuthCodeButton is the only path
     * that enables it again.
     */
    private void startCountDown() {
        countDownTimer.start();
        getAuthCodeButton.setEnabled(false);
    }

    /**
     * Called when the timer finishes and when a resend fails. Cancelling first keeps a later tick
     * from overwriting the restored label.
     */
    private void resetAuthCodeButton() {
        countDownTimer.cancel();
        getAuthCodeButton.setText(getString(R.string.get_auth_code));
        getAuthCodeButton.setEnabled(true);
    }

    /**
     * Bound to the complete button and stops when the code is invalid. Otherwise it reuses one
     * controller to send the phone and the code, and it locks the input and complete button under
     * a loading dialog until confirmCodeListener answers.
     */
    void checkAuthCode() {
        if (!validateAuthCode()) {
            return;
        }

        if (confirmVerifyCodeController == null) {
            confirmVerifyCodeController = new ConfirmVerifyCodeController(confirmCodeListener);
        }

        VerifyCodeParam params = new VerifyCodeParam(phone, mAuthCode);
        confirmVerifyCodeController.setVerifyCodeParam(params);
        ProgressDialogHelper.showDefaultLoading(getActivity());
        setViewsEnabled(false);
        confirmVerifyCodeController.execute();
    }

    /**
     * Returns true only for a non-empty 6-character entry; for example, "12345" shows
     * auth_code_length and fails while "123456" passes. Either way, mAuthCode holds what was
     * typed.
     */
    public boolean validateAuthCode() {
        mAuthCode = StringHelper.getEditTextString(authCodeInput);

        boolean isValid = false;
        if (StringHelper.isEmpty(mAuthCode)) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.auth_code_empty));
        } else if (mAuthCode.length() != 6) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.auth_code_length));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Leaves the resend button alone, because its state belongs to the countdown.
     */
    private void setViewsEnabled(boolean enabled) {
        authCodeInput.setEnabled(enabled);
        completeButton.setEnabled(enabled);
    }

    void getAuthCode(View v) {
        requestAuthCode();
    }

    /**
     * Restarts the countdown before sending, so the button stays locked while the request is in
     * flight; getCodeListener unlocks it if the request fails.
     */
    private void requestAuthCode() {
        updateTips();
        if (validateCodeController == null) {
            validateCodeController = new ValidateCodeController(getCodeListener);
        }
        validateCodeController.setPhone(phone);
        validateCodeController.execute();
    }

    /**
     * Undoes what onCreate and the requests set up: it cancels the timer, gives both controllers a
     * null listener, and unregisters from EventBus and from the SMS broadcast.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        countDownTimer.cancel();

        if (validateCodeController != null) {
            validateCodeController.setListener(null);
        }

        if (confirmVerifyCodeController != null) {
            confirmVerifyCodeController.setListener(null);
        }

        getActivity().unregisterReceiver(smsReceiver);
    }

    // Fills the auth code input from an incoming SMS
    private BroadcastReceiver smsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Each PDU in the "pdus" extra is parsed on its own. When Utils.extractIdFromUrl
            // returns a non-empty code for a body, that code is written into the input, so with
            // several PDUs the last match wins. The null check covers broadcasts that arrive
            // before the views are injected or after reset.
            Object[] pdus = (Object[]) intent.getExtras().get("pdus");
            for (Object element : pdus) {
                byte[] pdu = (byte[]) element;
                SmsMessage message = SmsMessage.createFromPdu(pdu);

                message.getDisplayOriginatingAddress();
                String body = message.getMessageBody();
                long time = message.getTimestampMillis();

                Date date = new Date(time);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdf.format(date);

                String code = Utils.extractIdFromUrl(body);
                if (StringHelper.isNotEmpty(code) && authCodeInput != null) {
                    authCodeInput.setText(code);
                }
            }
        }
    };

    /**
     * Only "finish_find_pwd_second_step" finishes the host activity; other String events are
     * ignored.
     */
    public void onEvent(String msg) {
        if ("finish_find_pwd_second_step".equals(msg)) {
            getActivity().finish();
        }
    }
}
