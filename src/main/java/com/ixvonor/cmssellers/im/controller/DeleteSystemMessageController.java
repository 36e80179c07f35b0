/*
 * Sends a request that sets one system message's status, -1 for deleting and 0 for restoring, and
 * reports the outcome to one of two listeners. deleteMessage and restoreMessage fill a single
 * reusable param object, set the deleting flag and then call the base class's execute; doRequest
 * builds the body from that param. The flag is read only when the response arrives, so delete
 * results go to the constructor listener and restore results go to listener2. A second call made
 * before the first response returns overwrites both the param and the flag for that pending
 * response.
 */
package com.ixvonor.cmssellers.im.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.im.param.DeleteSystemMessageParam;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 删除消息
 */
public class DeleteSystemMessageController extends BaseHttpController<DefaultBaseModel> {
    /**
     * Created lazily on the first call and then reused, so each call overwrites msgId and
     * msgStatus in place.
     */
    private DeleteSystemMessageParam param;
    /**
     * Routes the result: true sends it to listener, false sends it to listener2.
     */
    private boolean deleting;
    /**
     * Receives only the results of restoreMessage; if it is never set, restore results are
     * dropped.
     */
    private UiDisplayListener<DefaultBaseModel> listener2;
    
    public DeleteSystemMessageController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }
    
    public void deleteMessage(long msgId){
        if(param == null){
            param = new DeleteSystemMessageParam();
        }
        // The id is sent as a decimal string, so 42 becomes "42".
        param.msgId = String.valueOf(msgId);
        param.msgStatus = -1;
        deleting = true;
        execute();
    }
    
    public void restoreMessage(long msgId){
        if(param == null){
            param = new DeleteSystemMessageParam();
        }
        param.msgId = String.valueOf(msgId);
        param.msgStatus = 0;
        deleting = false;
        execute();
    }
    
    public void setListener2(UiDisplayListener<DefaultBaseModel> listener2) {
        this.listener2 = listener2;
    }

    @Override
    protected void doRequest() {
        // param is null only if doRequest runs before either public method; deleting is then still
        // false by default, so listener2 receives onError(true, null).
        if(param != null){
            AppApplication.getApiService().deleteSystemMessages(getToken(), createJsonBody(param.toJson()), new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((DefaultBaseModel) o, response);
                }

                public void handleSuccess(DefaultBaseModel deleteModel, Response response) {
                    // The base callback handling runs before either listener is told.
                    super.success(deleteModel, response);
                    if(deleting){
                        if(listener != null){
                            listener.onDataLoaded(deleteModel);
                        }
                    }else{
                        if(listener2 != null){
                            listener2.onDataLoaded(deleteModel);
                        }
                    }
                    
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    if(deleting){
                        if(listener != null){
                            listener.onError(false, error);
                        }
                    }else{
                        if(listener2 != null){
                            listener2.onError(false, error);
                        }
                    }
                }
            });
        }else{
            if(deleting){
                if (listener != null) {
                    listener.onError(true, null);
                }
            }else{
                if (listener2 != null) {
                    listener2.onError(true, null);
                }
            }
            
        }
        
    }

}
