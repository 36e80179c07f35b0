/*
 * Commits edits to a live session. submitEdit stores the EditLiveParam, stamps the session token
 * into it right away and calls execute. doRequest then serializes the parameter to JSON and calls
 * commitLive on the shared API service. It forwards the V2BaseModel reply or the RetrofitError to
 * the listener.
 */
package com.ixvonor.cmssellers.network.controller.live;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.EditLiveParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class EditLiveController extends BaseHttpController<V2BaseModel> {
    private EditLiveParam editParam;
    public EditLiveController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void submitEdit(EditLiveParam editParam) {
        this.editParam = editParam;
       // The token is read here, once per submit, rather than in doRequest as the sibling
       // controllers do. A null editParam throws NullPointerException on this line before execute
       // is reached.
       this. editParam.jsessionid = getToken();
        execute();
    }

    @Override
    protected void doRequest() {
        // Checked again because doRequest reads only the field. If the field is null, the listener
        // gets an error with a null cause.
        if (editParam != null) {
            TypedInput typedInput = createJsonBody(editParam.toJson());
            AppApplication.getApiService().commitLive(typedInput, new HttpBaseCallBack() {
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
