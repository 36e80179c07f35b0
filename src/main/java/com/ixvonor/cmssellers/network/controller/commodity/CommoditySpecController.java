/*
 * Loads spec information for a commodity. setSpecParam stores the parameter and starts the
 * request. doRequest writes the current token into the parameter's jsessionid, serialises it and
 * posts it to getCommoditySpec. Success goes to onDataLoaded. A network failure goes to onError
 * with true and the error. A null parameter gives onError(false, null) without a network call.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CommoditySpecModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.commodity.CommoditySpecParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CommoditySpecController extends BaseHttpController<CommoditySpecModel> {

    public CommoditySpecController(UiDisplayListener<CommoditySpecModel> listener) {
        super(listener);
    }

    /**
     * Null is accepted and leads to onError(false, null) rather than a request.
     */
    private CommoditySpecParam specParam;
    public void setSpecParam( CommoditySpecParam specParam ) {
        this.specParam = specParam;
        execute();
    }

    @Override
    protected void doRequest() {
        if (specParam != null){
            // The token is written into the caller's own object and travels in the JSON body.
            specParam.jsessionid = getToken();
            TypedInput input = createJsonBody(specParam.toJson());
            AppApplication.getApiService().getCommoditySpec(input,new HttpBaseCallBack<CommoditySpecModel>(){
                @Override
                public void success( CommoditySpecModel model, Response response ) {
                    super.success(model, response);
                    if (listener != null){
                        listener.onDataLoaded(model);
                    }
                }

                @Override
                public void failure( RetrofitError error ) {
                    super.failure(error);
                    if (listener != null){
                        listener.onError(true,error);
                    }
                }
            });
        }else{
            if (listener != null){
                listener.onError(false,null);
            }
        }
    }
}
