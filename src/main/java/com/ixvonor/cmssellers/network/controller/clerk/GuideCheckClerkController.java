/*
 * Submits a clerk review request built from a GuideCheckClerkParam and reports the outcome to the
 * UI listener. setParam stores the param and then calls execute(), while doRequest turns the
 * param's JSON into a request body and sends it through the app's API service. Both success and
 * failure run the base callback before reaching the listener. A missing param, or a body that
 * could not be built, is reported as onError(false, null) and nothing is sent.
 */
package com.ixvonor.cmssellers.network.controller.clerk;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.GuideCheckClerkParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 *导购员审核
 */
public class GuideCheckClerkController extends BaseHttpController<DefaultBaseModel>{
    private GuideCheckClerkParam param;

    public GuideCheckClerkController(UiDisplayListener<DefaultBaseModel> uiListener) {
        super(uiListener);
    }

    public GuideCheckClerkController() {
        super();
    }

    /**
     * Assigns the field before calling execute() so that the request step reads this param;
     * passing null leads to the null-error path below.
     */
    public void setParam(GuideCheckClerkParam param) {
        this.param = param;
        execute();
    }

    @Override
    protected void doRequest() {
        // Null param and unbuildable body end the same way, so listeners must accept a null error
        // in onError.
        if (param != null) {
            TypedInput body = createJsonBody(param.toJson());
            if (body != null) {
                AppApplication.getApiService().guideCheckClerk(body, new HttpBaseCallBack<DefaultBaseModel>() {
                    @Override
                    public void success(DefaultBaseModel defaultBaseModel, Response response) {
                        // The base callback runs before the listener is notified, on both the
                        // success and failure paths.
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
            }else {
                if (listener != null) {
                    listener.onError(false, null);
                }
            }
        }else {
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
