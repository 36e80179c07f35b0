/*
 * Deletes one after-sale service entry identified by id. deleteAfterSale stores the id parameter
 * and calls execute(); doRequest adds the session token, builds a JSON body and calls the
 * serviceDescriptionDelete endpoint. The outcome reaches the listener as a V2BaseModel on success
 * or as the RetrofitError on failure.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.IdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 删除售后服务
 */
public class AfterSaleDeleteController extends BaseHttpController<V2BaseModel> {

    /**
     * Read without a null check in doRequest, so deleteAfterSale is the required entry point.
     */
    private IdParam idParam;

    public AfterSaleDeleteController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    /**
     * 删除售后服务信息
     */
    public void deleteAfterSale(IdParam idParam) {
        // Stored before execute() so that doRequest finds the id when it builds the body.
        this.idParam = idParam;
        super.execute();
    }

    @Override
    protected void doRequest() {

        // Writes the token into the caller's parameter, replacing any previous value.
        idParam.jsessionid = getToken();
        TypedInput typedInput = createJsonBody(idParam.toJson());
        AppApplication.getApiService().serviceDescriptionDelete(typedInput, new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                // The cast relies on the endpoint's body being deserialised as V2BaseModel.
                handleSuccess((V2BaseModel) o, response);
            }

            public void handleSuccess(V2BaseModel model, Response response) {
                // Base success handling happens first; the listener then receives the same model.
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
