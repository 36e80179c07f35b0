/*
 * Requests express information with a SearchExpressParam that carries the session token inside its
 * JSON body. Both setSearchExpressParam and resetSearch replace the stored param and call
 * execute() immediately; resetSearch uses a freshly constructed param, so that query holds only
 * what a new SearchExpressParam contains. Results reach the listener as ExpressV2ListModel. A
 * network failure calls onError with true, while a missing param passes false.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ExpressV2ListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.SearchExpressParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 获取物流信息 版本2
 */
public class ExpressV2ListController extends BaseHttpController<ExpressV2ListModel>{

    /**
     * Private; it changes only through the setter or resetSearch, and both of these send a
     * request.
     */
    private SearchExpressParam searchExpressParam;

    public ExpressV2ListController(UiDisplayListener<ExpressV2ListModel> listener) {
        super(listener);
    }

    public void setSearchExpressParam(SearchExpressParam searchExpressParam) {
        this.searchExpressParam = searchExpressParam;
        // Each new search is sent at once.
        execute();
    }
    public void resetSearch() {
        // A fresh object replaces the old one, so no earlier search fields carry over into this
        // request.
        this.searchExpressParam = new SearchExpressParam();
        execute();
    }

    @Override
    protected void doRequest() {
        if (searchExpressParam != null) {
            // Set before toJson so the token is part of the serialized body; it also modifies the
            // stored param.
            searchExpressParam.jsessionid = getToken();
            TypedInput typedInput = createJsonBody(searchExpressParam.toJson());
            AppApplication
                    .getApiService()
                    .getExpressV2List(
                            typedInput,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // The callback's Object is cast to ExpressV2ListModel.
                                    handleSuccess((ExpressV2ListModel) o, response);
                                }
                                public void handleSuccess(ExpressV2ListModel expressV2ListModel, Response response) {
                                    // Base success handling runs before the listener gets the
                                    // model.
                                    super.success(expressV2ListModel, response);
                                    if (listener != null) {
                                        listener.onDataLoaded(expressV2ListModel);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    super.failure(error);
                                    if (listener != null) {
                                        // Unlike most sibling controllers, this failure path
                                        // passes true rather than false.
                                        listener.onError(true, error);
                                    }
                                }
                            }
                   );
        } else {
            // A null param sends nothing and reports false with a null error.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
