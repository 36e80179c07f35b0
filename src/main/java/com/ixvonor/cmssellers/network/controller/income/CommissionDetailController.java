/*
 * Fetches the details of one commission entry, keyed by an order number, and reports the outcome
 * to a UI listener. loadCommissionDetail stores the param in a field and calls execute().
 * doRequest reads that field, adds the session token, sends it as a JSON body through the shared
 * api service, and the callback forwards the model or the error.
 */
package com.ixvonor.cmssellers.network.controller.income;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CommissionDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.income.CommissionDetailParam;
import com.ixvonor.cmssellers.utils.StringHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CommissionDetailController extends BaseHttpController<CommissionDetailModel> {

    /**
     * Public, and replaced on every load call, so doRequest reads whichever param was set most
     * recently.
     */
    public CommissionDetailParam commissionDetailParam;
    public CommissionDetailController(UiDisplayListener<CommissionDetailModel> listener) {
        super(listener);
    }

    public void loadCommissionDetail(CommissionDetailParam commissionDetailParam) {
        this.commissionDetailParam = commissionDetailParam;
        execute();
    }

    @Override
    protected void doRequest() {
        // A null param or an empty orderNum means no network call is made at all.
        if (commissionDetailParam != null && StringHelper.isNotEmpty(commissionDetailParam.orderNum)) {
            // Writes the token into the caller's own param object before toJson, so the serialized
            // body includes it.
            commissionDetailParam.jsessionid = this.getToken();
            TypedInput typedInput = this.createJsonBody(commissionDetailParam.toJson());
            AppApplication.getApiService().getCommissionDetail(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The cast assumes the api service delivers a CommissionDetailModel for this
                    // endpoint.
                    handleSuccess((CommissionDetailModel) o, response);
                }

                public void handleSuccess(CommissionDetailModel commissionDetailModel, Response response) {
                    super.success(commissionDetailModel, response);
                    if (listener != null) {
                        listener.onDataLoaded(commissionDetailModel);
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
        } else if (listener != null){
            // A null error here, unlike the RetrofitError passed in failure, tells the listener
            // that no request was sent.
            listener.onError(false, null);
        }
    }
}
