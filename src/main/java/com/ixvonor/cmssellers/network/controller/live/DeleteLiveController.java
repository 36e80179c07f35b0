/*
 * Deletes a live session by its id. Unlike the other live controllers, it owns one DeleteLiveParam
 * for its whole life. submitDelete only stores the id. doRequest copies that id and a fresh
 * session token into the reused parameter before sending it as JSON through the shared API
 * service. The listener receives either the V2BaseModel reply or the RetrofitError.
 */
package com.ixvonor.cmssellers.network.controller.live;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.DeleteLiveParam;
import com.ixvonor.cmssellers.utils.StringHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class DeleteLiveController extends BaseHttpController<V2BaseModel> {
    /**
     * Created once and overwritten on each request, so callers never build this parameter
     * themselves.
     */
    private DeleteLiveParam deleteParam = new DeleteLiveParam();
    private String liveId;

    public DeleteLiveController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void submitDelete(String liveId) {
        this.liveId = liveId;
        execute();
    }

    @Override
    protected void doRequest() {
        // Nothing is sent unless StringHelper.isNotEmpty accepts the id. Otherwise the else branch
        // reports an error with a null cause.
        if (StringHelper.isNotEmpty(liveId)) {
            deleteParam.liveId = liveId;
            deleteParam.jsessionid =getToken();
            TypedInput typedInput = createJsonBody(deleteParam.toJson());
            AppApplication.getApiService().deleteLive(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((V2BaseModel) o, response);
                }

                public void handleSuccess(V2BaseModel model, Response response) {
                    super.success(model, response);
                    if (listener != null) {
                        listener.onDataLoaded(model);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    if (listener != null) {
                        // The RetrofitError itself is handed on to the listener along with the
                        // false flag.
                        listener.onError(false, error);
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
