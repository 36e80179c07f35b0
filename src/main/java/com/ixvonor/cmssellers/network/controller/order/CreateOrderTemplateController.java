/*
 * Posts a CreateOrderTemplateParam through the API's getOrderId call and passes the returned
 * CreateOrderTemplateModel to the listener. There are two constructors, one with a listener and
 * one without; with the second, the listener is whatever the base class holds, and every
 * notification below is skipped while it is null. The setter stores the param and runs execute()
 * at once, and the token goes out as a separate argument beside the JSON body.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CreateOrderTemplateModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CreateOrderTemplateParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CreateOrderTemplateController extends BaseHttpController<CreateOrderTemplateModel> {

    /**
     * Private with no getter, so the setter is the only way in, and every param supplied also
     * starts a request.
     */
    private CreateOrderTemplateParam createOrderTemplateParam;

    public CreateOrderTemplateController(UiDisplayListener<CreateOrderTemplateModel> listener) {
        super(listener);
    }

    public CreateOrderTemplateController() {
        super();
    }

    public void setCreateOrderTemplateParam(CreateOrderTemplateParam createOrderTemplateParam) {
        this.createOrderTemplateParam = createOrderTemplateParam;
        // Sends the request right away; the param is read when doRequest builds the body.
        execute();
    }
    @Override
    protected void doRequest() {
        // A null param sends nothing and reports onError(false, null).
        if (createOrderTemplateParam != null) {
            TypedInput typedInput = createJsonBody(createOrderTemplateParam.toJson());
            AppApplication
                    .getApiService()
                    .getOrderId(
                            getToken(),
                            typedInput,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // The callback result is an untyped Object and is cast to the
                                    // expected model before use.
                                    handleSuccess((CreateOrderTemplateModel) o, response);
                                }

                                public void handleSuccess(CreateOrderTemplateModel createOrderTemplateModel, Response response) {
                                    // Base success handling comes before the listener is told
                                    // about the data.
                                    super.success(createOrderTemplateModel, response);
                                    if (listener != null) {
                                        listener.onDataLoaded(createOrderTemplateModel);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    super.failure(error);
                                    // Network failures are reported with false, the same flag used
                                    // for the missing-param case.
                                    if (listener != null) {
                                        listener.onError(false, error);
                                    }
                                }
                            });
        } else {
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
