/*
 * Loads shop notice lists page by page, with pages numbered from 1. setShopNoticeListParam stores
 * the filter and refreshes, loadNextPage advances currentPage, and both call execute(). doRequest
 * writes the page into the param, posts its JSON, and reports the GetShopNoticeListModel or the
 * error to the listener. A failed page is handed to stepBackFrom along with the page that was
 * asked for.
 */
package com.ixvonor.cmssellers.network.controller.notice;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.GetShopNoticeListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.GetShopNoticeListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class GetShopNoticeListController extends
		BasePageHttpController<GetShopNoticeListModel> {
	public GetShopNoticeListParam shopNoticeListParam;

	public GetShopNoticeListController(
			UiDisplayListener<GetShopNoticeListModel> listener) {
		super(listener);
	}

	public void setShopNoticeListParam(
			GetShopNoticeListParam shopNoticeListParam) {
		this.shopNoticeListParam = shopNoticeListParam;
		refresh();
	}

	@Override
	protected void refresh() {
		// Paging starts at 1 here, while ClerkListController starts at 0; the same 1 is passed to
		// stepBackFrom on failure.
		this.currentPage = 1;
		execute();
	}

	@Override
	public void loadNextPage() {
		// For example, after a refresh the page is 1, so the first loadNextPage requests page 2.
		this.currentPage++;
		execute();
	}

	@Override
	protected void doRequest() {
		// With a null param nothing is sent, and the listener gets onError(false, null).
		if (shopNoticeListParam != null) {
			this.shopNoticeListParam.currentPage = this.currentPage;
			// This final copy lets the failure callback name the page of this request even if
			// currentPage moves on meanwhile.
			final int requestedPage = this.currentPage;

			// The body goes to the service without the null check that the delete and edit
			// controllers make.
			TypedInput typedInput = createJsonBody(shopNoticeListParam.toJson());
			AppApplication.getApiService().getShopNoticeList(getToken(),
					typedInput, new HttpBaseCallBack() {
						@Override
						public void success(Object model, Response response) {
							deliverSuccess((GetShopNoticeListModel) model,
									response);
						}

						public void deliverSuccess(
								GetShopNoticeListModel model, Response response) {
							super.success(model, response);
							if (GetShopNoticeListController.this.listener != null) {
								GetShopNoticeListController.this.listener
										.onDataLoaded(model);
							}
						}

						@Override
						public void failure(RetrofitError error) {
							super.failure(error);
							GetShopNoticeListController.this.stepBackFrom(requestedPage, 1);
							if (GetShopNoticeListController.this.listener != null) {
								GetShopNoticeListController.this.listener
										.onError(false, error);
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
