/*
 * Requests a verification code for a phone number. The caller sets the phone with setPhone and
 * calls execute. doRequest then passes the phone as a plain argument, with the session token, to
 * getVerifyPhone. No JSON body is built. The reply is cast to VerifyCodeModel, handled by
 * HttpBaseCallBack, and passed to the UI listener. If the phone is null, nothing is sent and the
 * listener gets onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.login;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.VerifyCodeModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ValidateCodeController extends BaseHttpController<VerifyCodeModel> {

    /**
     * Stays null until setPhone is called. Only null blocks the request, so an empty string is
     * still sent.
     */
    private String mPhone;

    public void setPhone(String phone){
        mPhone= phone;
    }



    public ValidateCodeController(UiDisplayListener<VerifyCodeModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        // Only hands off to the base controller. setPhone must come first.
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (this.mPhone != null) {
            // The phone string is sent as given, with no formatting or length check here.
            AppApplication
                    .getApiService()
                    .getVerifyPhone(getToken(), mPhone,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // The cast assumes the API service turns this reply into a
                                    // VerifyCodeModel.
                                    handleSuccess((VerifyCodeModel) o, response);
                                }

                                public void handleSuccess(VerifyCodeModel obj,
                                                          Response response) {
                                    // Base success handling runs before onDataLoaded.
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
            if (listener != null) {
                // The error is null because no phone was set and no request was made.
                listener.onError(false, null);
            }
        }

    }


}
