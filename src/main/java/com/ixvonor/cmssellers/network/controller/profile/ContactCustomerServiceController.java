/*
 * Posts a ContactCustomerServiceParam as JSON to commitContactShopAssistant and reports the
 * DefaultBaseModel reply or the RetrofitError to the listener. setContactParam stores the param
 * and calls execute at once. The token passed with the request is read from
 * SharedPreferencesHelper under the key "token", not through getToken(). A null param and a null
 * body each send nothing and produce onError(false, null).
 */
package com.ixvonor.cmssellers.network.controller.profile;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.ContactCustomerServiceParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class ContactCustomerServiceController extends BaseHttpController<DefaultBaseModel>{


    /**
     * Private and only set through setContactParam, which also starts the request.
     */
    private ContactCustomerServiceParam contactParam;

    /**
     * Builds the controller without passing a listener; every listener call below is null-checked,
     * so a run with no listener only reaches the base callback handling.
     */
    public ContactCustomerServiceController() {}

    public ContactCustomerServiceController(UiDisplayListener<DefaultBaseModel> listener) {
        super(listener);
    }

    public void setContactParam(ContactCustomerServiceParam contactParam) {
        this.contactParam = contactParam;
        execute();
    }

    @Override
    protected void doRequest() {
        if(contactParam != null){
            TypedInput typedInput = createJsonBody(contactParam.toJson());
            if(typedInput != null){
                // Read at request time straight from shared preferences under "token"; if that key
                // is unset, whatever getString returns is sent.
                String token = SharedPreferencesHelper.getInstance().getString("token");
                AppApplication.getApiService(). commitContactShopAssistant(token, typedInput, new HttpBaseCallBack() {
                    @Override
                    public void success(Object o, Response response) {
                        // The cast assumes a DefaultBaseModel reply; another type throws
                        // ClassCastException.
                        handleSuccess((DefaultBaseModel) o, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Base failure handling runs before the listener.
                        super.failure(error);
                        if(listener != null){
                            listener.onError(false, error);
                        }
                    }

                    public void handleSuccess(DefaultBaseModel model, Response response) {
                        // Base success handling runs before onDataLoaded.
                        super.success(model, response);
                        if(listener != null){
                            listener.onDataLoaded(model);
                        }
                    }
                });

            }else{
                // The body could not be built: no request is sent and the error passed on is null.
                if(listener != null){
                    listener.onError(false, null);
                }
            }
        }else{
            // No param: same outcome, an error with a null RetrofitError.
            if(listener != null){
                listener.onError(false, null);
            }
        }


    }
}
