/*
 * Fetches a NoticeModel for a NoticeParam. setNoticeParam stores the param and calls execute(),
 * and doRequest posts its JSON with the token from getToken(). Results pass through
 * HttpBaseCallBack first and then reach the listener's onDataLoaded or onError(false, error) when
 * a listener exists.
 */
package com.ixvonor.cmssellers.network.controller.notice;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.NoticeModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.NoticeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetNoticeController extends BaseHttpController<NoticeModel> {

    /**
     * This field is public, so it can be replaced directly, but only setNoticeParam also starts a
     * request; doRequest reads it with no null check.
     */
    public NoticeParam noticeParam;

    public void setNoticeParam(NoticeParam noticeParam) {
        this.noticeParam = noticeParam;
        execute();
    }

    public GetNoticeController(UiDisplayListener<NoticeModel> listener) {
        super(listener);
    }

    public GetNoticeController() {
    }

    @Override
    protected void doRequest() {
        // Unlike the delete and edit controllers, this one passes the JSON body on without a null
        // check.
        AppApplication.getApiService().getNotice(getToken(), createJsonBody(noticeParam.toJson()), new HttpBaseCallBack() {
            @Override
            public void success(Object model, Response response) {
                // The cast to NoticeModel means this call's response must deserialize to that
                // type.
                deliverSuccess((NoticeModel) model, response);
            }

            public void deliverSuccess(NoticeModel model, Response response) {
                super.success(model, response);
                if (GetNoticeController.this.listener != null) {
                    GetNoticeController.this.listener.onDataLoaded(model);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                if (GetNoticeController.this.listener != null) {
                    GetNoticeController.this.listener.onError(false, error);
                }
            }

        });
    }
}
