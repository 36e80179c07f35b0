/*
 * Updates an existing after-sale service entry. editAfterSale saves the parameter and triggers
 * execute(); doRequest then sets the session token on it, serialises it to JSON and calls the
 * serviceDescriptionEdit endpoint. The result is delivered to the listener as a V2BaseModel, or as
 * a RetrofitError if the call fails.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.ServiceDescriptionParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/***
 * 修改售后服务
 * */
public class AfterSaleEditController extends BaseHttpController<V2BaseModel> {

    /**
     * Kept between editAfterSale and doRequest; doRequest uses it without checking for null.
     */
    private ServiceDescriptionParam serviceDescriptionParam;

    public AfterSaleEditController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    /**
     * 更新售后服务信息
     */
    public void editAfterSale(ServiceDescriptionParam serviceDescriptionParam) {
        // Must be assigned before execute() because the request body is built from this field.
        this.serviceDescriptionParam = serviceDescriptionParam;
        super.execute();
    }

    @Override
    protected void doRequest() {

        // The token is stamped at request time, so the caller does not need to set it.
        serviceDescriptionParam.jsessionid = getToken();
        TypedInput typedInput = createJsonBody(serviceDescriptionParam.toJson());
        AppApplication.getApiService().serviceDescriptionEdit(typedInput, new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                // A body of another type than V2BaseModel would throw ClassCastException at this
                // cast.
                handleSuccess((V2BaseModel) o, response);
            }

            public void handleSuccess(V2BaseModel model, Response response) {
                // Calls the base handler before passing the model on to the listener.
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
