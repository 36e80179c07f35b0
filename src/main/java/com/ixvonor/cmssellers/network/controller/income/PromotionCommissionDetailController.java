/*
 * Fetches one promotion commission order's detail and reports it to a UI listener.
 * loadPromotionCommissionDetail keeps the param in a field and calls the base execute(). doRequest
 * stamps the session token on that param, posts it as JSON to myPromotionCommissionDetail, and the
 * callback hands on the model or the Retrofit error.
 */
package com.ixvonor.cmssellers.network.controller.income;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.SpreadCommissionDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.SpreadCommissionDetailParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 推广佣金订单详情
 */
public class PromotionCommissionDetailController extends BaseHttpController<SpreadCommissionDetailModel> {
    /**
     * Set by the load call and read back by doRequest, which takes no arguments.
     */
    private SpreadCommissionDetailParam spreadCommissionDetailParam;

    public PromotionCommissionDetailController(UiDisplayListener<SpreadCommissionDetailModel> listener) {
        super(listener);
    }

    public void loadPromotionCommissionDetail(SpreadCommissionDetailParam spreadCommissionDetailParam) {
        this.spreadCommissionDetailParam = spreadCommissionDetailParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        // The caller's param object gets the token, and this must happen before toJson so the body
        // includes it.
        spreadCommissionDetailParam.jsessionid = this.getToken();
        TypedInput typedInput = this.createJsonBody(spreadCommissionDetailParam.toJson());
        AppApplication.getApiService().myPromotionCommissionDetail(typedInput, new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                // The cast assumes this endpoint delivers a SpreadCommissionDetailModel.
                handleSuccess((SpreadCommissionDetailModel) o, response);
            }

            public void handleSuccess(SpreadCommissionDetailModel spreadCommissionDetailModel, Response response) {
                // Base success handling runs before the listener, which is skipped when null.
                super.success(spreadCommissionDetailModel, response);
                if (listener != null) {
                    listener.onDataLoaded(spreadCommissionDetailModel);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Base failure handling comes first; the error then reaches the listener unchanged
                // with false.
                super.failure(error);
                if (listener != null) {
                    listener.onError(false, error);
                }
            }
        });
    }
}
