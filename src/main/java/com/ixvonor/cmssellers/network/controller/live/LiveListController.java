/*
 * Loads the list of live sessions page by page. fetchList stores the LiveListParam, stamps the
 * session token into it once, and restarts at page 1 through refresh. loadNextPage advances the
 * inherited currentPage counter instead. Both paths end in execute. doRequest copies the page
 * number into the parameter, sends it as JSON and returns the LiveListModel for that page to the
 * listener.
 */
package com.ixvonor.cmssellers.network.controller.live;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.LiveListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.LiveListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class LiveListController extends BasePageHttpController<LiveListModel> {
    private LiveListParam listParam;
    public LiveListController(UiDisplayListener<LiveListModel> listener) {
        super(listener);
    }

    public void fetchList(LiveListParam listParam) {
        this.listParam  = listParam;
       // listParam must not be null: a null argument throws NullPointerException here before
       // refresh runs.
       this.listParam.jsessionid = getToken();
        refresh();
    }

    @Override
    protected void refresh() {
        currentPage = 1;
        execute();
    }

    @Override
    public void loadNextPage() {
        // For example, after page 2 has loaded, currentPage becomes 3, and that is the page
        // doRequest writes into the parameter.
        currentPage++;
        execute();;
    }

    @Override
    protected void doRequest() {
        if (listParam != null) {
            listParam.currentPage = currentPage;
            // The page is captured in a final local because currentPage can change before the
            // reply arrives, for example when a refresh resets it to 1. If the request for page 3
            // fails, stepBackFrom receives 3, not whatever the field holds by then.
            final int requestedPage = currentPage;
            TypedInput typedInput = createJsonBody(listParam.toJson());
            AppApplication.getApiService().getLiveList(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((LiveListModel) o, response);
                }

                public void handleSuccess(LiveListModel model, Response response) {
                    super.success(model, response);
                    if (listener != null) {
                        listener.onDataLoaded(model);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    LiveListController.this.stepBackFrom(requestedPage, 1);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
