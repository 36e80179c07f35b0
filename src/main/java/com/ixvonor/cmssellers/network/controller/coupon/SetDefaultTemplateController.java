/*
 * Sends a request that sets a coupon template as the default and reports the DefaultBaseModel
 * reply to the listener. setDefaultTemplateParam stores the parameter and calls execute().
 * doRequest turns the parameter into a JSON body and calls setDefaultTemplate with the current
 * token. The callback relays either the success model or the failure to the listener.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.SetDefaultTemplateParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SetDefaultTemplateController extends BaseHttpController<DefaultBaseModel>{
	/**
	 * Left null until setDefaultTemplateParam is called; a null value takes the error branch in
	 * doRequest.
	 */
	private SetDefaultTemplateParam defaultTemplateParam;
	
	public SetDefaultTemplateController(UiDisplayListener<DefaultBaseModel> listener) {
		super(listener);
	}
	
	public void setDefaultTemplateParam(SetDefaultTemplateParam defaultTemplateParam) {
		this.defaultTemplateParam = defaultTemplateParam;
		super.execute();
	}
	
	@Override
	protected void doRequest() {
		if(defaultTemplateParam != null){
			AppApplication.getApiService().setDefaultTemplate(getToken(),createJsonBody(defaultTemplateParam.toJson()), new HttpBaseCallBack() {
				@Override
				public void success(Object o, Response response) {
					handleSuccess((DefaultBaseModel)o, response);
				}

				public void handleSuccess(DefaultBaseModel model, Response response) {
					// HttpBaseCallBack's own success handling runs first, and the listener is
					// notified after it.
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
			// Reached when no parameter was set; the null second argument means listeners cannot
			// rely on an error object.
			listener.onError(false, null);
		}
	}

}
