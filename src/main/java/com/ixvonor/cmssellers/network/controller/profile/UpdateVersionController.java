/*
 * Asks the server about a newer app version and needs no caller input; checkUpdate simply runs
 * execute. Each request builds a VersionUpdateParam from the installed version code plus fixed
 * source and device values, serialises it, and posts it to updateVersion. The VersionInfoModel
 * reply or the RetrofitError goes to the listener after the HttpBaseCallBack handling. Unlike the
 * error paths, a null body produces no callback at all.
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.VersionInfoModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.VersionUpdateParam;
import com.ixvonor.cmssellers.utils.AppVersionHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class UpdateVersionController  extends BaseHttpController<VersionInfoModel>{

    /**
     * No listener is passed here; every listener call below is null-checked.
     */
    public UpdateVersionController() {}

    public UpdateVersionController(UiDisplayListener<VersionInfoModel> listener) {
        super(listener);
    }

    public void checkUpdate(){
        execute();
    }

    @Override
    protected void doRequest() {
        VersionUpdateParam versionUpdateParam = new VersionUpdateParam();
        // The version code is taken from the application context at request time.
        versionUpdateParam.version = AppVersionHelper.getAppVersionCode(AppApplication.getContext());
        // Sent as fixed literal values, the same on every request.
        versionUpdateParam.source = "MDC2C";
        versionUpdateParam.device = "Android";
        TypedInput typedInput = createJsonBody(versionUpdateParam.toJson());

        // With a null body nothing is sent and the listener gets neither data nor an error.
        if(typedInput != null){
            AppApplication.getApiService(). updateVersion(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // Assumes the reply deserialises as VersionInfoModel; otherwise
                    // ClassCastException.
                    handleSuccess((VersionInfoModel) o, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling runs before the listener.
                    super.failure(error);
                    if(listener != null){
                        listener.onError(false, error);
                    }
                }

                public void handleSuccess(VersionInfoModel model, Response response) {
                    // Base success handling runs before onDataLoaded.
                    super.success(model, response);
                    if(listener != null){
                        listener.onDataLoaded(model);
                    }
                }
            });
        }
    }
}
