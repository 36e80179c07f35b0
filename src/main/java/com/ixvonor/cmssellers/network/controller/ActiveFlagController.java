/*
 * Fetches the order count for the logged-in session from getMyOrderCount. The token travels inside
 * a JSON body built from the reused JsessionidParam. The parsed ActiveFlagModel, or the failure,
 * goes to the listener.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ActiveFlagModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.JsessionidParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class ActiveFlagController extends BaseHttpController<ActiveFlagModel> {
    private JsessionidParam jsessionidParam = new JsessionidParam();

    public ActiveFlagController(UiDisplayListener<ActiveFlagModel> uiDisplayListener) {
        super(uiDisplayListener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        // Refreshed on every request, so a token changed since the last call is picked up.
        jsessionidParam.jsessionid = getToken();
        TypedInput typedInput = createJsonBody(jsessionidParam.toJson());
        AppApplication.getApiService().getMyOrderCount(typedInput, new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                handleSuccess((ActiveFlagModel) o, response);
            }

            public void handleSuccess(ActiveFlagModel activeFlagModel, Response response) {
                super.success(activeFlagModel, response);
                if (listener != null) {
                    listener.onDataLoaded(activeFlagModel);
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
    }
}
