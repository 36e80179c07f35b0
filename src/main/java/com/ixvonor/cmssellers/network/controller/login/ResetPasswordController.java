/*
 * Resets an account password. The caller sets an EditPswdParam and calls execute. doRequest turns
 * the param into a JSON body and sends it with the session token to resetPassword. The reply is
 * cast to DefaultBaseModel, handled by HttpBaseCallBack, and then passed to the UI listener's
 * onDataLoaded. Failures go to onError(false, error). If no param was set, no request is made and
 * the listener gets onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.login;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.EditPswdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class ResetPasswordController extends BaseHttpController<DefaultBaseModel> {


    /**
     * Stays null until setEditPasswordParam is called. doRequest reads it but does not change it.
     */
    private EditPswdParam editPasswordParam;

    public void setEditPasswordParam(EditPswdParam param) {
        this.editPasswordParam = param;
    }


    public ResetPasswordController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        // Only hands off to the base controller. The param must already be set.
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (editPasswordParam != null) {

            // The param's JSON is sent exactly as the caller filled it. Nothing is added here.
            TypedInput body = createJsonBody(editPasswordParam.toJson());

            AppApplication
                    .getApiService()
                    .resetPassword(getToken(), body,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // The cast assumes the API service returns a DefaultBaseModel
                                    // for this call.
                                    handleSuccess((DefaultBaseModel) o, response);
                                }

                                public void handleSuccess(DefaultBaseModel obj,
                                                          Response response) {
                                    // Base success handling runs before the listener is told.
                                    super.success(obj, response);
                                    if (listener != null) {
                                        listener.onDataLoaded(obj);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError retrofitError) {
                                    // Base failure handling runs first. The listener then receives
                                    // the same RetrofitError.
                                    super.failure(retrofitError);
                                    if (listener != null) {
                                        listener.onError(false, retrofitError);
                                    }
                                }
                            });
        } else {
            if(listener!=null){
                // Reached only when no param was set. The null error tells this case apart from a
                // network failure.
                listener.onError(false,null);
            }
        }

    }

}
