/*
 * Submits a user audit. submitAudit2 stores a UserAuditParam and calls execute. doRequest copies
 * the session token into the param's jsessionid field, turns the param into JSON, and posts it to
 * submitAudit. The token goes inside the body here, not as a separate argument. The reply is cast
 * to V2BaseModel, handled by HttpBaseCallBack, and passed to the UI listener. A null param sends
 * nothing and gives onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.login;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.UserAuditParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserAuditController extends BaseHttpController<V2BaseModel> {

    /**
     * Set only by submitAudit2. doRequest writes the token into it.
     */
    private UserAuditParam userAuditParam;

    public UserAuditController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void submitAudit2(UserAuditParam userAuditParam) {
        this.userAuditParam = userAuditParam;
        // The param is stored before execute, so doRequest reads the new value.
        execute();
    }

    @Override
    protected void doRequest() {
        if (userAuditParam != null) {
            // The token must be set before toJson runs on the next line, or the body would go
            // without it.
            userAuditParam.jsessionid = getToken();
            AppApplication.getApiService().submitAudit(
                    createJsonBody(userAuditParam.toJson()), new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // The cast assumes the API service returns a V2BaseModel for this
                            // call.
                            handleSuccess((V2BaseModel) o, response);
                        }

                        public void handleSuccess(V2BaseModel obj, Response response) {
                            // Base handling runs before the listener is told.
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
                // Reached when submitAudit2 was given null. No request is made.
                listener.onError(false, null);
            }
        }
    }
}
