/*
 * Requests commission and discount info for the current session and needs no caller input. Each
 * run builds a JsessionidParam holding the token from getToken(), serialises it, and posts it to
 * getCommissionDiscountInfo. The CommissionDiscountInfoModel reply or the RetrofitError reaches
 * the listener after the HttpBaseCallBack handling. If no body could be made, the listener hears
 * an error instead.
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CommissionDiscountInfoModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.JsessionidParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CommissionDiscountInfoController extends BaseHttpController<CommissionDiscountInfoModel> {

    public CommissionDiscountInfoController(UiDisplayListener<CommissionDiscountInfoModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {

        // Built anew on every run, so the token is always the one current at request time.
        JsessionidParam jsessionidParam = new JsessionidParam();
        jsessionidParam.jsessionid = getToken();
        TypedInput typedInput = createJsonBody(jsessionidParam.toJson());
        // If createJsonBody gives back null, no call is made and the listener gets onError(false,
        // null).
        if (typedInput != null) {
            AppApplication.getApiService().getCommissionDiscountInfo(typedInput, new HttpBaseCallBack() {

                @Override
                public void success(Object o, Response response) {
                    // The cast assumes this call deserialises into CommissionDiscountInfoModel;
                    // otherwise ClassCastException.
                    handleSuccess((CommissionDiscountInfoModel) o, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base handling runs before the listener is notified.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }

                public void handleSuccess(CommissionDiscountInfoModel model, Response response) {
                    // The listener gets the model only after base success handling.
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
