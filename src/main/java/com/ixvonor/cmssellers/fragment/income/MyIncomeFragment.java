/*
 * Shows a seller's income totals and opens the screens for fund details, bank management, the
 * transaction password and withdrawal. Totals come from MyRevenueController: loadRevenue shows a
 * loading dialog and runs the request, and revenueListener passes the answer to handleRevenue.
 * handleRevenue fills the bound TextViews and keeps the withdrawable amount. A refresh string
 * posted on EventBus reloads the totals the same way, and the withdraw and password entries both
 * go through checkTransactionPsw, where the pendingWithdraw flag decides whether a successful
 * check leads to withdraw or to the password manager.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.MyRevenueModel;
import com.ixvonor.cmssellers.model.WithDrawPswModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.CheckHasTransactionController;
import com.ixvonor.cmssellers.network.controller.order.MyRevenueController;
import com.ixvonor.cmssellers.param.UserIdParam;
import com.ixvonor.cmssellers.ui.AlipayOrBankManageActivity;
import com.ixvonor.cmssellers.ui.FundDetailActivity;
import com.ixvonor.cmssellers.ui.TransactionPswMangerActivity;
import com.ixvonor.cmssellers.ui.TransactionPswSetActivity;
import com.ixvonor.cmssellers.ui.WebDetailActivity;
import com.ixvonor.cmssellers.ui.WithdrawalsActivity;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class MyIncomeFragment extends BaseFragment {
    TextView tvCanObtain;
    TextView tvVerifyMoney;
    TextView tvRewardMoney;
    TextView tvObtainMoney;
    TextView tvTradeMoney;
    TextView tvDrawCount;
    /**
     * True only from obtainMoney until the password check is handled. handlePswCheck reads it to
     * choose the next screen, and withdraw and openPasswordManage reset it.
     */
    private boolean pendingWithdraw = false;

    public static MyIncomeFragment newInstance() {
        return new MyIncomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_income;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered for its whole life, not only while its view exists; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MyIncomeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyIncomeFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts a fresh request, so returning from the back stack also refreshes
        // the totals.
        loadRevenue();
    }

    /**
     * Lets another screen ask for a reload without holding a reference to this fragment. The
     * string must match the one onEvent compares against.
     */
    public static void postRefreshEvent(EventBus eventBus) {
        eventBus.post("myIncomeRefresh");
    }

    /**
     * EventBus finds this method by its name and String parameter, so it receives every String
     * posted on the default bus. Only the refresh flag starts a reload; any other string is
     * ignored.
     */
    public void onEvent(String flag) {
        if ("myIncomeRefresh".equals(flag)) {
            loadRevenue();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both listeners are anonymous inner classes that hold this fragment, so they are detached
        // from the controllers in onDestroy.
        if (revenueController != null) {
            revenueController.setListener(null);
        }
        if (checkTransactionController != null) {
            checkTransactionController.setListener(null);
        }
        EventBus.getDefault().unregister(this);
    }

    private MyRevenueController revenueController;
    private UiDisplayListener<MyRevenueModel> revenueListener = new UiDisplayListener<MyRevenueModel>() {
        @Override
        public void onDataLoaded(MyRevenueModel myRevenueModel) {
            handleRevenue(myRevenueModel);
        }

        @Override
        public void onError(boolean isNetError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            String message;
            if (!isNetError) {
                message = getString(R.string.tip_get_data_fail);
            } else {
                message = getString(R.string.network_not_available);
            }
            ToastHelper.showToastText(getActivity(), message);
        }
    };

    /**
     * Raw amountTotal string from the latest successful load, read by withdraw. It stays null
     * until a response with a non-empty amountTotal arrives.
     */
    private String availableAmount;

    /**
     * Each amount is written only when it is non-empty and not exactly "0"; otherwise its TextView
     * keeps its current text. The test is on the string, so "0" is skipped but "0.00" is shown
     * through the orig_price pattern. A null result, or one with success false, only shows a
     * toast.
     */
    public void handleRevenue(MyRevenueModel result) {
        ProgressDialogHelper.dismissCurrent();
        if (result == null || !result.success) {
            ToastHelper.showToastText(getActivity(), "获取收入管理信息失败");
        } else {
            if (result.info != null) {
                if (StringHelper.isNotEmpty(result.info.amountTotal)) {
                    // The amount is stored even when it is "0". A later withdraw then parses 0 and
                    // shows the no-funds tip instead of opening the withdrawal screen.
                    availableAmount = result.info.amountTotal;
                    if (!result.info.amountTotal.equals("0")) {
                        tvCanObtain.setText(String.format(getString(R.string.orig_price), result.info.amountTotal));
                    }
                }
                if (StringHelper.isNotEmpty(result.info.auditCommissionTotal)) {
                    if (!result.info.auditCommissionTotal.equals("0")) {
                        tvVerifyMoney.setText(String.format(getString(R.string.orig_price), result.info.auditCommissionTotal));
                    }
                }
                if (StringHelper.isNotEmpty(result.info.turnoverToday)) {
                    if (!result.info.turnoverToday.equals("0")) {
                        tvRewardMoney.setText(String.format(getString(R.string.orig_price), result.info.turnoverToday));
                    }
                }
                if (StringHelper.isNotEmpty(result.info.drawingTotal)) {
                    if (!result.info.drawingTotal.equals("0")) {
                        tvObtainMoney.setText(String.format(getString(R.string.orig_price), result.info.drawingTotal));
                    }
                }
                if (StringHelper.isNotEmpty(result.info.tradeAmountToday)) {
                    if (!result.info.tradeAmountToday.equals("0")) {
                        tvTradeMoney.setText(String.format(getString(R.string.orig_price), result.info.tradeAmountToday));
                    }
                }
                // Unlike the amounts, the withdrawal count limit is always formatted when info is
                // present, with no empty or zero check.
                tvDrawCount.setText(String.format(getString(R.string.tips_per_can_obtain_money), result.info.drawCountMax));
            }
        }
    }

    private void loadRevenue() {
        // The controller is built once and reused. Only its user id parameter is replaced on each
        // call, read from prefs every time.
        if (revenueController == null) {
            revenueController = new MyRevenueController(revenueListener);
        }
        UserIdParam param = new UserIdParam();
        param.userId = prefs.getString("userId");
        revenueController.setUserIdParam(param);
        // Dismissed again by handleRevenue() or by onError().
        ProgressDialogHelper.showDefaultLoading(getActivity());
        revenueController.execute();
    }

    /**
     * Of the five detail openers, only this one checks a permission; the other four go straight to
     * FundDetailActivity. All five differ only in the type, status and date values of the
     * TradeBaseParam sent as the "data" extra.
     */
    void openMoneyDetail() {
        if (Utils.hasFundDetailPermission()) {
            TradeBaseParam param = new TradeBaseParam();
            param.type = 5;
            param.status = "0";
            param.date = "0";
            Intent intent = new Intent(getActivity(), FundDetailActivity.class);
            intent.putExtra("data", param);
            startActivity(intent);
        } else {
            ToastHelper.showToastRes(getActivity(), R.string.no_permission);
        }
    }

    void openVerifyMoneyDetail() {
        TradeBaseParam param = new TradeBaseParam();
        param.type = 0;
        param.status = "2";
        param.date = "0";
        Intent intent = new Intent(getActivity(), FundDetailActivity.class);
        intent.putExtra("data", param);
        startActivity(intent);
    }

    void openRewardMoneyDetail() {
        TradeBaseParam param = new TradeBaseParam();
        param.type = 5;
        param.status = "0";
        param.date = "1";
        Intent intent = new Intent(getActivity(), FundDetailActivity.class);
        intent.putExtra("data", param);
        startActivity(intent);
    }

    void openObtainMoneyDetail() {
        TradeBaseParam param = new TradeBaseParam();
        param.type = 2;
        param.status = "2";
        param.date = "0";
        Intent intent = new Intent(getActivity(), FundDetailActivity.class);
        intent.putExtra("data", param);
        startActivity(intent);
    }

    void openTradeMoneyDetail() {
        TradeBaseParam param = new TradeBaseParam();
        param.type = 3;
        param.status = "1";
        param.date = "1";
        Intent intent = new Intent(getActivity(), FundDetailActivity.class);
        intent.putExtra("data", param);
        startActivity(intent);
    }

    void openBilling() {
    }

    void openBankManage() {
        startActivity(new Intent(getActivity(), AlipayOrBankManageActivity.class));
    }

    void openPasswordManage() {
        // The flag is cleared here so that a value left set by an earlier withdraw attempt does
        // not turn this check into a withdrawal.
        pendingWithdraw = false;
        checkTransactionPsw();
    }

    private CheckHasTransactionController checkTransactionController;

    /**
     * Both the password and withdraw entries use this method. The loading dialog it shows is
     * dismissed by handlePswCheck or by the listener's onError.
     */
    private void checkTransactionPsw() {
        if (checkTransactionController == null) {
            checkTransactionController = new CheckHasTransactionController(pswCheckListener);
        }
        ProgressDialogHelper.showDefaultLoading(getActivity());
        checkTransactionController.checkHasTransaction();
    }

    private UiDisplayListener<DefaultV2Bean<WithDrawPswModel>> pswCheckListener = new UiDisplayListener<DefaultV2Bean<WithDrawPswModel>>() {
        @Override
        public void onDataLoaded(DefaultV2Bean<WithDrawPswModel> defaultV2Bean) {
            handlePswCheck(defaultV2Bean);
        }

        @Override
        public void onError(boolean isNetError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * Reads result only when checkError() returns true. If a password is set, pendingWithdraw
     * chooses withdraw or the password manager. If none is set, the set-password screen opens in
     * either case and the flag is left as it was. Otherwise the server's meta message is shown, or
     * the generic server error when meta is null.
     */
    public void handlePswCheck(DefaultV2Bean<WithDrawPswModel> defaultV2Bean) {
        ProgressDialogHelper.dismissCurrent();
        if (defaultV2Bean.checkError()) {
            if (defaultV2Bean.result.hasSetPsw()) {
                //修改、忘记交易密码
                if (pendingWithdraw) {
                    withdraw();
                } else {
                    TransactionPswMangerActivity.start(getActivity());
                }
            } else {
                //设置交易密码
                TransactionPswSetActivity.launch(getActivity(), false);
            }
        } else {
            ToastHelper.showToastText(getActivity(), defaultV2Bean.meta != null ? defaultV2Bean.meta.msg : getString(R.string.server_error));
        }
    }

    void openIncomeRule() {
        Intent intent = new Intent();
        // The format call puts the id 49 into the FAQ page address, which WebDetailActivity loads
        // under the given title.
        intent.putExtra("url", String.format("http://h5.mall.example/faq/list.html?id=%1$s", "49"));
        intent.putExtra("title", "收入规则");
        intent.setClass(getActivity(), WebDetailActivity.class);
        startActivity(intent);
    }

    void obtainMoney() {
        // The flag is set before the request starts, so handlePswCheck sees it when the answer
        // comes back.
        pendingWithdraw = true;
        checkTransactionPsw();
    }

    private void withdraw() {
        // The flag is cleared first, so the next password check does not withdraw unless
        // obtainMoney runs again.
        pendingWithdraw = false;
        if (Utils.hasFundWithdrawPermission()) {
            try {
                // For example, "120.50" gives 120.5 and opens WithdrawalsActivity with 120.5f,
                // while "0" shows the no-funds tip. A null or non-numeric amount makes parseDouble
                // throw, and the catch only prints the stack trace, so nothing appears on screen.
                double money = Double.parseDouble(availableAmount);
                if (money <= 0) {
                    ToastHelper.showToastRes(getActivity(), R.string.tips_no_fund_withdraw);
                } else {
                    WithdrawalsActivity.start(getActivity(), (float) money);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastHelper.showToastRes(getActivity(), R.string.no_permission);
        }
    }
}
