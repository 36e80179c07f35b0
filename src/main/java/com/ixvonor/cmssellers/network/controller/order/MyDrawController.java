/*
 * Submits a draw request by posting drawParam as JSON to the myDraw API call, then passes the
 * DefaultBaseModel reply to the listener. The request is not paged. drawParam has no setter, so it
 * must be assigned directly before execute is called. If it is still null when doRequest runs, the
 * listener gets onError with a null error.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.MyDrawParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class MyDrawController extends BaseHttpController<DefaultBaseModel> {
    /**
     * Read at request time, so changes after execute but before doRequest runs would affect the
     * body.
     */
    public MyDrawParam drawParam;

    public MyDrawController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        // Adds nothing to the base behaviour.
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (drawParam != null) {
            TypedInput body = createJsonBody(drawParam.toJson());
            AppApplication.getApiService().myDraw(getToken(), body, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((DefaultBaseModel) o, response);
                }

                public void handleSuccess(DefaultBaseModel o, Response response) {
                    // Base callback handling comes first, then the listener.
                    super.success(o, response);
                    if (listener != null) {
                        listener.onDataLoaded(o);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // The base failure handling runs before the listener is notified. No paging
                    // state is involved here.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else if (listener != null) {
            // Reached only when drawParam is null. No network call is made in this case.
            listener.onError(false, null);
        }
    }
}
