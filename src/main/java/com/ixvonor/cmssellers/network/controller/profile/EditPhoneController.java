/*
 * Sends an EditPhoneParam as JSON to editPhone, with the token from getToken() passed as its own
 * argument. The DefaultBaseModel reply or the RetrofitError is forwarded to the listener after the
 * HttpBaseCallBack handling. setPhoneParam only stores the param, so the order is setPhoneParam,
 * then execute. A null param at request time sends nothing and reports onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.EditPhoneParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class EditPhoneController extends BaseHttpController<DefaultBaseModel>{

    /**
     * Public and read directly by doRequest; a later assignment before execute replaces an earlier
     * one.
     */
    public EditPhoneParam phoneParam;

    public void setPhoneParam(EditPhoneParam phoneParam) {
        // Does not start the request; call execute afterwards.
        this.phoneParam = phoneParam;
    }

    public EditPhoneController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {

        if (phoneParam != null) {

            TypedInput typedInput = createJsonBody(phoneParam.toJson());

            // getToken() is called at request time, not when the param was set.
            AppApplication.getApiService(). editPhone(getToken(), typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // Assumes a DefaultBaseModel reply; a different type throws
                    // ClassCastException.
                    handleSuccess((DefaultBaseModel) o, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling first, then the null-checked listener.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }

                public void handleSuccess(DefaultBaseModel model, Response response) {
                    // The listener sees the model only after base success handling.
                    super.success(model, response);

                    if (listener != null) {
                        listener.onDataLoaded(model);
                    }
                }
            });

        } else {
            // No request was made, so the error passed on is null.
            if (listener != null) {
                listener.onError(false, null);
            }
        }

    }
}
