/*
 * Fetches the tags of one customer and gives the CustomerTagsModel to the listener. setCustomerId
 * stores the id and calls execute(). doRequest posts the id string as the JSON body to
 * getCustomerTags, but only when StringHelper.isNotEmpty accepts it.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CustomerTagsModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.utils.StringHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CustomerTagsController extends BaseHttpController<CustomerTagsModel> {
	/**
	 * Public, so it can be assigned directly; doing that does not call execute(), which happens
	 * only through setCustomerId.
	 */
	public String customerId;
	
	public CustomerTagsController(UiDisplayListener<CustomerTagsModel> listener) {
		super(listener);
	}
	
	 public void setCustomerId(String customerId) {
		this.customerId = customerId;
		execute();
	}
	@Override
	protected void doRequest() {
		if(StringHelper.isNotEmpty(customerId)){
			// The id string is passed straight to createJsonBody without being wrapped in a
			// parameter object.
			TypedInput typedInput = createJsonBody(customerId);
		    AppApplication.getApiService().getCustomerTags(getToken(), typedInput,new HttpBaseCallBack() {
				@Override
				public void success(Object o, Response response) {
					handleSuccess((CustomerTagsModel)o,response);
				}
				public void handleSuccess(CustomerTagsModel model, Response response) {
					super.success(model, response); 
					if( null !=listener){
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
		}else if(null != listener){
			// Reached for an id that StringHelper.isNotEmpty rejects; the listener gets a null
			// error.
			listener.onError(false, null);
		}
	}

}
