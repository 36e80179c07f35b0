/*
 * Shows a paged list of system messages loaded from the server and lets the user delete entries by
 * swiping a row. The fragment is the listener of its list controller: refresh and loadMore ask
 * that controller for a page, and onDataLoaded or onError then stops the spinners, fills the
 * adapter and decides whether more pages remain. Deletion runs through a second controller that is
 * handed to the adapter; its main listener removes the adapter's pending-delete row on success,
 * while a second listener does nothing with its callbacks. Controllers are built in onCreate and
 * the adapter in onViewCreated, and the first refresh runs in onActivityCreated, so both exist
 * before any response can arrive.
 */
package com.ixvonor.cmssellers.im.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.malinskiy.superrecyclerview.swipe.SwipeItemManagerInterface;
import com.ixvonor.cmssellers.R;
import com.ixvonor.cmssellers.app.AppApplication;
import com.ixvonor.cmssellers.base.RecycleRefreshBaseFragment;
import com.ixvonor.cmssellers.im.adapter.SystemMessageAdapter;
import com.ixvonor.cmssellers.im.controller.DeleteSystemMessageController;
import com.ixvonor.cmssellers.im.controller.SystemMessageController;
import com.ixvonor.cmssellers.im.model.SystemMessageModel;
import com.ixvonor.cmssellers.model.DefaultBaseModel;
import com.ixvonor.cmssellers.network.callback.UiDisplayListener;
import com.ixvonor.cmssellers.utils.ProgressDialogHelper;
import com.ixvonor.cmssellers.utils.StringHelper;
import com.ixvonor.cmssellers.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import retrofit.RetrofitError;

public class SystemMessagesFragment extends RecycleRefreshBaseFragment implements UiDisplayListener<SystemMessageModel> {
    private SystemMessageAdapter adapter;
    private SystemMessageController controller;
    private DeleteSystemMessageController deleteController;

    /**
     * Main delete listener: the progress dialog is dismissed on every outcome, then the row is
     * either removed or an error toast is shown.
     */
    private UiDisplayListener<DefaultBaseModel> deleteListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(final DefaultBaseModel defaultBaseModel) {
            handleDeleteResult(defaultBaseModel);
        }

        public void handleDeleteResult(DefaultBaseModel defaultBaseModel) {
            ProgressDialogHelper.dismissCurrent();
            // A null body and a body with success false are treated the same and both leave the
            // list untouched.
            if (defaultBaseModel == null || !defaultBaseModel.success) {
                ToastHelper.showToastRes(getActivity(), R.string.server_error);
            } else {
                // The row removed is whatever position the adapter recorded as pending, so this
                // relies on the adapter having set that position for the row being deleted.
                adapter.removeItem(adapter.getPendingDeletePosition());
            }
        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {
            ProgressDialogHelper.dismissCurrent();
            // A network failure gets a brief toast with the network message, and any other failure
            // gets the generic server error text.
            if (isNetWorkError){
                ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
            } else {
                ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
            }
        }
    };

    /**
     * Second listener, registered through setListener2; both of its callbacks are empty, so
     * results reaching it change nothing on screen.
     */
    private UiDisplayListener<DefaultBaseModel> silentDeleteListener = new UiDisplayListener<DefaultBaseModel>() {
        @Override
        public void onDataLoaded(final DefaultBaseModel defaultBaseModel) {
            handleDeleteResult(defaultBaseModel);
        }

        public void handleDeleteResult(DefaultBaseModel defaultBaseModel) {

        }

        @Override
        public void onError(boolean isNetWorkError, RetrofitError error) {

        }
    };

    @Override
    public void onDataLoaded(final SystemMessageModel data) {
        showMessages(data);
    }

    public SystemMessagesFragment() {
    }

