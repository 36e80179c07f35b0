/*
 * Fetches ticket detail for an OrderNoParam, with the token sent as a separate argument beside the
 * JSON body. Unlike the setters in several sibling controllers, setOrderNoParam only stores the
 * value, so the caller must call execute() afterwards. doRequest reports a GetTicketDetailModel or
 * the RetrofitError to the listener given to the constructor.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.GetTicketDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.OrderNoParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class GetTicketDetailController extends BaseHttpController<GetTicketDetailModel> {
    public OrderNoParam orderNoParam;

    public void setOrderNoParam(OrderNoParam orderNoParam) {
        // Nothing is sent here; the request waits for execute().
        this.orderNoParam = orderNoParam;
    }

    public GetTicketDetailController(UiDisplayListener<GetTicketDetailModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        // Delegates unchanged to the base implementation.
        super.execute();
    }

    @Override
    protected void doRequest() {
        // Without a param nothing is sent and the listener gets false with a null error.
        if (orderNoParam != null) {
            TypedInput typedInput = createJsonBody(orderNoParam.toJson());
            AppApplication
                    .getApiService()
                    .getTicketDetail(
                            getToken(),
                            typedInput,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // The callback's Object is cast to GetTicketDetailModel; any
                                    // other type would throw here.
                                    handleSuccess((GetTicketDetailModel) o, response);
                                }

                                public void handleSuccess(GetTicketDetailModel getTicketDetailModel, Response response) {
                                    // Base success handling comes before the listener is notified.
                                    super.success(getTicketDetailModel, response);
                                    if (listener != null) {
                                        listener.onDataLoaded(getTicketDetailModel);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    super.failure(error);
                                    // Failures are reported with false, the same flag as the
                                    // missing-param case.
                                    if (listener != null) {
                                        listener.onError(false, error);
                                    }
                                }
                            }
                    );
        } else {
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
