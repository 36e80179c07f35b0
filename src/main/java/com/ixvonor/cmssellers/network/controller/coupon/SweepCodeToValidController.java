/*
 * Sends a scanned coupon code to sweepCodeToValid and gives the resulting SweepCodeToValidModel to
 * the listener. setValidCodeParam stores the code parameter and calls execute(). doRequest then
 * serializes the parameter to JSON and sends it with the token. Success and failure both run the
 * HttpBaseCallBack base handling first and then notify the listener, if one is set.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.SweepCodeToValidModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CouponValidCodeParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SweepCodeToValidController extends BaseHttpController<SweepCodeToValidModel >{
	/**
	 * Holds the code to check; doRequest sends it only when it is non-null.
	 */
	private CouponValidCodeParam validCodeParam;
	
	public SweepCodeToValidController(UiDisplayListener<SweepCodeToValidModel> listener) {
		super(listener);
	} 
	public void setValidCodeParam(CouponValidCodeParam validCodeParam) {
		this.validCodeParam = validCodeParam;
		execute();
	}
	

	@Override
	protected void doRequest() {
		if(validCodeParam != null){
            AppApplication.getApiService().sweepCodeToValid(getToken(), 
            		createJsonBody(validCodeParam.toJson()), new HttpBaseCallBack() {
            			
            			@Override
            			public void success(Object o, Response response) {
            				// The untyped result is cast to SweepCodeToValidModel; this relies on
            				// the API service method producing that type.
            				handleSuccess((SweepCodeToValidModel)o, response);
            				
            			}

						public void handleSuccess(SweepCodeToValidModel model, Response response) {
							super.success(model, response);
							if(listener != null){
								listener.onDataLoaded(model);
							}
						}
            			
            			@Override
            			public void failure(RetrofitError error) {
            				// The base failure handling runs before the listener sees the error,
            				// and the listener is skipped when it is null.
            				super.failure(error);
            				if(listener != null){
            					listener.onError(false,error);
            				}
            			}
					});
		} else if(listener != null){
			listener.onError(false, null);
		}
	}

}
