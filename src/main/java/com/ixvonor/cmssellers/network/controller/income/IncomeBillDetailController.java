/*
 * Requests the detail of one turnover record and hands the parsed model or the Retrofit error to a
 * UI listener. loadIncomeBillDetail keeps the param in a field and calls execute(). doRequest adds
 * the session token, turns the param into a JSON body and calls myTurnoverDetail.
 */
package com.ixvonor.cmssellers.network.controller.income;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.IncomeBillDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.IncomeBillDetailParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 营业额订单详情
 */
public class IncomeBillDetailController extends BaseHttpController<IncomeBillDetailModel> {
    /**
     * Same param type that DealAmountDetailController uses; each controller holds its own
     * reference.
     */
    private IncomeBillDetailParam incomeBillDetailParam;

    public IncomeBillDetailController(UiDisplayListener<IncomeBillDetailModel> listener) {
        super(listener);
    }

    public void loadIncomeBillDetail(IncomeBillDetailParam incomeBillDetailParam) {
        this.incomeBillDetailParam = incomeBillDetailParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        // Sets the token on the caller's object before toJson, so the serialized body carries it.
        incomeBillDetailParam.jsessionid = this.getToken();
        TypedInput typedInput = this.createJsonBody(incomeBillDetailParam.toJson());
        AppApplication.getApiService().myTurnoverDetail(typedInput, new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                // The cast assumes myTurnoverDetail delivers an IncomeBillDetailModel.
                handleSuccess((IncomeBillDetailModel) o, response);
            }

            public void handleSuccess(IncomeBillDetailModel incomeBillDetailModel, Response response) {
                super.success(incomeBillDetailModel, response);
                if (listener != null) {
                    listener.onDataLoaded(incomeBillDetailModel);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Base failure handling runs first; the listener is told afterwards, and only if
                // it is not null.
                super.failure(error);
                if (listener != null) {
                    listener.onError(false, error);
                }
            }
        });
    }
}
