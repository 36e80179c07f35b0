/*
 * Fetches deal-commission records one page at a time by posting a MyIncomeParam as JSON to
 * myDealCommission, then delivers each MyDealCommissionModel page to the listener. setIncomeParam
 * and refresh reset currentPage to 0, and loadNextPage increments it; both then call execute.
 * doRequest stamps the current page number into the shared param object before building the body.
 * A failed request calls stepBackFrom with the page number captured for that request, then calls
 * listener.onError.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.MyDealCommissionModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.MyIncomeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class MyDealCommissionController extends BasePageHttpController<MyDealCommissionModel> {
    /**
     * Shared with doRequest, which mutates its currentPage field each time. Assigning it directly
     * skips the automatic refresh.
     */
    public MyIncomeParam incomeParam;

    public void setIncomeParam(MyIncomeParam incomeParam) {
        this.incomeParam = incomeParam;
        // Every new param starts again from page 0 and sends a request at once.
        refresh();
    }

    public MyDealCommissionController(UiDisplayListener<MyDealCommissionModel> listener) {
        super(listener);
    }

    @Override
    protected void refresh() {
        currentPage = 0;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Example: from page 2 this sends a request for page 3. The counter has already moved
        // before any response arrives.
        currentPage = currentPage + 1;
        execute();
    }

    @Override
    protected void doRequest() {
        if (incomeParam != null) {
            incomeParam.currentPage = currentPage;
            // Captured so the failure handler refers to the page this request carried, not
            // whatever currentPage holds when the callback fires.
            final int requestedPage = currentPage;
            TypedInput body = createJsonBody(incomeParam.toJson());
            AppApplication.getApiService().myDealCommission(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The cast throws ClassCastException if the callback is given any other type.
                    handleSuccess((MyDealCommissionModel) o, response);
                }

                public void handleSuccess(MyDealCommissionModel o, Response response) {
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    // Receives the failed page and 0, and is called before the error reaches the
                    // listener.
                    MyDealCommissionController.this.stepBackFrom(requestedPage, 0);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // A missing param is reported through onError with a null error, and nothing is sent.
            listener.onError(false, null);
        }

    }
}
