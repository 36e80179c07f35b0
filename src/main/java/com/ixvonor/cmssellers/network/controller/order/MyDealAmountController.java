/*
 * Fetches deal-amount records one page at a time by sending a MyIncomeParam as a JSON body to the
 * myDealAmount API call, then hands each MyDealCommissionModel result to the listener.
 * setIncomeParam and refresh restart at page 0, and loadNextPage moves forward one page; both then
 * call execute. When doRequest runs, it writes currentPage into the param before serializing it.
 * On failure it calls stepBackFrom with the page that request asked for, then reports the error.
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

public class MyDealAmountController extends BasePageHttpController<MyDealCommissionModel> {
    /**
     * Public, so it can be assigned without the refresh that setIncomeParam triggers. doRequest
     * overwrites its currentPage on every request.
     */
    public MyIncomeParam incomeParam;

    public void setIncomeParam(MyIncomeParam incomeParam) {
        this.incomeParam = incomeParam;
        // Assigning a param restarts paging, so each call sends a fresh request for page 0.
        refresh();
    }

    public MyDealAmountController(UiDisplayListener<MyDealCommissionModel> listener) {
        super(listener);
    }

    @Override
    protected void refresh() {
        currentPage = 0;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Example: after refresh currentPage is 0. One call here makes it 1, and doRequest then
        // sends 1 in incomeParam.currentPage.
        currentPage = currentPage + 1;
        execute();
    }

    @Override
    protected void doRequest() {
        if (incomeParam != null) {
            incomeParam.currentPage = currentPage;
            // This copy is fixed when the request is built. The failure callback runs later, after
            // currentPage may have been changed by another refresh or loadNextPage.
            final int requestedPage = currentPage;
            TypedInput body = createJsonBody(incomeParam.toJson());
            AppApplication.getApiService().myDealAmount(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((MyDealCommissionModel) o, response);
                }

                public void handleSuccess(MyDealCommissionModel o, Response response) {
                    // The base callback's success handling runs before the listener sees the data.
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    // Called before the listener is told, so paging state is settled when onError
                    // runs.
                    MyDealAmountController.this.stepBackFrom(requestedPage, 0);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // No request is made without a param. The listener gets a null error, so its handler
            // must cope with null.
            listener.onError(false, null);
        }

    }
}
