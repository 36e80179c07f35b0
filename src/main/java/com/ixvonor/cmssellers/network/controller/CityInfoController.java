/*
 * Loads the full city list. loadCityList runs execute, and doRequest posts a fixed JSON body with
 * no session token, passing the CityInfoModel or the error to the listener.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CityInfoModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CityInfoController extends BaseHttpController<CityInfoModel> {

    public CityInfoController(UiDisplayListener<CityInfoModel> uiDisplayListener)
    {
        super(uiDisplayListener);
    }

    public void loadCityList()
    {
        // Goes through the base execute, so without a network the listener gets onError(true,
        // null) and nothing is sent.
        execute();
    }

    @Override
    protected void doRequest() {
        // The body is a constant literal, so every call sends the same request whatever the
        // session state.
        AppApplication.getApiService().getAllCityList(createJsonBody("{\"appVersion\":\"2.4.0\"}"), new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                handleSuccess((CityInfoModel) o, response);
            }

            public void handleSuccess(CityInfoModel cityInfoModel, Response response) {
                super.success(cityInfoModel, response);
                //处理请求成功的结果
                if (listener != null)
                {
                    listener.onDataLoaded(cityInfoModel);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                if (listener!= null)
                {
                    // False marks a failed request; the base class reports the no-network case
                    // with true instead.
                    listener.onError(false,error);
                }
            }
        });
    }
}
