/*
 * Reports a shop that could not be found. setNotFindShopParam stores the param, writes the current
 * token into its jsessionid, and starts the request. doRequest then posts the param as a JSON body
 * to reportNotFindShop, and the V2BaseModel response or the failure goes to the listener.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.NotFindShopParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class NotFindShopController extends BaseHttpController<V2BaseModel> {

    private NotFindShopParam notFindShopParam;

    public void setNotFindShopParam(NotFindShopParam notFindShopParam){
        this.notFindShopParam = notFindShopParam;
        // Null is still stored and execute still runs. A null param therefore ends in
        // onError(false, null) when the network is up, or onError(true, null) without it.
        if (notFindShopParam != null) {
            notFindShopParam.jsessionid = getToken();
        }
        execute();
    }

    public NotFindShopController(UiDisplayListener<V2BaseModel> uiDisplayListener) {
        super(uiDisplayListener);
    }

    @Override
    protected void doRequest() {
        if (notFindShopParam != null){
            TypedInput bodyInput = createJsonBody(notFindShopParam.toJson());
            // The session is carried only in the body; no token argument is passed.
            AppApplication.getApiService().reportNotFindShop(
                    bodyInput, new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            handleSuccess((V2BaseModel) o, response);
                        }

                        public void handleSuccess(V2BaseModel v2BaseModel, Response response) {
                            // The base success logs the response URL and body before the listener
                            // is called.
                            super.success(v2BaseModel, response);
                            if (listener != null) {
                                listener.onDataLoaded(v2BaseModel);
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
        }else {
            if (listener != null){
                listener.onError(false,null);
            }
        }
    }
}
