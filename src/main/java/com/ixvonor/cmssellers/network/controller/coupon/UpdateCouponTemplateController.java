/*
 * Sends edited coupon template data to updateCouponTemplate and reports the DefaultBaseModel reply
 * to the listener. setUpdateTemplateParam stores the data and calls execute(). doRequest
 * serializes the data to JSON and sends it with the token from getToken(). Failures are reported
 * through onError with the RetrofitError.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.UpdateCouponTemplateParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateCouponTemplateController extends BaseHttpController<DefaultBaseModel>{
	/**
	 * Null until setUpdateTemplateParam runs; in that state doRequest calls onError(false, null)
	 * and sends nothing.
	 */
	private UpdateCouponTemplateParam updateTemplateParam;
	
	public UpdateCouponTemplateController(UiDisplayListener<DefaultBaseModel> listener) {
		super(listener);
	}
	
	/**
	 * Assigns the field before execute() because doRequest reads it.
	 */
	public void setUpdateTemplateParam(UpdateCouponTemplateParam updateTemplateParam) {
		this.updateTemplateParam = updateTemplateParam;
		super.execute();
	}
	
	@Override
	protected void doRequest() {
		if(updateTemplateParam != null){
			AppApplication.getApiService().updateCouponTemplate(getToken(),createJsonBody(updateTemplateParam.toJson()), new HttpBaseCallBack() {
				@Override
				public void success(Object o, Response response) {
					// The cast assumes the service returns a DefaultBaseModel for this call.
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
		}else if(listener != null){
			listener.onError(false, null);
		}
	}

}
