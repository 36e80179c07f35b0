/*
 * Loads the detail of one commodity by its id. The id is fixed at construction, and loadDetail
 * starts the request. doRequest puts the id into a one-field JSON body and sends it with the token
 * to commodityDetail. Success reaches onDataLoaded and a network failure onError(false, error). An
 * empty id, or a body that could not be built, ends in onError(true, null) without a network call.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CommodityDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.utils.StringHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CommodityDetailController extends BaseHttpController<CommodityDetailModel> {
    private String commodityId;

    /**
     * No setter exists for commodityId, so an instance built here keeps a null id for its whole
     * life.
     */
    public CommodityDetailController() {
    }

    public CommodityDetailController(String commodityId, UiDisplayListener<CommodityDetailModel> listener) {
        super(listener);
        this.commodityId = commodityId;
    }

    /**
     * A named entry point for execute(); repeated calls request the same id again.
     */
    public void loadDetail() {
        execute();
    }

    @Override
    protected void doRequest() {
        if (StringHelper.isNotEmpty(commodityId)) {
            // For example, id "1001" gives the body {"commodityId":"1001"}.
            TypedInput urlInput = createJsonBody("{\"commodityId\":\"" + commodityId + "\"}");
            if (urlInput != null) {
                AppApplication.getApiService().commodityDetail(getToken(), "", urlInput, new HttpBaseCallBack<CommodityDetailModel>() {
                    @Override
                    public void success(CommodityDetailModel detailModel, Response response) {
                        super.success(detailModel, response);
                        if (listener != null) {
                            listener.onDataLoaded(detailModel);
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
            } else {
                if (listener != null) {
                    listener.onError(true, null);
                }
            }
        } else {
            if (listener != null) {
                listener.onError(true, null);
            }
        }
    }
}
