/*
 * Fetches safeguard details for a sub-order by posting sonOrderIdParam as JSON to safeguardDetail,
 * then passes the SafeguardDetailModel result to the listener. No constructor is declared, so the
 * implicit no-argument constructor chains to the base class's and no listener is supplied here.
 * The field has no setter; assign it directly, then call execute.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.SafeguardDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.SonOrderIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class SafeguardDetailController extends BaseHttpController<SafeguardDetailModel> {
    /**
     * When this is null, doRequest reports an error rather than calling the API.
     */
    public SonOrderIdParam sonOrderIdParam;


    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (sonOrderIdParam != null) {
            TypedInput body = createJsonBody(sonOrderIdParam.toJson());
            AppApplication.getApiService().safeguardDetail(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The cast throws ClassCastException if the reply is not a
                    // SafeguardDetailModel.
                    handleSuccess((SafeguardDetailModel) o, response);
                }

                public void handleSuccess(SafeguardDetailModel o, Response response) {
                    // The base callback's success handling runs before the listener receives the
                    // model.
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure is handled by the base callback first, then by the listener.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // With no sonOrderIdParam, the listener receives a null error and nothing is sent.
            listener.onError(false, null);
        }

    }
}
