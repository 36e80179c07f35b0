/*
 * Sends an update of the user's ordering setting. submit stores the caller's parameter object and
 * starts the request, and doRequest stamps the session token into it, serializes it as JSON and
 * posts it. The server's reply or the error is passed on to the UI listener.
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.UserIsOrderParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserIsOrderController extends BaseHttpController<V2BaseModel> {
    /**
     * Set only by submit and read by doRequest, so requests must start through submit rather than
     * a bare execute.
     */
    UserIsOrderParam userIsOrderParam;

    public UserIsOrderController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }


    public void submit(UserIsOrderParam userIsOrderParam) {
        this.userIsOrderParam = userIsOrderParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        // Writes the token into the caller's own object, so that object has jsessionid filled in
        // after submit.
        userIsOrderParam.jsessionid = getToken();
        AppApplication.getApiService().updateUserIsOrdering(createJsonBody(userIsOrderParam.toJson()), new HttpBaseCallBack<V2BaseModel>() {
            @Override
            public void success(V2BaseModel v2BaseModel, Response response) {
                super.success(v2BaseModel, response);
                if (listener != null) {
                    listener.onDataLoaded(v2BaseModel);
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
