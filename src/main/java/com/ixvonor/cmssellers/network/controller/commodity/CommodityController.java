/*
 * Loads one commodity's detail from a CommodityDetailParam. setDetailParam stores the parameter
 * and starts the request. doRequest serialises it and calls getCommodityDetail with the token read
 * from shared preferences under the key "token", not through getToken. The response goes to
 * onDataLoaded and a network error to onError(false, error). A null parameter or a body that could
 * not be built also gives onError(false, null), so a listener tells these apart from network
 * errors only by the null error.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CommodityModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.commodity.CommodityDetailParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CommodityController extends BaseHttpController<CommodityModel> {
    public CommodityController(UiDisplayListener<CommodityModel> listener) {
        super(listener);
    }

    /**
     * Null is accepted; doRequest then reports onError(false, null) instead of calling the
     * service.
     */
    private CommodityDetailParam detailParam;
    public void setDetailParam(CommodityDetailParam detailParam) {
        this.detailParam = detailParam;
        execute();
    }

    @Override
    protected void doRequest() {
        if (detailParam != null){
            TypedInput urlInput = createJsonBody(detailParam.toJson());
            if (urlInput!=null){
                // Read again on every request, so a token stored after construction is still
                // picked up.
                String token = SharedPreferencesHelper.getInstance().getString("token");
                AppApplication.getApiService().getCommodityDetail(token, urlInput, new HttpBaseCallBack<CommodityModel>() {
                    @Override
                    public void success(CommodityModel model, Response response) {
                        super.success(model, response);
                        if (listener != null){
                            listener.onDataLoaded(model);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        if (listener != null){
                            listener.onError(false,error);
                        }
                    }
                });
            }else{
                if (listener != null){
                    listener.onError(false,null);
                }
            }
        }else{
            if (listener != null){
                listener.onError(false,null);
            }
        }
    }
}
