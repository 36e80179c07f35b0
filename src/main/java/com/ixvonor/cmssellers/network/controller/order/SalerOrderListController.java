/*
 * Loads a seller's order list page by page by posting a SalerOrderListParam as JSON to
 * getSalerOrderList and delivering each SalerOrderListModel page to the listener.
 * setSalerOrderListParam stores the param and calls refresh, which resets currentPage to 0 and
 * calls execute. loadNextPage increments the page and calls execute. doRequest writes currentPage
 * into the param before serializing it. No constructor is declared, so no listener is passed in
 * here.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.SalerOrderListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.SalerOrderListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class SalerOrderListController extends BasePageHttpController<SalerOrderListModel> {
    /**
     * doRequest overwrites this param's currentPage on each request. Assigning it directly skips
     * the refresh.
     */
    public SalerOrderListParam salerOrderListParam;

    public void setSalerOrderListParam(SalerOrderListParam salerOrderListParam) {
        this.salerOrderListParam = salerOrderListParam;
        // A new param always restarts the list at page 0 and sends that request.
        refresh();
    }

    @Override
    protected void refresh() {
        currentPage = 0;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Example: at page 4 this requests page 5, and currentPage is already 5 before the reply
        // comes back.
        currentPage = currentPage + 1;
        execute();
    }

    @Override
    protected void doRequest() {
        if (salerOrderListParam != null) {
            salerOrderListParam.currentPage = currentPage;
            // Keeps the page this request carried, for use by the later failure callback.
            final int requestedPage = currentPage;
            TypedInput body = createJsonBody(salerOrderListParam.toJson());
            AppApplication.getApiService().getSalerOrderList(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((SalerOrderListModel) o, response);
                }

                public void handleSuccess(SalerOrderListModel o, Response response) {
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    // Given the failed page and 0, and called before the listener learns of the
                    // error.
                    SalerOrderListController.this.stepBackFrom(requestedPage, 0);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // No param means no request. The listener gets a null RetrofitError.
            listener.onError(false, null);
        }

    }
}
