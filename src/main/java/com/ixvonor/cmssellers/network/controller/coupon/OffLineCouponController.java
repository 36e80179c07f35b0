/*
 * Asks the API service to take a coupon offline and passes the reply to a UiDisplayListener typed
 * on DefaultBaseModel. setCouponIdParam stores the coupon id parameter and calls execute().
 * doRequest then serializes the parameter to a JSON body and sends it with the token from
 * getToken(). The callback forwards either the parsed model or the RetrofitError to the listener.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.CouponIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class OffLineCouponController extends BaseHttpController<DefaultBaseModel >{
	/**
	 * Read by doRequest; while it is null, no server call is made and the listener gets an error
	 * instead.
	 */
	private CouponIdParam couponIdParam;
	
	public OffLineCouponController(UiDisplayListener<DefaultBaseModel> listener) {
		super(listener);
	}
	
	/**
	 * The field is assigned before execute() because doRequest reads it; each call replaces the
	 * previous parameter.
	 */
	public void setCouponIdParam(CouponIdParam couponIdParam) {
		this.couponIdParam = couponIdParam;
		super.execute();
	}
	
	@Override
	protected void doRequest() {
		if(couponIdParam != null){
            AppApplication.getApiService().offLineCoupon(getToken(), 
            		createJsonBody(couponIdParam.toJson()), new HttpBaseCallBack() {
            			
            			@Override
            			public void success(Object o, Response response) {
            				// The cast assumes the API service returns a DefaultBaseModel for this
            				// call; any other type would throw ClassCastException here.
            				handleSuccess((DefaultBaseModel)o, response);
            				
            			}

						public void handleSuccess(DefaultBaseModel model, Response response) {
							super.success(model, response);
							if(listener != null){
								listener.onDataLoaded(model);
							}
						}
            			
            			@Override
            			public void failure(RetrofitError error) {
            				super.failure(error);
            				if(listener != null){
            					listener.onError(false,error);
            				}
            			}
					});
		} else if(listener != null){
			// The error argument is null here, so onError implementations must accept a null
			// RetrofitError.
			listener.onError(false, null);
		}
		
	}

}
