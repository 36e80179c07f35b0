/*
 * Confirms an SMS verification code for a phone number. The caller sets a VerifyCodeParam and
 * calls execute. doRequest then passes the param's phone and code as separate arguments, with the
 * session token and a fixed "5", to confirmVerifyCode. No JSON body is built here. Replies are
 * cast to VerifyCodeModel, go through HttpBaseCallBack's handling, and then reach the UI listener.
 * If no param is set, the listener gets onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.login;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.VerifyCodeModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.VerifyCodeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConfirmVerifyCodeController extends BaseHttpController<VerifyCodeModel> {


    /**
     * Stays null until setVerifyCodeParam is called. Only its mPhone and mAuthCode fields are read
     * here.
     */
    private VerifyCodeParam verifyCodeParam;

    public void setVerifyCodeParam(VerifyCodeParam param) {
        this.verifyCodeParam = param;
    }


    public ConfirmVerifyCodeController(UiDisplayListener<VerifyCodeModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (this.verifyCodeParam != null) {
            // The phone and code go through as given; nothing here checks for null or blank
            // values. The last string argument is a constant and does not depend on the param.
            AppApplication
                    .getApiService()
                    .confirmVerifyCode(getToken(), verifyCodeParam.mPhone, verifyCodeParam.mAuthCode,
                            "5",new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // The cast assumes the API service turns this reply into a
                            // VerifyCodeModel.
                            handleSuccess((VerifyCodeModel) o, response);
                        }

                        public void handleSuccess(VerifyCodeModel obj,
                                                  Response response) {
                            // Base handling runs before the listener is called.
                            super.success(obj, response);
                            if (listener != null) {
                                listener.onDataLoaded(obj);
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            super.failure(retrofitError);
                            if (listener != null) {
                                listener.onError(false, retrofitError);
                            }
                        }
                    });
        } else {
            if(listener!=null){
                // The error is null because no request was made.
                listener.onError(false,null);
            }
        }

    }

}
