/*
 * Shows the details of one cash withdrawal, identified by an id handed in through the fragment
 * arguments. newInstance stores the id, onCreate reads it back, and onActivityCreated sends the
 * request with a loading dialog shown. The controller then calls onDataLoaded or onError on this
 * fragment. Both close the dialog and then either bind the data into the status view or show a
 * toast. onDestroy detaches the fragment from the controller, and onResume and onPause report the
 * page to the analytics agent.
 */
package com.ixvonor.cmssellers.fragment.income;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.base.BaseFragment;
import com.ixvonor.cmssellers.model.WithdrawCashDetailModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.income.WithdrawCashDetailController;
import com.ixvonor.cmssellers.param.income.WithdrawCashDetailParam;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.ixvonor.cmssellers.utils.ViewHelper;
import com.ixvonor.cmssellers.view.StatusProgressHeadBottomView;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class WithdrawCashDetailFragment extends BaseFragment implements UiDisplayListener {

    StatusProgressHeadBottomView statusProgressHeadBottomView;
    LinearLayout billingInfoLayout;

    private WithdrawCashDetailController controller;
    private String drawId;

    /**
     * The id is stored under the key "id", which onCreate reads back; a null id is kept as null
     * and ends up in the request parameter.
     */
    public static WithdrawCashDetailFragment newInstance(String id) {
        WithdrawCashDetailFragment fragment = new WithdrawCashDetailFragment();
        Bundle args = new Bundle();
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
        // When the fragment is created without arguments, drawId stays null and buildParam sends a
        // null id.
        if (getArguments() != null) {
            drawId = getArguments().getString("id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper.setViewGoneOrVisible(billingInfoLayout, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new request is sent each time onActivityCreated runs, for example after the fragment
        // is recreated.
        requestDetail();
    }

    /**
     * The controller is created on first use and reused afterwards. The loading dialog is opened
     * before the call because both callbacks close it with dismissCurrent.
     */
    private void requestDetail() {
        if (controller == null) {
            controller = new WithdrawCashDetailController(this);
        }
        ProgressDialogHelper.showDefaultLoading(getActivity());
        controller.loadWithdrawCashDetail(buildParam());
    }

    @Override
    public void onDataLoaded(Object data) {
        // The controller's result is cast straight to the model type; a non-null result of another
        // type would throw ClassCastException here.
        final WithdrawCashDetailModel model = (WithdrawCashDetailModel) data;
        showDetail(model);
    }

    /**
     * There are four outcomes. A successful meta with data binds the data. A successful meta
     * without data only closes the dialog. A failed meta shows the server's message, or a generic
     * error if that message is empty. A missing model or meta shows the generic server error.
     */
    public void showDetail(WithdrawCashDetailModel model) {
        ProgressDialogHelper.dismissCurrent();
        if (model != null && model.meta != null) {
            if (model.meta.isSuccess()) {
                if (model.result != null && model.result.data != null) {
                    statusProgressHeadBottomView.bindWithdrawCash(model.result.data);
                    statusProgressHeadBottomView.setMoneySign(true, false);
                }
            } else {
                // This generic text is the fallback, used when the server's failure message is
                // null or empty.
                String error = getString(R.string.server_error);
                if (StringHelper.isNotEmpty(model.meta.msg)) {
                    error = model.meta.msg;
                }
                ToastHelper.showToastText(getActivity(), error);
            }
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

    @Override
    public void onError(boolean isNetworkError, RetrofitError error) {
        // The dialog is closed before the toast on both error paths. Network failures get a brief
        // toast, and any other failure shows the generic server error.
        ProgressDialogHelper.dismissCurrent();
        if (isNetworkError) {
            ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }


    /**
     * Only the withdrawal id is filled in; it is whatever onCreate read from the arguments.
     */
    public WithdrawCashDetailParam buildParam() {
        WithdrawCashDetailParam param = new WithdrawCashDetailParam();
        param.drawId = drawId;
        return param;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The controller is null if requestDetail never ran. Otherwise this fragment is removed as
        // its listener.
        if (controller != null) {
            controller.setListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, both keyed by TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

}
