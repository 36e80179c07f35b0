/*
 * Fetches the shop detail for the session token stored under the "token" preference key and hands
 * it to the UI listener. loadShopDetail only calls the base execute(); the request is built in
 * doRequest. The Retrofit callback passes the cast ShopDetailModel to onDataLoaded, or the
 * RetrofitError to onError, each after the base callback's own handling.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ShopDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShopDetailController extends BaseHttpController<ShopDetailModel> {

    public ShopDetailController(UiDisplayListener<ShopDetailModel> listener) {
        super(listener);
    }

    public void loadShopDetail(){
        execute();
    }

    @Override
    protected void doRequest() {
        // Reads the token straight from preferences when the request is built, not through
        // getToken(), so a token saved since construction is the one sent.
        String token = SharedPreferencesHelper.getInstance().getString("token");
        AppApplication.getApiService().getShopDetail(token, new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                handleSuccess((ShopDetailModel) o,response);
            }

            public void handleSuccess(ShopDetailModel shopDetailModel, Response response) {
                super.success(shopDetailModel, response);
                if(listener != null){
                    listener.onDataLoaded(shopDetailModel);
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
    }
}
