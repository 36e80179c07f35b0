/*
 * Fetches the fixed customer tag list for the current session and hands the result to the UI
 * listener. reload calls the base execute, and doRequest, the hook this class overrides, sends the
 * session token to the API service with a callback that reports back through the listener.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CustomerTagsModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FixedCustomerTagsController extends BaseHttpController<CustomerTagsModel> {

    public FixedCustomerTagsController(UiDisplayListener<CustomerTagsModel> listener) {
        super(listener);
    }

    public void reload(){
        execute();
    }

    @Override
    protected void doRequest() {
        // success receives an untyped result and casts it to CustomerTagsModel. On either outcome
        // the base callback's handling runs before the listener, so its work comes before any UI
        // update.
        AppApplication.getApiService().getFixedTags(getToken(),new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                handleSuccess((CustomerTagsModel)o,response);
            }

            public void handleSuccess(CustomerTagsModel model,Response response){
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
    }
}
