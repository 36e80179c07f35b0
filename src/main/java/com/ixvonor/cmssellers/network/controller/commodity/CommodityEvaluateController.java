/*
 * Loads commodity reviews page by page for a list screen. setEvaluateParam installs the filter and
 * refreshes from page 1, and loadNextPage moves on one page; both go through execute. doRequest
 * writes the current page into the parameter and serialises it. It then picks the endpoint from
 * requestType: getCommodityEvaluate for 0 and getCommodityEvaluateList for 1. The page field in
 * the parameter is overwritten on every request, so any value the caller put there is not sent.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CommodityEvaluateListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.commodity.CommodityEvaluateListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 商品评价Controller：分两种请求
 */
public class CommodityEvaluateController extends BasePageHttpController<CommodityEvaluateListModel> {

    /**
     * Chooses the endpoint in doRequest: 0 for getCommodityEvaluate and 1 for
     * getCommodityEvaluateList. setEvaluateParam resets it to 0. Any other value matches no case,
     * so nothing is sent and the listener is not called.
     */
    private int requestType = 0;
    /**
     * Public, so it can be replaced directly, but only setEvaluateParam also resets requestType
     * and reloads.
     */
    public CommodityEvaluateListParam evaluateParam;

    /**
     * Unlike the listener constructor, this one does not set currentPage to 1. setEvaluateParam
     * reaches refresh, which sets it, so the difference matters only if loadNextPage runs first.
     */
    public CommodityEvaluateController() {
    }

    public CommodityEvaluateController(UiDisplayListener<CommodityEvaluateListModel> listener) {
        super(listener);
        currentPage = 1;
    }

    public void setEvaluateParam(CommodityEvaluateListParam evaluateParam) {
        requestType = 0;
        this.evaluateParam = evaluateParam;
        //刷新
        refresh();
    }

    /**
     * Page numbers for this endpoint start at 1, so a refresh always asks for page 1.
     */
    @Override
    protected void refresh() {
        currentPage = 1;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Incremented before the request. After a refresh at page 1, the first call asks for page
        // 2. A failed request steps the page back.
        currentPage ++;
        execute();
    }

    @Override
    protected void doRequest() {
        if (evaluateParam != null) {
            // Copying the counter is what tells the server which page to return; for example,
            // after a refresh and two loadNextPage calls the body carries currentPage 3.
            evaluateParam.currentPage = currentPage;
            // Captured in a final local so that the failure callback uses the page this request
            // asked for, even if currentPage has moved on before the response arrives.
            final int requestedPage = currentPage;
            TypedInput urlInput = createJsonBody(evaluateParam.toJson());
            if (urlInput != null) {
                switch (requestType) {
                    case 0:
                        AppApplication.getApiService().getCommodityEvaluate(getToken(), urlInput, new HttpBaseCallBack<CommodityEvaluateListModel>() {
                            @Override
                            public void success(CommodityEvaluateListModel model, Response response) {
                                super.success(model, response);
                                if (listener != null) {
                                    listener.onDataLoaded(model);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                super.failure(error);
                                // The second argument, 1, is the same number refresh starts from.
                                CommodityEvaluateController.this.stepBackFrom(requestedPage, 1);
                                if (listener != null) {
                                    listener.onError(false, error);
                                }
                            }
                        });
                        break;
                    case 1:
                        AppApplication.getApiService().getCommodityEvaluateList(getToken(), urlInput, new HttpBaseCallBack<CommodityEvaluateListModel>() {
                            @Override
                            public void success(CommodityEvaluateListModel model, Response response) {
                                super.success(model, response);
                                if (listener != null) {
                                    listener.onDataLoaded(model);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                super.failure(error);
                                CommodityEvaluateController.this.stepBackFrom(requestedPage, 1);
                                if (listener != null) {
                                    listener.onError(false, error);
                                }
                            }
                        });
                        break;
                }
            } else {
                // This local failure, like the missing-parameter case below, leaves currentPage
                // where loadNextPage put it; only the network-failure callbacks step it back.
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
