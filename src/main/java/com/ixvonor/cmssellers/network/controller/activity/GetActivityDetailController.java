/*
 * Fetches the details of a single promotional activity and delivers them to a UI listener.
 * loadActivityDetail saves the id parameter, then calls execute(); doRequest adds the current
 * session token, builds a JSON body and calls the activityDetail endpoint. The callback casts the
 * body to ActivityDetailModel for onDataLoaded, or forwards the RetrofitError to onError.
 */
package com.ixvonor.cmssellers.network.controller.activity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ActivityDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.ActivityIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 获取促销活动详情
 * */
public class GetActivityDetailController extends BaseHttpController<ActivityDetailModel> {

    /**
     * Filled by loadActivityDetail; doRequest has no null guard, so loading must go through that
     * method.
     */
    private ActivityIdParam activityIdParam;

    public GetActivityDetailController(UiDisplayListener<ActivityDetailModel> listener) {
        super(listener);
    }

    /**
     * 获取活动详情
     */
    public void loadActivityDetail(ActivityIdParam activityIdParam) {
        this.activityIdParam = activityIdParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        // Token is assigned on every request, overwriting any value the caller had set.
        activityIdParam.jsessionid = getToken();
        TypedInput typedInput = createJsonBody(activityIdParam.toJson());
        AppApplication.getApiService().activityDetail(typedInput, new HttpBaseCallBack(){
            @Override
            public void success(Object o, Response response) {
                // Assumes the converter produced an ActivityDetailModel; a mismatch throws
                // ClassCastException.
                handleSuccess((ActivityDetailModel) o, response);
            }

            public void handleSuccess(ActivityDetailModel model, Response response) {
                // Base success handling runs first, then the listener receives the same model
                // instance.
                super.success(model, response);
                if(listener != null){
                    listener.onDataLoaded(model);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure handling mirrors success: the base class acts first, then the listener
                // gets the error.
                super.failure(error);
                if(listener != null){
                    listener.onError(false,error);
                }
            }
        });
    }
}
