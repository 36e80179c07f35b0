/*
 * Saves an edited coupon template through the saveTemplate endpoint and passes the
 * DefaultBaseModel reply to a UiDisplayListener. saveTemplate2 stores the param and calls execute.
 * doRequest sends the token as a separate argument along with the param's JSON. The callback runs
 * the base handling before the listener on both success and failure.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.SaveCouponTemplateParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 编辑模板
 */
public class EditTemplateController extends BaseHttpController<DefaultBaseModel> {
    /**
     * Holds the template to save between saveTemplate2 and doRequest; every call overwrites it.
     */
    private SaveCouponTemplateParam saveTemplateParam;

    public EditTemplateController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    /**
     * The field has to be set before execute, because doRequest takes no arguments and reads the
     * field.
     */
    public void saveTemplate2(SaveCouponTemplateParam saveTemplateParam) {
        this.saveTemplateParam = saveTemplateParam;
        execute();
    }

    @Override
    protected void doRequest() {
        if (saveTemplateParam != null) {
            // The token is its own argument, so the template param is serialized unchanged.
            AppApplication.getApiService().saveTemplate(
                    getToken(),
                    createJsonBody(saveTemplateParam.toJson()),
                    new HttpBaseCallBack() {
                        @Override
                        public void success(Object o, Response response) {
                            // A body that is not a DefaultBaseModel throws ClassCastException at
                            // this cast.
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
            // A null param is reported as an error with a null RetrofitError, and no save request
            // is sent.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
