/*
 * Loads commission data one page at a time through the myValidCommission call, using a
 * MyIncomeParam whose currentPage is overwritten with the controller's page counter before every
 * request. setMyIncomeParam resets the counter to 0 and requests that page; loadNextPage bumps the
 * counter and requests again. A success goes to the listener as a CheckCodeCommissionModel. A
 * failure first passes the failed page number to stepBackFrom and then notifies the listener.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CheckCodeCommissionModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.MyIncomeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CheckCodeCommissionController extends BasePageHttpController<CheckCodeCommissionModel> {

    public MyIncomeParam myIncomeParam;

    public CheckCodeCommissionController(UiDisplayListener<CheckCodeCommissionModel> listener) {
        super(listener);
    }

    public void setMyIncomeParam(MyIncomeParam myIncomeParam) {
        this.myIncomeParam = myIncomeParam;
        // A new param always starts again from page 0 rather than continuing the previous paging.
        refresh();
    }

    @Override
    protected void refresh() {
        // Resetting before execute() makes the next doRequest write page 0 into the param.
        currentPage = 0;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Example: after setMyIncomeParam the counter is 0, so the first loadNextPage asks for
        // page 1 and the second for page 2.
        currentPage++;
        execute();
    }

    @Override
    protected void doRequest() {
        if (myIncomeParam != null) {
            // The counter overrides whatever page the caller put in the param, and the shared
            // param object is modified.
            myIncomeParam.currentPage = currentPage;
            // Captured as final so the failure callback reports the page this request asked for,
            // even if currentPage has changed by the time the response arrives.
            final int requestedPage = currentPage;
            TypedInput typedInput = createJsonBody(myIncomeParam.toJson());
            AppApplication
                    .getApiService()
                    .myValidCommission(
                            getToken(),
                            typedInput,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    handleSuccess((CheckCodeCommissionModel) o, response);
                                }

                                public void handleSuccess(CheckCodeCommissionModel checkCodeCommissionModel, Response response) {
                                    super.success(checkCodeCommissionModel, response);
                                    if (listener != null) {
                                        listener.onDataLoaded(checkCodeCommissionModel);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    super.failure(error);
                                    // Runs before onError, so the counter is already adjusted when
                                    // the listener reacts, for example by calling loadNextPage
                                    // again.
                                    CheckCodeCommissionController.this.stepBackFrom(requestedPage, 0);
                                    if (listener != null) {
                                        listener.onError(false, error);
                                    }
                                }
                            });
        } else {
            if (listener != null) {
                // No param means no request; the listener gets false with a null error.
                listener.onError(false, null);
            }
        }
    }
}
