/*
 * Submits a shopping-guide registration. submitRegistration stores a ShoppingGuideRegisterParam
 * and calls execute. doRequest puts the stored role into the param's type field, builds a JSON
 * body, and sends it without a session token to ShoppingGuideRegisterPhone. The reply is cast to
 * DefaultBaseModel, handled by HttpBaseCallBack, and passed to the UI listener. If the param is
 * missing or no body is built, no request is sent and the listener gets onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.login;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.ShoppingGuideRegisterParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 商品导购注册接口
 */
public class ShoppingGuideRegisterController extends BaseHttpController<DefaultBaseModel> {

    /**
     * Set only by submitRegistration. doRequest overwrites its type field.
     */
    private ShoppingGuideRegisterParam shoppingGuideRegisterParam;

    public ShoppingGuideRegisterController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    public void submitRegistration(ShoppingGuideRegisterParam shoppingGuideRegisterParam) {
        this.shoppingGuideRegisterParam = shoppingGuideRegisterParam;
        // The field is stored first, so the request uses the param just passed in.
        execute();
    }

    @Override
    protected void doRequest() {
        if (shoppingGuideRegisterParam != null) {
        	
        	 // Reads the role number from shared preferences. 0 becomes an empty type and other
        	 // values become their decimal text, so 4 becomes "4".
        	 int userRole = SharedPreferencesHelper.getInstance().getInt(
                     "userChooseRole");
             String roleId;

             if (userRole == 0) {
                 roleId = "";
             } else {
                 roleId = String.valueOf(userRole);
             }

             // Replaces any type the caller set, so the stored role is what gets sent.
             shoppingGuideRegisterParam.type = roleId;
        	
            TypedInput body = createJsonBody(shoppingGuideRegisterParam.toJson());

            // If createJsonBody returns null, no request is sent and the listener gets a null
            // error.
            if (body != null) {
                AppApplication.getApiService().ShoppingGuideRegisterPhone(body, new HttpBaseCallBack() {
                    @Override
                    public void success(Object o, Response response) {
                        // The cast assumes the API service turns this reply into a
                        // DefaultBaseModel.
                        handleSuccess((DefaultBaseModel) o, response);
                    }

                    public void handleSuccess(DefaultBaseModel obj, Response response) {
                        // The base callback handles the reply before the listener.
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
                    // Same null error as the missing-param branch, so the listener cannot tell the
                    // two apart.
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
