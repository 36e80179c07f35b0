/*
 * Fetches change-price detail for a ChangePriceDetailParam, carrying the session token inside the
 * JSON body. The setter stores the param and calls execute() at once, so each call to it sends a
 * request. doRequest then forwards the ChangePriceDetailModel or the RetrofitError to the listener
 * given to the constructor.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ChangePriceDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.ChangePriceDetailParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class GetChangePriceDetailController extends BaseHttpController<ChangePriceDetailModel>{

    /**
     * Public, but assigning it directly skips the request that the setter starts.
     */
    public ChangePriceDetailParam changePriceDetailParam;

    public GetChangePriceDetailController(UiDisplayListener<ChangePriceDetailModel> listener) {
        super(listener);
    }

    public void setChangePriceDetailParam(ChangePriceDetailParam changePriceDetailParam) {
        this.changePriceDetailParam = changePriceDetailParam;
        // Starts the request immediately after storing the param.
        super.execute();
    }


    @Override
    protected void doRequest() {
        if (changePriceDetailParam != null) {
            // Must come before toJson so the token is in the body; the caller's param object is
            // changed.
            changePriceDetailParam.jsessionid = getToken();
            TypedInput typedInput = createJsonBody(changePriceDetailParam.toJson());
            AppApplication.getApiService().getChangePriceDetail(typedInput,new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // Casts the plain Object result to ChangePriceDetailModel.
                    handleSuccess((ChangePriceDetailModel)o,response);
                }

                public void handleSuccess(ChangePriceDetailModel changePriceModel, Response response) {
                    // Base success handling first, listener second.
                    super.success(changePriceModel, response);
                    if (listener != null) {
                        listener.onDataLoaded(changePriceModel);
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
            // No param: nothing sent, and a null error with false.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
