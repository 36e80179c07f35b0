/*
 * Fetches the zones of the user's chosen city. doRequest reads the city name stored in shared
 * preferences, URL-encodes it as UTF-8 into an areaName map and calls getZone with that map. The
 * parsed model or the error goes to the UI listener, which can be supplied at construction or
 * through setListener.
 */
package com.ixvonor.cmssellers.network.filter;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ZoneModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ZoneController extends BaseHttpController<ZoneModel> {
    public ZoneController(UiDisplayListener<ZoneModel> listener) {
        super(listener);
    }

    public ZoneController () {
        super();
    }

    @Override
    public void setListener(UiDisplayListener<ZoneModel> listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        // Falls back to a fixed default city name when nothing has been stored under "chooseCity".
        String city = SharedPreferencesHelper.getInstance().getString("chooseCity", "上海");

        HashMap<String, String> parameters = new HashMap<String, String>();
        try {
            // The value is encoded before it goes into the map. Java guarantees UTF-8 support, so
            // the catch is not expected to run; if it did, the request would go out without
            // areaName.
            parameters.put("areaName", URLEncoder.encode(city, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        if (StringHelper.isNotEmpty("")) {
            parameters.put("cityId", "");
        }

        AppApplication.getApiService().getZone(parameters, new HttpBaseCallBack<ZoneModel>() {
            @Override
            public void success(ZoneModel zoneModel, Response response) {
                // Base callback handling runs first; a null listener means the zone data is
                // dropped.
                super.success(zoneModel, response);
                if (listener != null) {
                    listener.onDataLoaded(zoneModel);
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
