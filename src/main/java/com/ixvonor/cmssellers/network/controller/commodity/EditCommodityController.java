/*
 * Publishes a new commodity or updates an existing one. setCommodity stores the commodity and
 * calls execute(). doRequest turns the commodity into JSON and reads the session token from shared
 * preferences under the key "token". The token is passed as a separate argument, not inside the
 * body. Whether commodityId is non-empty decides between editCommodity and commitCommodity. Both
 * callbacks pass the UploadPictureModel or the error to the listener.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.bean.commodity.Commodity;
import com.ixvonor.cmssellers.model.UploadPictureModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.utils.SharedPreferencesHelper;
import com.ixvonor.cmssellers.utils.StringHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 商品修改/商品发布
 */
public class EditCommodityController extends
		BaseHttpController<UploadPictureModel> {

	private Commodity commodity;

	public EditCommodityController(
			UiDisplayListener<UploadPictureModel> listener) {
		super(listener);
	}

	public void setCommodity(Commodity commodity) {
		this.commodity = commodity;
		execute();
	}

	@Override
	protected void doRequest() {
		// If commodity is null or no JSON body can be created, no request is sent and the listener
		// is not notified at all.
		if (commodity != null) {
			TypedInput input = createJsonBody(commodity.toJson());
			if (input != null) {
				String jsessionid = SharedPreferencesHelper.getInstance()
						.getString("token");
				// A commodity with an id is updated: commodityId "123" goes to editCommodity,
				// while an empty id means a new commodity and goes to commitCommodity.
				if (StringHelper.isNotEmpty(commodity.commodityId)) {
					// 修改商品
					AppApplication.getApiService().editCommodity(jsessionid,
							input, new HttpBaseCallBack() {

								@Override
								public void success(Object t, Response response) {
									handleSuccess((UploadPictureModel) t,
											response);
								}

								public void handleSuccess(
										UploadPictureModel model,
										Response response) {
									// The base callback's success runs before the listener is
									// told, in the same order as in the publish branch below.
									super.success(model, response);
									if (listener != null) {
										listener.onDataLoaded(model);
									}
								}

								@Override
								public void failure(RetrofitError error) {
									super.failure(error);
									if (listener != null) {
										listener.onError(false, error);
									}
								}
							});
				} else {
					// 发布商品
					AppApplication.getApiService().commitCommodity(jsessionid,
							input, new HttpBaseCallBack() {

								@Override
								public void success(Object t, Response response) {
									handleSuccess((UploadPictureModel) t,
											response);
								}

								public void handleSuccess(
										UploadPictureModel model,
										Response response) {
									super.success(model, response);
									if (listener != null) {
										listener.onDataLoaded(model);
									}
								}

								@Override
								public void failure(RetrofitError error) {
									super.failure(error);
									if (listener != null) {
										listener.onError(false, error);
									}
								}
							});
				}

			}
		}
	}
}
