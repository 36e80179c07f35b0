/*
 * Asks the server to send a verification code during registration. submitParam stores the
 * CheckPhoneParam and starts the request in one call, so no separate execute step is needed.
 * doRequest sends the param as a JSON body to getCodeWhenRegist without a session token and
 * without setting an identity. The reply goes through HttpBaseCallBack as a BaseModel and then to
 * the UI listener. A null param gives onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.login;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CheckPhoneParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 注册-》获取验证码
 */
public class GetCodeWhenRegistController extends BaseHttpController<BaseModel> {

    /**
     * Public and set by submitParam. Changing it directly does not start a request.
     */
    public CheckPhoneParam checkPhoneParam;

    public GetCodeWhenRegistController(UiDisplayListener<BaseModel> listener) {
        super(listener);
    }

    public void submitParam(CheckPhoneParam param) {
        checkPhoneParam = param;
        // Calls the base execute straight away, so the param must be stored first, as it is in the
        // line above.
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (checkPhoneParam != null) {

            // Only the param's own JSON is sent. Unlike the login and phone-check requests, no
            // role is added first.
            TypedInput body = createJsonBody(checkPhoneParam.toJson());

            AppApplication.getApiService().getCodeWhenRegist(body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The cast assumes the API service returns a BaseModel for this call.
                    handleSuccess((BaseModel) o, response);
                }

                public void handleSuccess(BaseModel obj, Response response) {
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
                // Reached when submitParam was given null. No request is sent.
                listener.onError(false, null);
            }
        }
    }
}
