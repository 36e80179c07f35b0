/*
 * Sends a push registration update to the server for the current session. A caller hands in a
 * PushParam through setPushParam, which starts the request at once. doRequest writes the stored
 * token into the param, posts it as a JSON body, and reports the parsed DefaultBaseModel or the
 * failure to the listener.
 */
package com.ixvonor.cmssellers.network;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.PushParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdatePushIdController extends BaseHttpController<DefaultBaseModel> {

    private PushParam pushParam;

    public UpdatePushIdController(UiDisplayListener<DefaultBaseModel> uiDisplayListener) {
        super(uiDisplayListener);
    }

    /**
     * Setting the param is also the trigger, since there is no separate send call. Each set sends
     * one request when the network is up.
     */
    public void setPushParam(PushParam pushParam) {
        this.pushParam = pushParam;
        execute();
    }

    @Override
    protected void doRequest() {
        if (pushParam != null) {
            // The token is read here rather than in the setter, so the value sent is the one
            // stored when the request is built.
            pushParam.jsessionid = getToken();
            AppApplication.getApiService().updatePushId(createJsonBody(pushParam.toJson()), new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((DefaultBaseModel) o, response);
                }

                public void handleSuccess(DefaultBaseModel defaultBaseModel, Response response) {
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
            // A null param sends nothing and reports onError(false, null). Listeners can tell this
            // apart from a failed request by the null error.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
