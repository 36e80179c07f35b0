/*
 * Deletes a coupon template and reports the DefaultBaseModel reply to a UiDisplayListener.
 * deleteCouponTemplate2 keeps the param in a field and calls execute. doRequest sends the token as
 * its own argument, next to the param's JSON. Its callback forwards success data or the
 * RetrofitError to the listener after the base handling.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.DeleteCouponTemplateParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 删除模板
 */
public class DeleteCouponTemplateController extends BaseHttpController<DefaultBaseModel> {
    /**
     * Read only by doRequest; a later deleteCouponTemplate2 call replaces it.
     */
    private DeleteCouponTemplateParam deleteTemplateParam;

    public DeleteCouponTemplateController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    /**
     * The param has to be stored first, because doRequest reads the field rather than taking an
     * argument.
     */
    public void deleteCouponTemplate2(DeleteCouponTemplateParam deleteTemplateParam) {
        this.deleteTemplateParam = deleteTemplateParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (deleteTemplateParam != null) {
            // The token travels separately, so the param object is not written to.
            AppApplication.getApiService().deleteCouponTemplate(
                    getToken(),
                    createJsonBody(deleteTemplateParam.toJson()),
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // Any body type other than DefaultBaseModel makes this cast throw.
                            handleSuccess((DefaultBaseModel) o, response);
                        }

                        public void handleSuccess(DefaultBaseModel data, Response response) {
                            super.success(data, response);
                            if (listener != null) {
                                listener.onDataLoaded(data);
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
            // Without a param, nothing is deleted and the listener gets an error with a null
            // RetrofitError.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
