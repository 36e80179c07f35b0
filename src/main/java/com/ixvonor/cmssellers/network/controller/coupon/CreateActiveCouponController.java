/*
 * Creates an activity coupon and reports the V2BaseModel reply to a UiDisplayListener.
 * submitActiveCoupon stores the CreateCouponParam and calls execute. doRequest writes the session
 * token into that param and serializes it. It then sends the body with no separate token argument
 * and relays the callback outcome to the listener after the base handling.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CreateCouponParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 新增活动礼券
 */
public class CreateActiveCouponController extends BaseHttpController<V2BaseModel> {
    /**
     * Stored by reference, so the token written by doRequest also stays in the caller's object.
     */
    private CreateCouponParam createActiveParam;

    public CreateActiveCouponController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void submitActiveCoupon(CreateCouponParam createActiveParam) {
        this.createActiveParam = createActiveParam;
        execute();
    }

    @Override
    protected void doRequest() {
        if (createActiveParam != null) {
            // This must come before the toJson call on the next line, because the body is the only
            // place this endpoint gets the token.
            createActiveParam.jsessionid = getToken();
            // The body is built once from the param as it is at this moment, so later changes to
            // the param do not affect this request.
            TypedInput input = createJsonBody(createActiveParam.toJson());
            AppApplication.getApiService().createActiveCoupon(
                    input,
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // The response must have been parsed as V2BaseModel, or this cast
                            // throws ClassCastException.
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
            // A null param is reported as an error with a null RetrofitError, and nothing is sent.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
