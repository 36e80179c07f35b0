/*
 * Adds default tags for a customer through addDefaultTag and reports the DefaultBaseModel reply.
 * The request body is built from a DeleteTagsParam, which is the same parameter type
 * DeleteTagsController sends. setDefaultTagsParam stores the parameter and calls execute().
 * doRequest then posts it as JSON along with the token.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.DeleteTagsParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class AddDefaultTagsController extends BaseHttpController<DefaultBaseModel> { 
	/**
	 * Must be set before a request can go out; while it is null, the listener gets onError with a
	 * null error.
	 */
	private DeleteTagsParam defaultTagsParam;
    
	
	public AddDefaultTagsController(UiDisplayListener<DefaultBaseModel> listener) {
		super(listener);
	}
	
	public void setDefaultTagsParam(DeleteTagsParam defaultTagsParam) {
		this.defaultTagsParam = defaultTagsParam;
		execute();
	}
	
	@Override
	protected void doRequest() {
		if(null !=defaultTagsParam){
			// The JSON body is built from the parameter as it is when doRequest runs, so later
			// changes to the object do not affect this request.
			TypedInput typedInput = createJsonBody(defaultTagsParam.toJson());
			AppApplication.getApiService().addDefaultTag(getToken(), typedInput,new HttpBaseCallBack() {
				@Override
				public void success(Object o, Response response) {
					handleSuccess((DefaultBaseModel)o,response);
				}
				public void handleSuccess(DefaultBaseModel model, Response response) {
					// The base callback's success handling runs before the listener's
					// onDataLoaded.
					super.success(model, response);
					if(null !=listener){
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
			listener.onError(false, null);
		}
		
	}

}
