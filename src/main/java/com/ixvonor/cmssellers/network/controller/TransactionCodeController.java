/*
 * Requests a transaction code from the server and reports the plain V2BaseModel reply. requestCode
 * sets the session token on the given TransactionCodeParam, keeps it, and calls execute().
 * doRequest posts it as JSON to getTransactionCode, and the callback passes either the model to
 * onDataLoaded or the RetrofitError to onError.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.TransactionCodeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class TransactionCodeController extends BaseHttpController<V2BaseModel>{

    public TransactionCodeParam transactionCodeParam;

    public TransactionCodeController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void requestCode(TransactionCodeParam codeParam){
        transactionCodeParam = codeParam;
        // The token is read at call time; a null codeParam fails here with NullPointerException.
        transactionCodeParam.jsessionid = getToken();
        execute();
    }

    @Override
    protected void doRequest() {
        if(transactionCodeParam != null){
            // Serialised when doRequest runs, so the body reflects the parameter's fields at that
            // moment.
            TypedInput body = createJsonBody(transactionCodeParam.toJson());
            AppApplication.getApiService().getTransactionCode(body,new HttpBaseCallBack(){
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((V2BaseModel) o,response);
                }

                public void handleSuccess(V2BaseModel updateModel, Response response){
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
            // No stored parameter: onError gets a null error.
            if(listener != null){
                listener.onError(false,null);
            }
        }
    }
}
