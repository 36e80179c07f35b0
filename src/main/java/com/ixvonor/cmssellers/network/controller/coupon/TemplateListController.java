/*
 * Loads coupon templates one page at a time, with numbering starting at 1. setCouponTemplateParam
 * stores the query and calls refresh(), which resets to page 1. loadNextPage increments
 * currentPage, and both paths then call execute(). doRequest copies the page number into the
 * query, posts it as JSON to getTemplates, and hands each TemplateModel page to the listener.
 */
package com.ixvonor.cmssellers.network.controller.coupon;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.TemplateModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.GetCouponTemplateParam;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class TemplateListController extends BasePageHttpController<TemplateModel>{
	private GetCouponTemplateParam couponTemplateParam;
	
	public TemplateListController(UiDisplayListener<TemplateModel> listener) {
		super(listener);
	}
	public void setCouponTemplateParam(GetCouponTemplateParam couponTemplateParam) {
		this.couponTemplateParam = couponTemplateParam;
		refresh();
	}
	@Override
	protected void refresh() {
		// Page numbering starts at 1 for this endpoint, unlike the customer list controllers,
		// which start at 0.
		currentPage = 1;
		execute();
	}
	@Override
	public void loadNextPage() {
		currentPage++;
		execute();
	}

	@Override
	protected void doRequest() {
		if(couponTemplateParam != null){
		    // This writes into the parameter object the caller passed in, so the caller sees its
		    // currentPage change.
		    couponTemplateParam.currentPage = currentPage;
			// Captured as final so the failure callback knows which page failed, even if
			// currentPage moves before the reply arrives. For example, after refresh and two
			// loadNextPage calls the requests carry pages 1, 2 and 3.
			final int requestedPage = currentPage;
			AppApplication.getApiService().getTemplates(getToken(), createJsonBody(couponTemplateParam.toJson()), new HttpBaseCallBack() {
				@Override
				public void success(Object o, Response response) {
                     handleSuccess((TemplateModel)o, response);
					
				}
				public void handleSuccess(TemplateModel model, Response response) {
					super.success(model, response);
					if(listener != null){
						listener.onDataLoaded(model);
					}
				}
				@Override
				public void failure(RetrofitError error) {
					super.failure(error);
					// Passes the failed page and the first page number (1) to stepBackFrom before
					// the listener is told of the error.
					TemplateListController.this.stepBackFrom(requestedPage, 1);
					if(listener != null){
						listener.onError(false,error);
					}
				}
			});
		}else if(listener != null){
			listener.onError(false, null);
		}
	}
}
