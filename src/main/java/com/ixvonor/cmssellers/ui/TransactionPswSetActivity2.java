/*
 * This is the second step of setting the transaction password: the user enters the password twice,
 * and it is submitted together with the id passed on by the first step. onCreate styles both
 * inputs, opens the keyboard on the first input after a delay, and moves focus through the inputs
 * as each one completes. onSubmitClick validates, shows a loading dialog and submits through
 * TransactionPswController, and pswListener handles the result.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.WithDrawPswModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.TransactionPswController;
import com.ixvonor.cmssellers.param.TransactionPswParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.PayPwdEditText;

import retrofit.RetrofitError;

public class TransactionPswSetActivity2 extends BaseActionBarActivity {
    PayPwdEditText pwdInput; // 交易密码
    PayPwdEditText confirmInput; // 确认交易密码
    private TransactionPswController pswController;
    /**
     * Taken from the 'id' extra that launch sets, and sent unchanged as param.radomCode.
     */
    private String radomCode; // 随机验证码

    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, TransactionPswSetActivity2.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_transaction_set_psw2);
        ButterKnife.inject(this);
        this.initPwdViews();
        // 获取随机验证码
        radomCode = getIntent().getStringExtra("id");
        // The 500 ms delay lets the layout attach before the keyboard is requested for the first
        // input.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TransactionPswSetActivity2.this.pwdInput.showSoftInput();
            }
        }, 500L);
        // When the first input reports completion, focus moves to the confirm input; completing
        // the confirm input hides the keyboard.
        this.pwdInput.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String text) {
                TransactionPswSetActivity2.this.confirmInput.requestInputFocus();
            }
        });
        this.confirmInput.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String text) {
                TransactionPswSetActivity2.this.confirmInput.hideSoftInput();
            }
        });
    }

    private void initPwdViews() {
        this.pwdInput.initStyle(R.drawable.weiget_pay_edittext, 6, 0.33F, R.color.color_999999, R.color.color_999999, 20);
        this.confirmInput.initStyle(R.drawable.weiget_pay_edittext, 6, 0.33F, R.color.color_999999, R.color.color_999999, 20);
    }

    /**
     * Rejects first if either input is shorter than 6 characters, then if the two differ when
     * compared ignoring case. For example, 123456 and 12345 fail the length test, while 123456 and
     * 123457 fail the match test.
     */
    private boolean validatePasswords() {
        boolean result = false;
        if (this.pwdInput.getPwdText().length() < 6 || this.confirmInput.getPwdText().length() < 6) {
            ToastHelper.showMessage(this, this.getString(R.string.toast_passwords_too_short));
        } else if (!this.pwdInput.getPwdText().equalsIgnoreCase(this.confirmInput.getPwdText())) {
            ToastHelper.showMessage(this, this.getString(R.string.toast_passwords_not_consistent));
        } else {
            result = true;
        }

        return result;
    }

    /**
     * The controller is created on the first submit and reused afterwards; only pswListener
     * dismisses the loading dialog.
     */
    public void onSubmitClick() {
        if (this.validatePasswords()) {
            if (this.pswController == null) {
                this.pswController = new TransactionPswController(this.pswListener);
            }

            ProgressDialogHelper.showDefaultLoading(this);
            this.pswController.submit(this.buildPswParam());
        }

    }

    /**
     * Only the first input's text is sent, because validatePasswords has already required the
     * confirm input to match it.
     */
    private TransactionPswParam buildPswParam() {
        TransactionPswParam param = new TransactionPswParam();
        param.password = this.pwdInput.getPwdText();
        param.radomCode = this.radomCode;
        return param;
    }

    /**
     * On success (checkError() true), result.result.data is shown as a toast and the screen
     * finishes. On failure, meta.msg or the generic server error is shown and the user can retry.
     * Network errors dismiss the dialog and show a toast.
     */
    private UiDisplayListener<DefaultV2Bean<WithDrawPswModel>> pswListener = new UiDisplayListener<DefaultV2Bean<WithDrawPswModel>>() {
        @Override
        public void onDataLoaded(DefaultV2Bean<WithDrawPswModel> result) {
            this.handleResult(result);
        }

        @Override
        public void onError(boolean networkUnavailable, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (networkUnavailable) {
                ToastHelper.showMessage(TransactionPswSetActivity2.this, TransactionPswSetActivity2.this.getString(R.string.network_not_available));
            } else {
                ToastHelper.showError(TransactionPswSetActivity2.this, TransactionPswSetActivity2.this.getString(R.string.server_error));
            }

        }

        public void handleResult(DefaultV2Bean<WithDrawPswModel> result) {
            ProgressDialogHelper.dismissCurrent();
            if (result.checkError()) {
                ToastHelper.showMessage(TransactionPswSetActivity2.this, result.result.data);
                TransactionPswSetActivity2.this.finish();
            } else {
                String serverErrorText = TransactionPswSetActivity2.this.getString(R.string.server_error);
                String error = result.meta != null ? result.meta.msg : serverErrorText;
                ToastHelper.showMessage(TransactionPswSetActivity2.this, error);
            }

        }
    };

    /**
     * Detaching the listener stops a late response from reaching this finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.pswController != null) {
            this.pswController.setListener(null);
        }

    }
}
