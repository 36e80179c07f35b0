/*
 * Asks the server how many results a same-style commodity search has, using the same search param
 * type and page handling as the search itself. setSearchParam stores the criteria and calls
 * refresh, which sets currentPage to 1 before execute(). loadNextPage increments it instead.
 * doRequest stamps the token and page into the param and calls searchSameCommodityNumber. The
 * callback hands the CommodityNumberModel or the error to the listener.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.CommodityNumberModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.SearchSameCommodityParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 获取搜索同款商品个数的
 */
public class SearchSameCommodityNumberController extends
		BasePageHttpController<CommodityNumberModel> {
	public SearchSameCommodityParam searchParam;

	public SearchSameCommodityNumberController(
			UiDisplayListener<CommodityNumberModel> listener) {
		super(listener);

	}

	@Override
	protected void refresh() {
		// Resetting to 1 ties every new set of criteria to the first page.
		currentPage = 1;
		execute();

	}

	@Override
	public void loadNextPage() {
		// currentPage is increased before the request is sent and is changed back if it fails.
		currentPage++;
		execute();

	}

	public void setSearchParam(SearchSameCommodityParam searchParam) {
		this.searchParam = searchParam;
		refresh();
	}

	@Override
	protected void doRequest() {
		if (searchParam != null) {
			searchParam.jsessionid = getToken();
			searchParam.currentPage = currentPage;
			// Capturing the page here means the failure callback steps back from the page this
			// request sent. If currentPage is 4 when the request goes out and a refresh later sets
			// it to 1, stepBackFrom still receives 4.
			final int requestedPage = currentPage;
			TypedInput body = createJsonBody(searchParam.toJson());
			AppApplication.getApiService().searchSameCommodityNumber(body,
					new HttpBaseCallBack() {
						@Override
						public void success(Object t, Response response) {
							handleSuccess((CommodityNumberModel) t, response);
						}

						public void handleSuccess(CommodityNumberModel model,
								Response response) {
							super.success(model, response);
							if (listener != null) {
								listener.onDataLoaded(model);
							}
						}

						@Override
						public void failure(RetrofitError error) {
							super.failure(error);
							SearchSameCommodityNumberController.this.stepBackFrom(requestedPage, 1);
							if (listener != null) {
								listener.onError(true, error);
							}
						}
					});

		} else {
			if (listener != null) {
				// A missing param sends no request, and the listener gets onError with false and a
				// null error.
				listener.onError(false, null);
			}
		}
	}

}
