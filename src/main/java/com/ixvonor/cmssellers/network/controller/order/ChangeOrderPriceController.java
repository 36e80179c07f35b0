/*
 * Sends a change-order-price request and reports the outcome to the inherited listener. The caller
 * stores a ChangeOrderPriceParam with the setter and then calls execute() separately, because this
 * setter, unlike several sibling controllers, does not start a request. doRequest turns the param
 * into a JSON body, passes the token as its own argument, and hands the untyped callback result to
 * the listener as a DefaultBaseModel.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.ChangeOrderPriceParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * No constructor is declared, so only the implicit no-argument one exists and the listener field
 * comes from the base class.
 */
public class ChangeOrderPriceController extends BaseHttpController<DefaultBaseModel> {

    public ChangeOrderPriceParam changeOrderPriceParam;

    public void setChangeOrderPriceParam(ChangeOrderPriceParam changeOrderPriceParam) {
        // Only stores the value; nothing is sent until execute() is called.
        this.changeOrderPriceParam = changeOrderPriceParam;
    }

    @Override
    public void execute() {
        // Delegates unchanged; the override adds no behaviour of its own.
        super.execute();
    }

    @Override
    protected void doRequest() {
        // With no param nothing is sent and the listener gets onError(false, null), so listener
        // code must cope with a null error.
        if (changeOrderPriceParam != null) {
            TypedInput typedInput = createJsonBody(changeOrderPriceParam.toJson());
            AppApplication
                    .getApiService()
                    .changeOrderPrice(
                            getToken(),
                            typedInput,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // The callback hands over a plain Object, so the cast assumes
                                    // the deserialized body is a DefaultBaseModel; any other type
                                    // throws ClassCastException here.
                                    handleSuccess((DefaultBaseModel)o,response);
                                }

                                public void handleSuccess(DefaultBaseModel defaultBaseModel,Response response) {
                                    // The base callback's own success handling runs first, before
                                    // the listener sees the data.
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
                listener.onError(false, null);
            }
        }
    }

}
