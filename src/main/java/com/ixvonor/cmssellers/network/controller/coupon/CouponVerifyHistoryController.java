/*
 * Loads coupon verification history page by page for a UiDisplayListener. Here, unlike a single
 * load call, the param is set with setHistoryParam, and requests start with reloadHistory, which
 * goes to page 1, or loadNextPage, which advances one page. doRequest writes the current page into
 * the param, captures it for the callback, and on failure passes it to stepBackFrom.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CouponVerifyHistoryModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.CouponVerifyHistoryParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 核销历史
 */
public class CouponVerifyHistoryController extends BasePageHttpController<CouponVerifyHistoryModel> {

    /**
     * Shared by reference with the caller; each request overwrites its currentPage.
     */
    private CouponVerifyHistoryParam historyParam;

    public CouponVerifyHistoryController(UiDisplayListener<CouponVerifyHistoryModel> listener) {
        super(listener);
    }

    /**
     * Must be called before reloadHistory or loadNextPage; otherwise doRequest reports an error
     * with a null RetrofitError.
     */
    public void setHistoryParam(CouponVerifyHistoryParam historyParam) {
        this.historyParam = historyParam;
    }

    /**
     * Public entry point for refresh, which is protected, so callers outside the package hierarchy
     * can restart from page 1.
     */
    public void reloadHistory() {
        refresh();
    }

    @Override
    protected void refresh() {
        currentPage = 1;
        execute();
    }

    @Override
    public void loadNextPage() {
        // Advances before the request, so from page 3 this requests page 4.
        currentPage++;
        execute();
    }

    @Override
    protected void doRequest() {
        if (historyParam != null) {
            // The page has to be copied before toJson, because the page number is carried inside
            // the JSON body.
            historyParam.currentPage = currentPage;
            // A final copy, so the callback that runs later uses this request's page, not whatever
            // currentPage holds by then.
            final int requestedPage = currentPage;
            TypedInput input = createJsonBody(historyParam.toJson());
            AppApplication.getApiService().getCouponVerifyHistory(
                    getToken(),
                    input,
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            handleSuccess((CouponVerifyHistoryModel) o, response);
                        }

                        public void handleSuccess(CouponVerifyHistoryModel data, Response response) {
                            super.success(data, response);
                            if (listener != null)
                                listener.onDataLoaded(data);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            super.failure(error);
                            // Passes the page this request asked for, for example 4, with the
                            // lower bound 1.
                            CouponVerifyHistoryController.this.stepBackFrom(requestedPage, 1);
                            if (listener != null)
                                listener.onError(false, error);
                        }
                    });
        } else {
            // With no param set, the listener gets an error with a null RetrofitError, and
            // currentPage keeps its advanced value.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
