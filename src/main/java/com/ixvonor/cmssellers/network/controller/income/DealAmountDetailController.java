/*
 * Requests the detail of a deal amount entry for the given params and hands the result to a UI
 * listener. loadDealAmountDetail keeps the param in a field and calls the base execute().
 * doRequest then stamps the session token on it, posts it as JSON to myDealAmountDetail, and the
 * callback passes the model or the Retrofit error on.
 */
package com.ixvonor.cmssellers.network.controller.income;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DealAmountDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.IncomeBillDetailParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 成交订单详情
 */
public class DealAmountDetailController extends BaseHttpController<DealAmountDetailModel> {
    /**
     * Holds the param between the load call and doRequest, which takes no arguments and reads it
     * from here.
     */
    private IncomeBillDetailParam dealAmountDetailParam;

    public DealAmountDetailController(UiDisplayListener<DealAmountDetailModel> listener) {
        super(listener);
    }

    public void loadDealAmountDetail(IncomeBillDetailParam dealAmountDetailParam) {
        this.dealAmountDetailParam = dealAmountDetailParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        // The token goes into the caller's param object before toJson runs, so it ends up in the
        // request body.
        dealAmountDetailParam.jsessionid = this.getToken();
        TypedInput typedInput = this.createJsonBody(dealAmountDetailParam.toJson());
        AppApplication.getApiService().myDealAmountDetail(typedInput, new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                // The cast assumes myDealAmountDetail delivers a DealAmountDetailModel.
                handleSuccess((DealAmountDetailModel) o, response);
            }

            public void handleSuccess(DealAmountDetailModel dealAmountDetailModel, Response response) {
                // Base callback handling runs first, and the listener is told only if one was
                // supplied.
                super.success(dealAmountDetailModel, response);
                if (listener != null) {
                    listener.onDataLoaded(dealAmountDetailModel);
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
    }
}
