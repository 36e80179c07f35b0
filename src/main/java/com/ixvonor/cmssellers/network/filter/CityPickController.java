/*
 * Fetches the city list with a parameterless getCities call and hands the parsed model, or the
 * error, to the UI listener.
 */
package com.ixvonor.cmssellers.network.filter;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CityModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CityPickController extends BaseHttpController<CityModel> {

    public CityPickController(UiDisplayListener<CityModel> listener) {
        super(listener);
    }

    /**
     * Named entry for starting the request; it goes through execute, which leads to doRequest.
     */
    public void loadCities() {
        execute();
    }

    @Override
    protected void doRequest() {
        AppApplication.getApiService().getCities(new HttpBaseCallBack<CityModel>() {
            @Override
            public void success(CityModel cityModel, Response response) {
                // Base callback handling runs first; a null listener means the result is dropped.
                super.success(cityModel, response);
                if (listener != null) {
                    listener.onDataLoaded(cityModel);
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
    }
}
