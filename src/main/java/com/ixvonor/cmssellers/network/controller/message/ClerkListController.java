/*
 * Loads clerk lists page by page, with pages numbered from 0. setClerkListParam stores the filter
 * and refreshes, loadNextPage advances currentPage, and each of them ends in execute(). doRequest
 * copies currentPage into the param, posts it as JSON, and reports the ClerkListModel or the error
 * to the listener if one is set.
 */
package com.ixvonor.cmssellers.network.controller.message;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ClerkListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.ClerkListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ClerkListController extends BasePageHttpController<ClerkListModel> {
    private ClerkListParam clerkListParam;

    public ClerkListController(UiDisplayListener<ClerkListModel> listener) {
        super(listener);
    }

    public ClerkListController() {
    }

    @Override
    protected void refresh() {
        this.currentPage = 0;
        execute();
    }

    @Override
    public void loadNextPage() {
        // The page is incremented before the request goes out, so after a refresh to 0 the next
        // call asks for page 1; if that page fails, it is handed to stepBackFrom.
        this.currentPage++;
        execute();
    }

    public void setClerkListParam(ClerkListParam clerkListParam) {
        this.clerkListParam = clerkListParam;
        refresh();
    }

    @Override
    protected void doRequest() {
        clerkListParam.currentPage = this.currentPage;
        // This final copy lets the failure callback name the page this request asked for, even if
        // currentPage changes before the response arrives.
        final int requestedPage = this.currentPage;
        AppApplication.getApiService().getClerksList(getToken(), createJsonBody(clerkListParam.toJson()), new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                deliverSuccess((ClerkListModel) o, response);
            }
            
            public void deliverSuccess (ClerkListModel model, Response response) {
                super.success(model, response);
                if (ClerkListController.this.listener != null) {
                    ClerkListController.this.listener.onDataLoaded(model);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // The failed page and 0, the first page number that refresh uses, go to
                // stepBackFrom before the listener hears of the error.
                ClerkListController.this.stepBackFrom(requestedPage, 0);
                if (ClerkListController.this.listener != null) {
                    ClerkListController.this.listener.onError(false, error);
                }
            }
        });
    }
}
