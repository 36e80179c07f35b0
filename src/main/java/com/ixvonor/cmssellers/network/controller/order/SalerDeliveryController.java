/*
 * Records a seller's delivery by posting salerDeliveryParam as JSON to salerDelivery and passing
 * the DefaultBaseModel reply to the listener given to the constructor. The request is single and
 * unpaged. The param has no setter, so it is assigned directly and then execute is called.
 * doRequest checks the param: when it is null, the listener gets onError with a null error;
 * otherwise the base callback handles each outcome first and the listener second.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.SalerDeliveryParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class SalerDeliveryController extends BaseHttpController<DefaultBaseModel> {
    /**
     * Serialized into the request body when doRequest runs. A null value sends nothing.
     */
    public SalerDeliveryParam salerDeliveryParam;

    public SalerDeliveryController(UiDisplayListener<DefaultBaseModel> listener) {
        // This listener receives the result or the error of each delivery request.
        super(listener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (salerDeliveryParam != null) {
            TypedInput body = createJsonBody(salerDeliveryParam.toJson());
            AppApplication.getApiService().salerDelivery(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // A reply of any other type makes this cast throw.
                    handleSuccess((DefaultBaseModel) o, response);
                }

                public void handleSuccess(DefaultBaseModel o, Response response) {
                    // Base success handling runs before the listener is notified.
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling first, then the listener's onError with the
                    // RetrofitError.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // Reports a null error when salerDeliveryParam was never assigned.
            listener.onError(false, null);
        }

    }
}
