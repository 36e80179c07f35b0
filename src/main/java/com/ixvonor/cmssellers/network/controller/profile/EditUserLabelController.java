/*
 * Posts a LabelListParam as JSON to editLabel and hands the V2BaseModel reply or the RetrofitError
 * to the listener. setLabelParam stores the param and calls execute immediately. doRequest puts
 * the current session token into the param before serialising it. A null JSON body sends nothing
 * and reports onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.LabelListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class EditUserLabelController extends BaseHttpController<V2BaseModel> {

    /**
     * Only set through setLabelParam, which starts the request in the same call.
     */
    private LabelListParam labelParam;

    public EditUserLabelController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void setLabelParam(LabelListParam labelParam) {
        this.labelParam = labelParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        // Writes straight into the param, so setLabelParam must be given a non-null object; the
        // caller's instance is also left with the new jsessionid.
        labelParam.jsessionid = getToken();

        TypedInput typedInput = createJsonBody(labelParam.toJson());

        // A null body skips the call; the listener then gets an error with a null RetrofitError.
        if (typedInput != null){
            AppApplication.getApiService(). editLabel(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // Assumes a V2BaseModel reply; otherwise ClassCastException.
                    handleSuccess((V2BaseModel) o, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling runs before the listener.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }

                public void handleSuccess(V2BaseModel model, Response response) {
                    // Base success handling runs before onDataLoaded.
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
