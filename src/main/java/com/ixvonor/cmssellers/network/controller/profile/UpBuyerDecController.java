/*
 * Posts a UserDecParam as JSON to upBuyerDec, first writing the current session token into the
 * param, and passes the V2BaseModel reply or the RetrofitError to the listener. setUserDecParam
 * only stores the param, so callers call it and then execute. doRequest reads the field at that
 * time. If it is null, no request is sent and the listener receives onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.UserDecParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class UpBuyerDecController extends BaseHttpController<V2BaseModel>{

    /**
     * Public; direct assignment works the same as the setter.
     */
    public UserDecParam userDecParam;

    public void setUserDecParam(UserDecParam userDecParam) {
        // Stores only; nothing is sent until execute.
        this.userDecParam = userDecParam;
    }

    public UpBuyerDecController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {

        if (userDecParam != null) {
            // Overwrites jsessionid on the caller's instance, so the same object reused later
            // carries this token.
            userDecParam.jsessionid = getToken();

            TypedInput typedInput = createJsonBody(userDecParam.toJson());

            AppApplication.getApiService(). upBuyerDec(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // Assumes a V2BaseModel reply; a different type throws ClassCastException.
                    handleSuccess((V2BaseModel) o, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling first, then the listener if set.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }

                public void handleSuccess(V2BaseModel model, Response response) {
                    // Base success handling runs before the listener receives the model.
                    super.success(model, response);

                    if (listener != null) {
                        listener.onDataLoaded(model);
                    }
                }
            });

        } else {
            if (listener != null) {
                // No request was made, so the error argument is null.
                listener.onError(false, null);
            }
        }

    }
}
