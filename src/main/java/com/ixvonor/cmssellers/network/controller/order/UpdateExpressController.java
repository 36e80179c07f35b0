/*
 * Posts an UpdateExpressParam as a JSON body to the API service's updateExpressInfo call and
 * passes the V2BaseModel reply or the RetrofitError to a UiDisplayListener. Calling
 * setExpressParam stores the param and starts the request in the same call. doRequest writes the
 * current session token into the param and serialises it. The Retrofit callback then runs the
 * HttpBaseCallBack handling before it notifies the listener, on both success and failure.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.UpdateExpressParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class UpdateExpressController extends BaseHttpController<V2BaseModel> {

    /**
     * Public, but assigning it directly starts nothing; setExpressParam both stores it and runs
     * execute.
     */
    public UpdateExpressParam expressParam;

    public UpdateExpressController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void setExpressParam(UpdateExpressParam expressParam) {
        this.expressParam = expressParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (expressParam != null) {
            // Overwrites jsessionid on the caller's own object, so the instance passed to
            // setExpressParam comes back changed.
            expressParam.jsessionid = getToken();

            TypedInput typedInput = createJsonBody(expressParam.toJson());

            AppApplication.getApiService(). updateExpressInfo(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The cast assumes the API interface deserialises this call into a
                    // V2BaseModel; any other type throws ClassCastException.
                    handleSuccess(( V2BaseModel) o, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base callback handling runs before the listener is told of the error.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }

                public void handleSuccess(V2BaseModel model, Response response) {
                    // Base success handling runs first, so the listener receives the model only
                    // after it.
                    super.success(model, response);

                    if (listener != null) {
                        listener.onDataLoaded(model);
                    }
                }
            });

        } else {
            if (listener != null) {
                // A null param sends nothing and reports an error whose RetrofitError is null, so
                // listeners must accept a null error.
                listener.onError(false, null);
            }
        }
    }
}
