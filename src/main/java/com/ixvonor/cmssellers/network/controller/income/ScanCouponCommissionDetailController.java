/*
 * Fetches the commission detail for a scanned coupon, keyed by its coupon code, and reports it to
 * a UI listener. loadScanCouponCommissionDetail stores the param and calls execute(). doRequest
 * checks that param, adds the session token, posts it as JSON to getScanCouponCommissionDetail,
 * and the callback passes the model or error on. Input that fails the check produces an error with
 * no request.
 */
package com.ixvonor.cmssellers.network.controller.income;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ScanCouponCommissionDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.income.ScanCouponCommissionDetailParam;
import com.ixvonor.cmssellers.utils.StringHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class ScanCouponCommissionDetailController extends BaseHttpController<ScanCouponCommissionDetailModel> {

    /**
     * Public and overwritten by each load call; doRequest uses whatever value is here when it
     * runs.
     */
    public ScanCouponCommissionDetailParam scanCouponCommissionDetailParam;
    public ScanCouponCommissionDetailController(UiDisplayListener<ScanCouponCommissionDetailModel> listener) {
        super(listener);
    }

    public void loadScanCouponCommissionDetail(ScanCouponCommissionDetailParam scanCouponCommissionDetailParam) {
        this.scanCouponCommissionDetailParam = scanCouponCommissionDetailParam;
        execute();
    }

    @Override
    protected void doRequest() {
        // Both a null param and an empty couponCode skip the network call.
        if (scanCouponCommissionDetailParam != null && StringHelper.isNotEmpty(scanCouponCommissionDetailParam.couponCode)) {
            // Written into the caller's object before toJson, so the body carries the token.
            scanCouponCommissionDetailParam.jsessionid = this.getToken();
            TypedInput typedInput = this.createJsonBody(scanCouponCommissionDetailParam.toJson());
            AppApplication.getApiService().getScanCouponCommissionDetail(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The cast assumes the endpoint delivers a ScanCouponCommissionDetailModel.
                    handleSuccess((ScanCouponCommissionDetailModel) o, response);
                }

                public void handleSuccess(ScanCouponCommissionDetailModel scanCouponCommissionDetailModel, Response response) {
                    super.success(scanCouponCommissionDetailModel, response);
                    if (listener != null) {
                        listener.onDataLoaded(scanCouponCommissionDetailModel);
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
            // Null in place of a RetrofitError tells the listener no request was made, as opposed
            // to a failed one.
            listener.onError(false, null);
        }
    }
}
