/*
 * Fetches the user's label list by wrapping the session token in a JSON body and posting it, then
 * passes the parsed model or the error to the UI listener.
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.UserLabelModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.JsessionidParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class UserLabelListController extends BaseHttpController<UserLabelModel>{
    public UserLabelListController(UiDisplayListener<UserLabelModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {

        // Only delegates to the base execute, which leads to doRequest.
        super.execute();
    }

    @Override
    protected void doRequest() {
        JsessionidParam param = new JsessionidParam();
        param.jsessionid = getToken();
        TypedInput input =createJsonBody(param.toJson());
        // When createJsonBody yields null, no request is sent and the listener gets neither
        // onDataLoaded nor onError, so the UI receives no reply for that attempt.
        if (input != null) {
            AppApplication.getApiService().labelList(input, new HttpBaseCallBack<UserLabelModel>() {
                @Override
                public void success(UserLabelModel userLabelModel, Response response) {
                    // Base callback handling runs before the listener hears of the result; with no
                    // listener set, the result is dropped.
                    super.success(userLabelModel, response);
                    if (listener != null) {
                        listener.onDataLoaded(userLabelModel);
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
}
