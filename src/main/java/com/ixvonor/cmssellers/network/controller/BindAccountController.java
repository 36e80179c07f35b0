/*
 * Binds an account to the current session. The caller stores a BindAccountParam and then calls
 * execute, and doRequest posts the param as JSON with the token passed alongside it. The parsed
 * DefaultBaseModel, or the failure, reaches the listener.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.BindAccountParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class BindAccountController extends BaseHttpController<DefaultBaseModel> {

    private BindAccountParam bindAccountParam;

    /**
     * Storing the param does not send anything; execute must be called afterwards. Calling execute
     * first reports onError(false, null).
     */
    public void setBindAccountParam(BindAccountParam bindAccountParam){
        this.bindAccountParam = bindAccountParam;
    }

    public BindAccountController(UiDisplayListener<DefaultBaseModel> modelUiDisplayListener) {
        super(modelUiDisplayListener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (bindAccountParam != null){
            TypedInput bodyInput = createJsonBody(bindAccountParam.toJson());
            // The token goes as its own argument and is read at the moment the request is built.
            AppApplication.getApiService().bindAccount(
                    getToken(),
                    bodyInput,
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            handleSuccess((DefaultBaseModel) o, response);
                        }

                        public void handleSuccess(DefaultBaseModel defaultBaseModel, Response response) {
                            super.success(defaultBaseModel, response);
                            if (listener != null) {
                                listener.onDataLoaded(defaultBaseModel);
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
            // A missing param reports onError(false, null). False means the network was available,
            // and null means no request was made.
            if (listener != null){
                listener.onError(false,null);
            }
        }
    }
}
