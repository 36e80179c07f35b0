/*
 * Loads the list of after-sale service entries page by page. The parameter is created in the
 * constructor, so no caller input is needed: refresh2 or refresh starts at page 1, loadNextPage
 * advances the inherited currentPage, and both call execute(). doRequest writes the page and token
 * into the shared parameter, posts it as JSON and forwards each ServiceDescriptionModel to the
 * listener. A failed page is reported to stepBackFrom with the page number that was requested.
 */
package com.ixvonor.cmssellers.network.controller.commodity;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.ServiceDescriptionModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.BasePageListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 售后服务列表
 * */
public class AfterSaleListController extends BasePageHttpController<ServiceDescriptionModel> {

    /**
     * Owned by this controller and reused for every page; only the page and token are rewritten
     * per request.
     */
    private BasePageListParam basePageListParam;

    public AfterSaleListController(UiDisplayListener<ServiceDescriptionModel> listener) {
        super(listener);
        // Creating it here is why doRequest, unlike the other list controllers, needs no null
        // check.
        basePageListParam=new BasePageListParam();
    }

    /**
     * Public entry point to the protected refresh.
     */
    public void refresh2() {
        refresh();
    }

    @Override
    public boolean isFirstPage(){
        return currentPage == 1;
    }

    @Override
    protected void refresh() {
        // Restarts paging: the next request always asks for page 1.
        currentPage = 1;
        execute();
    }

    @Override
    public void loadNextPage() {
        // 是否要判断当前的page 和 totalPages的关系
        currentPage++;
        // For example, from page 1 this sends a request for page 2.
        execute();
    }
    @Override
    protected void doRequest() {
        basePageListParam.currentPage=currentPage;
        // Captured before the asynchronous call so the failure handler knows which page this
        // response belongs to.
        final int requestedPage = currentPage;
        basePageListParam.jsessionid=getToken();
        TypedInput typedInput =  createJsonBody(basePageListParam.toJson());
        AppApplication.getApiService().serviceDescriptionList(typedInput,new HttpBaseCallBack(){
            @Override
            public void success(Object o, Response response) {
                handleSuccess((ServiceDescriptionModel) o, response);
            }

            public void handleSuccess(ServiceDescriptionModel model, Response response) {
                super.success(model, response);
                if(listener != null){
                    listener.onDataLoaded(model);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // Steps back from the requested page, e.g. 2 with step 1, independent of any later
                // change to currentPage.
                AfterSaleListController.this.stepBackFrom(requestedPage, 1);
                if(listener != null){
                    listener.onError(false,error);
                }
            }
        });
    }
}
