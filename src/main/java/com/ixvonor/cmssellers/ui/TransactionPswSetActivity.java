/*
 * This is the first step of setting or resetting the transaction password: the server checks the
 * phone number, SMS auth code and ID card number before the password screen opens.
 * onGetAuthCodeClick checks the phone, requests a code through TransactionCodeController and
 * starts a 120-second countdown that keeps the button disabled. onNextClick validates all inputs,
 * shows a loading dialog and sends them through TransactionCheckController. On success,
 * checkListener opens TransactionPswSetActivity2 with the returned data and finishes. Both
 * controllers are created lazily, and onDestroy detaches their listeners.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.model.WithDrawPswModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.TransactionCheckController;
import com.ixvonor.cmssellers.network.controller.TransactionCodeController;
import com.ixvonor.cmssellers.param.CheckTransactionCodeParam;
import com.ixvonor.cmssellers.param.TransactionCodeParam;
import com.ixvonor.cmssellers.utils.CallPhoneDialog;
import com.ixvonor.cmssellers.utils.CheckInputContent;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;

import retrofit.RetrofitError;

public class TransactionPswSetActivity extends BaseActionBarActivity {
    /**
     * These view fields are package-private so the injector can assign them. ButterKnife.inject
     * sets them in onCreate, so they must not be used before that call.
     */
    Button authCodeButton;
    EditText phoneInput;
    EditText authCodeInput;
    EditText idCardInput;
    TextView tipsView;
    /**
     * Each controller is created on first use and reused for later requests; onDestroy clears its
     * listener.
     */
    TransactionCodeController codeController;
    TransactionCheckController checkController;
    private boolean fromForget;
    /**
     * These hold the last values read from the inputs by validateInputs or onGetAuthCodeClick. The
     * param builders read these fields rather than the views, so a read must come first.
     */
    private String phoneNumber;
    private String verifyCode;
    private String identityNumber;

    /**
     * Starts the screen with the mode carried in the isFromForget extra; onCreate reads it with
     * false as the default.
     */
    public static void launch(Context context, boolean isFromForget) {
        Intent intent = new Intent();
        intent.setClass(context, TransactionPswSetActivity.class);
        intent.putExtra("isFromForget", isFromForget);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_transaction_set_psw);
        this.fromForget = this.getIntent().getBooleanExtra("isFromForget", false);
        ButterKnife.inject(this);
        this.initTitleAndTips();
    }

    private void initTitleAndTips() {
        if (this.fromForget) {
            this.setTitle(R.string.text_transaction_reset);
        } else {
            this.setTitle(R.string.text_transaction_set);
        }

        // the tips text is clickable from the first "4" to its end
        String tips = this.tipsView.getText().toString();
        SpannableString spannableString = new SpannableString(tips);
        // The layout's tips text must contain a '4', because otherwise indexOf returns -1 and
        // setSpan rejects the range. For example, in a 30-character text with the first '4' at
        // index 12, characters 12 to 29 become clickable.
        int startIndex = tips.indexOf("4");
        int endIndex = tips.length();
        this.setClickableSpan(spannableString, startIndex, endIndex);
        this.tipsView.setText(spannableString);
        // LinkMovementMethod is what routes touches on the text to the ClickableSpan's onClick.
        this.tipsView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adds one span that draws its range underlined in the accent colour and opens CallPhoneDialog
     * with the fixed number when tapped. The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
     * inserted at either end of the range is not covered.
     */
    private void setClickableSpan(SpannableString spannableString, int startIndex, int endIndex) {
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(TransactionPswSetActivity.this.getResources().getColor(R.color.accent));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(TransactionPswSetActivity.this.getResources().getColor(android.R.color.transparent));
                }

                CallPhoneDialog.show(TransactionPswSetActivity.this, "400-000-0000");
            }
        }, startIndex, endIndex, 33);
    }

    /**
     * Nothing is sent when validation fails, because validateInputs has already shown a toast.
     * Only checkListener or onDestroy dismisses the loading dialog shown here.
     */
    public void onNextClick() {
        if (this.validateInputs()) {
            if (this.checkController == null) {
                this.checkController = new TransactionCheckController(this.checkListener);
            }

            ProgressDialogHelper.showDefaultLoading(this);
            this.checkController.checkCode(this.buildCheckParam());
        }

    }

    private CheckTransactionCodeParam buildCheckParam() {
        CheckTransactionCodeParam param = new CheckTransactionCodeParam();
        param.phone = this.phoneNumber;
        param.identity = this.identityNumber;
        param.verifyCode = this.verifyCode;
        return param;
    }

    /**
     * Reads all three inputs into fields, then checks them in this order: phone empty, phone
     * format, code empty, ID empty, ID format. Only the first failure is toasted, and the method
     * returns true only when every check passes.
     */
    private boolean validateInputs() {
        boolean result = false;
        this.phoneNumber = StringHelper.getEditTextString(this.phoneInput);
        this.verifyCode = StringHelper.getEditTextString(this.authCodeInput);
        this.identityNumber = StringHelper.getEditTextString(this.idCardInput);
        if (StringHelper.isEmpty(this.phoneNumber)) {
            ToastHelper.showMessage(this, this.getString(R.string.empty_phone_number_tips));
        } else if (!CheckInputContent.isPhoneNumber(this.phoneNumber)) {
            ToastHelper.showMessage(this, this.getString(R.string.phone_number_error));
        } else if (StringHelper.isEditTextEmpty(this.authCodeInput)) {
            ToastHelper.showMessage(this, this.getString(R.string.auth_code_empty));
        } else if (StringHelper.isEmpty(this.identityNumber)) {
            ToastHelper.showMessage(this, this.getString(R.string.toast_id_card_null));
        } else if (!CheckInputContent.isIdCard(this.identityNumber)) {
            ToastHelper.showMessage(this, this.getString(R.string.id_card_error));
        } else {
            result = true;
        }

        return result;
    }

    /**
     * These checks differ from validateInputs. CheckInputContent.checkPhone decides first; then
     * the number must be non-empty and exactly 11 characters before a request is sent, and
     * otherwise a tip is shown.
     */
    public void onGetAuthCodeClick() {
        this.phoneNumber = StringHelper.getEditTextString(this.phoneInput);
        if (CheckInputContent.checkPhone(this, this.phoneNumber)) {
            if (StringHelper.isNotEmpty(this.phoneNumber)) {
                if (this.phoneNumber.length() == 11) {
                    this.requestAuthCode();
                } else {
                    ToastHelper.showTip(this, this.getString(R.string.input_phone_number_error));
                }
            } else {
                ToastHelper.showTip(this, this.getString(R.string.input_phone_number));
            }
        }

    }

    /**
     * The countdown starts as soon as the request is sent, not when it succeeds. codeListener ends
     * it early on failure so that the button becomes usable again.
     */
    private void requestAuthCode() {
        if (this.codeController == null) {
            this.codeController = new TransactionCodeController(this.codeListener);
        }

        this.codeController.requestCode(this.buildCodeParam());
        this.startCountDown();
    }

    private TransactionCodeParam buildCodeParam() {
        TransactionCodeParam param = new TransactionCodeParam();
        param.phone = this.phoneNumber;
        return param;
    }

    private void startCountDown() {
        this.countDownTimer.start();
        this.authCodeButton.setEnabled(false);
    }

    /**
     * Runs for 120 s with 1 s ticks. Each tick puts the remaining whole seconds into the button
     * text through the register_get_auth_code format; for example, 95,400 ms left shows 95.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(120000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (TransactionPswSetActivity.this.authCodeButton != null) {
                TransactionPswSetActivity.this.authCodeButton.setText(String.format(TransactionPswSetActivity.this.getString(R.string.register_get_auth_code), new Object[]{Integer.valueOf((int) millisUntilFinished / 1000)}));
            }

        }

        @Override
        public void onFinish() {
            TransactionPswSetActivity.this.resetAuthCodeButton();
        }
    };

    /**
     * Cancels the timer first, so this works both at natural expiry and when codeListener calls
     * onFinish early. It then restores the button text and enables the button.
     */
    private void resetAuthCodeButton() {
        this.countDownTimer.cancel();
        this.authCodeButton.setText(this.getString(R.string.get_auth_code));
        this.authCodeButton.setEnabled(true);
    }

    /**
     * Handles the auth-code request. Network and server errors show a toast and end the countdown.
     * A response counts as success only when meta is present with errno 0. Otherwise meta.msg is
     * toasted (or the generic server error when meta is null), and the countdown ends.
     */
    private UiDisplayListener<V2BaseModel> codeListener = new UiDisplayListener<V2BaseModel>() {
        @Override
        public void onDataLoaded(V2BaseModel result) {
            this.handleResult(result);
        }

        @Override
        public void onError(boolean networkUnavailable, RetrofitError error) {
            if (networkUnavailable) {
                ToastHelper.showMessage(TransactionPswSetActivity.this, TransactionPswSetActivity.this.getString(R.string.network_not_available));
            } else {
                ToastHelper.showError(TransactionPswSetActivity.this, TransactionPswSetActivity.this.getString(R.string.server_error));
            }

            TransactionPswSetActivity.this.countDownTimer.onFinish();
        }

        public void handleResult(V2BaseModel result) {
            if (result.meta != null && result.meta.errno == 0) {
                ToastHelper.showMessage(TransactionPswSetActivity.this, TransactionPswSetActivity.this.getString(R.string.get_auth_code_success));
            } else {
                String errorMsg = result.meta != null ? result.meta.msg : TransactionPswSetActivity.this.getString(R.string.server_error);
                ToastHelper.showMessage(TransactionPswSetActivity.this, errorMsg);
                TransactionPswSetActivity.this.countDownTimer.onFinish();
            }

        }
    };


    /**
     * Handles the identity check, dismissing the loading dialog first on every path. A true
     * checkError() is treated as success: result.result.data goes to TransactionPswSetActivity2 as
     * its id, and this screen finishes.
     */
    private UiDisplayListener<DefaultV2Bean<WithDrawPswModel>> checkListener = new UiDisplayListener<DefaultV2Bean<WithDrawPswModel>>() {
        @Override
        public void onDataLoaded(DefaultV2Bean<WithDrawPswModel> result) {
            this.handleResult(result);
        }

        @Override
        public void onError(boolean networkUnavailable, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (networkUnavailable) {
                ToastHelper.showMessage(TransactionPswSetActivity.this, TransactionPswSetActivity.this.getString(R.string.network_not_available));
            } else {
                ToastHelper.showError(TransactionPswSetActivity.this, TransactionPswSetActivity.this.getString(R.string.server_error));
            }

        }

        public void handleResult(DefaultV2Bean<WithDrawPswModel> result) {
            ProgressDialogHelper.dismissCurrent();
            if (result.checkError()) {
                TransactionPswSetActivity2.launch(TransactionPswSetActivity.this, result.result.data);
                TransactionPswSetActivity.this.finish();
            } else {
                String serverErrorText = TransactionPswSetActivity.this.getString(R.string.server_error);
                String error = result.meta != null ? result.meta.msg : serverErrorText;
                ToastHelper.showMessage(TransactionPswSetActivity.this, error);
            }

        }
    };

    /**
     * Cancelling the timer stops ticks from touching views after destruction. Detaching both
     * listeners keeps late responses away from this activity, and the loading dialog is dismissed
     * in case a check was still pending.
     */
    @Override
    protected void onDestroy() {
        this.countDownTimer.cancel();
        super.onDestroy();
        if (this.codeController != null) {
            this.codeController.setListener(null);
        }

        if (this.checkController != null) {
            this.checkController.setListener(null);
        }

        ProgressDialogHelper.dismissCurrent();
    }
}
