/*
 * Requests an account list using a TypeParam that callers assign straight to the public field,
 * since there is no setter, and then start with execute(). doRequest sends the param as JSON with
 * the token as a separate argument. It reports either a GetAccountListModel or the RetrofitError
 * to the listener given to the constructor.
 */
package com.ixvonor.cmssellers.network.controller.order;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.GetAccountListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.TypeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class GetAccountListController extends BaseHttpController<GetAccountListModel> {
    /**
     * Read by doRequest when the request is built; while it is null no request is made and the
     * listener gets onError(false, null).
     */
    public TypeParam typeParam;


    public GetAccountListController(UiDisplayListener<GetAccountListModel> listener) {
        super(listener);
    }

    @Override
    public void execute() {
        // Only delegates; assigning typeParam does not trigger execute(), so this call is what
        // starts the work.
        super.execute();
    }

    @Override
    protected void doRequest() {
        if (typeParam != null) {
            TypedInput typedInput = createJsonBody(typeParam.toJson());
            AppApplication
                    .getApiService()
                    .getAccountList(
                            getToken(),
                            typedInput,
                            new HttpBaseCallBack() {
                                @Override
                                public void success(Object o, Response response) {
                                    // The untyped callback result is cast to GetAccountListModel.
                                    handleSuccess((GetAccountListModel) o, response);
                                }

                                public void handleSuccess(GetAccountListModel getAccountListModel, Response response) {
                                    // The base callback processes the result before the listener
                                    // sees it.
                                    super.success(getAccountListModel, response);
                                    if (listener != null) {
                                        listener.onDataLoaded(getAccountListModel);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // Base failure handling runs first, then the listener is
                                    // notified with false.
                                    super.failure(error);
                                    if (listener != null) {
                                        listener.onError(false, error);
                                    }
                                }
                            });
        } else {
            // The missing-param path also passes false, but with a null error.
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
