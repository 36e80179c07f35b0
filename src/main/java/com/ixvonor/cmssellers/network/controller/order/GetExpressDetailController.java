/*
 * Fetches express detail for an ExpressDetailParam, writing the session token into the param
 * before it becomes the JSON body. The field is private, so setExpressDetailParam is the only
 * entry point, and it calls execute() right away. Successes go to the listener as
 * ExpressDetailModel; network failures call onError with true, while a missing param reports false
 * with a null error.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ExpressDetailModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.ExpressDetailParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 获取物流详情
 */
public class GetExpressDetailController extends BaseHttpController<ExpressDetailModel> {
    private ExpressDetailParam expressDetailParam;

    public GetExpressDetailController(UiDisplayListener<ExpressDetailModel> listener) {
        super(listener);
    }

    public void setExpressDetailParam(ExpressDetailParam expressDetailParam) {
        this.expressDetailParam = expressDetailParam;
        // One request is sent for every call to the setter.
        execute();
    }

    @Override
    protected void doRequest() {
        if (expressDetailParam != null) {
            // Has to be set before toJson, or the body is serialized without the token.
            expressDetailParam.jsessionid = getToken();
            TypedInput typedInput = createJsonBody(expressDetailParam.toJson());
            AppApplication
                    .getApiService()
                    .getExpressDetail(typedInput,
                                    new HttpBaseCallBack() {
                                        @Override
                                        public void success(Object o, Response response) {
                                            // The untyped callback result is cast to
                                            // ExpressDetailModel before it reaches the listener.
                                            handleSuccess((ExpressDetailModel) o, response);
                                        }

                                        public void handleSuccess(ExpressDetailModel expressDetailModel, Response response) {
                                            // The base callback handles the result before the
                                            // listener sees it.
                                            super.success(expressDetailModel, response);
                                            if (listener != null) {
                                                listener.onDataLoaded(expressDetailModel);
                                            }
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            super.failure(error);
                                            if (listener != null) {
                                                // This failure path passes true, which differs from
                                                // the false used when the param is missing.
                                                listener.onError(true, error);
                                            }
                                        }
                                    }
                    );
        } else {
            // Without a param no request is made.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
