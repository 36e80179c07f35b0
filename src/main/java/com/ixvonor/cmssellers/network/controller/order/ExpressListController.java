/*
 * Pages through the express list for a BaseListParam, writing the controller's page counter into
 * the param before each request. Only the implicit no-argument constructor exists, so the listener
 * comes from the base class. setBaseListParam resets to page 0 and requests it, loadNextPage moves
 * forward, and a failed request passes its page number to stepBackFrom before the listener hears
 * of the error.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ExpressListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.BaseListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 分页获取物流列表
 */
public class ExpressListController extends BasePageHttpController<ExpressListModel> {

    /**
     * Public, yet only the setter resets paging; assigning the field directly keeps the current
     * page.
     */
    public BaseListParam baseListParam;

    public void setBaseListParam(BaseListParam baseListParam) {
        this.baseListParam = baseListParam;
        // Replacing the query always restarts at page 0.
        refresh();
    }

    @Override
    protected void refresh() {
        // Setting 0 here is what the next doRequest copies into the param.
        currentPage = 0;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Increments before the request, so from page 0 the next call asks for page 1. A failed
        // request steps the counter back.
        currentPage++;
        execute();
    }

    @Override
    protected void doRequest() {
        if (baseListParam != null) {
            // The controller's counter overrides the param's page, and the caller's object is
            // changed.
            baseListParam.currentPage = currentPage;
            // Final copy so the failure handler uses this request's page even if currentPage moves
            // before the response arrives.
            final int requestedPage = currentPage;
            TypedInput typedInput = createJsonBody(baseListParam.toJson());
            AppApplication
                    .getApiService()
                    .getExpressList(
                            getToken(),
                            typedInput,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // The untyped result is cast to ExpressListModel before it is
                                    // passed on.
                                    handleSuccess((ExpressListModel) o, response);
                                }
                                public void handleSuccess(ExpressListModel expressListModel, Response response) {
                                    super.success(expressListModel, response);
                                    if (listener != null) {
                                        listener.onDataLoaded(expressListModel);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    super.failure(error);
                                    // Done before onError so the listener sees the adjusted
                                    // counter.
                                    ExpressListController.this.stepBackFrom(requestedPage, 0);
                                    if (listener != null) {
                                        listener.onError(false, error);
                                    }
                                }
                            }
                   );
        } else {
            // No param means no request, and the listener gets a null error.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
