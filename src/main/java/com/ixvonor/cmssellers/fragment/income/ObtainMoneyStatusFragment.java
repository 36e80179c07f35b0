/*
 * Shows the result page after a withdrawal request. newInstance stores a type code and an amount
 * string in the arguments, and onCreate copies them into fields. onViewCreated then calls
 * showStatus, which picks the image, texts and visible sections from the type. The see button
 * opens fund details and closes the host activity, and the failure card opens customer service.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.TradeBaseParam;
import com.ixvonor.cmssellers.ui.ContactCustomerServiceActivity;
import com.ixvonor.cmssellers.ui.FundDetailActivity;
import com.umeng.analytics.MobclickAgent;

public class ObtainMoneyStatusFragment extends BaseFragment {
    View llSee;
    Button btSee;
    View llSuccess;
    ImageView imgSuccess;
    TextView tvNotifyTitle;
    TextView tvMoney;
    TextView tvNotifyContent;
    View llFail;
    CardView cvFail;

    /**
     * The fragment must be created through this method. onCreate reads the arguments without a
     * null check, so a fragment built another way fails there.
     */
    public static ObtainMoneyStatusFragment newInstance(int type, String data) {
        ObtainMoneyStatusFragment fragment = new ObtainMoneyStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ObtainMoneyStatusFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ObtainMoneyStatusFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentType = getArguments().getInt("type");
        moneyData = getArguments().getString("data");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showStatus();
    }

    private int fragmentType;
    private String moneyData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_obtain_money_status;
    }

    /**
     * Types 1 and 2 format the amount through orig_price and show the see and success sections.
     * Type 1 also fills the notice text with 2, while type 2 hides that text and sets its own
     * title. Type 3 renames the activity and shows only the failure parts. Any other type leaves
     * the layout as inflated, with the activity titled "提现".
     */
    private void showStatus() {
        getActivity().setTitle("提现");
        if (fragmentType == 1) {//申请提现
            imgSuccess.setImageResource(R.drawable.ic_img_success1);
            tvMoney.setText(String.format(getString(R.string.orig_price), moneyData));
            tvNotifyContent.setText(String.format(getString(R.string.tips_obtain_success), 2));
            llSee.setVisibility(View.VISIBLE);
            llSuccess.setVisibility(View.VISIBLE);
        } else if (fragmentType == 2) {//提现成功
            imgSuccess.setImageResource(R.drawable.ic_apply_success);
            tvNotifyTitle.setText("提现成功");
            tvMoney.setText(String.format(getString(R.string.orig_price), moneyData));
            tvNotifyContent.setVisibility(View.GONE);
            llSee.setVisibility(View.VISIBLE);
            llSuccess.setVisibility(View.VISIBLE);
        } else if (fragmentType == 3) {//账号冻结
            getActivity().setTitle("账号停用");
            llFail.setVisibility(View.VISIBLE);
            cvFail.setVisibility(View.VISIBLE);
        }
    }

    void goToFundDetail() {
        TradeBaseParam param = new TradeBaseParam();
        param.type = 2;
        param.status = "0";
        param.date = "0";
        Intent intent = new Intent(getActivity(), FundDetailActivity.class);
        intent.putExtra("data", param);
        startActivity(intent);
        // Finishing the host after starting the detail screen removes this result page from the
        // back stack.
        getActivity().finish();

    }

    void callCustomerService() {
        startActivity(new Intent(getActivity(), ContactCustomerServiceActivity.class));
    }
}
