/*
 * Fetches the detail of one cash withdrawal, keyed by drawId, and reports it to a UI listener.
 * loadWithdrawCashDetail stores the param and calls execute(). doRequest validates that param,
 * adds the session token, sends it as JSON through getWithdrawCashDetail, and the callback
 * forwards the model or the Retrofit error.
 */
package com.ixvonor.cmssellers.network.controller.income;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.WithdrawCashDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.income.WithdrawCashDetailParam;
import com.ixvonor.cmssellers.utils.StringHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class WithdrawCashDetailController extends BaseHttpController<WithdrawCashDetailModel> {

    /**
     * Public and replaced on each load call; doRequest reads the value present when it runs.
     */
    public WithdrawCashDetailParam withdrawCashDetailParam;
    public WithdrawCashDetailController(UiDisplayListener<WithdrawCashDetailModel> listener) {
        super(listener);
    }

    public void loadWithdrawCashDetail(WithdrawCashDetailParam withdrawCashDetailParam) {
        this.withdrawCashDetailParam = withdrawCashDetailParam;
        execute();
    }

    @Override
    protected void doRequest() {
        // A null param or empty drawId means no request is sent.
        if (withdrawCashDetailParam != null && StringHelper.isNotEmpty(withdrawCashDetailParam.drawId)) {
            // Sets the token on the caller's own object before toJson, so it is part of the
            // serialized body.
            withdrawCashDetailParam.jsessionid = this.getToken();
            TypedInput typedInput = this.createJsonBody(withdrawCashDetailParam.toJson());
            AppApplication.getApiService().getWithdrawCashDetail(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The cast assumes getWithdrawCashDetail delivers a WithdrawCashDetailModel.
                    handleSuccess((WithdrawCashDetailModel) o, response);
                }

                public void handleSuccess(WithdrawCashDetailModel withdrawCashDetailModel, Response response) {
                    super.success(withdrawCashDetailModel, response);
                    if (listener != null) {
                        listener.onDataLoaded(withdrawCashDetailModel);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null){
            // The null error lets the listener tell rejected input apart from a failed network
            // call, which passes a RetrofitError.
            listener.onError(false, null);
        }
    }
}
