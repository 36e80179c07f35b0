/*
 * Fetches the signed-in user's profile by passing the session token straight to the getUserInfo
 * call, then forwards the parsed model or the error to the UI listener.
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.UserInfoModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserInfoController extends BaseHttpController<UserInfoModel> {

    public UserInfoController(UiDisplayListener<UserInfoModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        // Only delegates to the base execute, which leads to doRequest.
        super.execute();
    }

    @Override
    protected void doRequest() {
        AppApplication.getApiService().getUserInfo(getToken(), new HttpBaseCallBack<UserInfoModel>() {

            @Override
            public void success(UserInfoModel userInfoModel, Response response) {
                // The base callback's handling runs first and the listener is told afterwards;
                // with no listener set, the result is dropped.
                super.success(userInfoModel, response);
                if (listener != null) {
                    listener.onDataLoaded(userInfoModel);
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
    }
}
