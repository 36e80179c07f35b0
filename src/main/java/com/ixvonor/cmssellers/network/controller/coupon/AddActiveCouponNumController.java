/*
 * Adds coupon numbers to an activity and reports the result to a UiDisplayListener.
 * submitActiveCouponNum stores the param and calls the inherited execute. doRequest takes no
 * arguments and works from that stored param: it writes the session token into it, serializes it
 * as a JSON body and passes an anonymous HttpBaseCallBack to the API service.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.AddActiveCouponNumParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *
 *加入编码到指定活动中
 */
public class AddActiveCouponNumController extends BaseHttpController<V2BaseModel> {
    /**
     * Holds the caller's own object by reference, so the token that doRequest writes into it is
     * visible to the caller afterwards.
     */
    private AddActiveCouponNumParam activeCouponNumParam;
    public AddActiveCouponNumController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void submitActiveCouponNum(AddActiveCouponNumParam activeCouponNumParam) {
        this.activeCouponNumParam = activeCouponNumParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (activeCouponNumParam != null) {
            // The token has to be set before toJson runs, because this endpoint takes the token
            // inside the JSON body, not as a separate argument.
            activeCouponNumParam.jsessionid = getToken();
            AppApplication.getApiService().addActiveCouponNum(
                    createJsonBody(activeCouponNumParam.toJson()),
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // The cast only works if the response body was parsed as V2BaseModel;
                            // any other type throws ClassCastException here.
                            handleSuccess((V2BaseModel) o, response);
                        }

                        public void handleSuccess(V2BaseModel data, Response response) {
                            // The base callback handles the response before the listener is told,
                            // and the same order holds in failure.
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
            // With no param, the listener still gets an error, but the RetrofitError is null, so
            // listeners must not dereference it.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