    public static SystemMessagesFragment newInstance() {
        SystemMessagesFragment fragment = new SystemMessagesFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SystemMessagesFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SystemMessagesFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both controllers are given their listeners here, before any request is made from
        // onActivityCreated.
        controller = new SystemMessageController(this);
        deleteController = new DeleteSystemMessageController(deleteListener);
        deleteController.setListener2(silentDeleteListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        adapter = new SystemMessageAdapter(getActivity());
        // Single mode lets only one row stay swiped open at a time.
        adapter.setMode(SwipeItemManagerInterface.Mode.Single);
        // The adapter is not attached here; showMessages or onError attaches it once the first
        // response arrives.
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setDeleteController(deleteController);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
        // Once the list is requested, the push service's message counter is reset to zero; this is
        // skipped when there is no push service.
        if (AppApplication.getInstance().getPushService() != null) {
            AppApplication.getInstance().getPushService().setMsgCount(0);
        }
    }


    @Override
    public void refresh() {
        // Without a controller the refresh spinner is switched off rather than left spinning.
        if (controller != null) {
            recycleView.getSwipeToRefresh().setRefreshing(true);
            controller.refreshList();
        } else{
            recycleView.getSwipeToRefresh().setRefreshing(false);
        }
    }

    @Override
    public void loadMore() {
        if (controller != null) {
            controller.loadNextPage();
        } else{
            recycleView.hideMoreProgress();
        }
    }

    public void showMessages(SystemMessageModel systemMsgList) {
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        if (systemMsgList != null) {
            if (systemMsgList.info != null) {
                // Page 0 means a fresh refresh, so old rows are cleared before this page is
                // appended, and the adapter is attached on the first result.
                if (controller.getCurrentPage() == 0) {
                    adapter.clearItems();
                    if (recycleView.getAdapter() == null) {
                        recycleView.setAdapter(adapter);
                    }
                }
                if (systemMsgList.info.systemMsgVoList != null && systemMsgList.info.systemMsgVoList.size() > 0) {
                    adapter.appendItems(systemMsgList.info.systemMsgVoList);
                }
                // Pages are counted from zero: with totalPage 3, pages 0 and 1 pass false and page
                // 2 passes true; with totalPage 0, page 0 is not below -1, so true is passed.
                if (controller.getCurrentPage() < (systemMsgList.info.totalPage - 1)) {
                    recycleView.setLoadingMore(false);
                } else {
                    recycleView.setLoadingMore(true);
                }
            }else{
                // When the response has no info block, the server's own message is shown if it is
                // non-empty, otherwise the generic error string.
                String error = getString(R.string.server_error);
                if(StringHelper.isNotEmpty(systemMsgList.message)){
                    error = systemMsgList.message;
                }
                // The adapter is attached on failure too, so the list has an adapter whatever the
                // first response was.
                if (recycleView.getAdapter() == null) {
                    recycleView.setAdapter(adapter);
                }
                ToastHelper.showToastText(getActivity(), error);
            }
        } else {
            if (recycleView.getAdapter() == null) {
                recycleView.setAdapter(adapter);
            }
            ToastHelper.showToastRes(getActivity(), R.string.server_error);
        }
    }

    /**
     * Failure of a list request: both spinners are stopped and the adapter is attached, just as in
     * showMessages.
     */
    @Override
    public void onError(boolean isNetworkError, RetrofitError error) {
        recycleView.getSwipeToRefresh().setRefreshing(false);
        recycleView.hideMoreProgress();
        if (recycleView.getAdapter() == null) {
            recycleView.setAdapter(adapter);
        }
        if (isNetworkError){
            ToastHelper.showBriefToast(getActivity(), getString(R.string.network_not_available));
        } else {
            ToastHelper.showToastText(getActivity(), getString(R.string.server_error));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This fragment and both delete listeners are detached from the controllers when the
        // fragment is destroyed.
        if (controller != null) {
            controller.setListener(null);
        }
        if (deleteController != null) {
            deleteController.setListener(null);
            deleteController.setListener2(null);
        }
    }
}
