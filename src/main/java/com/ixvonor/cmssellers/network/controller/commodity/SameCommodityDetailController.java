/*
 * Fetches details of the same commodity for one commodityId, which is fixed when the controller is
 * built. loadDetail only calls the inherited execute(). doRequest builds the JSON body by joining
 * strings that hold the id and the session token, then calls getSameCommodityDetail. Its callback
 * passes the SameCommodityModel or the error to the listener.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.SameCommodityModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.utils.StringHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 获取相同商品的信息
 */
public class SameCommodityDetailController extends
		BaseHttpController<SameCommodityModel> {
	private String commodityId;

	public SameCommodityDetailController(String commodityId,
			UiDisplayListener<SameCommodityModel> listener) {
		super(listener);
		this.commodityId = commodityId;
	}

	public void loadDetail() {
		execute();
	}

	@Override
	protected void doRequest() {
		if (StringHelper.isNotEmpty(commodityId)) {
			// The body is assembled by hand, so for id 42 and token abc it reads
			// {"commodityId":"42","jsessionid":"abc"}.
			TypedInput body = createJsonBody("{\"commodityId\":\"" + commodityId
					+ "\",\"jsessionid\":\"" + getToken() + "\"}");
			if (body != null) {
				AppApplication.getApiService().getSameCommodityDetail(body,
						new HttpBaseCallBack() {
							@Override
							public void success(Object t, Response response) {
								handleSuccess((SameCommodityModel) t, response);
							}

							public void handleSuccess(SameCommodityModel model,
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
									// Every error path in this controller passes true as the first
									// onError argument, while the delete and edit controllers pass
									// false.
									listener.onError(true, error);
								}
							}

						});
			} else {
				if (listener != null) {
					listener.onError(true, null);
				}
			}
		} else {
			// An empty commodityId skips the request and reports onError with a null error.
			if (listener != null) {
				listener.onError(true, null);
			}
		}
	}

}
