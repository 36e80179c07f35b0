/*
 * Fetches buyer index data with no input from the caller, so a plain execute is enough. Each run
 * wraps the current session token in a new JsessionidParam and posts it as JSON to buyerIndex. The
 * BuyerIndexModel reply or the RetrofitError is passed to the listener once the HttpBaseCallBack
 * handling has run.
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.BuyerIndexModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.JsessionidParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class BuyerIndexController extends BaseHttpController<BuyerIndexModel>{

    public BuyerIndexController(UiDisplayListener<BuyerIndexModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {

        // A fresh param per run, so each execute carries whatever token getToken() returns at that
        // moment.
        JsessionidParam jsessionidParam = new JsessionidParam();
        jsessionidParam.jsessionid = getToken();

        TypedInput typedInput = createJsonBody(jsessionidParam.toJson());
        AppApplication.getApiService(). buyerIndex(typedInput, new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                // Assumes the API interface yields a BuyerIndexModel here; a different type throws
                // ClassCastException.
                handleSuccess((BuyerIndexModel) o, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // Base failure handling first, then the listener, which may be null and is skipped
                // then.
                super.failure(error);
                if (listener != null) {
                    listener.onError(false, error);
                }
            }

            public void handleSuccess(BuyerIndexModel model, Response response) {
                // Base success handling runs before the listener receives the model.
                super.success(model, response);

                if (listener != null) {
                    listener.onDataLoaded(model);
                }
            }
        });

    }
}
