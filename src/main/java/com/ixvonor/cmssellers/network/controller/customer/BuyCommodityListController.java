/*
 * Pages through a customer's purchase history, with numbering starting at 0. setBuyListParam
 * stores the query and calls refresh(), which resets to page 0. loadNextPage increments
 * currentPage, and both paths then call execute(). doRequest writes the page into the query, posts
 * it to getBuyHistoryData, and passes each BuyCommodityListModel page to the listener.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.BuyCommodityListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.BuyCommodityListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class BuyCommodityListController extends BasePageHttpController<BuyCommodityListModel>{
	/**
	 * Supplied by the caller and modified in place: doRequest overwrites its currentPage field on
	 * every request.
	 */
	private BuyCommodityListParam buyListParam;
	public BuyCommodityListController(UiDisplayListener<BuyCommodityListModel> listener) {
		super(listener);
		
	}
	public void setBuyListParam(BuyCommodityListParam buyListParam) {
		this.buyListParam = buyListParam;
		refresh();
	}
	@Override
	protected void refresh() {
		// Page numbering starts at 0 here, so the first three requests after a refresh carry pages
		// 0, 1 and 2.
		currentPage = 0;
		execute();
	}
	@Override
	public void loadNextPage() {
		currentPage++;
		execute();
	}
	@Override
	protected void doRequest() {
		if(null != buyListParam){
			buyListParam.currentPage = currentPage;
			// Kept final for the failure callback, so a late failure steps back from the page that
			// was actually requested rather than from the current value.
			final int requestedPage = currentPage;
			TypedInput typedInput = createJsonBody(buyListParam.toJson());
			AppApplication.getApiService().getBuyHistoryData(getToken(), typedInput,
					new HttpBaseCallBack() {
						@Override
						public void success(Object o, Response response) {
							handleSuccess((BuyCommodityListModel)o,response);
						}
						public void handleSuccess(BuyCommodityListModel model, Response response) {
							super.success(model, response);
                            if(null != listener){
                            	listener.onDataLoaded(model);
                            }	
						}
						@Override
						public void failure(RetrofitError error) {
							super.failure(error);
							// Passes the failed page and the first page number (0) to
							// stepBackFrom, then notifies the listener.
							BuyCommodityListController.this.stepBackFrom(requestedPage, 0);
							if(null != listener){
								listener.onError(false,error);
							}
						}
					});
		}else if(null != listener){
			listener.onError(false, null);
		}
	}

	
	
}
