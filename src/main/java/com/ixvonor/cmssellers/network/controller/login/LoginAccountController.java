/*
 * Logs in with an account. The caller sets a LoginParam and calls execute. doRequest copies the
 * stored role into the param's identity, turns the param into JSON, and posts it with the session
 * token to loginAccount. The reply is cast to LoginAccountModel, handled by HttpBaseCallBack, and
 * then passed to the UI listener's onDataLoaded. Network failures reach onError(false, error). A
 * missing param reaches onError(false, null) and sends nothing.
 */
package com.ixvonor.cmssellers.network.controller.login;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.LoginAccountModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.LoginParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class LoginAccountController extends BaseHttpController<LoginAccountModel> {


    /**
     * Stays null until setLoginParam is called. doRequest writes into this object, so it is
     * changed in place.
     */
    private LoginParam loginParam;

    public void setLoginParam(LoginParam param) {
        this.loginParam = param;
    }


    public LoginAccountController(UiDisplayListener<LoginAccountModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        // Only hands off to the base controller. The param must be set before this call.
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (loginParam != null) {


            // The role number from shared preferences becomes the identity string. 0 becomes ""
            // and any other value becomes its digits, so 1 becomes "1".
            int userRole = SharedPreferencesHelper.getInstance().getInt(
                    "userChooseRole");
            String roleId;

            if (userRole == 0) {
                roleId = "";
            } else {
                roleId = String.valueOf(userRole);
            }

            // Overwrites any identity the caller put in the param. The stored role always wins.
            loginParam.identity=roleId;

            // The JSON is built after the identity is set, so the request carries the role.
            TypedInput body = createJsonBody(loginParam.toJson());

            AppApplication
                    .getApiService()
                    .loginAccount(getToken(), body,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // The cast assumes the API service turns the reply into a
                                    // LoginAccountModel.
                                    handleSuccess((LoginAccountModel) o, response);
                                }

                                public void handleSuccess(LoginAccountModel obj,
                                                          Response response) {
                                    // The base callback processes the reply before the listener is
                                    // told.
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
                // A null error tells the listener that no request went out because no param was
                // set.
                listener.onError(false,null);
            }
        }

    }

}
