/*
 * Fetches account details. setAccountParam stores a GetAccountParam and starts the request at
 * once, and doRequest posts it as JSON with the token as a separate argument. The GetAccountModel,
 * or the error, goes to the listener.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.GetAccountModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.GetAccountParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class GetAccountController extends BaseHttpController<GetAccountModel>{

    private GetAccountParam accountParam;

    /**
     * Creates the controller with no listener. setListener should come before setAccountParam,
     * because the request starts inside it and a null listener drops the results.
     */
    public GetAccountController() {
    }

    public GetAccountController(UiDisplayListener<GetAccountModel> uiDisplayListener){
        super(uiDisplayListener);
    }

    public void setAccountParam(GetAccountParam accountParam) {
        // Network check and request happen inside this setter, so each call sends a new request.
        this.accountParam = accountParam;
        execute();
    }

    @Override
    protected void doRequest() {
        if (accountParam != null){
            TypedInput typedInput = createJsonBody(accountParam.toJson());
            AppApplication.getApiService().getAccount(
                    getToken(),
                    typedInput,
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            handleSuccess((GetAccountModel) o, response);
                        }

                        public void handleSuccess(GetAccountModel getAccountModel, Response response) {
                            // The base success runs first so the session-conflict check can act.
                            // The listener is still called afterwards with the same model.
                            super.success(getAccountModel, response);
                            if (listener != null) {
                                listener.onDataLoaded(getAccountModel);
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
            // A null param reports onError(false, null) without sending any request.
            if (listener != null){
                listener.onError(false,null);
            }
        }
    }
}
