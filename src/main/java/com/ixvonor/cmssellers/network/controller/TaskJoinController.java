/*
 * Asks the server to join the task named by a TaskDetailParam and reports the V2BaseModel reply.
 * join puts the session token into the parameter, keeps it, and calls execute(). doRequest sends
 * it as JSON to joinTask, and the callback runs the base success or failure handling before
 * telling the listener.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.TaskDetailParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class TaskJoinController extends BaseHttpController<V2BaseModel> {
    public TaskDetailParam taskDetailParam;

    public TaskJoinController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void join(TaskDetailParam taskDetailParam){
        this.taskDetailParam = taskDetailParam;
        // The token is taken when join is called, not when the request is sent; a null parameter
        // throws here.
        this.taskDetailParam.jsessionid = getToken();
        this.execute();
    }

    @Override
    protected void doRequest() {
        if (null != taskDetailParam){
            TypedInput body = createJsonBody(taskDetailParam.toJson());
            AppApplication.getApiService().joinTask(body,new HttpBaseCallBack(){
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((V2BaseModel) o,response);
                }

                public void handleSuccess(V2BaseModel v2BaseModel, Response response) {
                    // Base callback handling runs before the listener is told, on success and on
                    // failure alike.
                    super.success(v2BaseModel, response);
                    if(listener != null){
                        listener.onDataLoaded(v2BaseModel);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    super.failure(retrofitError);
                    if(listener != null){
                        listener.onError(false,retrofitError);
                    }
                }
            });
        }else{
            // Without a parameter the error passed to onError is null.
            if(listener != null){
                listener.onError(false,null);
            }
        }
    }
}
