/*
 * Approves a refund by posting refundDetailIdParam as JSON to passRefund and passing the
 * DefaultBaseModel reply to the listener. No constructor is declared, so the implicit no-argument
 * constructor chains to the base class's and no listener is passed in here. The setter only stores
 * the param, and execute must be called afterwards. A missing param is reported as onError with a
 * null error.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.RefundDetailIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class PassRefundController extends BaseHttpController<DefaultBaseModel> {
    /**
     * Public, so it can be set either directly or through the setter. Neither one sends the
     * request.
     */
    public RefundDetailIdParam refundDetailIdParam;

    public void setRefundDetailIdParam(RefundDetailIdParam refundDetailIdParam) {
        // Stores the param only; the request waits for execute.
        this.refundDetailIdParam = refundDetailIdParam;
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (refundDetailIdParam != null) {
            TypedInput body = createJsonBody(refundDetailIdParam.toJson());
            AppApplication.getApiService().passRefund(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The reply is cast to DefaultBaseModel, which throws if the object has any
                    // other type.
                    handleSuccess((DefaultBaseModel) o, response);
                }

                public void handleSuccess(DefaultBaseModel o, Response response) {
                    // The base callback handles the success before the listener does.
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling runs first, then the listener's onError.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // Reached only with a null param, and no API call is made.
            listener.onError(false, null);
        }
    }
}
