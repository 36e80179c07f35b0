/*
 * Shows the detail of one fund-income record, identified by an order number passed in the
 * arguments under "id". onCreate copies that number into the request parameter. onViewCreated
 * shows a progress dialog and asks a controller, created on first use, for the detail. The
 * listener closes the dialog, then either binds the status header and rebuilds one row per
 * sub-order in the billing container, or shows a toast with the server message or a fallback
 * string.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.adapter.holder.IncomeCommodityInfoHolder;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.bean.SonOrderList;
import com.ixvonor.cmssellers.model.DealAmountDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.income.DealAmountDetailController;
import com.ixvonor.cmssellers.param.IncomeBillDetailParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.StatusProgressHeadBottomView;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class TradeMoneyDetailFragment extends BaseFragment {

    StatusProgressHeadBottomView statusView;

    LinearLayout billingInfoLayout;

    /**
     * Use this factory; onCreate reads getArguments(), which the plain constructor leaves unset.
     */
    public static TradeMoneyDetailFragment newInstance(String orderNum) {
        TradeMoneyDetailFragment fragment = new TradeMoneyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", orderNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    private DealAmountDetailController controller;

    private IncomeBillDetailParam param = new IncomeBillDetailParam();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade_money_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param.orderNum = getArguments().getString("id");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, so the detail is fetched again whenever the fragment's view
        // is rebuilt.
        loadDetail();
    }

    private void loadDetail() {
        if (controller == null) {
            controller = new DealAmountDetailController(listener);
        }
        // Shown before the request starts; both listener callbacks dismiss it first.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        controller.loadDealAmountDetail(param);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private UiDisplayListener<DealAmountDetailModel> listener = new UiDisplayListener<DealAmountDetailModel>() {
        @Override
        public void onDataLoaded(DealAmountDetailModel o) {
            onSuccess(o);
        }

        public void onSuccess(DealAmountDetailModel model) {

            ProgressDialogHelper.dismissCurrent();

            // Three outcomes: errno 0 with data binds the views; errno 0 without data, or a
            // non-zero errno, toasts meta.msg or server_error when msg is empty; a null model or
            // meta toasts tip_get_data_fail.
            if (model != null && model.meta != null) {

                if (model.meta.errno == 0) {

                    if (model.result != null && model.result.data != null) {

                        DealAmountDetailModel.DealAmountDetailData data = model.result.data;
                        statusView.bindDealAmount(data);
                        statusView.setMoneySign(true, true);


                        // Old rows are removed only when new sub-orders exist, so an empty list
                        // leaves earlier rows in place.
                        if (data.sonOrderList != null && data.sonOrderList.size() > 0) {
                            billingInfoLayout.removeAllViews();

                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            for (SonOrderList orderList: data.sonOrderList) {
                                // Inflated with the container as parent but not attached, so the
                                // row gets the container's layout params; addView attaches it
                                // after the holder binds it.
                                View view = inflater.inflate(R.layout.item_income_commodity_info, billingInfoLayout, false);
                                IncomeCommodityInfoHolder holder = new IncomeCommodityInfoHolder(view, getActivity());
                                holder.bind(orderList);
                                billingInfoLayout.addView(view);
                            }
                        }

                    } else {

                        String error_tip = getString(R.string.server_error);
                        if (StringHelper.isNotEmpty(model.meta.msg)) error_tip = model.meta.msg;
                        ToastHelper.showToastText(getActivity(), error_tip);
                    }

                } else {
                    String error_tip = getString(R.string.server_error);
                    if (StringHelper.isNotEmpty(model.meta.msg)) error_tip = model.meta.msg;
                    ToastHelper.showToastText(getActivity(), error_tip);
                }
            } else {
                ToastHelper.showToastRes(getActivity(), R.string.tip_get_data_fail);
            }
        }

        @Override
        public void onError(boolean isOnline, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();

            // isOnline true shows network_not_available briefly; false shows server_error.
            if (isOnline) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

}
