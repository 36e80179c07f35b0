/*
 * Loads the user's fans list one page at a time. refresh restarts at page 0 and loadNextPage moves
 * one page forward, and both hand off to execute, which leads to doRequest sending the page number
 * and session token as a JSON body. Results and errors go to the UI listener, and on failure the
 * page counter is moved back.
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.UserFansListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.BaseListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UserFansController extends BasePageHttpController<UserFansListModel> {

    public UserFansController(UiDisplayListener<UserFansListModel> listener) {
        super(listener);
    }

    @Override
    protected void refresh() {
        // Page numbering starts at 0, so a refresh followed by two loadNextPage calls asks for
        // page 2.
        currentPage = 0;
        execute();
    }

    @Override
    public void loadNextPage() {
        currentPage++;
        execute();
    }

    /**
     * Public entry so callers outside the controller hierarchy can trigger the protected refresh.
     */
    public void refreshList() {
        refresh();
    }

    @Override
    protected void doRequest() {
        BaseListParam param = new BaseListParam();
        param.currentPage = currentPage;
        // Snapshot of the page this request asked for, so the failure handler works from that page
        // even if refresh or loadNextPage changes currentPage while the call is in flight.
        final int requestedPage = currentPage;
        param.jsessionid = getToken();
        AppApplication.getApiService().getUserFans(createJsonBody(param.toJson()), new HttpBaseCallBack<UserFansListModel>() {
            @Override
            public void success(UserFansListModel userFansListModel, Response response) {
                super.success(userFansListModel, response);
                if (listener != null) {
                    listener.onDataLoaded(userFansListModel);
                }
            }
            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // Step back so the same page is asked for again on the next load.
                stepBackFrom(requestedPage, 0);
                if (listener != null) {
                    listener.onError(false, error);
                }
            }
        });
    }
}
