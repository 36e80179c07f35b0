/*
 * Sends an edit-notice request built from an EditNotice2Param. setEditNotice2Param stores the
 * param and calls execute(), and doRequest posts its JSON with the token from getToken(). The
 * callback lets HttpBaseCallBack handle the outcome first, then passes the DefaultBaseModel or the
 * RetrofitError on to the listener.
 */
package com.ixvonor.cmssellers.network.controller.notice;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.EditNotice2Param;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class EditNotice2Controller extends BaseHttpController<DefaultBaseModel> {
	private EditNotice2Param editNotice2Param;
	/**
	 * This is the only constructor and it takes the listener, yet the callbacks still check the
	 * listener for null before calling it.
	 */
	public EditNotice2Controller(UiDisplayListener<DefaultBaseModel> listener) {
		super(listener);
	}
	
	public void setEditNotice2Param(EditNotice2Param editNotice2Param) {
		this.editNotice2Param = editNotice2Param;
		execute();
	}
	
	@Override
	protected void doRequest() {
		TypedInput typedInput = createJsonBody(editNotice2Param.toJson());
		// A null JSON body skips the network call and reports onError(false, null) instead, so
		// there is no RetrofitError to inspect.
		if (typedInput != null) {
			AppApplication.getApiService().editNotice2(getToken(), typedInput, new HttpBaseCallBack() {
				@Override
				public void success(Object object, Response response) {
					deliverSuccess((DefaultBaseModel) object, response);
				}
				
				public void deliverSuccess(DefaultBaseModel model, Response response) {
					super.success(model, response);
					if (EditNotice2Controller.this.listener != null) {
						EditNotice2Controller.this.listener.onDataLoaded(model);
					}
				}

				@Override
				public void failure(RetrofitError error) {
					super.failure(error);
					if (EditNotice2Controller.this.listener != null) {
						EditNotice2Controller.this.listener.onError(false, error);
					}
				}
			});
		} else {
			if (listener != null) {
				listener.onError(false, null);
			}
		}
	}
}
