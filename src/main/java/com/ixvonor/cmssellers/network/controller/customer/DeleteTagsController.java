/*
 * Deletes customer tags by posting a DeleteTagsParam as JSON to deleteTags with the current token.
 * setDeleteTagsParam stores the parameter and calls execute(). The DefaultBaseModel reply or the
 * RetrofitError is then forwarded to the listener, if one is set.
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

public class DeleteTagsController extends BaseHttpController<DefaultBaseModel>{
	/**
	 * Null until setDeleteTagsParam runs; with null, doRequest sends nothing and reports
	 * onError(false, null).
	 */
	private DeleteTagsParam deleteTagsParam;
	
	
	public DeleteTagsController(UiDisplayListener<DefaultBaseModel> listener) {
		super(listener);
	}
	
	public void setDeleteTagsParam(DeleteTagsParam deleteTagsParam) {
		this.deleteTagsParam = deleteTagsParam;
		execute();
	}
	@Override
	protected void doRequest() {
		if(null != deleteTagsParam){
			// Serialized when doRequest runs, so the body reflects the parameter's state at that
			// moment.
			TypedInput typedInput = createJsonBody(deleteTagsParam.toJson());
			AppApplication.getApiService().deleteTags(getToken(), typedInput,new HttpBaseCallBack() {
				@Override
				public void success(Object o, Response response) {
					handleSuccess((DefaultBaseModel)o,response);
				}
				public void handleSuccess(DefaultBaseModel model, Response response) {
					// The base success handling runs before onDataLoaded is called.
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
