/*
 * Saves edited customer details by posting a CustomerInformationInfo as JSON to editCustomerInfo
 * with the current token. setCustomerInfo stores the object and calls execute(). The
 * DefaultBaseModel reply or the RetrofitError is passed on to the listener.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.bean.customer.CustomerInformationInfo;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class EditCustomerInfoController extends BaseHttpController<DefaultBaseModel> {
	/**
	 * The edited customer object; doRequest serializes it with toJson and skips the call when it
	 * is null.
	 */
	private CustomerInformationInfo customerInfo;
	
	public EditCustomerInfoController(UiDisplayListener<DefaultBaseModel> listener) {
		super(listener);
	}
	
	public void setCustomerInfo(CustomerInformationInfo customerInfo) {
		this.customerInfo = customerInfo;
		execute();
	}
	@Override
	protected void doRequest() {
		if(null != customerInfo){
			TypedInput typedInput = createJsonBody(customerInfo.toJson());
			AppApplication.getApiService().editCustomerInfo(getToken(), typedInput,new HttpBaseCallBack() {
				@Override
				public void success(Object o, Response response) {
					// The cast assumes editCustomerInfo returns a DefaultBaseModel.
					handleSuccess((DefaultBaseModel)o,response);
				}
				public void handleSuccess(DefaultBaseModel model, Response response) {
					super.success(model, response);
					if(null !=listener){
						listener.onDataLoaded(model);
					}
				}
				@Override
				public void failure(RetrofitError error) {
					// Base failure handling runs first, and the listener is notified only when it
					// is non-null.
					super.failure(error);
					if(null != listener){
						listener.onError(false,error);
					}
				}
			});
		}else if(null != listener){
			// With no customer object set, the listener receives a null RetrofitError.
			listener.onError(false, null);
		}
	}

}
