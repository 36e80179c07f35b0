/*
 * Sends a window display request for a commodity and reports the server's V2BaseModel to the
 * listener. display stamps the session token from getToken() into the caller's SubWindowParam,
 * keeps it, and calls execute(). doRequest posts the parameter as a JSON body and forwards the
 * result or the RetrofitError to the listener after the base callback's handling.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.SubWindowParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 橱窗上架
 *
 */
public class SubWindowDisplayController extends BaseHttpController<V2BaseModel> {
    private SubWindowParam subWindowParam;

    public SubWindowDisplayController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }


    public void display(SubWindowParam subWindowParam){
        this.subWindowParam = subWindowParam;
        // The parameter must be non-null: this write dereferences it before execute, so null
        // throws a NullPointerException here.
        this.subWindowParam.jsessionid = getToken();
        execute();
    }

    @Override
    protected void doRequest() {
        if(null != subWindowParam){
            AppApplication.getApiService().subWindowDiaplayCommodity(createJsonBody(subWindowParam.toJson()), new HttpBaseCallBack() {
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
                public void failure(RetrofitError retrofitError) {
                    super.failure(retrofitError);
                    if (listener != null) {
                        listener.onError(false, retrofitError);
                    }
                }
            });
        }else{
            // No parameter set: the listener gets onError with a null error instead of a
            // RetrofitError.
            if(null != listener){
                listener.onError(false,null);
            }
        }
    }
}
