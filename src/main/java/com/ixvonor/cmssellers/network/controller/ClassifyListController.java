/*
 * Loads the classification list through the getCategory overload that takes only the token and no
 * request body. It forwards the ClassifyModel or the error to the listener.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ClassifyModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ClassifyListController extends BaseHttpController<ClassifyModel> {
    /**
     * Leaves the listener null, so setListener must be called before loadClassify. Otherwise the
     * null checks drop the result.
     */
    public ClassifyListController() {
    }

    public ClassifyListController(UiDisplayListener<ClassifyModel> uiDisplayListener) {
        super(uiDisplayListener);
    }

    public void loadClassify()
    {
        // Public entry point around the protected execute, which checks the network before calling
        // doRequest.
        execute();
    }

    @Override
    protected void doRequest() {
        AppApplication.getApiService().getCategory(getToken(),new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                handleSuccess((ClassifyModel) o, response);
            }

            public void handleSuccess(ClassifyModel classifyModel, Response response) {
                super.success(classifyModel, response);
                if (listener != null) {
                    listener.onDataLoaded(classifyModel);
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
