/*
 * Saves changes to an existing customer group and reports the server's reply to the UI listener.
 * editGroup keeps the given CustomerGroup in a field and calls execute. doRequest serializes that
 * object with its own toJson and posts it with the session token.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.bean.customer.CustomerGroup;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class GroupManageEditController extends BaseHttpController<DefaultBaseModel> {
    private CustomerGroup group;

    public GroupManageEditController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    public void editGroup(CustomerGroup group){
        this.group = group;
        execute();
    }

    @Override
    protected void doRequest() {
        // A null group skips the request and reports onError with a null error instead.
        if (group != null) {
            TypedInput input = createJsonBody(group.toJson());
            AppApplication.getApiService().editGroup(getToken(),input,new HttpBaseCallBack() {
                // success casts the untyped result to DefaultBaseModel. On either outcome the base
                // callback's handling runs first, and the listener is notified afterwards, only if
                // one was given.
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
