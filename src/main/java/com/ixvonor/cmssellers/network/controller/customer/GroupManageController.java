/*
 * Loads the customer group list one page at a time and delivers each page to the UI listener.
 * reload and refresh reset currentPage to 0, loadNextPage advances it by one, and both then call
 * execute. doRequest copies currentPage into the shared listParam and sends it as JSON. On failure
 * it asks the base class to step back from the page that failed.
 */
package com.ixvonor.cmssellers.network.controller.customer;

import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.model.GroupManageListModel;
import com.ixvonor.cmssellers.network.callback.HttpBaseCallBack;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.network.controller.BasePageHttpController;
import com.ixvonor.cmssellers.param.BaseListParam;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class GroupManageController extends BasePageHttpController<GroupManageListModel> {
    private BaseListParam listParam = new BaseListParam();

    public GroupManageController(UiDisplayListener<GroupManageListModel> listener) {
        super(listener);
    }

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
        if (listParam != null) {
            // The page is captured in a final local because the callback can run after another
            // loadNextPage has moved currentPage. For example, starting at 0, two quick
            // loadNextPage calls request pages 1 and 2; if page 1 fails, requestedPage is 1 while
            // currentPage is already 2.
            listParam.currentPage = currentPage;
            final int requestedPage = currentPage;
            TypedInput input = createJsonBody(listParam.toJson());
            if (input != null) {
                AppApplication.getApiService().getGroupListData(getToken(),input,new HttpBaseCallBack() {
                    @Override
                    public void success(Object o, Response response) {
                        handleSuccess((GroupManageListModel)o,response);
                    }

                    public void handleSuccess(GroupManageListModel model,Response response){
                        super.success(model, response);
                        if (listener != null) {
                            listener.onDataLoaded(model);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                        GroupManageController.this.stepBackFrom(requestedPage, 0);
                        if (listener != null) {
                            listener.onError(false, error);
                        }
                    }
                });
            }else{
                // If the parameters cannot be turned into a body, no request is sent and the
                // listener gets a null error.
                if (listener != null) {
                   listener.onError(false, null);
                }
            }
        }else{
            if (listener != null) {
                listener.onError(false, null);
            }
        }
    }
}
