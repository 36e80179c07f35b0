/*
 * Registers a phone number. The caller sets a RegistParam and calls execute. doRequest turns the
 * param into a JSON body and sends it with the session token to registerPhone, without adding any
 * role. The reply is cast to DefaultBaseModel and goes through HttpBaseCallBack's own handling
 * before reaching the UI listener. Network failures pass the RetrofitError to onError. A missing
 * param sends nothing and passes null.
 */
package com.ixvonor.cmssellers.network.controller.login;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.RegistParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class RegisterPhoneController extends BaseHttpController<DefaultBaseModel> {

    /**
     * Stays null until setRegistParam is called. A null value makes doRequest report an error
     * instead of sending.
     */
    private RegistParam registParam;

    public void setRegistParam(RegistParam param) {
        this.registParam = param;
    }


    public RegisterPhoneController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        // Only hands off to the base controller. Call setRegistParam first.
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (this.registParam != null) {

            // The body is the param's JSON exactly as the caller filled it. Unlike some other
            // requests, nothing is added here.
            TypedInput body = createJsonBody(registParam.toJson());

            AppApplication
                    .getApiService()
                    .registerPhone(getToken(), body,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // The cast assumes the API service turns this reply into a
                                    // DefaultBaseModel.
                                    handleSuccess((DefaultBaseModel) o, response);
                                }

                                public void handleSuccess(DefaultBaseModel obj,
                                                          Response response) {
                                    // The base callback handles the reply before onDataLoaded is
                                    // called.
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
                // The error is null because no request was made without a param.
                listener.onError(false,null);
            }
        }

    }

}
