/*
 * Submits the cancellation of an activity application. submitCancel keeps the parameter object and
 * calls execute. doRequest puts the session token into it, serializes it to a JSON body and sends
 * it through the shared API service. The callback then passes the returned V2BaseModel, or a
 * failure, on to the listener.
 */
package com.ixvonor.cmssellers.network.controller.live;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CancelApplyActivityParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CancelActiveController extends BaseHttpController<V2BaseModel> {
    /**
     * Held between submitCancel and doRequest. It is null until submitCancel is called, and while
     * it is null doRequest only reports an error.
     */
    private CancelApplyActivityParam cancelParam;
    public CancelActiveController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void submitCancel(CancelApplyActivityParam param) {
        this.cancelParam = param;
        execute();
    }

    @Override
    protected void doRequest() {
        if (cancelParam != null) {
            cancelParam.jsessionid = getToken();
            TypedInput typedInput = createJsonBody(cancelParam.toJson());
            AppApplication.getApiService().cancelActive(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((V2BaseModel) o, response);
                }

                public void handleSuccess(V2BaseModel model, Response response) {
                    // The base callback's success runs before the listener hears of the result,
                    // with the model already cast to V2BaseModel.
                    super.success(model, response);
                    if (listener != null) {
                        listener.onDataLoaded(model);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, null);
                    }
                }
            });
        } else {
            // When the parameter is missing, the listener is told of an error with a null cause
            // and nothing is sent.
            if (listener != null) {
                listener.onError(false, null);
            }
        }

    }
}
