/*
 * Pages through the customer group list, with numbering starting at 0. reload() and refresh()
 * reset currentPage to 0, and loadNextPage increments it; all of them then call execute().
 * doRequest copies the page number into a BaseListParam owned by the controller, posts it to
 * getGroupList, and hands each GroupListModel to the listener.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.GroupListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.BaseListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class CustomerGroupListController extends BasePageHttpController<GroupListModel>{
	
	/**
	 * Created with the controller and not replaced anywhere in this class; only its currentPage is
	 * changed per request.
	 */
	private BaseListParam listParam = new BaseListParam();

	public CustomerGroupListController(UiDisplayListener<GroupListModel> listener) {
        super(listener);
	}
	
	/**
	 * Public entry point to the protected refresh(), so outside callers can restart from page 0.
	 */
	public void reload(){
		refresh();
	}
	
	@Override
	protected void refresh() {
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
		if(null != listParam){
			listParam.currentPage = currentPage;
			// Captured so the failure callback acts on the page this request asked for.
			final int requestedPage = currentPage;
			TypedInput typedInput = createJsonBody(listParam.toJson());
			AppApplication.getApiService().getGroupList(getToken(),typedInput,new HttpBaseCallBack() {
				@Override
				public void success(Object o, Response response) {
					handleSuccess((GroupListModel)o,response);
				}
				public void handleSuccess(GroupListModel model, Response response) {
					super.success(model, response);
					if(null != listener){
						listener.onDataLoaded(model);
					}
				}
				@Override
				public void failure(RetrofitError error) {
					super.failure(error);
					// Passes the failed page and the first page number (0) to stepBackFrom before
					// the error reaches the listener.
					CustomerGroupListController.this.stepBackFrom(requestedPage, 0);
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
