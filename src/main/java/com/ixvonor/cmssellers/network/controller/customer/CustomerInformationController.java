/*
 * Fetches one customer's details by id and gives the CustomerInformationModel to the listener.
 * setCustomerId stores the id and calls execute(). doRequest sends the request only when
 * StringHelper.isNotEmpty accepts the id; otherwise it reports onError(false, null). The id string
 * itself is passed to createJsonBody as the request body, not a serialized parameter object.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CustomerInformationModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.utils.StringHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CustomerInformationController extends BaseHttpController<CustomerInformationModel>{
    /**
     * Private, so the only way to change it is setCustomerId, which also starts a request.
     */
    private String customerId;
	public CustomerInformationController(UiDisplayListener<CustomerInformationModel> listener) {
		super(listener);
	}
	
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
		execute();
	} 
	
	@Override
	protected void doRequest() { 
		if(StringHelper.isNotEmpty(customerId)){
			// The raw id string is handed to createJsonBody as the JSON body, with no wrapping
			// object.
			TypedInput typedInput = createJsonBody(customerId);
			AppApplication.getApiService().getCustomerInfo(getToken(), typedInput,new HttpBaseCallBack() {
				@Override
				public void success(Object o, Response response) {
					// The cast assumes getCustomerInfo produces a CustomerInformationModel.
					handleSuccess((CustomerInformationModel)o,response);
				}
				public void handleSuccess(CustomerInformationModel model, Response response) {
					super.success(model, response);
                    if(null != listener) {
                    	listener.onDataLoaded(model);
                    }	
				}
				@Override
				public void failure(RetrofitError error) {
					super.failure(error);
					if(null != listener){
						listener.onError(false,error);
					}
				}
			});
		}else if(null !=listener){
			listener.onError(false, null);
		}
	}

}
