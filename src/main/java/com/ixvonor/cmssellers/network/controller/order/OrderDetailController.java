/*
 * Fetches one order's details by posting orderIdParam as JSON to getOrderDetail, then gives the
 * OrderDetailModel to the listener. With no declared constructor, the implicit no-argument
 * constructor chains to the base class's no-argument constructor, so no listener is supplied here.
 * The public orderIdParam field has no setter; assign it and then call execute.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.OrderDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.OrderIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class OrderDetailController extends BaseHttpController<OrderDetailModel> {
    /**
     * doRequest checks this for null and serializes it into the request body.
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
            AppApplication.getApiService().getOrderDetail(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // Throws ClassCastException unless the reply object is an OrderDetailModel.
                    handleSuccess((OrderDetailModel) o, response);
                }

                public void handleSuccess(OrderDetailModel o, Response response) {
                    // Base success handling runs first, then the listener gets the model.
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Failure goes through the base callback before the listener's onError.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // The listener gets a null error when no orderIdParam was assigned.
            listener.onError(false, null);
        }

    }
}
