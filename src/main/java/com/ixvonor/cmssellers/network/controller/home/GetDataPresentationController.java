/*
 * Fetches a DataPresentationModel and forwards it to the UI listener. Unlike the customer
 * controllers, the session token is not passed as a separate argument. Instead, doRequest writes
 * it into the jsessionid field of a reused JsessionidParam and sends that object as the JSON body.
 */
package com.ixvonor.cmssellers.network.controller.home;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DataPresentationModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.JsessionidParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class GetDataPresentationController extends BaseHttpController<DataPresentationModel> {

    /**
     * One parameter object lives for the controller's lifetime. Its jsessionid is overwritten on
     * each request, so a changed token is picked up.
     */
    private JsessionidParam jsessionParam = new JsessionidParam();

    public GetDataPresentationController(UiDisplayListener<DataPresentationModel> listener) {
        super(listener);
    }

    /**
     * Only delegates to the base execute, adding no behavior of its own.
     */
    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        jsessionParam.jsessionid = getToken();
        TypedInput input = createJsonBody(jsessionParam.toJson());
        // Success and failure both run the base callback first, then reach the listener only when
        // one was supplied.
        AppApplication.getApiService().getDataPresentation(input,new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                handleSuccess((DataPresentationModel)o,response);
            }

            public void handleSuccess(DataPresentationModel presentationModel,Response response){
                super.success(presentationModel, response);
                if (listener != null) {
                    listener.onDataLoaded(presentationModel);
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
    }
}
