/*
 * Fetches draw-detail records one page at a time by posting a MyIncomeParam to myDrawDetail and
 * delivering each MyDrawDetailModel page to the listener. setIncomeParam stores the param and
 * calls refresh, which sets currentPage to 0 and calls execute. loadNextPage adds one and calls
 * execute. doRequest copies currentPage into the param before serializing it, so the body always
 * carries the controller's page. On failure, stepBackFrom receives the page captured for that
 * request, then the listener gets onError.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.MyDrawDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.MyIncomeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class MyDrawDetailController extends BasePageHttpController<MyDrawDetailModel> {
    /**
     * Assigning this field directly does not start a request; only the setter refreshes.
     */
    public MyIncomeParam incomeParam;

    public void setIncomeParam(MyIncomeParam incomeParam) {
        this.incomeParam = incomeParam;
        // Setting a new param discards the current page position and requests page 0.
        refresh();
    }

    public MyDrawDetailController(UiDisplayListener<MyDrawDetailModel> listener) {
        super(listener);
    }

    @Override
    protected void refresh() {
        currentPage = 0;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Example: three calls after a refresh send requests for pages 1, 2 and 3 in turn.
        currentPage = currentPage + 1;
        execute();
    }

    @Override
    protected void doRequest() {
        if (incomeParam != null) {
            incomeParam.currentPage = currentPage;
            // This request's page is held here because currentPage can change before the
            // asynchronous reply.
            final int requestedPage = currentPage;
            TypedInput body = createJsonBody(incomeParam.toJson());
            AppApplication.getApiService().myDrawDetail(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // Any other type of response object makes the cast throw.
                    handleSuccess((MyDrawDetailModel) o, response);
                }

                public void handleSuccess(MyDrawDetailModel o, Response response) {
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    // Called with the failed request's page and 0, before the listener hears of
                    // the error.
                    MyDrawDetailController.this.stepBackFrom(requestedPage, 0);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // Without a param the listener is told of an error whose RetrofitError is null.
            listener.onError(false, null);
        }

    }
}
