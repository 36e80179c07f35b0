/*
 * Loads one task's detail wrapped in DefaultV2Bean. loadDetail sets the session token on the given
 * TaskDetailParam and starts execute(). doRequest serialises the parameter to a JSON body, and the
 * callback casts the response and passes it to onDataLoaded, or passes the RetrofitError to
 * onError.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.TaskDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.TaskDetailParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class TaskDetailController extends BaseHttpController<DefaultV2Bean<TaskDetailModel>> {
    /**
     * Public and held by reference with the caller, so edits to the object change the body of any
     * request built after them.
     */
    public TaskDetailParam taskDetailParam;

    public TaskDetailController(UiDisplayListener<DefaultV2Bean<TaskDetailModel>> detailListener) {
        super(detailListener);
    }

    public void loadDetail(TaskDetailParam taskDetailParam){
        this.taskDetailParam = taskDetailParam;
        this.taskDetailParam.jsessionid = getToken();
        this.execute();
    }

    @Override
    protected void doRequest() {
        if (null != taskDetailParam){
            TypedInput body = createJsonBody(taskDetailParam.toJson());
            AppApplication.getApiService().getTaskDetail(body,new HttpBaseCallBack(){
                @Override
                public void success(Object o, Response response) {
                    // Unchecked cast: the generic type is erased, so only a reply that is not a
                    // DefaultV2Bean fails here with ClassCastException; a wrong element type shows
                    // up later, where TaskDetailModel is read.
                    handleSuccess((DefaultV2Bean<TaskDetailModel>) o,response);
                }

                public void handleSuccess(DefaultV2Bean<TaskDetailModel> model, Response response){
                    super.success(model,response);
                    if (listener != null){
                        listener.onDataLoaded(model);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    super.failure(retrofitError);
                    if (listener != null){
                        listener.onError(false,retrofitError);
                    }
                }
            });
        }else {
            // Null parameter: the listener gets onError with a null error.
            if (listener != null){
                listener.onError(false,null);
            }
        }
    }
}
