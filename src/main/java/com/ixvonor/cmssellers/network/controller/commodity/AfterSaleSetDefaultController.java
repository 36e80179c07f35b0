/*
 * Marks an after-sale service entry as the default one. setDefaultAfterSale stores the parameter
 * and calls execute(); doRequest then sets the session token, serialises the parameter and calls
 * the serviceDescriptionSetDefault endpoint. The listener, if present, gets a V2BaseModel on
 * success or the RetrofitError on failure.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.AfterSaleSetDefaultParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 设置默认售后服务
 * */
public class AfterSaleSetDefaultController extends BaseHttpController<V2BaseModel> {

    /**
     * Set by setDefaultAfterSale; doRequest uses it directly, so it must not be null when
     * execute() runs.
     */
    private AfterSaleSetDefaultParam afterSaleSetDefaultParam;

    public AfterSaleSetDefaultController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    /**
     * Stores the parameter first because doRequest builds its body from the field.
     */
    public void setDefaultAfterSale(AfterSaleSetDefaultParam afterSaleSetDefaultParam) {
        this.afterSaleSetDefaultParam = afterSaleSetDefaultParam;
        super.execute();
    }

    @Override
    protected void doRequest() {

        // Token is written into the caller's object on every request.
        afterSaleSetDefaultParam.jsessionid = getToken();
        TypedInput typedInput = createJsonBody(afterSaleSetDefaultParam.toJson());
        AppApplication.getApiService().serviceDescriptionSetDefault(typedInput, new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                // Casting assumes the endpoint returns a V2BaseModel body.
                handleSuccess((V2BaseModel) o, response);
            }

            public void handleSuccess(V2BaseModel model, Response response) {
                // Base success handling runs before the listener is notified.
                super.success(model, response);
                if (listener != null) {
                    listener.onDataLoaded(model);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The base class sees the failure first; the listener then receives the same
                // RetrofitError.
                super.failure(error);
                if (listener != null) {
                    listener.onError(false, error);
                }
            }
        });
    }
}
