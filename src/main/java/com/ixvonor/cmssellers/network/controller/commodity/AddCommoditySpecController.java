/*
 * Adds a specification to a commodity and reports the result to a UI listener. addCommoditySpec2
 * stores the parameter and calls execute(); doRequest turns it into a JSON body and calls the
 * addCommoditySpec endpoint. Unlike controllers that write the token into the body, the session
 * token is passed as a separate argument to the API call. Success delivers a DefaultBaseModel to
 * onDataLoaded, while a missing parameter or a RetrofitError goes to onError.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.AddCommoditySpecParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 添加商品规格接口
 * */

public class AddCommoditySpecController extends BaseHttpController<DefaultBaseModel> {
    /**
     * Filled by addCommoditySpec2; null causes doRequest to report an error rather than send a
     * request.
     */
    private AddCommoditySpecParam addCommoditySpecParam;

    /**
     * No listener is passed; all listener calls below check for null, so results are then simply
     * dropped.
     */
    public AddCommoditySpecController() {
    }

    public AddCommoditySpecController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    public void addCommoditySpec2(AddCommoditySpecParam addCommoditySpecParam) {
        this.addCommoditySpecParam = addCommoditySpecParam;
        execute();
    }

    @Override
    protected void doRequest() {
        // Guarding here means execute() called without a parameter fails through the listener
        // rather than with NullPointerException.
        if (addCommoditySpecParam != null) {
            TypedInput typedInput = createJsonBody(addCommoditySpecParam.toJson());
            // The token goes in as its own argument, so the parameter object itself is never
            // modified with it.
            AppApplication.getApiService().addCommoditySpec(getToken(), typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    handleSuccess((DefaultBaseModel) o, response);
                }

                public void handleSuccess(DefaultBaseModel defaultBaseModel, Response response) {
                    // The base success handler runs before the listener sees the model.
                    super.success(defaultBaseModel, response);
                    if (listener != null) {
                        listener.onDataLoaded(defaultBaseModel);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }
            });
        } else {
            if (listener != null) {
                // Signals a request that was never sent, using null in place of a RetrofitError.
                listener.onError(false, null);
            }
        }
    }
}
