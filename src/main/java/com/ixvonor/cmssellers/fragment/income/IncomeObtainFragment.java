/*
 * Lets the user enter a withdrawal amount against an available balance passed in as a string
 * argument. The balance is read in onCreate and shown in the label once the view exists. It is
 * used again as the upper limit when the next button calls submitWithdraw, and a valid amount
 * opens the account selection screen with the typed text. A string event on the default bus can
 * finish the hosting activity from elsewhere.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.ui.AlipayOrBankManageActivity;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 * 功能：提现Fragment（首页）
 */
public class IncomeObtainFragment extends BaseFragment {
    TextView tvCanObtain;
    MaterialEditText metObtainMoney;
    private String priceText;

    /**
     * The "data" string is both the text shown as the balance and the number the amount is checked
     * against, so it should parse as a decimal.
     */
    public static IncomeObtainFragment newInstance(String data) {
        Bundle bundle = new Bundle();
        bundle.putString("data",data);
        IncomeObtainFragment fragment = new IncomeObtainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvCanObtain.setText(String.format(getString(R.string.orig_price), priceText));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("IncomeObtainFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("IncomeObtainFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        priceText = getArguments().getString("data");
    }

    /**
     * Every registered instance of this fragment receives the posted string in onEvent and
     * finishes its activity.
     */
    public static void postFinishEvent(EventBus eventBus){
        eventBus.post("IncomeObtainFragmentFinish");
    }
    /**
     * Receives every String posted on the default bus and ignores all but the finish message.
     */
    public void onEvent(String param) {
        if("IncomeObtainFragmentFinish".equals(param)){
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_income_obtain;
    }

    /**
     * Checks run in order: empty input, then a non-numeric amount, then zero or below, then more
     * than the balance. For example, with a balance of "100.5", "120" is rejected as too large,
     * and "50" opens the next screen with "50" passed on unchanged. "abc", or a balance that does
     * not parse, lands in the catch and shows the bad-amount toast.
     */
    void submitWithdraw() {
        if (StringHelper.isEditTextEmpty(metObtainMoney)){
            ToastHelper.showToastText(getActivity(),"请输入提现金额");
            return;
        }
        String withdrawPrice = StringHelper.getEditTextString(metObtainMoney);
        try {
            double value = Double.parseDouble(withdrawPrice);
            if (value<=0){
                ToastHelper.showToastText(getActivity(),"提现金额必须大于0");
            }else {
                if (Double.parseDouble(priceText)<value){
                    ToastHelper.showToastText(getActivity(),"提现金额不能大于总金额");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("data",withdrawPrice);
                    intent.setClass(getActivity(),AlipayOrBankManageActivity.class);
                    startActivity(intent);
                }
            }
        }catch (Exception e){
            ToastHelper.showToastText(getActivity(),"输入金额有问题");
            return;
        }

    }
}
