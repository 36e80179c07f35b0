/*
 * Pages through promotion commission records and delivers each page to a UI listener.
 * loadPromotionCommission stores the query and starts over at page 1, and loadNextPage advances by
 * one; both call execute(). doRequest writes the page and the session token into the shared param
 * and posts it to myPromotionCommission. If the call fails, stepBackFrom is called with the page
 * that request asked for.
 */
package com.ixvonor.cmssellers.network.controller.income;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.SpreadCommissionModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.MyIncomeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class PromotionCommissionController extends BasePageHttpController<SpreadCommissionModel> {
    /**
     * Reused across pages; doRequest overwrites its currentPage and jsessionid before each send.
     */
    public MyIncomeParam myIncomeParam;

    public PromotionCommissionController(UiDisplayListener<SpreadCommissionModel> listener) {
        super(listener);
    }

    public void loadPromotionCommission(MyIncomeParam myIncomeParam) {
        this.myIncomeParam = myIncomeParam;
        refresh();
    }

    @Override
    protected void refresh() {
        // Resets to the first page, numbered 1, before requesting.
        currentPage = 1;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Moves the counter first, so the request built next asks for the following page, e.g. 4
        // after 3.
        currentPage++;
        execute();
    }

    @Override
    protected void doRequest() {
        if (myIncomeParam != null) {
            myIncomeParam.currentPage = currentPage;
            // Kept in a final local because currentPage may change again before this response
            // arrives.
            final int requestedPage = currentPage;
            myIncomeParam.jsessionid = this.getToken();
            TypedInput typedInput = this.createJsonBody(myIncomeParam.toJson());
            AppApplication.getApiService().myPromotionCommission(typedInput, new HttpBaseCallBack() {

                @Override
                public void success(Object o, Response response) {
                    handleSuccess((SpreadCommissionModel) o, response);
                }

                public void handleSuccess(SpreadCommissionModel spreadCommissionModel, Response response) {
                    super.success(spreadCommissionModel, response);
                    if (listener != null) {
                            listener.onDataLoaded(spreadCommissionModel);
                        }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    // Passes the captured page, not the current field, so an older failed request
                    // names its own page.
                    PromotionCommissionController.this.stepBackFrom(requestedPage, 1);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null){
            // Reached only when no query was set; the null error shows that nothing was sent.
            listener.onError(false, null);
        }
    }
}
