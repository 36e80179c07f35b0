/*
 * Loads one promotion commission detail and shows it in a status view. onCreate copies the "id"
 * argument into a reusable request parameter. onViewCreated shows a shared loading dialog through
 * ProgressDialogHelper and asks the controller for the detail. The listener sends responses to
 * handleCommissionDetail and errors to a toast, and both paths dismiss the dialog. onDestroy
 * clears the controller's listener.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.os.Bundle;
import android.view.View;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.SpreadCommissionDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.income.PromotionCommissionDetailController;
import com.ixvonor.cmssellers.param.SpreadCommissionDetailParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.view.StatusProgressHeadBottomView;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

/**
 * 描述：推广佣金详情
 */
public class SpreadCommissionDetailFragment extends BaseFragment {

    StatusProgressHeadBottomView headBottomView;

    private PromotionCommissionDetailController promotionCommissionDetailController;

    /**
     * Created once with the fragment; only promotionId is set on it, in onCreate.
     */
    private SpreadCommissionDetailParam spreadCommissionDetailParam = new SpreadCommissionDetailParam();

    private UiDisplayListener<SpreadCommissionDetailModel> commissionDetailListener = new UiDisplayListener<SpreadCommissionDetailModel>() {

        @Override
        public void onDataLoaded(SpreadCommissionDetailModel spreadCommissionDetailModel) {
            handleCommissionDetail(spreadCommissionDetailModel);
        }

        // Network errors get a brief toast; every other error shows the server_error text.
        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            if (isNetWorkError) {
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * Checks in order: a missing model or meta shows server_error; errno 0 still requires
     * result.data. A non-zero errno, or errno 0 without data, shows meta.msg or server_error when
     * msg is empty; for example, errno 0 with null data and msg "x" shows "x".
     */
    private void handleCommissionDetail(SpreadCommissionDetailModel spreadCommissionDetailModel) {
        ProgressDialogHelper.dismissCurrent();
        if (spreadCommissionDetailModel == null || spreadCommissionDetailModel.meta == null) {
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
            return;
        }
        if (spreadCommissionDetailModel.meta.errno == 0) {
            if(spreadCommissionDetailModel.result==null || spreadCommissionDetailModel.result.data==null){
                String serverErrorText = getString(R.string.server_error);
                String message = StringHelper.isNotEmpty(spreadCommissionDetailModel.meta.msg)?spreadCommissionDetailModel.meta.msg:serverErrorText;
                ToastHelper.showToastText(getActivity(), message);
                return;
            }
            SpreadCommissionDetailModel.SpreadCommissionDetailData data = spreadCommissionDetailModel.result.data;
            headBottomView.bindSpreadCommission(data);
            headBottomView.setMoneySign(true,true);
        } else {
            String serverErrorText = getString(R.string.server_error);
            String message = StringHelper.isNotEmpty(spreadCommissionDetailModel.meta.msg)?spreadCommissionDetailModel.meta.msg:serverErrorText;
            ToastHelper.showToastText(getActivity(), message);
        }
    }

    /**
     * The value stored under "id" is read in onCreate as the promotion ID.
     */
    public static SpreadCommissionDetailFragment newInstance(String orderNo) {
        SpreadCommissionDetailFragment spreadCommissionDetailFragment = new SpreadCommissionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", orderNo);
        spreadCommissionDetailFragment.setArguments(bundle);
        return spreadCommissionDetailFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_spread_commission_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spreadCommissionDetailParam.promotionId = getArguments().getString("id");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (promotionCommissionDetailController != null) {
            promotionCommissionDetailController.setListener(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestCommissionDetail();
    }

    /**
     * The controller is created once and reused. Each call shows the loading dialog, which the
     * response handler or onError dismisses.
     */
    private void requestCommissionDetail() {
        if (promotionCommissionDetailController == null) {
            promotionCommissionDetailController = new PromotionCommissionDetailController(commissionDetailListener);
        }
        ProgressDialogHelper.showDefaultLoading(getActivity());
        promotionCommissionDetailController.loadPromotionCommissionDetail(spreadCommissionDetailParam);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause record time on this screen under TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
