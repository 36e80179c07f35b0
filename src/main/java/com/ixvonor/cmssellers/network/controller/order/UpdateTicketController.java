/*
 * Posts a SmallTicketParam as JSON to updateSmallTicket and delivers the DefaultBaseModel reply or
 * the RetrofitError to the listener. The session token goes in as a separate argument, not inside
 * the body. There is no setter, so callers assign ticketParam and then call execute. doRequest
 * reads the field at that moment.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.SmallTicketParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class UpdateTicketController extends BaseHttpController<DefaultBaseModel> {

    /**
     * Must be assigned before execute; if it is still null when doRequest runs, no request is sent
     * and the listener gets onError(false, null).
     */
    public SmallTicketParam ticketParam;

    public UpdateTicketController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (ticketParam != null) {

            TypedInput typedInput = createJsonBody(ticketParam.toJson());

            // getToken() is read when the request is built, not when the param was assigned.
            AppApplication.getApiService(). updateSmallTicket(getToken(), typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The cast assumes the reply was deserialised as DefaultBaseModel; otherwise
                    // ClassCastException.
                    handleSuccess((DefaultBaseModel) o, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling runs before the listener sees the error.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }

                public void handleSuccess(DefaultBaseModel model, Response response) {
                    // Base success handling runs first; onDataLoaded follows only if a listener is
                    // set.
                    super.success(model, response);

                    if (listener != null) {
                        listener.onDataLoaded(model);
                    }
                }
            });

        } else {
            if (listener != null) {
                listener.onError(false, null);
            }
        }

    }
}
