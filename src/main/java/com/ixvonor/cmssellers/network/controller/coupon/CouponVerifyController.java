/*
 * Sends a coupon verification request and hands the VerifyCouponCodeModel result to a
 * UiDisplayListener. verifyCoupon keeps the code param and calls execute. doRequest posts the
 * param's JSON with the token as a separate argument. The callback runs the HttpBaseCallBack
 * handling before it notifies the listener, on both success and failure.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.VerifyCouponCodeModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CouponCodeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 核销
 */
public class CouponVerifyController extends BaseHttpController<VerifyCouponCodeModel> {

    /**
     * Read only by doRequest, and replaced on each verifyCoupon call.
     */
    private CouponCodeParam verifyParam;

    public CouponVerifyController(UiDisplayListener<VerifyCouponCodeModel> listener) {
        super(listener);
    }

    public void verifyCoupon(CouponCodeParam verifyParam) {
        this.verifyParam = verifyParam;
        execute();
    }

    @Override
    protected void doRequest() {
        if (verifyParam != null) {
            // The token is a separate argument, so the param is serialized unchanged.
            AppApplication.getApiService().verifyCouponCode(
                    getToken(),
                    createJsonBody(verifyParam.toJson()),
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // A body of another type than VerifyCouponCodeModel throws
                            // ClassCastException at this cast.
                            handleSuccess((VerifyCouponCodeModel) o, response);
                        }

                        public void handleSuccess(VerifyCouponCodeModel data, Response response) {
                            super.success(data, response);
                            // Without braces, the if guards only the single statement that follows
                            // it, which is the listener call.
                            if (listener != null)
                                listener.onDataLoaded(data);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            super.failure(error);
                            if (listener != null)
                                listener.onError(false, error);
                        }
                    });
        } else {
            // No param means no request; the listener gets an error whose RetrofitError is null.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
