/*
 * Creates a coupon and reports the DefaultBaseModel reply to a UiDisplayListener. submitCoupon
 * stores the param and calls execute. doRequest sends the token as a separate argument, along with
 * the JSON form of the param. The callback runs the base handling before notifying the listener.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CreateCouponParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The same CreateCouponParam type is used for activity coupons, but here the token goes as an
 * argument and the param is left unchanged.
 */
public class CreateCouponController extends BaseHttpController<DefaultBaseModel> {

    private CreateCouponParam createCouponParam;

    public CreateCouponController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    public void submitCoupon(CreateCouponParam createCouponParam) {
        this.createCouponParam = createCouponParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (createCouponParam != null) {
            // The token is passed on its own, so the param's JSON is sent exactly as the caller
            // built it.
            AppApplication.getApiService().createCoupon(
                    getToken(),
                    createJsonBody(createCouponParam.toJson()),
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // A body of any type other than DefaultBaseModel throws
                            // ClassCastException at this cast.
                            handleSuccess((DefaultBaseModel) o, response);
                        }

                        public void handleSuccess(DefaultBaseModel data, Response response) {
                            // The base callback processes the response before the listener
                            // receives the data.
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
            // Without a param, the listener gets an error with a null RetrofitError.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
