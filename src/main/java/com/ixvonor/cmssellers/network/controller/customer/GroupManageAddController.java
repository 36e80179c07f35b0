/*
 * Creates a customer group by name and reports the server's answer to the UI listener. addGroup
 * stores the name in a field and then calls execute, so the name must be set first for doRequest
 * to find it. The field keeps the last name until the next addGroup call.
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

public class GroupManageAddController extends BaseHttpController<DefaultBaseModel> {
    private String groupName;

    public GroupManageAddController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    public void addGroup(String groupName){
        this.groupName = groupName;
        execute();
    }
    
    @Override
    protected void doRequest() {
        // A null name skips the network call and reports onError with a null error, so listeners
        // must accept a null error.
        if (groupName != null) {
            TypedInput input = createJsonBody(groupName);
            // The name alone goes through createJsonBody as the body. The base callback handles
            // success or failure before the listener is notified, and only if a listener was
            // given.
            AppApplication.getApiService().addGroup(getToken(),input,new HttpBaseCallBack() {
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
