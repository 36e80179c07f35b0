/*
 * Deletes a promotional activity on the server and passes the result to a UI listener.
 * deleteActivity keeps the parameter in a field and then calls execute(); doRequest later fills in
 * the session token, turns the parameter into a JSON body and calls the delActivity endpoint. On
 * success the body is cast to DefaultV2BaseModel and given to listener.onDataLoaded; on failure
 * the RetrofitError goes to listener.onError.
 */
package com.ixvonor.cmssellers.network.controller.activity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultV2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.DelActivityParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/***
 * 删除促销活动
 * */
public class DelActivityController extends BaseHttpController<DefaultV2BaseModel> {

    /**
     * Holds the caller's parameter between deleteActivity and doRequest; doRequest dereferences it
     * directly, so a null here would fail with NullPointerException.
     */
    private DelActivityParam delActivityParam;

    public DelActivityController(UiDisplayListener<DefaultV2BaseModel> listener) {
        super(listener);
    }

    /**
     * 删除促销活动
     * */
    public void deleteActivity(DelActivityParam delActivityParam) {
        this.delActivityParam = delActivityParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        // Mutates the caller's object, so the token stays set on it after the call returns.
        delActivityParam.jsessionid = getToken();
        TypedInput typedInput =  createJsonBody(delActivityParam.toJson());
        AppApplication.getApiService().delActivity(typedInput,new HttpBaseCallBack(){
            @Override
            public void success(Object o, Response response) {
                // Success is routed through handleSuccess so the casted model can be used with the
                // base success logic and the listener in one place.
                handleSuccess((DefaultV2BaseModel) o, response);
            }
            public void handleSuccess(DefaultV2BaseModel model, Response response) {
                // The base class handler is called before the listener so its side effects are in
                // place first.
                super.success(model, response);
                if(listener != null){
                    listener.onDataLoaded(model);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // The error object is forwarded as is, letting the listener inspect the Retrofit
                // failure.
                super.failure(error);
                if(listener != null){
                    listener.onError(false,error);
                }
            }
        });
    }
}
