/*
 * Sends an edit-order-address request, putting the session token into the param before it is
 * turned into JSON. The setter stores the param and calls execute() immediately, so each call
 * sends one request. doRequest hands the V2BaseModel result or the RetrofitError to the listener
 * from the constructor; with no param it reports onError(false, null) and sends nothing.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.EditOrderAddressParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class EditOrderAddressController extends BaseHttpController<V2BaseModel> {

    /**
     * Public, but setting it directly does not trigger a request the way the setter does.
     */
    public EditOrderAddressParam editOrderAddressParam;

    public EditOrderAddressController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void setEditOrderAddressParam(EditOrderAddressParam editOrderAddressParam) {
        this.editOrderAddressParam = editOrderAddressParam;
        // The request starts here, once for every call to the setter.
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (editOrderAddressParam != null) {
            // The token has to be stored before toJson, or the body goes out without it; this also
            // changes the caller's param object.
            editOrderAddressParam.jsessionid = getToken();
            TypedInput typedInput = createJsonBody(editOrderAddressParam.toJson());
            AppApplication
                    .getApiService()
                    .editOrderAddress(typedInput,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // Casts the untyped result to V2BaseModel; a different body
                                    // type throws here.
                                    handleSuccess((V2BaseModel) o, response);
                                }

                                public void handleSuccess(V2BaseModel v2BaseModel, Response response) {
                                    // The base callback handles the result before the listener is
                                    // notified.
                                    super.success(v2BaseModel, response);
                                    if (listener != null) {
                                        listener.onDataLoaded(v2BaseModel);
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
            // Without a param the listener receives a null error together with false.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
