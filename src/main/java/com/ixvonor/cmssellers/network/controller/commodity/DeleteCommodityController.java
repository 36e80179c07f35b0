/*
 * Sends a delete request for a commodity. setCommodityParam stores the parameter and then calls
 * the inherited execute(). doRequest writes the session token into the parameter, turns it into a
 * JSON body and passes it to the API service's deleteCommodity call. The anonymous callback hands
 * either the parsed result or the RetrofitError to the UI listener.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.DefaultV2BaseModel;
import com.ixvonor.cmssellers.model.V2BaseModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.commodity.DeleteCommodityParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 删除商品
 */
public class DeleteCommodityController extends BaseHttpController<V2BaseModel> {
	private DeleteCommodityParam commodityParam;

	public DeleteCommodityController(UiDisplayListener<V2BaseModel> listener) {
		super(listener);
	}

	public void setCommodityParam(DeleteCommodityParam commodityParam) {
		this.commodityParam = commodityParam;
		execute();
	}

	@Override
	protected void doRequest() {
		if (commodityParam != null) {
			// The token is written into the caller's param object on each request, so a reused
			// param carries the latest token.
			commodityParam.jsessionid = getToken();
			TypedInput input = createJsonBody(commodityParam.toJson());
			AppApplication.getApiService().deleteCommodity(input,
					new HttpBaseCallBack() {
						@Override
						public void success(Object t, Response response) {
							// The cast assumes the API service delivers a DefaultV2BaseModel for
							// this call.
							handleSuccess((DefaultV2BaseModel) t, response);
						}

						public void handleSuccess(DefaultV2BaseModel t,
								Response response) {
							super.success(t, response);
							if (listener != null) {
								listener.onDataLoaded(t);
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
			if (listener != null) {
				// With no param, no request is sent and the listener gets onError with a null
				// error, so the listener must accept null.
				listener.onError(false, null);
			}
		}
	}
}
