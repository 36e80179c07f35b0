/*
 * Deletes a shop notice identified by an IdParam. setIdParam stores the param and calls execute(),
 * and doRequest turns it into a JSON body and posts it with the token. On success the base
 * callback runs and then the listener's onDataLoaded; a RetrofitError goes to onError(false,
 * error).
 */
package com.ixvonor.cmssellers.network.controller.notice;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.IdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class DeleteShopNoticeController extends BaseHttpController<DefaultBaseModel> {
	private IdParam idParam;

	public DeleteShopNoticeController(UiDisplayListener<DefaultBaseModel> listener) {
		super(listener);
	}
	
	public void setIdParam(IdParam idParam) {
		this.idParam = idParam;
		execute();
	}

	@Override
	protected void doRequest() {
		// idParam is read without a null check, so setIdParam must have run first.
		TypedInput typedInput =  createJsonBody(idParam.toJson());
		// When createJsonBody yields null, no request is sent and the listener gets onError(false,
		// null), so listeners must accept a null error.
		if (typedInput != null) {
			AppApplication.getApiService().deleteShopNotice(getToken(), typedInput, new HttpBaseCallBack() {

				@Override
				public void success(Object model, Response response) {
					deliverSuccess((DefaultBaseModel)model, response);
				}
		
				public void deliverSuccess(DefaultBaseModel model, Response response) {
					super.success(model, response);
					if (DeleteShopNoticeController.this.listener != null) {
						DeleteShopNoticeController.this.listener.onDataLoaded(model);
					}
				}
		
				@Override
				public void failure(RetrofitError error) {
					super.failure(error);
					if (DeleteShopNoticeController.this.listener != null) {
						DeleteShopNoticeController.this.listener.onError(false, error);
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
