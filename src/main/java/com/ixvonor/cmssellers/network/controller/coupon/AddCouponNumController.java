/*
 * Submits coupon numbers to the server and forwards the result to a UiDisplayListener.
 * submitCouponNum saves the param in a field and calls execute. doRequest reads that field, stamps
 * the session token into it, and sends its JSON form to the API service. The anonymous callback
 * runs the HttpBaseCallBack logic first and then notifies the listener.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.AddCouponNumParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *
 *提交优惠券编码
 */
public class AddCouponNumController extends BaseHttpController<V2BaseModel> {

    /**
     * Kept between the submit call and doRequest, and overwritten on every submit, so only the
     * latest param is sent.
     */
    private AddCouponNumParam couponNumParam;

    public AddCouponNumController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void submitCouponNum(AddCouponNumParam couponNumParam) {
        this.couponNumParam = couponNumParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (couponNumParam != null) {
            // This write must come before toJson, or the token is left out of the JSON body that
            // carries it.
            couponNumParam.jsessionid = getToken();
            AppApplication.getApiService().addCouponNum(
                    createJsonBody(couponNumParam.toJson()),
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // success arrives with an untyped Object; handleSuccess narrows it to
                            // V2BaseModel, and the cast throws if the body has another type.
                            handleSuccess((V2BaseModel) o, response);
                        }

                        public void handleSuccess(V2BaseModel data, Response response) {
                            super.success(data, response);
                            if (listener != null) {
                                listener.onDataLoaded(data);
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
        } else {
            // When the param is null, no request is made, and the listener gets an error whose
            // RetrofitError is null.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
