/*
 * Shows the merchant's Alipay account fetched from the server and routes taps either to the
 * account-binding screen or to a withdrawal through the host activity. `onViewCreated` registers
 * with EventBus and requests the account through `GetAccountController`. The response returns to
 * `accountListener`, which fills the views through `showAccount`. A posted "refreshData" string
 * repeats the request, and `onDestroy` detaches the listener and unregisters. The host must be an
 * `AlipayOrBankManageActivity`, and the `data` argument decides what tapping the account row does.
 */
package com.ixvonor.cmssellers.fragment.acount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.GetAccount;
import com.ixvonor.cmssellers.model.GetAccountModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.GetAccountController;
import com.ixvonor.cmssellers.param.GetAccountParam;
import com.ixvonor.cmssellers.param.MyDrawParam;
import com.ixvonor.cmssellers.ui.AlipayOrBankManageActivity;
import com.ixvonor.cmssellers.ui.BindPayAccountActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import retrofit.RetrofitError;

public class MyAlipayFragment extends BaseFragment {

    /**
     * Package-visible so the view injector can assign them; they are null before injection and
     * after reset.
     */
    TextView tvAddAlipay;
    ImageView imgAlipayIcon;
    TextView tvAlipayAccount;
    TextView tvAlipayName;
    Button btExchangeAlipay;
    LinearLayout llAccountInfo;
    LinearLayout llExchangeAlipay;

    private GetAccountController getAccountController;
    /**
     * First entry of the last non-empty account list, set in `showAccount`; it is sent as the
     * "data" extra to the binding screen and fills the withdrawal parameters.
     */
    private GetAccount account;
    private AlipayOrBankManageActivity manageActivity;
    /**
     * Read from the "data" argument; when non-null, tapping the account row submits a withdrawal
     * instead of opening the binding screen.
     */
    private String data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_alipay;
    }

    /**
     * Storing the value in the arguments bundle lets it survive the fragment being re-created, and
     * `onCreate` reads it back under the same "data" key.
     */
    public static MyAlipayFragment newInstance(String data) {
        MyAlipayFragment fragment = new MyAlipayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyAlipayFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyAlipayFragment");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the fragment is attached to any other activity,
        // because `onAccountInfoClick` needs `submitWithdraw` on this host.
        manageActivity = (AlipayOrBankManageActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = getArguments().getString("data");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // `onViewCreated` can run again for the same instance when its view is re-created, and
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadAccount();
    }

    /**
     * The controller is created once and reused, so every load, including ones triggered by
     * "refreshData", reports to the same `accountListener`.
     */
    private void loadAccount() {
        if (null == getAccountController) {
            getAccountController = new GetAccountController(accountListener);
        }
        getAccountController.setAccountParam(createAccountParam());
    }

    /**
     * EventBus delivers every posted String here; only "refreshData" reloads the account, and null
     * or any other text is ignored.
     */
    public void onEvent(String type) {
        if (type != null && type.equals("refreshData")) {
            loadAccount();
        }
    }

    private GetAccountParam createAccountParam() {
        GetAccountParam accountParam = new GetAccountParam();
        accountParam.type = 1;
        return accountParam;
    }


    /**
     * 商家账户的请求回调
     */
    private UiDisplayListener<GetAccountModel> accountListener = new UiDisplayListener<GetAccountModel>() {

        // The add prompt is shown first on every response; `showAccount` hides it again only when
        // the first account has a non-empty account code.
        @Override
        public void onDataLoaded(GetAccountModel accountModel) {
            tvAddAlipay.setVisibility(View.VISIBLE);
            if (null != accountModel) {
                if (accountModel.success && null != accountModel.info) {
                    showAccount(accountModel.info);
                } else {
                    String tips = getString(R.string.server_error);
                    // The server's own message is preferred, and the generic server_error text is
                    // used only when that message is empty.
                    tips = StringHelper.isNotEmpty(accountModel.message) ? accountModel.message : tips;
                    ToastHelper.showToastText(getActivity(), tips);
                }
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }

        @Override
        public void onError(boolean network, RetrofitError error) {
            // Errors also reveal the add prompt, so the user can still bind an account when
            // loading fails.
            tvAddAlipay.setVisibility(View.VISIBLE);
            if (network) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * Only the first list entry is used. If its account code is empty, no view changes at all, so
     * the add prompt stays and the rows keep their earlier visibility. For example, an entry with
     * code "x" and an empty name shows the rows and the code line but leaves the name text unset.
     */
    private void showAccount(ArrayList<GetAccount> list) {
        if (null != list && list.size() > 0) {
            account = list.get(0);
            if (StringHelper.isNotEmpty(account.accountCode)) {
                tvAddAlipay.setVisibility(View.GONE);
                llAccountInfo.setVisibility(View.VISIBLE);
                llExchangeAlipay.setVisibility(View.VISIBLE);
                imgAlipayIcon.setImageResource(R.drawable.ic_img_pay_ali_web);

                if (StringHelper.isNotEmpty(account.accountName)) {
                    tvAlipayName.setText(String.format(getActivity().getString(R.string.account_name), account.accountName));
                }
                if (StringHelper.isNotEmpty(account.accountCode)) {
                    tvAlipayAccount.setText(String.format(getActivity().getString(R.string.alipay_code), account.accountCode));
                }
            }
        } else {
            // A null or empty list clears account and hides the account rows.
            account = null;
            llAccountInfo.setVisibility(View.GONE);
            llExchangeAlipay.setVisibility(View.GONE);
        }
    }

    /**
     * With `data` set, the shown account is sent to the host activity as a withdrawal target with
     * account type "0". Without it, the binding screen opens carrying the account for editing.
     * Both branches read `account`, so it must have been filled by `showAccount`.
     */
    void onAccountInfoClick() {
        if (null != data) {
            MyDrawParam drawParam = new MyDrawParam();
            drawParam.accountNo = account.accountCode;
            drawParam.accountName = account.accountName;
            drawParam.accountType = "0";
            manageActivity.submitWithdraw(drawParam);
        } else {
            Intent intent = new Intent(getActivity(), BindPayAccountActivity.class);
            intent.putExtra("data", account);
            startActivity(intent);
        }
    }

    /**
     * No extra is passed, so the binding screen starts with no existing account, unlike the
     * exchange path.
     */
    void onAddAlipayClick() {
        startActivity(new Intent(getActivity(), BindPayAccountActivity.class));
    }

    void onExchangeAlipayClick() {
        Intent intent = new Intent(getActivity(), BindPayAccountActivity.class);
        intent.putExtra("data", account);
        startActivity(intent);
    }

    /**
     * Clearing the listener keeps a response that arrives after destruction from touching views
     * that no longer exist; unregistering stops further "refreshData" deliveries.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getAccountController != null) {
            getAccountController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

}
