/*
 * Displays one incentive commission record passed in as a Parcelable. newInstance stores the
 * record under "data", onCreate reads it back when arguments exist, and onViewCreated writes its
 * status, signed amount, formatted commission and award reason into the bound views. With no
 * record, the views are left untouched.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.MyAwardCommissionModel;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 激励佣金详情页
 */
public class IncentiveCommissionDetailFragment extends BaseFragment {

    TextView statusText;
    TextView moneyStatusText;
    TextView moneyText;
    TextView reasonText;
    TextView commissionText;

    /**
     * Null when the fragment has no arguments; onViewCreated then skips filling the views.
     */
    private MyAwardCommissionModel.DetailList detail;


    @Override
    protected int getLayoutId() {
        return R.layout.incentive_commission_detail;
    }

    public static IncentiveCommissionDetailFragment newInstance(MyAwardCommissionModel.DetailList detail) {

        IncentiveCommissionDetailFragment fragment = new IncentiveCommissionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            detail = (MyAwardCommissionModel.DetailList) getArguments().getParcelable("data");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (detail != null) {

            statusText.setText(TradeBaseFragment.getStatusText(detail.status));
            if (StringHelper.isNotEmpty(detail.amount)) {
                // amount must parse as a double, or parseDouble throws NumberFormatException. Only
                // a positive value gets "+", so "0" and "-3" both show "-", while moneyText shows
                // the raw string, e.g. "-" beside "-3".
                double money = Double.parseDouble(detail.amount);
                if (money > 0) {
                    moneyStatusText.setText("+");
                } else {
                    moneyStatusText.setText("-");
                }
                moneyText.setText(detail.amount);
                commissionText.setText(
                        String.format(getContext().getResources().getString(R.string.tips_cash_format), detail.amount));
            }
            // The reason is set even when amount is empty.
            reasonText.setText(detail.awardReason);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page timing; the matching onPageEnd is in onPause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
