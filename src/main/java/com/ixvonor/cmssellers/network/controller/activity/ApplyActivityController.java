/*
 * Sends a request to join a promotional activity and reports the outcome to a UI listener.
 * applyActivity2 stores the id parameter and then calls the inherited execute(). doRequest stamps
 * the session token onto that same parameter, serialises it to a JSON body and posts it through
 * the shared API service. The callback passes either a DefaultV2BaseModel or the RetrofitError to
 * the listener, and the listener may be null.
 */
package com.ixvonor.cmssellers.network.controller.activity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultV2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.ActivityIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 参加促销活动
 * */
public class ApplyActivityController extends BaseHttpController<DefaultV2BaseModel> {
    /**
     * Set by applyActivity2 and read without a null check in doRequest, so it must be stored
     * before execute() runs.
     */
    private ActivityIdParam activityIdParam;
    public ApplyActivityController(UiDisplayListener<DefaultV2BaseModel> listener) {
        super(listener);
    }

    public void applyActivity2(ActivityIdParam activityIdParam) {
        this.activityIdParam = activityIdParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        // The token is written onto the caller's parameter object when the request is built, so
        // each request carries whatever getToken() returns at that moment.
        activityIdParam.jsessionid = getToken();
        TypedInput typedInput = createJsonBody(activityIdParam.toJson());
        AppApplication.getApiService().applyActivity(typedInput, new HttpBaseCallBack(){
            @Override
            public void success(Object o, Response response) {
                // The cast assumes the body was deserialised as DefaultV2BaseModel; any other type
                // would throw ClassCastException here.
                handleSuccess((DefaultV2BaseModel) o, response);
            }

            public void handleSuccess(DefaultV2BaseModel model, Response response) {
                // Runs the base callback's success handling first, so the listener is notified
                // only after it.
                super.success(model, response);
                if(listener != null){
                    listener.onDataLoaded(model);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Base failure handling runs before the listener; the false flag is passed through
                // unchanged for every network failure here.
                super.failure(error);
                if(listener != null){
                    listener.onError(false,error);
                }
            }
        });
    }
}
