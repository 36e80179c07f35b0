/*
 * Runs the withdrawal flow: fetches the user's payout account, shows the balance passed to start,
 * checks the typed amount against it, and submits after the user types a trade password. onCreate
 * registers with EventBus and requests the account; accountListener stores the first account, then
 * refreshView fills the screen and starts watching the amount. The obtain button goes through
 * checkError to the password dialog, whose finished input reaches submitDraw; drawListener then
 * opens a status screen or reports the failure. onDestroy detaches both listeners and unregisters
 * from EventBus.
 */
package com.ixvonor.cmssellers.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseActionBarActivity;
import com.ixvonor.cmssellers.bean.GetAccount;
import com.ixvonor.cmssellers.fragment.income.IncomeObtainFragment;
import com.ixvonor.cmssellers.fragment.income.MyIncomeFragment;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.model.GetAccountModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.GetAccountController;
import com.ixvonor.cmssellers.network.controller.order.MyDrawController;
import com.ixvonor.cmssellers.param.GetAccountParam;
import com.ixvonor.cmssellers.param.MyDrawParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.ixvonor.cmssellers.view.PayPwdEditText;
import com.ixvonor.cmssellers.view.PriceView;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class WithdrawalsActivity extends BaseActionBarActivity {
    TextView changeText;
    TextView aliAccountText;
    PriceView withdrawalsNumInput;
    TextView balanceText;
    Button obtainButton;
    TextView hintText;

    private AlertDialog passwordDialog;
    private GetAccount account;
    private GetAccountController getAccountController;
    private MyDrawController myDrawController;
    /**
     * Last amount parsed from the input; it is what submitDraw sends and what the password dialog
     * and status screen show.
     */
    private float drawAmount;
    /**
     * Filled from the "data" extra in refreshView, not in onCreate, so it stays 0 until an account
     * response has arrived.
     */
    private float balance;

    /**
     * The amount becomes the "data" float extra that refreshView later reads as the balance.
     */
    public static void start(Context context, float amount) {
        Intent intent = new Intent();
        intent.setClass(context, WithdrawalsActivity.class);
        intent.putExtra("data", amount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        ButterKnife.inject(this);
        // Registration lets onEvent receive String events; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        loadAccount();
    }

    /**
     * The controller is created on first use and reused when onEvent reloads; the loading dialog
     * shown here is dismissed by accountListener on both data and error.
     */
    private void loadAccount() {
        if (getAccountController == null) {
            getAccountController = new GetAccountController(accountListener);
        }
        ProgressDialogHelper.showDefaultLoading(this);
        getAccountController.setAccountParam(buildAccountParam());
    }

    /**
     * Runs after every account data response, including ones with no account, so the screen is
     * drawn anyway; the label then offers to add an account instead of changing it.
     */
    private void refreshView() {
        if (account == null) {
            changeText.setText(getString(R.string.text_add_account));
        } else {
            changeText.setText(getString(R.string.text_change));
        }
        balance = this.getIntent().getFloatExtra("data", 0);
        String balanceStr = String.format(getString(R.string.text_balance_withdrawals), balance);
        // The accent color covers everything after the first comma in the formatted balance text;
        // with no comma indexOf gives -1, the span starts at 0 and the whole string is colored.
        int pos = balanceStr.indexOf(",");
        SpannableString spanText = new SpannableString(balanceStr);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.accent)), pos + 1, balanceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        balanceText.setText(spanText);
        if (account != null) {
            aliAccountText.setText(account.accountCode);
        }
        showKeyboard(withdrawalsNumInput);
        listenAmountChange();
    }

    /**
     * Completes the param built in the password dialog with the stored userId and the current
     * drawAmount, then runs the request; drawListener handles the result and dismisses both
     * dialogs.
     */
    public void submitDraw(MyDrawParam param) {
        if (myDrawController == null) {
            myDrawController = new MyDrawController(drawListener);
        }
        param.userId = prefs.getString("userId");
        // String.valueOf on a float, so 12.5 is sent as "12.5" and 100 as "100.0".
        param.drawAmount = String.valueOf(drawAmount);
        myDrawController.drawParam = param;
        ProgressDialogHelper.showDefaultLoading(this);
        myDrawController.execute();
    }

    /**
     * Runs on a tap on the balance text: puts the full balance into the input, e.g. "50.0" for a
     * balance of 50, and enables submit directly, since that amount never exceeds the balance.
     */
    void fillMaxAmount() {
        withdrawalsNumInput.setText(String.valueOf(balance));
        obtainButton.setEnabled(true);
        hintText.setVisibility(View.INVISIBLE);
    }

    /**
     * 跳转到修改/绑定支付宝页
     */
    void openBindAccount() {
        // The current account, which is null when none was loaded, goes in the "data" extra.
        Intent intent = new Intent(this, BindPayAccountActivity.class);
        intent.putExtra("data", account);
        startActivity(intent);
    }

    /**
     * An account and a non-blank amount are both needed before the password dialog opens; the
     * amount-versus-balance check is done by the button's enabled state instead.
     */
    void onObtainClick() {
        if (account == null) {
            ToastHelper.showBriefToastRes(this, R.string.toast_no_ali_account);
        } else if (checkError()) {
            showPasswordDialog();
        }
    }

    private void showPasswordDialog() {
        // The amount keyboard is hidden before the password dialog appears over it.
        Utils.hideSoftInput(this, withdrawalsNumInput.getWindowToken());
        // A new dialog is built on every open, so the amount shown in it is always the current
        // drawAmount.
        buildPasswordDialog();
        passwordDialog.show();
    }

    /**
     * Shown for a wrong password: the retry button reopens a fresh password dialog, while the
     * other button opens the trade password setting screen.
     */
    private void showPasswordError() {
        new MaterialDialog.Builder(this)
                .content(R.string.tips_psw_error)
                .negativeText(R.string.bt_forget_psw)
                .positiveText(R.string.bt_put_again)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        showPasswordDialog();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        TransactionPswSetActivity.launch(WithdrawalsActivity.this, true);
                        dialog.dismiss();
                    }

                }).show();
    }

    //构建输入交易密码对话框
    private void buildPasswordDialog() {
        passwordDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.IxvoNorDialogTheme).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_psw, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_num);
        // For example, a drawAmount of 12.5 is formatted into the text_rmb1 string to show what is
        // being withdrawn.
        tv.setText(String.format(getString(R.string.text_rmb1), drawAmount));
        final PayPwdEditText payPwdEditText = (PayPwdEditText) view.findViewById(R.id.ppe_pwd);
        payPwdEditText.setStyle(R.drawable.weiget_pay_edittext, 6, 0.33f, R.color.color_999999, R.color.color_999999, 20);
        // When the password field reports finished input, the account details and the typed
        // password form the request; the field is cleared right after so a retry starts empty.
        payPwdEditText.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(String str) {
                MyDrawParam param = new MyDrawParam();
                param.accountNo = account.accountCode;
                param.accountName = account.accountName;
                param.accountType = "0";
                param.drawPassword = str;
                submitDraw(param);
                payPwdEditText.clearText();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });
        passwordDialog.setView(view, 50, 0, 50, 0);
        // Outside taps don't close it; it closes through the close icon, a Back press, or
        // drawListener.
        passwordDialog.setCanceledOnTouchOutside(false);
        // The password keyboard is requested 500 ms later, after showPasswordDialog has shown the
        // dialog.
        showPwdKeyboard(payPwdEditText);
    }

    private boolean checkError() {
        if (withdrawalsNumInput.getText().toString().trim().equalsIgnoreCase("")) {
            ToastHelper.showBriefToastRes(this, R.string.toast_please_input_num);
            return false;
        }
        return true;
    }

    //监听内容变化
    private void listenAmountChange() {
        withdrawalsNumInput.setTextChangeListener(new PriceView.TextChangeListener() {
            @Override
            public void onPriceChanged(String price) {
                // A leading dot clears the input and skips the update, so drawAmount keeps its
                // previous value.
                if (price.startsWith(".")) {
                    withdrawalsNumInput.setText("");
                    return;
                }
                // Empty text counts as 0, which enables the button for any non-negative balance;
                // e.g. with balance 50, "60" disables submit and shows the hint, while "50"
                // enables it.
                drawAmount = Float.valueOf(price.equals("") ? "0" : price);
                if (drawAmount <= balance) {
                    obtainButton.setEnabled(true);
                    hintText.setVisibility(View.INVISIBLE);
                } else {
                    hintText.setVisibility(View.VISIBLE);
                    obtainButton.setEnabled(false);
                }
            }
        });
    }

    private UiDisplayListener<GetAccountModel> accountListener = new UiDisplayListener<GetAccountModel>() {
        @Override
        public void onDataLoaded(GetAccountModel model) {
            handleAccount(model);
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkError) {
                ToastHelper.showBriefToast(WithdrawalsActivity.this, getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(WithdrawalsActivity.this, getString(R.string.server_error));
            }
        }

        // Takes the first account from a successful, non-empty list; a failed or empty result
        // opens the binding screen, and a null model only shows a toast. refreshView runs in all
        // three cases.
        public void handleAccount(GetAccountModel model) {
            ProgressDialogHelper.dismissCurrent();
            if (model != null) {
                if (model.success && (model.info != null && model.info.size() > 0)) {
                    account = model.info.get(0);
                } else {
                    openBindAccount();
                }
            } else {
                ToastHelper.showToastText(WithdrawalsActivity.this, getString(R.string.server_error));
            }
            refreshView();
        }
    };

    /**
     * In this code submitDraw is called only from the password dialog, so passwordDialog is set
     * whenever these handlers dismiss it.
     */
    private UiDisplayListener<DefaultBaseModel> drawListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(DefaultBaseModel model) {
            handleDraw(model);
        }

        @Override
        public void onError(boolean isNetworkError, RetrofitError error) {
            passwordDialog.dismiss();
            ProgressDialogHelper.dismissCurrent();
            if (isNetworkError) {
                ToastHelper.showBriefToast(WithdrawalsActivity.this, getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(WithdrawalsActivity.this, getString(R.string.server_error));
            }
        }

        public void handleDraw(DefaultBaseModel model) {
            ProgressDialogHelper.dismissCurrent();
            passwordDialog.dismiss();
            if (model != null) {
                // On success the income screens are told through EventBus to refresh and finish,
                // the status screen opens with type 1 and the amount, and this activity closes.
                if (model.success) {
                    MyIncomeFragment.postRefreshEvent(EventBus.getDefault());
                    IncomeObtainFragment.postFinishEvent(EventBus.getDefault());
                    Intent intent = new Intent();
                    intent.setClass(WithdrawalsActivity.this, ObtainMoneyStatusActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("data", String.valueOf(drawAmount));
                    startActivity(intent);
                    finish();
                } else {
                    // "-7002" opens the status screen with type 3 but keeps this activity open;
                    // "-7001" and "-7003" prefer the server message over the default text; "-1216"
                    // shows the server message and then the wrong-password dialog.
                    switch (model.code) {
                        case "-7001":
                            String tip1 = getString(R.string.toast_withdraw_fail);
                            String msg1 = tip1;
                            if (StringHelper.isNotEmpty(model.message)) {
                                msg1 = model.message;
                            }
                            ToastHelper.showShortToast(WithdrawalsActivity.this, msg1);
                            break;
                        case "-7002":
                            Intent intent2 = new Intent();
                            intent2.setClass(WithdrawalsActivity.this, ObtainMoneyStatusActivity.class);
                            intent2.putExtra("type", 3);
                            intent2.putExtra("data", String.valueOf(drawAmount));
                            startActivity(intent2);
                            break;
                        case "-7003":
                            String tip2 = getString(R.string.toast_withdraw_fail);
                            String msg2 = tip2;
                            if (StringHelper.isNotEmpty(model.message)) {
                                msg2 = model.message;
                            }
                            ToastHelper.showShortToast(WithdrawalsActivity.this, msg2);
                            break;
                        case "-1216":
                            ToastHelper.showBriefToast(WithdrawalsActivity.this, model.message);
                            showPasswordError();
                            break;
                        default:
                            ToastHelper.showShortToastRes(WithdrawalsActivity.this, R.string.toast_withdraw_fail);
                            break;
                    }
                }
            } else {
                ToastHelper.showShortToastRes(WithdrawalsActivity.this, R.string.toast_withdraw_fail);
            }
        }
    };

    private GetAccountParam buildAccountParam() {
        GetAccountParam param = new GetAccountParam();
        param.type = 1;
        return param;
    }

    /**
     * The keyboard request is posted 500 ms later on the calling thread's looper, here the main
     * thread.
     */
    private void showKeyboard(final View view) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) view
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(view, 0);
            }
        }, 500);
    }
    //输入密码弹出键盘

    private void showPwdKeyboard(final PayPwdEditText payPwdEditText) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                payPwdEditText.showKeyBoard();
            }
        }, 500);
    }

    /**
     * Only the exact string "refreshData" reloads the account; any other String event posted on
     * the bus is ignored.
     */
    public void onEvent(String refreshData) {
        if (refreshData != null && refreshData.equals("refreshData")) {
            loadAccount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listeners keeps late responses from reaching this destroyed activity.
        if (getAccountController != null) {
            getAccountController.setListener(null);
        }
        if (myDrawController != null) {
            myDrawController.setListener(null);
        }
        ProgressDialogHelper.dismissCurrent();
        EventBus.getDefault().unregister(this);
    }
}
