/*
 * Fetches the system message count with a request that carries only the token, and hands the
 * result, typed as PushSystemMessage, to the constructor listener. refreshCount only triggers
 * execute. There is no request body and no stored state, so each call is independent of the
 * others.
 */
package com.ixvonor.cmssellers.im.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.im.domain.PushSystemMessage;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SystemMessageCountController extends BaseHttpController<PushSystemMessage> {

    public SystemMessageCountController(UiDisplayListener<PushSystemMessage> listener) {
        super(listener);
    }

    public void refreshCount() {
        execute();
    }

    @Override
    protected void doRequest() {
        AppApplication.getApiService().getSystemMessageCount(getToken(), new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                handleSuccess((PushSystemMessage) o, response);
            }

            public void handleSuccess(PushSystemMessage pushSystemMessage, Response response) {
                // The base callback handling runs before the listener receives the result.
                super.success(pushSystemMessage, response);
                if (listener != null) {
                    listener.onDataLoaded(pushSystemMessage);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                if (listener != null) {
                    // The listener receives false together with the Retrofit error.
                    listener.onError(false, error);
                }
            }
        });
    }

}
