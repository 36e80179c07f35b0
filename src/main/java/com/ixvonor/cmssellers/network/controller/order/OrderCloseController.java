/*
 * Closes an order by posting orderIdParam as JSON to orderClose and passing the DefaultBaseModel
 * reply to the listener. No constructor is declared, so the implicit no-argument constructor
 * chains to the base class's no-argument one and no listener is passed in here. orderIdParam has
 * no setter and must be assigned directly before execute.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.OrderIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class OrderCloseController extends BaseHttpController<DefaultBaseModel> {
    /**
     * Must be set before the request runs. When it is null, doRequest reports an error instead of
     * calling the API.
     */
    public OrderIdParam orderIdParam;

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (orderIdParam != null) {
            TypedInput body = createJsonBody(orderIdParam.toJson());
            AppApplication.getApiService().orderClose(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((DefaultBaseModel) o, response);
                }

                public void handleSuccess(DefaultBaseModel o, Response response) {
                    // The base callback sees the result before the listener does.
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling runs first. The listener call is skipped when listener
                    // is null.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // A null orderIdParam produces onError(false, null) with no network call.
            listener.onError(false, null);
        }

    }
}
