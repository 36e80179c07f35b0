/*
 * Posts a TypeJsessionParam, with the session token written into it, to switchBuyer and delivers
 * the SwitchBuyerModel reply or the RetrofitError to the listener. setJsessionParam only stores
 * the param, so it must come before execute. doRequest reads the field when it runs and overwrites
 * its jsessionid with getToken(). A null field sends nothing and reports onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.SwitchBuyerModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.TypeJsessionParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class SwitchBuyerController extends BaseHttpController<SwitchBuyerModel>{


    /**
     * Public and read at request time; the setter and direct assignment behave the same.
     */
    public TypeJsessionParam jsessionParam;

    public void setJsessionParam(TypeJsessionParam jsessionParam) {
        // Does not start the request; execute must follow.
        this.jsessionParam = jsessionParam;
    }

    public SwitchBuyerController(UiDisplayListener<SwitchBuyerModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {

        if (jsessionParam != null) {
            // Changes the caller's object: any jsessionid it held is replaced by the current
            // token.
            jsessionParam.jsessionid = getToken();
            TypedInput typedInput = createJsonBody(jsessionParam.toJson());
            AppApplication.getApiService(). switchBuyer(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // Assumes the reply deserialises as SwitchBuyerModel; otherwise
                    // ClassCastException.
                    handleSuccess((SwitchBuyerModel) o, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling runs before the listener.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }

                public void handleSuccess(SwitchBuyerModel model, Response response) {
                    // Base success handling runs before onDataLoaded.
                    super.success(model, response);

                    if (listener != null) {
                        listener.onDataLoaded(model);
                    }
                }
            });

        } else {
            if (listener != null) {
                // Listeners must handle a null RetrofitError here.
                listener.onError(false, null);
            }
        }




    }
}
