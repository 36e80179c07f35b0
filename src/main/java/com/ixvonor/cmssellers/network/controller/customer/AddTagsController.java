/*
 * Adds tags for a customer by posting an AddTagsParam as JSON to addTags with the current token.
 * setTagsParam stores the parameter and calls execute(). doRequest sends the request only when the
 * parameter is non-null. The DefaultBaseModel reply or the RetrofitError is then passed to the
 * listener.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.AddTagsParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class AddTagsController extends BaseHttpController<DefaultBaseModel>{
	/**
	 * Replaced on each setTagsParam call; doRequest reads whichever value is current.
	 */
	private AddTagsParam tagsParam;
	
	
	public AddTagsController(UiDisplayListener<DefaultBaseModel> listener) {
		super(listener);
	}
	
	public void setTagsParam(AddTagsParam tagsParam) {
		this.tagsParam = tagsParam;
		execute();
	}
	@Override
	protected void doRequest() {
		if(null != tagsParam){
			TypedInput typedInput = createJsonBody(tagsParam.toJson());
			AppApplication.getApiService().addTags(getToken(), typedInput,new HttpBaseCallBack() {
				@Override
				public void success(Object o, Response response) {
					// The cast assumes addTags yields a DefaultBaseModel.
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
					super.failure(error);
					if(null != listener){
						listener.onError(false,error);
					}
				}
			});
		}else if(null != listener){
			// The listener receives a null error here, so it must not dereference the second
			// argument unconditionally.
			listener.onError(false, null);
		}
	}

}
