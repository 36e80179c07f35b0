/*
 * Loads one income-detail record by posting userIdParam as JSON to myIncomeDetail, then passes the
 * MyIncomeDetailModel to the listener. Unlike the paged controllers, setUserIdParam only stores
 * the param; the caller must then call execute to send the request. A null param makes doRequest
 * report onError with a null error instead of sending anything. On success the base callback runs
 * first and the listener second; on failure the base failure handling runs first, then the
 * listener's onError.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.MyIncomeDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.UserIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class MyIncomeDetailController extends BaseHttpController<MyIncomeDetailModel> {
    /**
     * Both the setter and direct assignment leave the request unsent until execute is called.
     */
    public UserIdParam userIdParam;

    public void setUserIdParam(UserIdParam userIdParam) {
        // Nothing is sent here, so calling execute afterwards is required.
        this.userIdParam = userIdParam;
    }

    public MyIncomeDetailController(UiDisplayListener<MyIncomeDetailModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        // Delegates to the base class unchanged.
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (userIdParam != null) {
            TypedInput body = createJsonBody(userIdParam.toJson());
            AppApplication.getApiService().myIncomeDetail(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // The cast assumes the API call delivers a MyIncomeDetailModel. Any other type
                    // throws ClassCastException.
                    handleSuccess((MyIncomeDetailModel) o, response);
                }

                public void handleSuccess(MyIncomeDetailModel o, Response response) {
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // There is no page counter to roll back, so only base handling and the
                    // listener run.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // Null userIdParam: the listener gets onError(false, null) and the network is not
            // touched.
            listener.onError(false, null);
        }

    }
}
