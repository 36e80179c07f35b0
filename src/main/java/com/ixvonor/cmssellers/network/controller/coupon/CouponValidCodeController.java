/*
 * Checks a coupon code with the server and hands the resulting CouponValidCodeModel to a
 * UiDisplayListener. validateCouponCode stores the param and calls execute. doRequest sends the
 * token as a separate argument together with the param's JSON, and the callback notifies the
 * listener after the base callback handling.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CouponValidCodeModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CouponValidCodeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 对优惠编码进行验证
 */
public class CouponValidCodeController extends BaseHttpController<CouponValidCodeModel> {
    /**
     * This field is the only route from validateCouponCode to doRequest, and a later call replaces
     * it.
     */
    private CouponValidCodeParam validCodeParam;

    public CouponValidCodeController(UiDisplayListener<CouponValidCodeModel> listener) {
        super(listener);
    }

    public void validateCouponCode(CouponValidCodeParam validCodeParam) {
        this.validCodeParam = validCodeParam;
        execute();
    }

    @Override
    protected void doRequest() {
        if (validCodeParam != null) {
            // The token goes as its own argument, so the param object is not modified.
            AppApplication.getApiService().validCouponCodeByNum(
                    getToken(),
                    createJsonBody(validCodeParam.toJson()),
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // The body must have been parsed as CouponValidCodeModel, or this cast
                            // throws.
                            handleSuccess((CouponValidCodeModel) o, response);
                        }

                        public void handleSuccess(CouponValidCodeModel data, Response response) {
                            super.success(data, response);
                            if (listener != null) {
                                listener.onDataLoaded(data);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The base failure handling runs first, then the listener is told with
                            // isn't-flag false.
                            super.failure(error);
                            if (listener != null) {
                                listener.onError(false, error);
                            }
                        }
                    });
        } else {
            // A null param gives the listener an error with a null RetrofitError instead of
            // sending a request.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
