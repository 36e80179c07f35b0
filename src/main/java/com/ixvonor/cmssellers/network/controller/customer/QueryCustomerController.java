/*
 * Looks up customers by a keyword and delivers the QueryCustomerInfoModel reply to the UI
 * listener. queryCustomer stores the keyword and then calls execute. doRequest sends the keyword
 * as the JSON body alongside the session token.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.QueryCustomerInfoModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.utils.StringHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class QueryCustomerController extends BaseHttpController<QueryCustomerInfoModel> {
    private String keyword;

    public QueryCustomerController(UiDisplayListener<QueryCustomerInfoModel> listener) {
        super(listener);
    }

    public void queryCustomer(String keyword){
        this.keyword = keyword;
        execute();
    }

    @Override
    protected void doRequest() {
        // Keywords that StringHelper.isNotEmpty rejects skip the request entirely and report
        // onError with a null error, so no empty query reaches the service.
        if (StringHelper.isNotEmpty(keyword)) {
            AppApplication.getApiService().queryCustomer(getToken(),createJsonBody(keyword),new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The untyped result is cast to QueryCustomerInfoModel. Base callback handling
                    // runs before the listener hears of success or failure.
                    handleSuccess((QueryCustomerInfoModel)o,response);
                }

                public void handleSuccess(QueryCustomerInfoModel model,Response response){
                    super.success(model, response);
                    if (listener != null) {
                        listener.onDataLoaded(model);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        }else{
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
