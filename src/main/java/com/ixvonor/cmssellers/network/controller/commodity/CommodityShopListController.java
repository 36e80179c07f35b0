/*
 * Loads the shop list for the signed-in user. execute starts the request. doRequest builds a
 * JsessionidParam, sets its jsessionid to the current token, serialises it and posts it to
 * getCommodityShopListByUserId. A ShopListModel2 result reaches onDataLoaded and a network failure
 * reaches onError(false, error). A body that could not be built gives onError(true, null).
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ShopListModel2;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.JsessionidParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CommodityShopListController extends BaseHttpController<ShopListModel2>{

    public CommodityShopListController(UiDisplayListener<ShopListModel2> listener) {
        super(listener);
    }

    /**
     * Passes straight to the base class; no setter is needed, because the token read in doRequest
     * is the only input.
     */
    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        // Built fresh per request, so the token current at send time is used.
        JsessionidParam param = new JsessionidParam();
        param.jsessionid = getToken();
        TypedInput input = createJsonBody(param.toJson());
        if (input != null){
            AppApplication.getApiService().getCommodityShopListByUserId(input, new HttpBaseCallBack<ShopListModel2>() {
                @Override
                public void success(ShopListModel2 model2, Response response) {
                    super.success(model2, response);
                    if (listener != null) {
                        listener.onDataLoaded(model2);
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
