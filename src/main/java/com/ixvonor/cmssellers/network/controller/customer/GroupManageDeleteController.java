/*
 * Deletes customer groups by id and passes the server's reply to the UI listener. deleteGroups
 * stores the id array and then calls execute, so doRequest sends whichever array was set last.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class GroupManageDeleteController extends BaseHttpController<DefaultBaseModel> {
    private String[] groupIds;

    public GroupManageDeleteController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    public void deleteGroups(String[] groupIds){
        this.groupIds = groupIds;
        execute();
    }

    @Override
    protected void doRequest() {
        // A null array sends nothing and reports onError with a null error. An empty array passes
        // this check and is still sent.
        if (groupIds != null) {
            // The ids go through createArrayBody rather than createJsonBody. The base callback
            // handles each outcome before the listener is told, and only a non-null listener is
            // called.
            TypedInput input = createArrayBody(groupIds);
            AppApplication.getApiService().deleteGroup(getToken(),input,new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((DefaultBaseModel)o,response);
                }

                public void handleSuccess(DefaultBaseModel model,Response response){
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
        }else{
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
