/*
 * Pages through the task list, numbering pages from 1. loadList stamps the session token into the
 * given TaskListParam and refreshes to page 1; loadNextPage moves on one page. doRequest writes
 * currentPage into the parameter and posts it as JSON. On failure it hands the page it asked for
 * to stepBackFrom before reporting the error.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.TaskListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.TaskListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class TaskListController extends BasePageHttpController<DefaultV2Bean<TaskListModel>> {
    public TaskListParam taskListParam;

    public TaskListController(UiDisplayListener<DefaultV2Bean<TaskListModel>> listener) {
        super(listener);
    }

    @Override
    protected void refresh() {
        // The first page is 1 here, not 0, so isFirstPage is overridden to match.
        currentPage = 1;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Increments before the request; e.g. after loadList and one loadNextPage, the body
        // carries currentPage 2.
        currentPage++;
        execute();
    }

    public void loadList(TaskListParam taskListParam){
        this.taskListParam = taskListParam;
        this.taskListParam.jsessionid = getToken();
        refresh();
    }

    @Override
    public boolean isFirstPage() {
        return currentPage == 1;
    }

    @Override
    protected void doRequest() {
        if (null != taskListParam){
            taskListParam.currentPage = currentPage;
            // Captured so the failure callback reports the page this request used, even if
            // currentPage has changed by then.
            final int requestedPage = currentPage;
            TypedInput body = createJsonBody(taskListParam.toJson());
            AppApplication.getApiService().getTaskList(body,new HttpBaseCallBack(){
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((DefaultV2Bean<TaskListModel>) o,response);
                }

                public void handleSuccess(DefaultV2Bean<TaskListModel> model, Response response) {
                    super.success(model, response);
                    if (listener != null){
                        listener.onDataLoaded(model);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    super.failure(retrofitError);
                    // Passes the failed page and the first page number 1 to the base stepBackFrom.
                    TaskListController.this.stepBackFrom(requestedPage, 1);
                    if (listener != null){
                        listener.onError(false,retrofitError);
                    }
                }
            });
        }else{
            if (listener != null){
                listener.onError(false,null);
            }
        }
    }
}
