/*
 * Cancels an order by posting orderNoParam as JSON to repealOrder, then delivers the
 * DefaultBaseModel reply to the listener passed to the constructor. The request is single and
 * unpaged. setOrderNoParam just stores the param, so callers set it and then call execute. If
 * orderNoParam is null when doRequest runs, the listener gets onError with a null error instead of
 * a request being made. On success or failure, the base callback runs before the listener.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.OrderNoParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class RepealOrderController extends BaseHttpController<DefaultBaseModel> {
    /**
     * Settable directly or through the setter. Either way the request waits for execute.
     */
    public OrderNoParam orderNoParam;

    public void setOrderNoParam(OrderNoParam orderNoParam) {
        // Only stores the param. Nothing is sent until execute.
        this.orderNoParam = orderNoParam;
    }

    public RepealOrderController(UiDisplayListener<DefaultBaseModel> listener) {
        // The listener given here receives both the data and the errors from each request.
        super(listener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (orderNoParam != null) {
            TypedInput body = createJsonBody(orderNoParam.toJson());
            AppApplication.getApiService().repealOrder(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // Throws if the reply is anything other than a DefaultBaseModel.
                    handleSuccess((DefaultBaseModel) o, response);
                }

                public void handleSuccess(DefaultBaseModel o, Response response) {
                    // Base handling precedes the listener notification.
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
            // A null orderNoParam yields onError(false, null) and no network call.
            listener.onError(false, null);
        }

    }
}
