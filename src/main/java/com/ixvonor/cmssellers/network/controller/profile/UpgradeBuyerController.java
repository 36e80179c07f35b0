/*
 * Posts an UpgradeBuyerParam as JSON to upgradeBuyer and reports the V2BaseModel reply or the
 * RetrofitError to the listener. setUpgradeParam stores the param and calls execute in the same
 * call. doRequest writes the current session token into the param before serialising it. If no
 * body can be made, nothing is sent and the listener gets onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.UpgradeBuyerParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class UpgradeBuyerController extends BaseHttpController<V2BaseModel> {

    /**
     * Private; only setUpgradeParam sets it, and that also starts the request.
     */
    private UpgradeBuyerParam upgradeParam;

    public UpgradeBuyerController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void setUpgradeParam(UpgradeBuyerParam upgradeParam) {
        this.upgradeParam = upgradeParam;
        super.execute();
    }

    @Override
    protected void doRequest() {
        // Dereferences the param at once, so setUpgradeParam needs a non-null argument; the
        // caller's object keeps the new jsessionid.
        upgradeParam.jsessionid = getToken();

        TypedInput typedInput = createJsonBody(upgradeParam.toJson());

        // A null body skips the call and reports an error with a null RetrofitError.
        if (typedInput != null) {
            AppApplication.getApiService().upgradeBuyer(typedInput, new HttpBaseCallBack() {
                @Override
                public void success(Object o, Response response) {
                    // Assumes a V2BaseModel reply; another type throws ClassCastException.
                    handleSuccess((V2BaseModel)o, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Base failure handling runs before the listener.
                    super.failure(error);
                    if (listener != null) {
                        listener.onError(false, error);
                    }
                }

                public void handleSuccess(V2BaseModel model, Response response) {
                    // Base success handling runs before the listener receives the model.
                    super.success(model, response);

                    if (listener != null) {
                        listener.onDataLoaded(model);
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
