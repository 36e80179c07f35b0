/*
 * Asks the server whether a transaction password has been set for the current session.
 * checkHasTransaction copies the stored token into the reused JsessionidParam and then runs
 * execute, and doRequest sends that param as a JSON body. The DefaultV2Bean wrapping a
 * WithDrawPswModel, or the failure, goes to the listener.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.WithDrawPswModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.JsessionidParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CheckHasTransactionController extends BaseHttpController<DefaultV2Bean<WithDrawPswModel>> {
    /**
     * Public and created up front, so the null check in doRequest only fails if a caller assigns
     * null here.
     */
    public JsessionidParam jsessionidParam = new JsessionidParam();

    public CheckHasTransactionController(UiDisplayListener<DefaultV2Bean<WithDrawPswModel>> uiDisplayListener) {
        super(uiDisplayListener);
    }

    public void checkHasTransaction(){
        // The token is captured here, before the network check, so checkHasTransaction is the
        // entry point that sends a current token.
        jsessionidParam.jsessionid = getToken();
        this.execute();
    }

    @Override
    protected void doRequest() {
        if (jsessionidParam != null){
            TypedInput typedInput = createJsonBody(jsessionidParam.toJson());
            // No separate token argument is passed; the session travels only in the body's
            // jsessionid field.
            AppApplication.getApiService().checkHasSetTransactionPsw(
                    typedInput,
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            handleSuccess((DefaultV2Bean) o, response);
                        }

                        public void handleSuccess(DefaultV2Bean<WithDrawPswModel> defaultV2Bean, Response response) {
                            super.success(defaultV2Bean, response);
                            if (listener != null) {
                                listener.onDataLoaded(defaultV2Bean);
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
        }else {
            if (listener != null){
                listener.onError(false,null);
            }
        }
    }
}
