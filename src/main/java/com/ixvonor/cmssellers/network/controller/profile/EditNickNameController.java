/*
 * Sends an EditNickNameParam as JSON to editNickName, passing the token from getToken() as a
 * separate argument, and reports the DefaultBaseModel reply or the RetrofitError to the listener.
 * setNickNameParam only stores the param, so callers must call it before execute. doRequest reads
 * the field when the request runs. If it is null, no request is sent and the listener gets
 * onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.EditNickNameParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class EditNickNameController extends BaseHttpController<DefaultBaseModel>{

    /**
     * Public; assigning it directly has the same effect as the setter.
     */
    public EditNickNameParam nickNameParam;

    public void setNickNameParam(EditNickNameParam nickNameParam) {
        // Stores only; the request starts on the next execute call.
        this.nickNameParam = nickNameParam;
    }

    public EditNickNameController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {

        if (nickNameParam != null) {

            TypedInput typedInput = createJsonBody(nickNameParam.toJson());

            // The token is fetched now, so the session current at execute time is used.
            AppApplication.getApiService(). editNickName(getToken(), typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The cast assumes a DefaultBaseModel reply; otherwise ClassCastException.
                    handleSuccess((DefaultBaseModel) o, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling runs before the listener is told.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }

                public void handleSuccess(DefaultBaseModel model, Response response) {
                    // Base success handling runs before the listener receives the model.
                    super.success(model, response);

                    if (listener != null) {
                        listener.onDataLoaded(model);
                    }
                }
            });

        } else {
            // The listener must accept a null RetrofitError on this path.
            if (listener != null) {
                listener.onError(false, null);
            }
        }

    }
}
