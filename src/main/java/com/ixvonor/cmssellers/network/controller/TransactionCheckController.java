/*
 * Checks a transaction code with the server and returns a DefaultV2Bean of WithDrawPswModel.
 * checkCode stores the caller's CheckTransactionCodeParam, sets its session token from getToken(),
 * and calls execute(). doRequest sends the parameter as a JSON body to checkTransactionCode and
 * forwards the result or the RetrofitError to the listener after the base callback handles it.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultV2Bean;
import com.ixvonor.cmssellers.model.WithDrawPswModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.CheckTransactionCodeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class TransactionCheckController extends BaseHttpController<DefaultV2Bean<WithDrawPswModel>>{

    public CheckTransactionCodeParam checkCodeParam;

    public TransactionCheckController(UiDisplayListener<DefaultV2Bean<WithDrawPswModel>> listener) {
        super(listener);
    }

    public void checkCode(CheckTransactionCodeParam param){
        checkCodeParam = param;
        // Writes into the caller's object; a null param throws here before any request.
        checkCodeParam.jsessionid = getToken();
        execute();
    }

    @Override
    protected void doRequest() {
        if(checkCodeParam != null){
            TypedInput body = createJsonBody(checkCodeParam.toJson());
            AppApplication.getApiService().checkTransactionCode(body,new HttpBaseCallBack(){
                @Override
                public void success(Object o, Response response) {
                    // Unchecked cast of the untyped callback result; only the outer DefaultV2Bean
                    // type is checked at run time.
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
            // Without a parameter the listener gets onError(false, null), so error handlers must
            // accept a null error.
            if(listener != null){
                listener.onError(false,null);
            }
        }
    }
}
