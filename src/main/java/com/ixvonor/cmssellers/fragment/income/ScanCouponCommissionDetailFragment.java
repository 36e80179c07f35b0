/*
 * Loads and shows the commission detail for one scan-coupon entry. newInstance stores the id in
 * the arguments, onCreate reads it back, and onActivityCreated starts loadDetail, which shows a
 * loading dialog and asks the controller for the detail with this fragment as listener. The
 * controller answers through onDataLoaded or onError. Both dismiss the dialog, then either bind
 * the result into the status view or show a toast.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.ScanCouponCommissionDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.income.ScanCouponCommissionDetailController;
import com.ixvonor.cmssellers.param.income.ScanCouponCommissionDetailParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.StatusProgressHeadBottomView;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

/**
 * 扫码领券提成详情
 */
public class ScanCouponCommissionDetailFragment extends BaseFragment implements UiDisplayListener {

    private String couponId;
    private ScanCouponCommissionDetailController detailController;
    StatusProgressHeadBottomView statusView;
    LinearLayout billingInfoLayout;

    public static ScanCouponCommissionDetailFragment newInstance(String id) {
        ScanCouponCommissionDetailFragment fragment = new ScanCouponCommissionDetailFragment();
        final Bundle args = new Bundle();
        // The "id" key must match the one read in onCreate; without arguments, couponId stays
        // null.
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_incomebill_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            couponId = getArguments().getString("id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper.setViewGoneOrVisible(billingInfoLayout, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loading starts here, after onViewCreated, so the injected statusView is already set when
        // a result arrives.
        super.onActivityCreated(savedInstanceState);
        //请求详情数据
        loadDetail();
    }

    private void loadDetail() {
        // The controller is built once with this fragment as listener, and onDestroy later
        // detaches it.
        if (null == detailController) {
            detailController = new ScanCouponCommissionDetailController(this);
        }
        // Both outcomes dismiss this dialog: onDataLoaded through showDetail, and onError directly.
        ProgressDialogHelper.showDefaultLoading(getActivity());
        detailController.loadScanCouponCommissionDetail(buildParam());
    }

    @Override
    public void onDataLoaded(Object data) {
        showDetail((ScanCouponCommissionDetailModel) data);
    }

    public void showDetail(ScanCouponCommissionDetailModel data) {
        ProgressDialogHelper.dismissCurrent();
        if (null != data && null != data.meta) {
            if (data.meta.isSuccess()) {
                // The view is bound only when every level of the result is present and the view
                // still exists; a successful response without data shows nothing and no toast.
                if (null != data.result && data.result.data != null && null != statusView) {
                    statusView.bindScanCouponCommission(data.result.data);
                    statusView.setMoneySign(true, true);
                }
            } else {//提示
                String tips = getString(R.string.server_error);
                // The server's own message is shown when it has text; otherwise the generic server
                // error string is used.
                if (StringHelper.isNotEmpty(data.meta.msg))
                    tips = data.meta.msg;
                ToastHelper.showToastText(getActivity(), tips);
            }
        } else {//服务器错误
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

    @Override
    public void onError(boolean isNetworkError, RetrofitError error) {
        ProgressDialogHelper.dismissCurrent();
        //根据错误类型提示
        if (isNetworkError) {
            // Network failures use the brief toast, and all other failures use the standard one
            // with the server error text.
            ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

    public ScanCouponCommissionDetailParam buildParam() {
        ScanCouponCommissionDetailParam param = new ScanCouponCommissionDetailParam();
        // The id taken from the arguments is sent as couponCode.
        param.couponCode = couponId;
        return param;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailController != null) {
            // Clears the controller's listener, which is this fragment, once the fragment is
            // destroyed.
            detailController.setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();   //统计时长
        // Paired with onPageEnd in onPause, so the analytics timing covers only the time the page
        // is resumed.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
