/*
 * Pages through the turnover list and delivers each page to a UI listener. loadIncomeBill stores
 * the query and restarts at page 1, while loadNextPage moves on by one; both go through execute().
 * doRequest copies currentPage and the session token into the shared param, then posts it to
 * myTurnoverList. If that call fails, stepBackFrom gets the page this request used.
 */
package com.ixvonor.cmssellers.network.controller.income;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.IncomeBillModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.MyIncomeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class IncomeBillController extends BasePageHttpController<IncomeBillModel> {

    /**
     * One param object serves every page; only currentPage and jsessionid are rewritten before
     * each request.
     */
    public MyIncomeParam myIncomeParam;
    public IncomeBillController(UiDisplayListener<IncomeBillModel> listener) {
        super(listener);
    }

    public void loadIncomeBill(MyIncomeParam myIncomeParam) {
        this.myIncomeParam = myIncomeParam;
        refresh();
    }

    @Override
    protected void refresh() {
        // Pages start at 1: a refresh always asks for page 1, whatever was loaded before.
        currentPage = 1;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Increments before the request, so after page 2 has loaded this call sends page 3.
        currentPage++;
        execute();
    }

    @Override
    protected void doRequest() {
        if (myIncomeParam != null) {
            myIncomeParam.currentPage = currentPage;
            // Captured because currentPage is a field that a later refresh or loadNextPage can
            // change before this response comes back.
            final int requestedPage = currentPage;
            myIncomeParam.jsessionid = this.getToken();
            TypedInput typedInput = this.createJsonBody(myIncomeParam.toJson());
            AppApplication.getApiService().myTurnoverList(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((IncomeBillModel) o, response);
                }

                public void handleSuccess(IncomeBillModel incomeBillModel, Response response) {
                    super.success(incomeBillModel, response);
                    if (listener != null) {
                        listener.onDataLoaded(incomeBillModel);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    // Uses the captured page, so a failed page-3 request passes 3 even if
                    // currentPage has moved since.
                    IncomeBillController.this.stepBackFrom(requestedPage, 1);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null){
            listener.onError(false, null);
        }
    }
}
