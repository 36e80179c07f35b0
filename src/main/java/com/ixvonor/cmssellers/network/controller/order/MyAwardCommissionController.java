/*
 * Loads award commission data page by page through the myAwardCommission call, copying the
 * controller's page counter into the MyIncomeParam before every request. setMyIncomeParam resets
 * to page 0 and requests it, and loadNextPage advances the counter and requests again. A success
 * passes a MyAwardCommissionModel to the listener. A failure hands the failed page number to
 * stepBackFrom and only then calls onError.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.MyAwardCommissionModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.MyIncomeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class MyAwardCommissionController extends BasePageHttpController<MyAwardCommissionModel> {
    /**
     * Public, but only setMyIncomeParam resets paging; assigning the field directly leaves
     * currentPage as it is.
     */
    public MyIncomeParam myIncomeParam;

    public MyAwardCommissionController(UiDisplayListener<MyAwardCommissionModel> listener) {
        super(listener);
    }
    public void setMyIncomeParam(MyIncomeParam myIncomeParam) {
        this.myIncomeParam = myIncomeParam;
        // Every new param restarts paging at page 0.
        refresh();
    }

    @Override
    protected void refresh() {
        // The reset value is what the following doRequest writes into the param.
        currentPage = 0;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Advances before requesting and steps back if the request fails, so the next call asks
        // for the same page again.
        currentPage++;
        execute();
    }

    @Override
    protected void doRequest() {
        if (myIncomeParam != null) {
            // Overrides any page the caller set, and changes the shared param object.
            myIncomeParam.currentPage = currentPage;
            // A final copy lets the failure callback name the page this request asked for,
            // whatever currentPage holds when the response arrives.
            final int requestedPage = currentPage;
            TypedInput typedInput = createJsonBody(myIncomeParam.toJson());
            AppApplication
                    .getApiService()
                    .myAwardCommission(
                            getToken(),
                            typedInput,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // The untyped callback result is cast to
                                    // MyAwardCommissionModel.
                                    handleSuccess((MyAwardCommissionModel) o, response);
                                }

                                public void handleSuccess(MyAwardCommissionModel myIncomeModel, Response response) {
                                    // Base success handling runs before the listener receives the
                                    // model.
                                    super.success(myIncomeModel, response);
                                    if (listener != null) {
                                        listener.onDataLoaded(myIncomeModel);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    super.failure(error);
                                    // Called before onError so the counter is already adjusted if
                                    // the listener responds by calling loadNextPage.
                                    MyAwardCommissionController.this.stepBackFrom(requestedPage, 0);
                                    if (listener != null) {
                                        listener.onError(false, error);
                                    }
                                }
                            });
        } else {
            // No param means no request, and the listener receives false with a null error.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
