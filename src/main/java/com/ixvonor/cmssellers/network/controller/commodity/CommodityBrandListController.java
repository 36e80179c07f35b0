/*
 * Loads the brand list for the signed-in user. execute starts the request. doRequest builds a
 * JsessionidParam, sets its jsessionid to the current token, serialises it and posts it to
 * getCommodityBrandListByUserId. Results reach onDataLoaded and network failures onError(false,
 * error); a body that could not be built gives onError(true, null).
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.BrandListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.JsessionidParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CommodityBrandListController extends BaseHttpController<BrandListModel> {

    public CommodityBrandListController(UiDisplayListener<BrandListModel> listener) {
        super(listener);
    }

    /**
     * Passes straight to the base class; no setter is needed, since the only input is the token
     * read in doRequest.
     */
    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        // A fresh parameter is built per request, so each call sends whatever getToken returns at
        // that moment.
        JsessionidParam param = new JsessionidParam();
        param.jsessionid = getToken();
        TypedInput input = createJsonBody(param.toJson());
        if (input != null){
            AppApplication.getApiService().getCommodityBrandListByUserId(input, new HttpBaseCallBack<BrandListModel>() {
                @Override
                public void success(BrandListModel model, Response response) {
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
        }else if (listener != null){
            listener.onError(true, null);
        }
    }
}
