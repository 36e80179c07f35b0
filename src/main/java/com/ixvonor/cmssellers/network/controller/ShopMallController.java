/*
 * Runs a paged shop search around the device's current location. search starts again from page 0
 * and searchNextPage moves on one page; both keep the parameter object and go through execute() to
 * doRequest. doRequest writes the page and coordinates into that same object and sends it as a
 * JSON body, and on failure hands the page it asked for to stepBackFrom before reporting the
 * error.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ShopMallSearchModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.param.ShopMallSearchParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 在商场查询商户
 *
 */
public class ShopMallController extends BasePageHttpController<ShopMallSearchModel> {
    /**
     * Same object the caller passed in, not a copy; every request overwrites its from, latId and
     * longId.
     */
    private ShopMallSearchParam searchParam;

    public ShopMallController(UiDisplayListener<ShopMallSearchModel> listener) {
        super(listener);

    }

    @Override
    protected void refresh() {
        // Pages count from 0 here, so a fresh search sends from = "0".
        currentPage = 0;
        execute();
    }

    @Override
    public void loadNextPage() {
        currentPage++;
        execute();
    }

    public void search(ShopMallSearchParam searchParam){
        this.searchParam = searchParam;
        refresh();
    }

    public void searchNextPage(ShopMallSearchParam searchParam){
        this.searchParam = searchParam;
        loadNextPage();
    }

    @Override
    protected void doRequest() {
        if(null != searchParam){
            // Page as a string; e.g. after search and two searchNextPage calls, currentPage is 2
            // and from is "2".
            searchParam.from = String.valueOf(currentPage);
            // Snapshot of the page this request asked for, because the callback runs later, when
            // currentPage may have moved on.
            final int requestedPage = currentPage;
            searchParam.latId = AppApplication.getInstance().getLatitude();
            searchParam.longId = AppApplication.getInstance().getLongitude();

            AppApplication.getApiService().searchShopMall(searchParam.longId, searchParam.latId, createJsonBody(searchParam.toJson()), new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((ShopMallSearchModel) o, response);
                }

                public void handleSuccess(ShopMallSearchModel shopMallSearchModel, Response response) {
                    super.success(shopMallSearchModel, response);
                    if (listener != null) {
                        listener.onDataLoaded(shopMallSearchModel);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    super.failure(retrofitError);
                    // Reports the failed page and the first page number 0 to the base
                    // stepBackFrom.
                    ShopMallController.this.stepBackFrom(requestedPage, 0);
                    if (listener != null) {
                        listener.onError(false, retrofitError);
                    }
                }
            });
        }else{
            // With no search parameter yet, onError gets a null error, so listeners must accept
            // null.
            if(listener != null){
                listener.onError(false,null);
            }
        }



    }
}
