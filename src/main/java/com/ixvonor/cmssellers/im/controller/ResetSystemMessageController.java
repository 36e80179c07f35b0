/*
 * Marks all system notifications as read with one fixed request body and passes the server's
 * answer to the constructor listener. refresh only starts the request through the base class;
 * nothing is stored between calls, so every call sends an identical request.
 */
package com.ixvonor.cmssellers.im.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 将所有的系统通知置为已读
 */
public class ResetSystemMessageController extends BaseHttpController<DefaultBaseModel> {
    
    public ResetSystemMessageController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }
    
    public void refresh(){
        execute();
    }
    
    @Override
    protected void doRequest() {
        // The status value is sent as the string "0", not as a number.
        String json = "{\"msgStatus\":\"0\"}"; // readed
        AppApplication.getApiService().resetSystemMessageReadStatus(getToken(), createJsonBody(json), new HttpBaseCallBack() {

            @Override
            public void success(Object o, Response response) {
                handleSuccess((DefaultBaseModel) o, response);
            }

            public void handleSuccess(DefaultBaseModel modifyModel, Response response) {
                // The base callback handling runs first, then the listener receives the model.
                super.success(modifyModel, response);
                if(listener != null){
                    listener.onDataLoaded(modifyModel);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                if (listener != null) {
                    // On failure the listener receives false and a null error, so the error object
                    // itself is not passed on.
                    listener.onError(false, null);
                }
            }
        });
    }

}
