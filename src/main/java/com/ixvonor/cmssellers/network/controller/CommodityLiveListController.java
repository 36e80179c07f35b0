/*
 * Pages through live commodity listings. setCommodityParam stores the filter and refreshes from
 * page 0, and loadNextPage moves one page on. doRequest copies the current page into the param,
 * posts it with the token, and passes each CommodityListModel page to the listener. A failed
 * request steps the page back, so the same page is asked for again.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CommodityListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.CommodityListParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CommodityLiveListController extends BasePageHttpController<CommodityListModel> {

    private CommodityListParam commodityParam;

    public CommodityLiveListController(UiDisplayListener<CommodityListModel> uiDisplayListener){
        super(uiDisplayListener);
    }

    @Override
    protected void refresh() {
        // Reset before execute, so the request and the param both carry page 0.
        this.currentPage = 0;
        this.execute();
    }

    @Override
    public void loadNextPage() {
        // The page advances before the request and steps back if that request fails.
        this.currentPage++;
        this.execute();
    }

    public void setCommodityParam(CommodityListParam commodityParam){
        this.commodityParam = commodityParam;
        refresh();
    }

    @Override
    protected void doRequest() {
        if (commodityParam != null) {
            commodityParam.currentPage = this.currentPage;
            // Captured now because the callback arrives later. A refresh or another loadNextPage
            // may have changed currentPage by then, and stepBackFrom needs the page this request
            // asked for.
            final int requestedPage = this.currentPage;
            TypedInput typedInput = createJsonBody(commodityParam.toJson());
            if (typedInput != null) {
                // Reads the same "token" key that getToken uses.
                String token = SharedPreferencesHelper.getInstance().getString("token");
                AppApplication.getApiService().getLiveCommodityList(token, typedInput, new HttpBaseCallBack() {
                    @Override
                    public void success(Object o, Response response) {
                        handleSuccess((CommodityListModel) o, response);
                    }

                    public void handleSuccess(CommodityListModel commodityListModel, Response response) {
                        super.success(commodityListModel, response);
                        if (listener != null){
                            listener.onDataLoaded(commodityListModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        // Example: on page 2, loadNextPage sets 3 and that request fails, so
                        // currentPage returns to 2 and the next loadNextPage asks for 3 again. If
                        // a refresh has reset it to 0 meanwhile, it stays 0.
                        CommodityLiveListController.this.stepBackFrom(requestedPage, 0);
                        if (listener != null){
                            listener.onError(false,error);
                        }
                    }
                });
            } else {
                if (listener != null) {
                    listener.onError(false, null);
                }
            }
        } else {
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
