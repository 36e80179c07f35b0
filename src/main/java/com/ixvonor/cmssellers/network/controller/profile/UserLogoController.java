/*
 * Uploads a new user logo. The caller sets logoParam, then execute leads to doRequest, which sends
 * the session token as its own argument and the parameter as a JSON body. The reply or error goes
 * to the UI listener, and a missing parameter is reported as an error without contacting the
 * server.
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.UserLogoParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class UserLogoController extends BaseHttpController<DefaultBaseModel> {
    public void setLogoParam(UserLogoParam logoParam) {
        this.logoParam = logoParam;
    }
    /**
     * Public, so it can be set directly or through setLogoParam, but it must be non-null by the
     * time doRequest runs.
     */
    public UserLogoParam logoParam;

    public UserLogoController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (logoParam != null) {
            TypedInput input =createJsonBody(logoParam.toJson());
            // The token travels as a separate argument here, not inside the JSON body.
            AppApplication.getApiService().UpUserLogo(getToken(), input, new HttpBaseCallBack<DefaultBaseModel>() {
                @Override
                public void success(DefaultBaseModel defaultBaseModel, Response response) {
                    super.success(defaultBaseModel, response);
                    if (listener != null) {
                        listener.onDataLoaded(defaultBaseModel);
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
        } else {
            if (listener != null) {
                // There is no RetrofitError in this case, so the listener receives null as the
                // error and must cope with it.
                listener.onError(false, null);
            }
        }
    }
}
