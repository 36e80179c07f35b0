/*
 * Deletes a coupon by id and forwards the DefaultBaseModel reply to a UiDisplayListener.
 * deleteCoupon2 stores the id param and calls execute. doRequest posts the param's JSON with the
 * token as a separate argument. The callback runs the base handling first and then notifies the
 * listener, on both success and failure.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CouponIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 删除优惠券
 */
public class DeleteCouponController extends BaseHttpController<DefaultBaseModel> {

    private CouponIdParam deleteCouponIdParam;

    public DeleteCouponController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    /**
     * Each call replaces the stored id, so only the latest id is sent.
     */
    public void deleteCoupon2(CouponIdParam deleteCouponIdParam) {
        this.deleteCouponIdParam = deleteCouponIdParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (deleteCouponIdParam != null) {
            // The token is a separate argument; the id param is serialized without being changed.
            AppApplication.getApiService().deleteCoupon(
                    getToken(),
                    createJsonBody(deleteCouponIdParam.toJson()),
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // This cast assumes the body was parsed as DefaultBaseModel and throws
                            // otherwise.
                            handleSuccess((DefaultBaseModel) o, response);
                        }

                        public void handleSuccess(DefaultBaseModel data, Response response) {
                            super.success(data, response);
                            if (listener != null) {
                                listener.onDataLoaded(data);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The base failure handling runs first, then the listener is told,
                            // with false as its first argument.
                            super.failure(error);
                            if (listener != null) {
                                listener.onError(false, error);
                            }
                        }
                    });
        } else {
            // A null id means no delete request is made; the listener sees an error with a null
            // RetrofitError.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
