/*
 * Sends an edit-notice request from an EditNoticeParam, started when setEditNoticeParam calls
 * execute(). doRequest differs from its siblings in two guards and in where it gets the token. A
 * null param or a null JSON body each end in onError(false, null) without a request, and the token
 * is read from SharedPreferencesHelper under the key "token" rather than from getToken().
 * Otherwise the callback runs the base handling and then hands the DefaultBaseModel or
 * RetrofitError to the listener.
 */
package com.ixvonor.cmssellers.network.controller.notice;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.EditNoticeParam;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class EditNoticeController extends BaseHttpController<DefaultBaseModel> {
	private EditNoticeParam editNoticeParam;

	public EditNoticeController(UiDisplayListener<DefaultBaseModel> listener) {
		super(listener);
	}

	public EditNoticeController() {
	}

	public void setEditNoticeParam(EditNoticeParam editNoticeParam) {
		this.editNoticeParam = editNoticeParam;
		execute();
	}

	@Override
	protected void doRequest() {
		// This guard lets doRequest run before any param is set and report onError(false, null)
		// instead of throwing.
		if (editNoticeParam != null) {
			TypedInput typedInput = createJsonBody(editNoticeParam.toJson());
			if (typedInput != null) {
				// The string stored under "token" is sent as it is, with no check on its value.
				String token = SharedPreferencesHelper.getInstance().getString(
						"token");
				AppApplication.getApiService().editNotice(token, typedInput,
						new HttpBaseCallBack() {

							@Override
							public void success(Object model, Response response) {
								deliverSuccess((DefaultBaseModel) model,
										response);
							}

							public void deliverSuccess(DefaultBaseModel model,
									Response response) {
								super.success(model, response);
								if (EditNoticeController.this.listener != null) {
									EditNoticeController.this.listener
											.onDataLoaded(model);
								}
							}

							@Override
							public void failure(RetrofitError error) {
								super.failure(error);
								if (EditNoticeController.this.listener != null) {
									EditNoticeController.this.listener.onError(
											false, error);
								}
							}

						});
			} else {
				if (listener != null) {
					listener.onError(false, null);
				}
			}
		} else {
			if (listener != null) {
				listener.onError(false, null);
			}
		}
	}

}
