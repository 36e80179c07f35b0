/*
 * Fetches the address data for a live session. fetchAddress keeps the LiveAddressParam and calls
 * execute. doRequest writes the session token into that object, turns it into a JSON body and
 * calls getLiveAddress on the shared API service. The callback casts the reply to LiveAddressModel
 * and hands it to the listener, or forwards the RetrofitError.
 */
package com.ixvonor.cmssellers.network.controller.live;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.LiveAddressModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.LiveAddressParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class LiveAddressController extends BaseHttpController<LiveAddressModel> {
    /**
     * Shared between fetchAddress and doRequest. The caller's object is changed, since the token
     * is stored into it.
     */
    private LiveAddressParam addressParam;
    public LiveAddressController(UiDisplayListener<LiveAddressModel> listener) {
        super(listener);
    }

    public void fetchAddress(LiveAddressParam addressParam) {
        this.addressParam = addressParam;
        execute();
    }

    @Override
    protected void doRequest() {
        if (addressParam != null) {
            addressParam.jsessionid = getToken();
            TypedInput typedInput = createJsonBody(addressParam.toJson());
            AppApplication.getApiService().getLiveAddress(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((LiveAddressModel) o, response);
                }

                public void handleSuccess(LiveAddressModel model, Response response) {
                    super.success(model, response);
                    // The listener may be null. Every path in this class checks it first, so with
                    // no listener the result is simply dropped after the base callback has seen
                    // it.
                    if (listener != null) {
                        listener.onDataLoaded(model);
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
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
