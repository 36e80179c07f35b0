/*
 * Runs a paged search for same-style commodities. setSearchParam stores the criteria and calls
 * refresh, which resets currentPage to 1 and then calls execute(). doRequest copies the token and
 * currentPage into the param, turns it into a JSON body and calls searchSameCommodity. The
 * callback passes each page's model or the error to the listener.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.SearchSameCommodityModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.SearchSameCommodityParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 搜索同款商品
 */
public class SearchSameCommodityController extends
		BasePageHttpController<SearchSameCommodityModel> {
	public SearchSameCommodityParam searchParam;
	public SearchSameCommodityController(
			UiDisplayListener<SearchSameCommodityModel> listener) {
		super(listener);

	}

	@Override
	protected void refresh() {
		// Resetting to 1 makes a new search start from the first page, however far the previous
		// search had paged.
		currentPage = 1;
		execute();

	}

	@Override
	public void loadNextPage() {
		// The page is advanced before the request is made and steps back if that request fails.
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
			// The page is captured in a final local so the failure callback uses the page this
			// request asked for, even if currentPage has changed since. For example, if page 3
			// fails after a refresh has set currentPage to 1, stepBackFrom still receives 3.
			final int requestedPage = currentPage;
			TypedInput body = createJsonBody(searchParam.toJson());
			AppApplication.getApiService().searchSameCommodity(body,
					new HttpBaseCallBack() {
						@Override
						public void success(Object t, Response response) {
							handleSuccess((SearchSameCommodityModel) t,
									response);
						}

						public void handleSuccess(
								SearchSameCommodityModel model, Response response) {
							super.success(model, response);
							if (listener != null) {
								listener.onDataLoaded(model);
							}
						}

						@Override
						public void failure(RetrofitError error) {
							super.failure(error);
							SearchSameCommodityController.this.stepBackFrom(requestedPage, 1);
							if (listener != null) {
								listener.onError(true, error);
							}
						}
					});

		} else {
			if (listener != null) {
				// Without criteria nothing is sent, and onError gets false with a null error,
				// unlike the true passed for a failed request.
				listener.onError(false, null);
			}
		}
	}


}
