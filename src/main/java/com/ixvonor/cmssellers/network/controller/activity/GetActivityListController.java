/*
 * Pages through the list of promotional activities. loadActivityList keeps the query parameter and
 * starts over at page 1, while loadNextPage moves currentPage forward; both then call execute().
 * doRequest stamps the page and token onto the parameter, posts it as JSON and forwards each
 * ActivityListModel page to the listener. When a page request fails, stepBackFrom is given the
 * page that was requested so the page counter can be restored.
 */
package com.ixvonor.cmssellers.network.controller.activity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ActivityListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.ActivityListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * The page state lives in the inherited currentPage field shared by refresh, loadNextPage and
 * doRequest.
 */
public class GetActivityListController extends BasePageHttpController<ActivityListModel> {
    /**
     * Public field read at request time; replacing it between pages changes the query for the next
     * page.
     */
    public ActivityListParam activityListParam;

    public GetActivityListController(UiDisplayListener<ActivityListModel> listener){
        super(listener);
    }

    public void loadActivityList(ActivityListParam activityListParam){
        this.activityListParam = activityListParam;
        refresh();
    }

    @Override
    protected void refresh() {
        // Resetting to 1 means a refresh discards the paging position built up by loadNextPage.
        currentPage = 1;
        execute();
    }

    @Override
    public void loadNextPage() {
        // 是否要判断当前的page 和 totalPages的关系
        currentPage++;
        // currentPage is incremented unconditionally before the request, e.g. from 3 to 4.
        execute();
    }
    @Override
    protected void doRequest() {
        // A missing parameter results in an immediate onError with a null exception and no network
        // call.
        if (activityListParam != null) {
            activityListParam.currentPage=currentPage;
            // Frozen copy of the page number for the asynchronous callback, since currentPage can
            // move while the request is in flight.
            final int requestedPage = currentPage;
            activityListParam.jsessionid=getToken();
            TypedInput typedInput =  createJsonBody(activityListParam.toJson());
            AppApplication.getApiService().activityList(typedInput,new HttpBaseCallBack(){
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((ActivityListModel) o, response);
                }
                public void handleSuccess(ActivityListModel model, Response response) {
                    super.success(model, response);
                    if(listener != null){
                        listener.onDataLoaded(model);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    // Uses requestedPage rather than currentPage, so a later loadNextPage does not
                    // shift which page is stepped back from.
                    GetActivityListController.this.stepBackFrom(requestedPage, 1);
                    if(listener != null){
                        listener.onError(false,error);
                    }
                }
            });
        } else {
            if (listener != null) {
                // The null second argument marks that no request was sent.
                listener.onError(false, null);
            }
        }
    }
}
