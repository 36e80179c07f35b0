/*
 * Fetches the default after-sale service description. A single token parameter object is created
 * with the controller and reused on every call; doRequest refreshes its token, serialises it and
 * calls the serviceDescriptionDefault endpoint. The callback passes a
 * ServiceDescriptionDefaultModel or the RetrofitError to the listener, which is only used when not
 * null.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ServiceDescriptionDefaultModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.JsessionidParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 获取默认售后服务
 * */
public class AfterSaleDefaultController extends BaseHttpController<ServiceDescriptionDefaultModel> {
    /**
     * Created once and reused, so only the token changes between requests.
     */
    private JsessionidParam jsessionidParam = new JsessionidParam();
    /**
     * Only delegates to the base class, so callers need nothing but execute() to trigger the
     * request.
     */
    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {

        // Overwriting the token each time keeps the reused parameter current.
        jsessionidParam.jsessionid=getToken();
        TypedInput typedInput =  createJsonBody(jsessionidParam.toJson());
        AppApplication.getApiService().serviceDescriptionDefault(typedInput,new HttpBaseCallBack(){
            @Override
            public void success(Object o, Response response) {
                // The response body is expected to be a ServiceDescriptionDefaultModel; any other
                // type throws here.
                handleSuccess((ServiceDescriptionDefaultModel) o, response);
            }

            public void handleSuccess(ServiceDescriptionDefaultModel model, Response response) {
                super.success(model, response);
                if(listener != null){
                    listener.onDataLoaded(model);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Base failure handling precedes notifying the listener of the error.
                super.failure(error);
                if(listener != null){
                    listener.onError(false,error);
                }
            }
        });
    }
}
