/*
 * Rejects a refund by posting refuseRefundParam as JSON to refuseRefund and giving the
 * DefaultBaseModel reply to the listener. There is no declared constructor, so the implicit
 * no-argument constructor chains to the base class's and no listener is supplied here.
 * setRefuseRefundParam only stores the param, so callers must call execute afterwards. With no
 * param, doRequest reports onError with a null error and sends nothing.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.RefuseRefundParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class RefuseRefundController extends BaseHttpController<DefaultBaseModel> {
    /**
     * The body is built from this field when doRequest runs, not when it is assigned.
     */
    public RefuseRefundParam refuseRefundParam;

    public void setRefuseRefundParam(RefuseRefundParam refuseRefundParam) {
        // Does not start the request.
        this.refuseRefundParam = refuseRefundParam;
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (refuseRefundParam != null) {
            TypedInput body = createJsonBody(refuseRefundParam.toJson());
            AppApplication.getApiService().refuseRefund(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The cast fails with ClassCastException if the reply is not a
                    // DefaultBaseModel.
                    handleSuccess((DefaultBaseModel) o, response);
                }

                public void handleSuccess(DefaultBaseModel o, Response response) {
                    // Base success handling runs ahead of the listener.
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The base callback handles the failure first, then the listener is told.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // No request is sent without a param. The error passed to the listener is null.
            listener.onError(false, null);
        }
    }
}
