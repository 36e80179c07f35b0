/*
 * Submits a transaction password change and returns a DefaultV2Bean of WithDrawPswModel. submit
 * stores the caller's TransactionPswParam, writes the session token into it, and calls execute().
 * doRequest posts the parameter as JSON to modifyTransactionPsw and passes the cast result or the
 * RetrofitError to the listener once the base callback has handled it.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.WithDrawPswModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.TransactionPswParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class TransactionPswController extends BaseHttpController<DefaultV2Bean<WithDrawPswModel>>{

    public TransactionPswParam transactionPswParam;

    public TransactionPswController(UiDisplayListener<DefaultV2Bean<WithDrawPswModel>> listener) {
        super(listener);
    }

    public void submit(TransactionPswParam pswParam){
        transactionPswParam = pswParam;
        // The token is stamped on the caller's object at submit time; a null pswParam throws here.
        transactionPswParam.jsessionid = getToken();
        execute();
    }

    @Override
    protected void doRequest() {
        if(transactionPswParam != null){
            TypedInput body = createJsonBody(transactionPswParam.toJson());
            AppApplication.getApiService().modifyTransactionPsw(body,new HttpBaseCallBack(){
                @Override
                public void success(Object o, Response response) {
                    // Unchecked generic cast; a reply of another class fails with
                    // ClassCastException before the listener is told.
                    handleSuccess((DefaultV2Bean<WithDrawPswModel>) o,response);
                }

                public void handleSuccess(DefaultV2Bean<WithDrawPswModel> updateModel, Response response){
                    super.success(updateModel,response);
                    if(listener != null){
                        listener.onDataLoaded(updateModel);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    super.failure(retrofitError);
                    if(listener != null){
                        listener.onError(false,retrofitError);
                    }
                }
            });
        }else{
            // No stored parameter: onError receives false and a null error rather than a
            // RetrofitError.
            if(listener != null){
                listener.onError(false,null);
            }
        }
    }
}
