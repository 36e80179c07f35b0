/*
 * Loads postage templates for a shop. setShopId stores the id and calls the inherited execute().
 * doRequest fills one ShopIdParam instance with the current token and shop id, turns it into a
 * JSON body and calls getTemplatePostage. Its callback hands the TemplatePostageModel or the error
 * to the listener.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.TemplatePostageModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BaseHttpController;
import com.ixvonor.cmssellers.param.commodity.ShopIdParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class TemplatePostageController extends
		BaseHttpController<TemplatePostageModel> {
	private String shopId;
	/**
	 * One param object is reused for every request, and doRequest overwrites both of its fields,
	 * so no value from an earlier shop carries over.
	 */
	private ShopIdParam shopParam = new ShopIdParam();

	public TemplatePostageController(
			UiDisplayListener<TemplatePostageModel> listener) {
		super(listener);
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
		execute();
	}

	@Override
	protected void doRequest() {
		shopParam.jsessionid = getToken();
		// shopId is not checked for null or empty before the request is sent.
		shopParam.shopId = shopId;
		TypedInput input = createJsonBody(shopParam.toJson());
		if (input != null) {
			AppApplication.getApiService().getTemplatePostage(input,
					new HttpBaseCallBack() {

						@Override
						public void success(Object t, Response response) {
							handleSuccess((TemplatePostageModel) t, response);
						}

						public void handleSuccess(TemplatePostageModel model,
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
		} else {
			// If no JSON body could be built, the listener gets onError with false and a null
			// error.
			if (listener != null) {
				listener.onError(false, null);
			}
		}
	}
}
