/*
 * Loads coupon lists page by page for a UiDisplayListener. loadCoupons saves the filter param and
 * calls refresh, which resets currentPage to 1. loadNextPage increments currentPage. Both then
 * call execute. doRequest copies currentPage into the param before serializing it. It also
 * captures the page it asked for, so the failure callback can pass that page to stepBackFrom.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CouponModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.ListCouponParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 优惠券的列表
 */
public class CouponListController extends BasePageHttpController<CouponModel> {

    /**
     * This is the caller's object, not a copy: doRequest overwrites its currentPage on every
     * request.
     */
    private ListCouponParam listParam;

    public CouponListController(UiDisplayListener<CouponModel> listener) {
        super(listener);
    }

    /**
     * Each call replaces the filter and restarts from page 1.
     */
    public void loadCoupons(ListCouponParam listParam) {
        this.listParam = listParam;
        refresh();
    }

    @Override
    protected void refresh() {
        // Resetting to 1 here means a new filter never carries over the page number of an earlier
        // list.
        currentPage = 1;
        execute();
    }

    @Override
    public void loadNextPage() {
        // The page is advanced before the request; from page 1 this asks for page 2. It steps
        // back if the request fails.
        currentPage++;
        execute();
    }

    @Override
    protected void doRequest() {
        if (listParam != null) {
            // The page has to go into the param before toJson, because the page number travels
            // inside the JSON body. For example, after refresh and one loadNextPage, the body asks
            // for page 2.
            listParam.currentPage = currentPage;
            // Captured as a final local, so the callback, which runs later, still sees the page
            // this request asked for, even if currentPage has changed by then.
            final int requestedPage = currentPage;
            AppApplication.getApiService().getCoupons(
                    getToken(),
                    createJsonBody(listParam.toJson()),
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            handleSuccess((CouponModel) o, response);
                        }

                        public void handleSuccess(CouponModel data, Response response) {
                            super.success(data, response);
                            if (listener != null) {
                                listener.onDataLoaded(data);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            super.failure(error);
                            // Passes the captured page, for example 2, rather than the current
                            // field value, along with the lower bound 1.
                            CouponListController.this.stepBackFrom(requestedPage, 1);
                            if (listener != null) {
                                listener.onError(false, error);
                            }
                        }
                    });
        } else {
            // Without a filter param, nothing is requested and the listener gets an error with a
            // null RetrofitError.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
