/*
 * Asks the server for an invitation code, tagging the request with the role the user chose
 * earlier. applyInvitationCode2 saves the parameter and calls execute(); doRequest reads the
 * stored role from shared preferences, writes it into the parameter, builds a JSON body and calls
 * the applyInvitationCode endpoint. Unlike most controllers here, no session token is added. Every
 * failure path, whether no parameter, no body, or a network error, ends in listener.onError when a
 * listener is present.
 */
package com.ixvonor.cmssellers.network.controller.clerk;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.ApplyInvitationCodeParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 申请邀请码
 * */
public class ApplyInvitationCodeController extends BaseHttpController<DefaultBaseModel> {

    /**
     * Set by applyInvitationCode2; doRequest checks it for null before use.
     */
    private ApplyInvitationCodeParam applyInvitationCodeParam;

    /**
     * Allows construction without a listener; every listener call below is guarded against null.
     */
    public ApplyInvitationCodeController() {
        super();
    }

    public ApplyInvitationCodeController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    public void applyInvitationCode2(ApplyInvitationCodeParam applyInvitationCodeParam) {
        this.applyInvitationCodeParam = applyInvitationCodeParam;
        execute();
    }

    @Override
    protected void doRequest() {
        // With no parameter, the listener is told of an error with a null exception and no request
        // is made.
        if (applyInvitationCodeParam != null) {
            // The stored role number comes from shared preferences under "userChooseRole".
            int type= SharedPreferencesHelper.getInstance().getInt("userChooseRole");
            // Zero is sent as an empty string and any other value as its decimal text, e.g. 3
            // becomes "3".
            applyInvitationCodeParam.type= type==0? "":String.valueOf(type);
            TypedInput typedInput =  createJsonBody(applyInvitationCodeParam.toJson());
            // createJsonBody can yield null here, in which case no request is sent and the
            // listener gets an error instead.
            if(typedInput != null){
                AppApplication.getApiService().applyInvitationCode(typedInput,new HttpBaseCallBack(){
                    @Override
                    public void success(Object o, Response response) {
                        handleSuccess((DefaultBaseModel) o, response);
                    }
                    public void handleSuccess(DefaultBaseModel model, Response response) {
                        super.success(model, response);
                        if(listener != null){
                            listener.onDataLoaded(model);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        if(listener != null){
                            listener.onError(false,error);
                        }
                    }
                });

            } else {
                if (listener != null) {
                    // Same null-error signal as the missing-parameter case, so the listener cannot
                    // distinguish the two.
                    listener.onError(false, null);
                }
            }
        } else {
            if (listener != null) {
                // Reached when applyInvitationCode2 was never given a parameter.
                listener.onError(false, null);
            }
        }
    }
}
