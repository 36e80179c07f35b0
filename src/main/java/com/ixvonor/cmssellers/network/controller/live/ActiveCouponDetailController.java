/*
 * Loads the details of an active coupon for the UI. A caller passes an ActiveCouponParam to
 * fetchDetail, which keeps it in a field and calls execute. doRequest reads that field, stamps the
 * session token into it and sends it as a JSON body through the shared API service. The result
 * goes to the listener given at construction.
 */
package com.ixvonor.cmssellers.network.controller.live;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ActiveCouponModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.ActiveCouponParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class ActiveCouponDetailController extends BaseHttpController<ActiveCouponModel> {
    /**
     * Holds the last parameter passed to fetchDetail. doRequest takes no arguments, so it reads
     * the request from here.
     */
    private ActiveCouponParam activeCouponParam;
    public ActiveCouponDetailController(UiDisplayListener<ActiveCouponModel> listener) {
        super(listener);
    }

    public void fetchDetail(ActiveCouponParam activeCouponParam) {
        this.activeCouponParam = activeCouponParam;
        execute();
    }

    @Override
    protected void doRequest() {
        if (activeCouponParam != null) {
            // The token is written into the caller's own object on every request, so a repeated
            // request carries whatever getToken returns at that moment.
            activeCouponParam.jsessionid = getToken();
            TypedInput typedInput = createJsonBody(activeCouponParam.toJson());
            AppApplication.getApiService().getActiveCouponDetail(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The API service hands back an untyped Object. If it is not an
                    // ActiveCouponModel, this cast throws ClassCastException.
                    handleSuccess((ActiveCouponModel) o, response);
                }

                public void handleSuccess(ActiveCouponModel model, Response response) {
                    super.success(model, response);
                    if (listener != null) {
                        listener.onDataLoaded(model);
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
            if (listener != null) {
                // When no parameter was set, nothing is sent and the listener gets an error with a
                // null cause.
                listener.onError(false, null);
            }
        }
    }
}
