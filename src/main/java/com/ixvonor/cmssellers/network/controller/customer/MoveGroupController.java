/*
 * Sends a group move request built from a MoveGroupParam and reports the outcome to the UI
 * listener. moveGroup stores the parameter and then calls execute. doRequest reads the most
 * recently stored parameter, serializes it with toJson and sends it with the session token.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.MoveGroupParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class MoveGroupController extends BaseHttpController<DefaultBaseModel> {
    private MoveGroupParam moveParam;

    public MoveGroupController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    public void moveGroup(MoveGroupParam moveParam){
        this.moveParam = moveParam;
        execute();
    }

    @Override
    protected void doRequest() {
        // A null parameter sends nothing and calls onError with a null error, the same signal the
        // other customer controllers here give for missing input.
        if (moveParam != null) {
            TypedInput input = createJsonBody(moveParam.toJson());
            AppApplication.getApiService().moveGroup(getToken(),input,new HttpBaseCallBack() {
                // success casts to DefaultBaseModel. Like failure, it calls the base callback
                // before notifying the listener.
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((DefaultBaseModel)o,response);
                }

                public void handleSuccess(DefaultBaseModel model,Response response){
                    super.success(model, response);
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
        } else{
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
