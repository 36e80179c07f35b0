/*
 * Requests a GetYunKeyModel for the current session, sending only the stored token with no body.
 * It passes the result or the error to the listener.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.GetYunKeyModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetYunKeyController extends BaseHttpController<GetYunKeyModel>{

    public GetYunKeyController(UiDisplayListener<GetYunKeyModel> uiDisplayListener) {
        super(uiDisplayListener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        AppApplication.getApiService().getYunKey(getToken(),
                new HttpBaseCallBack() {
                    @Override
                    public void success(Object o, Response response) {
                        handleSuccess((GetYunKeyModel) o, response);
                    }

                    public void handleSuccess(GetYunKeyModel getYunKeyModel, Response response) {
                        // Runs the base logging and session-conflict check before the listener
                        // sees the model.
                        super.success(getYunKeyModel, response);
                        if (listener != null){
                            listener.onDataLoaded(getYunKeyModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        if (listener != null){
                            // Network and server failures both arrive here and reach the listener
                            // with false and the Retrofit error.
                            listener.onError(false,error);
                        }
                    }
                });
    }
}
