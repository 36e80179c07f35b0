/*
 * Loads the system message list page by page and passes each page's model or error to the
 * constructor listener. refreshList creates a fresh list parameter and restarts at page 0, while
 * loadNextPage increments the shared currentPage; both end in execute, and doRequest copies
 * currentPage into the parameter before sending. refreshList has to run before loadNextPage,
 * because doRequest reports onError(true, null) while the parameter is still null.
 */
package com.ixvonor.cmssellers.im.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.im.model.SystemMessageModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.BaseListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SystemMessageController extends BasePageHttpController<SystemMessageModel> {
    private BaseListParam listParam;

    public SystemMessageController(UiDisplayListener<SystemMessageModel> listener) {
        super(listener);
    }

    public void refreshList() {
        // A new parameter on each refresh discards any values set on the previous one.
        listParam = new BaseListParam();
        refresh();
    }

    @Override
    protected void refresh() {
        // Pages start at 0, so the first request asks for page 0 and the next one for page 1.
        currentPage = 0;
        execute();
    }

    @Override
    public void loadNextPage() {
        // The page number moves before the request is sent and is moved back if the request
        // fails.
        currentPage += 1;
        execute();
    }

    @Override
    protected void doRequest() {

        if (listParam == null) {
            if (listener != null)
                listener.onError(true, null);
            return;
        }
        listParam.currentPage = currentPage;
        // Captured for each request so that the failure handler steps back from the page this
        // request asked for, even if currentPage has changed in the meantime; for example, a
        // failed request for page 2 passes 2.
        final int requestedPage = currentPage;
        AppApplication.getApiService().getSystemMessages(getToken(),
                createJsonBody(listParam.toJson()), new HttpBaseCallBack() {
                    @Override
                    public void success(Object o, Response response) {
                        handleSuccess((SystemMessageModel) o, response);
                    }

                    public void handleSuccess(SystemMessageModel messageModel, Response response) {
                        super.success(messageModel, response);
                        if (listener != null) {
                            listener.onDataLoaded(messageModel);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        // The 0 is the same first page that refresh starts from.
                        SystemMessageController.this.stepBackFrom(requestedPage, 0);
                        if (listener != null) {
                            listener.onError(false, error);
                        }

                    }
                });

    }

}
