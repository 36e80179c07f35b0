/*
 * Sends a change-price request whose session token travels inside the JSON body rather than as a
 * separate argument. Each call to setChangePriceParam stores the param and calls execute() at
 * once, so one set means one request. doRequest stamps the token onto the param, serializes it,
 * and forwards either the V2BaseModel result or the RetrofitError to the listener given to the
 * constructor.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.ChangePriceParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class ChangePriceController extends BaseHttpController<V2BaseModel> {

    /**
     * Public, but assigning it directly skips the execute() call that the setter makes.
     */
    public ChangePriceParam changePriceParam;

    public ChangePriceController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void setChangePriceParam(ChangePriceParam changePriceParam) {
        this.changePriceParam = changePriceParam;
        // Starts the request immediately; calling the setter twice sends two requests.
        super.execute();
    }


    @Override
    protected void doRequest() {
        if (changePriceParam != null) {
            // Must come before toJson below, or the body would be built without the token; it also
            // writes into the caller's param object.
            changePriceParam.jsessionid = getToken();
            TypedInput typedInput = createJsonBody(changePriceParam.toJson());
            AppApplication.getApiService().changePrice(typedInput,new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The untyped result is cast to V2BaseModel; a body of another type would
                    // throw here.
                    handleSuccess((V2BaseModel)o,response);
                }

                public void handleSuccess(V2BaseModel v2BaseModel, Response response) {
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
            // Missing param: no request, and onError receives a null error.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
