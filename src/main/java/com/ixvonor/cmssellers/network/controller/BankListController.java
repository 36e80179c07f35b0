/*
 * Loads the bank list for the current session. It passes the stored token as a separate argument
 * with no request body and forwards the BankListModel or the error to the listener.
 */
package com.ixvonor.cmssellers.network.controller;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.BankListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BankListController extends BaseHttpController<BankListModel> {

    public BankListController(UiDisplayListener<BankListModel> uiDisplayListener) {
        super(uiDisplayListener);
    }

    @Override
    public void execute() {
        super.execute();
    }

    @Override
    protected void doRequest() {
        AppApplication.getApiService().getBankList(getToken(), new HttpBaseCallBack() {
            @Override
            public void success(Object o, Response response) {
                handleSuccess((BankListModel) o, response);
            }

            public void handleSuccess(BankListModel bankListModel, Response response) {
                // The base success runs first, so the session-conflict check can redirect to login
                // before the listener sees the model.
                super.success(bankListModel, response);
                if (listener != null) {
                    listener.onDataLoaded(bankListModel);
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
