/*
 * Changes the transaction password. The user types the current password, a new one and its
 * confirmation into three inputs, and focus moves forward as each one is finished. modifyPsw
 * validates the entries, creates the TransactionPswController with resultListener on first use,
 * shows a loading dialog and submits the old and new passwords. The listener dismisses the dialog
 * in every outcome, then finishes on success or shows the server's message or a generic error.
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
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.PayPwdEditText;

import retrofit.RetrofitError;

public class ModifyTransactionPswActivity extends BaseActionBarActivity {

    PayPwdEditText pwdInitial;
    PayPwdEditText pwdNew;
    PayPwdEditText pwdConfirm;

    /**
     * Filled by validateInput and read by buildParam, so buildParam relies on validateInput having
     * just run.
     */
    String oldPassword;
    String newPassword;
    String confirmPassword;

    TransactionPswController controller;

    /**
     * Launches this screen from any context; no extras are needed.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ModifyTransactionPswActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_transcation_psw);
        ButterKnife.inject(this);
        initPwdViews();
    }

    private void initPwdViews() {
        pwdInitial.initStyle(R.drawable.weiget_pay_edittext, 6, 0.33f, R.color.color_999999, R.color.color_999999, 20);
        pwdNew.initStyle(R.drawable.weiget_pay_edittext, 6, 0.33f, R.color.color_999999, R.color.color_999999, 20);
        pwdConfirm.initStyle(R.drawable.weiget_pay_edittext, 6, 0.33f, R.color.color_999999, R.color.color_999999, 20);

        // The current-password input takes the keyboard 500 ms after creation, posted on a Handler
        // bound to the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pwdInitial.showKeyboard();
            }
        }, 500);

        // Finishing one input moves focus to the next, and finishing the confirmation hides the
        // keyboard; none of these submits, which waits for the confirm button.
        pwdInitial.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String password) {
                pwdNew.requestInputFocus();
            }
        });

        pwdNew.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String password) {
                pwdConfirm.requestInputFocus();
            }
        });

        pwdConfirm.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String password) {
                pwdConfirm.hideKeyboard();
            }
        });
    }

    private boolean validateInput() {
        boolean validPassword = false;
        oldPassword = pwdInitial.getPwdText();
        newPassword = pwdNew.getPwdText();
        confirmPassword = pwdConfirm.getPwdText();

        // Fields shorter than six characters, empty ones included, fail this first check and get
        // the six-character hint.
        if (oldPassword.length() < 6 || newPassword.length() < 6 || confirmPassword.length() < 6) {
            ToastHelper.showBriefToastRes(this, R.string.six_password_hint);
        } else if (StringHelper.isEmpty(oldPassword) || StringHelper.isEmpty(newPassword) || StringHelper.isEmpty(confirmPassword)) {
            ToastHelper.showBriefToastRes(this, R.string.password_empty);
        } else if (!newPassword.equalsIgnoreCase(confirmPassword)) {
            ToastHelper.showBriefToastRes(this, R.string.password_compare);
        } else {
            validPassword = true;
        }
        return validPassword;
    }

    public void modifyPsw() {
        if (validateInput()) {
            // The controller is made on the first valid submit and reused for later attempts.
            if (controller == null) {
                controller = new TransactionPswController(resultListener);
            }
            // The dialog opened here is closed by handleResult or onError, whichever the
            // controller calls.
            ProgressDialogHelper.showDefaultLoading(this);
            controller.submit(buildParam());
        }
    }

    /**
     * Only the old and new passwords are sent; the confirmation is checked locally by
     * validateInput.
     */
    private TransactionPswParam buildParam() {
        TransactionPswParam param = new TransactionPswParam();
        param.oldPassword = oldPassword;
        param.password = newPassword;
        return param;
    }

    /**
     * Declared as a raw UiDisplayListener, so onDataLoaded receives Object and casts it; a
     * response of another type would throw ClassCastException at that cast.
     */
    private UiDisplayListener<DefaultV2Bean<WithDrawPswModel>> resultListener = new UiDisplayListener() {
        @Override
        public void onDataLoaded(Object data) {
            handleResult((DefaultV2Bean<WithDrawPswModel>) data);
        }

        public void handleResult(DefaultV2Bean<WithDrawPswModel> result) {
            ProgressDialogHelper.dismissCurrent();
            // Three outcomes: meta reports success, so toast and finish; meta present but not
            // successful, so show the server's msg; a null result or meta, so show the generic
            // server error.
            if (result != null && result.meta != null && result.meta.isSuccess()) {
                ToastHelper.showBriefToastRes(ModifyTransactionPswActivity.this, R.string.toast_modify_psw_success);
                finish();
            } else if (result != null && result.meta != null) {
                ToastHelper.showBriefToast(ModifyTransactionPswActivity.this, result.meta.msg);
            } else {
                ToastHelper.showBriefToast(ModifyTransactionPswActivity.this, getString(R.string.server_error));
            }
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            // The dialog is dismissed before the toast, so it does not stay open after a failed
            // request.
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkError) {
                ToastHelper.showBriefToast(ModifyTransactionPswActivity.this, getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(ModifyTransactionPswActivity.this, getString(R.string.server_error));
            }
        }
    };
}
