/*
 * Checks a phone number with the server. The caller stores a CheckPhoneParam with
 * setCheckPhoneParam and then calls execute. doRequest writes the stored role into the param,
 * turns the param into a JSON body and sends it with the session token. The callback casts the
 * reply to CheckPhoneModel, runs HttpBaseCallBack's own success or failure handling, and then
 * tells the UI listener. If no param is set, no request is sent and the listener gets
 * onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.login;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CheckPhoneModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CheckPhoneParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CheckPhoneController extends BaseHttpController<CheckPhoneModel> {

    /**
     * Stays null until setCheckPhoneParam is called. While it is null, doRequest reports an error
     * instead of sending a request.
     */
    private CheckPhoneParam checkPhoneParam;

    public void setCheckPhoneParam(CheckPhoneParam param) {
        this.checkPhoneParam = param;
    }


    public CheckPhoneController(UiDisplayListener<CheckPhoneModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        // Only hands off to the base controller. Set the param before calling this.
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (this.checkPhoneParam != null) {
            // Role number saved in shared preferences under "userChooseRole". A stored 0 is sent
            // as an empty identity and any other value as its decimal text, so 3 is sent as "3".
            int userRole = SharedPreferencesHelper.getInstance().getInt(
                    "userChooseRole");
            String roleId;

            if (userRole == 0) {
                roleId = "";
            } else {
                roleId = String.valueOf(userRole);
            }
            // Writes into the caller's param object, so whoever holds that object also sees the
            // new identity.
            checkPhoneParam.identity = roleId;

            TypedInput body = createJsonBody(checkPhoneParam.toJson());

            AppApplication
                    .getApiService()
                    .checkPhone(getToken(), body,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // The cast assumes the API service returns this endpoint's
                                    // reply as a CheckPhoneModel. Any other type throws a
                                    // ClassCastException here.
                                    handleSuccess((CheckPhoneModel) o, response);
                                }

                                public void handleSuccess(CheckPhoneModel obj,
                                                          Response response) {
                                    // The base callback handles the reply before the listener
                                    // hears about it.
                                    super.success(obj, response);
                                    if (listener != null) {
                                        listener.onDataLoaded(obj);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    super.failure(retrofitError);
                                    if (listener != null) {
                                        // Network failures pass the RetrofitError. The
                                        // missing-param branch below passes null instead, which
                                        // lets the listener tell the two cases apart.
                                        listener.onError(false, retrofitError);
                                    }
                                }
                            });
        } else {
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }

}
