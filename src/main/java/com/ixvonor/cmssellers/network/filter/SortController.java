/*
 * Fetches sorting options with a parameterless getSortData call. The response is parsed as a
 * ZoneModel, the same model the zone request uses, and it is passed on with any error to the UI
 * listener.
 */
package com.ixvonor.cmssellers.network.filter;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ZoneModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SortController extends BaseHttpController<ZoneModel> {

    public SortController(UiDisplayListener<ZoneModel> listener) {
        super(listener);
    }

    @Override
    public void setListener(UiDisplayListener<ZoneModel> listener) {
        this.listener = listener;
    }

    public void loadSortData() {
        // Entry point for loading; it goes through execute, which leads to doRequest.
        execute();
    }

    @Override
    protected void doRequest() {
        AppApplication.getApiService().getSortData(new HttpBaseCallBack<ZoneModel>() {
            @Override
            public void success(ZoneModel sortModel, Response response) {
                super.success(sortModel, response);
                if (listener != null) {
                    listener.onDataLoaded(sortModel);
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
