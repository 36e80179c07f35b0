/*
 * Asks the API service to check a clerk list. setCheckClerkListParam stores the param and calls
 * execute(), and doRequest posts the param's JSON with the token from getToken(). The anonymous
 * HttpBaseCallBack runs the base callback handling first. It then sends the DefaultBaseModel to
 * the listener's onDataLoaded, or the RetrofitError to onError(false, error), if a listener was
 * given.
 */
package com.ixvonor.cmssellers.network.controller.message;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CheckClerkListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CheckClerkListController extends BaseHttpController<DefaultBaseModel> {

    private CheckClerkListParam checkClerkListParam;

    public CheckClerkListController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    public CheckClerkListController() {
    }

    /**
     * The param is stored before execute() is called because doRequest reads this field without a
     * null check.
     */
    public void setCheckClerkListParam(CheckClerkListParam checkClerkListParam) {
        this.checkClerkListParam = checkClerkListParam;
        execute();
    }

    @Override
    protected void doRequest() {
        AppApplication.getApiService().checkClerksList(getToken(), createJsonBody(checkClerkListParam.toJson()), new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                // The cast to DefaultBaseModel assumes the service returns that type for this
                // call.
                deliverSuccess((DefaultBaseModel) o, response);
            }
            
            public void deliverSuccess(DefaultBaseModel model, Response response) {
                super.success(model, response);
                if (CheckClerkListController.this.listener != null) {
                    CheckClerkListController.this.listener.onDataLoaded(model);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                if (CheckClerkListController.this.listener != null) {
                    CheckClerkListController.this.listener.onError(false, error);
                }
            }
        });
    }
}
