/*
 * Fetches classification filter data by passing a fixed tag to getClassify, and forwards the
 * result or error to the UI listener. The listener can be given at construction or later through
 * setListener. With the no-argument constructor, nothing is notified until one is set.
 */
package com.ixvonor.cmssellers.network.filter;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ClassifyFilterModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ClassifyController extends BaseHttpController<ClassifyFilterModel> {

    public ClassifyController () {
        super();
    }

    public ClassifyController(UiDisplayListener<ClassifyFilterModel> listener) {
        // Assigns the field directly; Java runs the implicit no-argument super constructor here
        // rather than super(listener).
        this.listener = listener;
    }

    @Override
    public void setListener(UiDisplayListener<ClassifyFilterModel> listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {

        // The tag is a fixed literal, so every call sends the same value.
        AppApplication.getApiService().getClassify("v5_1", new HttpBaseCallBack<ClassifyFilterModel>() {
            @Override
            public void success(ClassifyFilterModel classifyFilterModel, Response response) {
                super.success(classifyFilterModel, response);
                if (listener != null) {
                    listener.onDataLoaded(classifyFilterModel);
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
