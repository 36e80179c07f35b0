/*
 * Loads the seller's commodity list page by page. setListParan stores the filter and refreshes
 * from page 0, and loadNextPage advances one page; both go through execute. doRequest copies the
 * page into the parameter, serialises it and calls getCommodities with the token read from shared
 * preferences under "token". A network failure steps the counter back before the listener hears of
 * it. A missing parameter or a body that could not be built gives onError(false, null) and leaves
 * the counter untouched.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CommodityListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.CommodityListParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CommodityListController extends BasePageHttpController<CommodityListModel> {

    public CommodityListController(UiDisplayListener<CommodityListModel> listener) {
        super(listener);
    }
    private CommodityListParam listParan;
    /**
     * Lets callers read the current filter, including the page that doRequest last wrote into it.
     */
    public CommodityListParam getListParan() {
        return listParan;
    }

    @Override
    protected void refresh() {
        // Pages for this endpoint count from 0, so a refresh requests page 0.
        currentPage = 0;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Incremented before the request, so after a refresh the first call sends page 1. A failed
        // load steps the number back.
        currentPage ++ ;
        execute();
    }

    /**
     * Storing and refreshing together means a new filter always restarts from page 0.
     */
    public void setListParan(CommodityListParam listParan) {
        this.listParan = listParan;
        refresh();
    }

    @Override
    protected void doRequest() {
        if (listParan != null){
            listParan.currentPage = currentPage;
            // Captured so the failure callback works from the page this request sent. For example,
            // if page 2 fails after another loadNextPage has already made currentPage 3,
            // stepBackFrom still receives 2.
            final int requestedPage = currentPage;
            TypedInput input = createJsonBody(listParan.toJson());
            if (input != null){
                String token  = SharedPreferencesHelper.getInstance().getString("token");
                AppApplication.getApiService().getCommodities(token,input,new HttpBaseCallBack<CommodityListModel>(){
                    @Override
                    public void success(CommodityListModel model, Response response) {
                        super.success(model, response);
                        if (listener != null){
                            listener.onDataLoaded(model);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        // The second argument, 0, matches the page that refresh starts from.
                        CommodityListController.this.stepBackFrom(requestedPage, 0);
                        if (listener != null){
                            listener.onError(false,error);
                        }
                    }
                });
            }else {
               if (listener != null){
                   listener.onError(false,null);
               }
            }
        }else{
            if (listener != null){
                listener.onError(false,null);
            }
        }
    }
}
