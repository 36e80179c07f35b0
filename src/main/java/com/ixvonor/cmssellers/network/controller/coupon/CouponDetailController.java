/*
 * Loads the details of a single coupon and passes them to a UiDisplayListener. loadCouponDetail
 * keeps the id param and calls execute. doRequest sends the token as its own argument, next to the
 * JSON form of the id param, and installs a callback that casts the body to CouponDetailModel.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CouponDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CouponIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 优惠券的详情
 */
public class CouponDetailController extends BaseHttpController<CouponDetailModel> {

    /**
     * Read by doRequest, which has no parameters, so the id has to reach it through this field.
     */
    private CouponIdParam couponIdParam;

    public CouponDetailController(UiDisplayListener<CouponDetailModel> listener) {
        super(listener);
    }

    public void loadCouponDetail(CouponIdParam couponIdParam) {
        this.couponIdParam = couponIdParam;
        execute();
    }

    @Override
    protected void doRequest() {
        if (couponIdParam != null) {
            // The token is passed as a separate argument here, so the stored param is read but
            // never changed.
            AppApplication.getApiService().getCouponDetail(
                    getToken(),
                    createJsonBody(couponIdParam.toJson()),
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // A response body that is not a CouponDetailModel makes this cast
                            // throw ClassCastException.
                            handleSuccess((CouponDetailModel) o, response);
                        }

                        public void handleSuccess(CouponDetailModel data, Response response) {
                            // The inherited success handling runs before the listener gets the
                            // data.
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
            // A null id param reaches the listener as an error with a null RetrofitError, and no
            // request is sent.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
