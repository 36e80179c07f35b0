/*
 * Submits a buyer registration. submitRegistration stores a ShoppingGuideRegisterParam and calls
 * execute in one step. doRequest puts the stored role into the param's type field, turns the param
 * into a JSON body, and sends it to registBuyer without a session token. The reply is cast to
 * V2BaseModel, handled by HttpBaseCallBack, and passed to the UI listener. If the param is missing
 * or no body is built, no request is sent and the listener gets onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.login;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.ShoppingGuideRegisterParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 买手注册
 */
public class RegistBuyerController extends BaseHttpController<V2BaseModel> {

    /**
     * Set only by submitRegistration. doRequest changes its type field in place.
     */
    private ShoppingGuideRegisterParam shoppingGuideRegisterParam;

    public RegistBuyerController(UiDisplayListener<V2BaseModel> listener) {
        super(listener);
    }

    public void submitRegistration(ShoppingGuideRegisterParam shoppingGuideRegisterParam) {
        this.shoppingGuideRegisterParam = shoppingGuideRegisterParam;
        // The field is set before execute, so the request uses this param.
        execute();
    }

    @Override
    protected void doRequest() {
        if (shoppingGuideRegisterParam != null) {
            // The role comes from shared preferences. 0 maps to an empty type and other values to
            // their decimal text, so 2 becomes "2".
            int userRole = SharedPreferencesHelper.getInstance().getInt(
                    "userChooseRole");
            String roleId;

            if (userRole == 0) {
                roleId = "";
            } else {
                roleId = String.valueOf(userRole);
            }

            // The role is stored in type here, not identity as in the login request. It replaces
            // whatever type the caller set.
            shoppingGuideRegisterParam.type = roleId;

            TypedInput body = createJsonBody(shoppingGuideRegisterParam.toJson());

            // Guards against createJsonBody returning null. In that case the listener gets the
            // same null error as for a missing param.
            if (body != null) {
                AppApplication.getApiService().registBuyer(body, new HttpBaseCallBack() {
                    @Override
                    public void success(Object o, Response response) {
                        // The cast assumes the API service returns a V2BaseModel for this call.
                        handleSuccess((V2BaseModel) o, response);
                    }

                    public void handleSuccess(V2BaseModel obj, Response response) {
                        // Base handling runs before the listener is notified.
                        super.success(obj, response);
                        if (listener != null) {
                            listener.onDataLoaded(obj);
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        super.failure(retrofitError);
                        if (listener != null) {
                            listener.onError(false, retrofitError);
                        }
                    }
                });
            } else {
                if (listener != null) {
                    // A null error here means body creation failed.
                    listener.onError(false, null);
                }
            }
        } else {
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
