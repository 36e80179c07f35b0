/*
 * Loads a revenue summary by posting userIdParam as JSON to myRevenue and passing the
 * MyRevenueModel result to the listener. It is a single, unpaged request. setUserIdParam stores
 * the param without sending anything, so callers set it and then call execute. doRequest checks
 * the param for null: if it is missing, the listener receives onError with a null error; otherwise
 * the base callback handles the outcome first and the listener second.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.MyRevenueModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.UserIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class MyRevenueController extends BaseHttpController<MyRevenueModel> {
    /**
     * Read when the body is built, so it must be set before the request is made.
     */
    public UserIdParam userIdParam;

    public void setUserIdParam(UserIdParam userIdParam) {
        // No request starts here; execute must follow.
        this.userIdParam = userIdParam;
    }

    public MyRevenueController(UiDisplayListener<MyRevenueModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (userIdParam != null) {
            TypedInput body = createJsonBody(userIdParam.toJson());
            AppApplication.getApiService().myRevenue(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // Narrowed to MyRevenueModel, and the cast throws if the reply has another
                    // type.
                    handleSuccess((MyRevenueModel) o, response);
                }

                public void handleSuccess(MyRevenueModel o, Response response) {
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling first, then the listener.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // Sends nothing and reports a null error when userIdParam was never set.
            listener.onError(false, null);
        }

    }
}
