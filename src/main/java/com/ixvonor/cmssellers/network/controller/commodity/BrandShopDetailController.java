/*
 * Fetches the detail of one brand shop and hands it to the UI listener. setShopId stores the id
 * and starts the request. doRequest wraps the id in a one-field JSON body and posts it with the
 * token to getBrandShopDetail. A successful response goes to onDataLoaded and a network failure to
 * onError(false, error). An id that StringHelper.isNotEmpty rejects, or a body that could not be
 * built, ends in onError(true, null) without a network call.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.BrandShopDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.utils.StringHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 品牌专柜详情
 */
public class BrandShopDetailController extends BaseHttpController<BrandShopDetailModel> {
    /**
     * Read by doRequest when the request runs, so a value assigned directly here is only sent by
     * the next execute().
     */
    public String shopId;
    public BrandShopDetailController(UiDisplayListener<BrandShopDetailModel> listener) {
        super(listener);
    }
    /**
     * Each call both stores the id and triggers execute(), so every change of id starts a new
     * request.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
        execute();
    }
    @Override
    protected void doRequest() {
        if (StringHelper.isNotEmpty(shopId)){
            // For example, shopId "42" gives the body {"shopId":"42"}.
            TypedInput urlInput  = createJsonBody("{\"shopId\":\"" + shopId+"\"}");
            if (urlInput!=null){
                AppApplication.getApiService().getBrandShopDetail(getToken(), "", urlInput, new HttpBaseCallBack<BrandShopDetailModel>(){
                    @Override
                    public void success(BrandShopDetailModel model, Response response) {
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
            }else{
                if (listener != null) {
                    listener.onError(true, null);
                }
            }
        }else
        if (listener != null) {
            listener.onError(true, null);
        }
    }
}
