/*
 * Fetches refund detail for a SonOrderIdParam that callers assign to the public field before
 * calling execute(). Only the implicit no-argument constructor exists, so the listener is whatever
 * the base class holds. doRequest sends the param as JSON with the token as its own argument and
 * passes on a GetRefundDetailModel or the RetrofitError.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.GetRefundDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.SonOrderIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class GetRefundDetailController extends BaseHttpController<GetRefundDetailModel> {
    /**
     * There is no setter; doRequest reads this field when it builds the body, and while it is null
     * nothing is sent.
     */
    public SonOrderIdParam sonOrderIdParam;


    @Override
    public void execute() {
        // Delegates only; this is how a request is started after the field has been set.
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (sonOrderIdParam != null) {
            TypedInput typedInput = createJsonBody(sonOrderIdParam.toJson());
            AppApplication
                    .getApiService()
                    .getRefundDetail(getToken(),typedInput,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // Casts the untyped result to GetRefundDetailModel.
                                    handleSuccess((GetRefundDetailModel) o, response);
                                }

                                public void handleSuccess(GetRefundDetailModel getRefundDetailModel, Response response) {
                                    // Base success processing runs before the listener callback.
                                    super.success(getRefundDetailModel, response);
                                    if (listener != null) {
                                        listener.onDataLoaded(getRefundDetailModel);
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
        } else {
            // A null param gives onError(false, null) and no request.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
