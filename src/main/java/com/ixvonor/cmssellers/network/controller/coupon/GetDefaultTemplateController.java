/*
 * Fetches the default template for a shop and hands the GetDefaultTemplateModel result to a
 * UiDisplayListener. loadDefaultTemplate stores the shop id param and calls execute. doRequest
 * writes the session token into that param and serializes it. It then sends the body with no
 * separate token argument, and its callback relays the outcome to the listener after the base
 * handling.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.GetDefaultTemplateModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.commodity.ShopIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 获取默认模板
 */
public class GetDefaultTemplateController extends BaseHttpController<GetDefaultTemplateModel> {

    /**
     * The caller's object, held by reference, so the token that doRequest sets is visible to the
     * caller.
     */
    private ShopIdParam shopIdParam;

    public GetDefaultTemplateController(UiDisplayListener<GetDefaultTemplateModel> listener) {
        super(listener);
    }

    /**
     * The param must not be null, because doRequest writes to it straight away without checking.
     */
    public void loadDefaultTemplate(ShopIdParam shopIdParam) {
        this.shopIdParam = shopIdParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
            // Setting the token before building the body matters, because the JSON body is the
            // only way this endpoint gets it.
            shopIdParam.jsessionid = getToken();
            // The body captures the param as it is at this moment, so later changes to shopIdParam
            // do not change this request.
            TypedInput input = createJsonBody(shopIdParam.toJson());
            AppApplication.getApiService().getDefaultTemplate(
                    input,
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // The response must have been parsed as GetDefaultTemplateModel, or
                            // this cast throws.
                            handleSuccess((GetDefaultTemplateModel) o, response);
                        }

                        public void handleSuccess(GetDefaultTemplateModel data, Response response) {
                            super.success(data, response);
                            if (listener != null) {
                                listener.onDataLoaded(data);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The base failure handling runs before the listener gets the
                            // RetrofitError.
                            super.failure(error);
                            if (listener != null) {
                                listener.onError(false, error);
                            }
                        }
                    });
    }
}
