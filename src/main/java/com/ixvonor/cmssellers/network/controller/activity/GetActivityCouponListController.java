/*
 * Loads the coupon list of a promotional activity one page at a time. loadActivityCoupons stores
 * the filter parameter and restarts at page 1; loadNextPage advances the inherited currentPage
 * counter, and both paths end in execute(). doRequest copies the page number and token into the
 * parameter, sends it as JSON and hands back an ActivityCouponListModel per page. A failed page is
 * reported to stepBackFrom with the page number that was actually requested, so the counter can be
 * rolled back.
 */
package com.ixvonor.cmssellers.network.controller.activity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ActivityCouponListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.ActivityCouponParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/***
 * 促销活动券列表
 * */
public class GetActivityCouponListController extends BasePageHttpController<ActivityCouponListModel> {

    /**
     * Public and mutable, so callers can also change filters directly; doRequest reads whatever it
     * holds at request time.
     */
    public ActivityCouponParam activityCouponParam;

    public GetActivityCouponListController(UiDisplayListener<ActivityCouponListModel> listener){
        super(listener);
    }

    public void loadActivityCoupons(ActivityCouponParam activityCouponParam){
        this.activityCouponParam = activityCouponParam;
        refresh();
    }

    @Override
    protected void refresh() {
        // Pages are 1-based here: a refresh always requests page 1 again.
        currentPage = 1;
        execute();
    }

    @Override
    public void loadNextPage() {
        // 是否要判断当前的page 和 totalPages的关系
        currentPage++;
        // For example, after a refresh currentPage is 1, so this call requests page 2.
        execute();
    }

    @Override
    protected void doRequest() {
        // Without a parameter no request is made and the listener gets an error with a null
        // exception instead.
        if (activityCouponParam != null) {
            activityCouponParam.currentPage = currentPage;
            // Captured in a final local because currentPage may change again before the callback
            // runs; the failure handler needs the page this request was for.
            final int requestedPage = currentPage;
            activityCouponParam.jsessionid=getToken();
            TypedInput typedInput =  createJsonBody(activityCouponParam.toJson());
            AppApplication.getApiService().listCoupon(typedInput,new HttpBaseCallBack(){
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((ActivityCouponListModel) o, response);
                }
                public void handleSuccess(ActivityCouponListModel model, Response response) {
                    super.success(model, response);
                    if(listener != null){
                        listener.onDataLoaded(model);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    // Passes the requested page, e.g. 2, together with step 1, rather than reading
                    // currentPage when the failure arrives.
                    GetActivityCouponListController.this.stepBackFrom(requestedPage, 1);
                    if(listener != null){
                        listener.onError(false,error);
                    }
                }
            });
        } else {
            if (listener != null) {
                // A null error lets the listener tell this local failure apart from a
                // RetrofitError.
                listener.onError(false, null);
            }
        }
    }
}
