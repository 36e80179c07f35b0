/*
 * Submits a StickyCommodityParam through the API service's stickyCommodity call. submitSticky
 * keeps the parameter and calls execute. doRequest stamps the session token into it, builds a JSON
 * body and sends it. The callback passes the V2BaseModel reply or the RetrofitError to the
 * listener.
 */
package com.ixvonor.cmssellers.network.controller.live;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.StickyCommodityParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class StickyCommodityController extends BaseHttpController<V2BaseModel> {
    private StickyCommodityParam stickyParam;

    public StickyCommodityController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void submitSticky(StickyCommodityParam param) {
        this.stickyParam = param;
        execute();
    }

    @Override
    protected void doRequest() {
        if (stickyParam != null) {
            // getToken is read on every call, so each send carries the token current at that
            // moment, written into the caller's object.
            stickyParam.jsessionid = getToken();
            TypedInput typedInput = createJsonBody(stickyParam.toJson());
            AppApplication.getApiService().stickyCommodity(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The untyped reply is cast to V2BaseModel. A reply of another type would
                    // throw ClassCastException here.
                    handleSuccess((V2BaseModel) o, response);
                }

                public void handleSuccess(V2BaseModel model, Response response) {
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
            // With no parameter stored, no request is made and the listener gets an error whose
            // cause is null.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
