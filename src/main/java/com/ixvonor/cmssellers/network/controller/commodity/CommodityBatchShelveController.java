/*
 * Sends one batch shelve request for a set of commodity ids. setIdsParam stores the parameter and
 * starts the request at once. doRequest writes the current token into the parameter's jsessionid,
 * serialises it to JSON and posts it to commodityBatchShelves. Success goes to onDataLoaded and a
 * network failure to onError(false, error); a body that could not be built goes to onError(true,
 * null).
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CommodityBatchShelveModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CommodityIdsParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CommodityBatchShelveController extends BaseHttpController<CommodityBatchShelveModel> {

    public CommodityBatchShelveController(UiDisplayListener<CommodityBatchShelveModel> listener) {
        super(listener);
    }

    /**
     * doRequest dereferences this without a null check, so setIdsParam must be given a non-null
     * value.
     */
    private CommodityIdsParam idsParam;

    public void setIdsParam(CommodityIdsParam idsParam) {
        this.idsParam = idsParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        // The token travels inside the JSON body rather than as a separate argument, and it is
        // written into the caller's own object.
        idsParam.jsessionid = getToken();
        TypedInput input = createJsonBody(idsParam.toJson());
        if (input != null){
            AppApplication.getApiService().commodityBatchShelves(input, new HttpBaseCallBack<CommodityBatchShelveModel>() {
                @Override
                public void success(CommodityBatchShelveModel model, Response response) {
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
